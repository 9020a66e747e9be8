package com.weltazo.ultimatedecider.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

public class Bitmaps
{
	/**
	 * Always returns a new ARGB_8888 bitmap with a white background, including when the input is
	 * already square.
	 */
	public static Bitmap padToSquare(Bitmap bitmap)
	{
		int bitmapWidthPadding = 0;
		int bitmapHeightPadding = 0;

		if (bitmap.getWidth() == bitmap.getHeight())
		{
			// bitmap is already square - No adjust required!
		}
		else if (bitmap.getWidth() > bitmap.getHeight())
		{
			// bitmap width is greater than bitmap height; So need to add more space to bitmap height
			bitmapHeightPadding = bitmap.getWidth() - bitmap.getHeight();
		}
		else
		{
			// bitmap height is greater than bitmap width; So need to add more space to bitmap width
			bitmapWidthPadding = bitmap.getHeight() - bitmap.getWidth();
		}

		// Create a new bitmap (the padded one) including the padding
		Bitmap paperedBitmap = Bitmap.createBitmap(bitmap.getWidth() + bitmapWidthPadding, bitmap.getHeight() + bitmapHeightPadding, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(paperedBitmap);

		// Set background color to the papered bitmap
		canvas.drawARGB(255, 255, 255, 255);  // Fill Colour - White

		// Draw the bitmap in the middle position of the papered bitmap
		canvas.drawBitmap(bitmap, bitmapWidthPadding / 2, bitmapHeightPadding / 2, new Paint(Paint.FILTER_BITMAP_FLAG));

		return paperedBitmap;
	}

	/**
	 * Scales uniformly by the smaller ratio, capped at 1, so it only ever shrinks. For example,
	 * 400x200 into 100x100 uses s = 0.25, giving 100x50. Sizes are truncated to int.
	 */
	public static Bitmap scaleToFit(Bitmap bitmap, int desiredWidth, int desiredHeight)
	{
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		float sx = ((float) desiredWidth / width);
		float sy = ((float) desiredHeight / height);
		float s = Math.min(sx, sy);
		if (s > 1)
			s = 1;
		float new_width = s * width;
		float new_height = s * height;

		// Create the scaled bitmap
		Bitmap scaledBitmap = Bitmap.createBitmap((int) new_width, (int) new_height, Bitmap.Config.ARGB_8888);
		Matrix matrix = new Matrix();
		matrix.setScale(s, s, 0, 0);

		// Set the matrix to the canvas
		Canvas canvas = new Canvas(scaledBitmap);
		canvas.setMatrix(matrix);
		canvas.drawBitmap(bitmap, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));

		return scaledBitmap;
	}
}
