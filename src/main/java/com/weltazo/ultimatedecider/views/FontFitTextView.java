/*
 * Shrinks a single-line text view's font until its text fits inside the padding, refitting when
 * the width or the text changes; each fit restarts from the size captured at construction, so the
 * text can grow back when more room appears.
 */
package com.weltazo.ultimatedecider.views;

import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * Automatically scales down text size if the text doesn't fit within the bounds of the TextView
 */
public class FontFitTextView extends TextView {
	/**
	 * Starting size in px for every fit.
	 */
	private float defaultTextSize;
	
	public FontFitTextView(Context context) {
		super(context);
		init();
	}

	public FontFitTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public FontFitTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	private void init() {
		setSingleLine();
		defaultTextSize = getTextSize();
	}
	
	private void fitTextToWidth(String text, int availableWidth) {
		if (availableWidth > 0) {
			TextPaint paint = new TextPaint();
			paint.set(getPaint());
			// If the padding exceeds the width this goes negative, and the loop below runs down to
			// 1px.
			availableWidth = availableWidth - getPaddingLeft() - getPaddingRight();
			
			float trySize = defaultTextSize;
			
			paint.setTextSize(trySize);
			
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
		//Only do anything if the width changed
		if (w != oldw) {
			fitTextToWidth(getText().toString(), w);
		}		
	}
	
	@Override
	protected void onTextChanged(CharSequence text, int start, int before, int after) {
		super.onTextChanged(text, start, before, after);
		// Before the first layout getWidth() is 0, so the guard skips fitting until onSizeChanged
		// gives a width.
		fitTextToWidth(text.toString(), getWidth());
	}
}
