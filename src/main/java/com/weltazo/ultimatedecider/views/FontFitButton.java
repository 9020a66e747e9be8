package com.weltazo.ultimatedecider.views;

import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.Button;

/**
 * Button that keeps its text on one line and shrinks the text size until the text fits the
 * button's width.
 */
public class FontFitButton extends Button {
	private float defaultTextSize;
	
	public FontFitButton(Context context) {
		super(context);
		init();
	}

	public FontFitButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public FontFitButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	private void init() {
		setSingleLine();
		// Saved once, so every fit restarts from the original size. Without it, text could shrink
		// but never grow back when it gets shorter or the button gets wider.
		defaultTextSize = getTextSize();
	}
	
	private void fitTextToWidth(String text, int availableWidth) {
		if (availableWidth > 0) {
			TextPaint paint = new TextPaint();
			paint.set(getPaint());
			// Measure against the width inside the padding.
			availableWidth = availableWidth - getPaddingLeft() - getPaddingRight();
			
			float trySize = defaultTextSize;
			
			paint.setTextSize(trySize);
			
			// Steps down 1px at a time, e.g. 40px, then 39px, 38px, and so on, until the measured
			// width is no more than the width inside the padding, or the size is down to 1px.
			while((trySize > 1) && (paint.measureText(text) > availableWidth)) {
				trySize -= 1;
				paint.setTextSize(trySize);
			}
			
			setTextSize(TypedValue.COMPLEX_UNIT_PX, trySize);
		}
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		if (w != oldw) {
			fitTextToWidth(getText().toString(), w);
		}		
	}
	
	@Override
	protected void onTextChanged(CharSequence text, int start, int before, int after) {
		super.onTextChanged(text, start, before, after);
		fitTextToWidth(text.toString(), getWidth());
	}

}
