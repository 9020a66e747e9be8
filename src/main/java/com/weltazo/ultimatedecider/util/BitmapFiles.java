/*
 * Static helpers that find files under the app's external files directory, read a file into bytes,
 * and write bitmaps as PNG or JPEG. saveViewAsImage chains them: it captures a view's drawing
 * cache, may shrink it with Bitmaps.scaleToFit and pad it with Bitmaps.padToSquare, then passes it
 * to saveBitmap. Failures come back as null or false, not as exceptions.
 */
package com.weltazo.ultimatedecider.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.View;
import android.webkit.MimeTypeMap;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapFiles
{
	public static Bitmap loadBitmap(Context context, File file)
	{
		return BitmapFactory.decodeFile(file.getPath());
	}

	/**
	 * Returns a File only if storage is readable, the subdirectory already exists and the file
	 * exists inside it; otherwise it returns null, and nothing is created.
	 */
	public static File findExternalFile(Context context, String externalDirectoryName, String fileName)
	{
		File externalFile = null;

		if (isExternalStorageReadable())
		{
			File externalDirectory = new File(context.getExternalFilesDir(null), externalDirectoryName);

			if (externalDirectory.exists() && externalDirectory.isDirectory())
			{
				externalFile = new File(externalDirectory, fileName);
				if (!externalFile.exists())
					externalFile = null;
			}
		}

		return externalFile;
	}

	private static boolean isExternalStorageReadable()
	{
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)
				|| Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED_READ_ONLY);
	}

	/**
	 * The lowercased extension picks the format: png gives PNG, and jpg gives JPEG at quality 100.
	 * Any other extension writes nothing and returns false, though the stream has already created
	 * or emptied the file.
	 */
	public static boolean saveBitmap(Context context, Bitmap bitmap, File targetFile)
	{
		boolean result = false;
		BufferedOutputStream bos = null;
		try
		{
			bos = new BufferedOutputStream(new FileOutputStream(targetFile), 2048);
			if (MimeTypeMap.getFileExtensionFromUrl(targetFile.getPath().toLowerCase()).equals("png"))
				result = bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
			else if (MimeTypeMap.getFileExtensionFromUrl(targetFile.getPath().toLowerCase()).equals("jpg"))
				result = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
		}
		catch (FileNotFoundException e)
		{
		}
		finally
		{
			try
			{
				if (bos != null)
				{
					bos.flush();
					bos.close();
				}
			}
			catch (IOException e)
			{
				// A flush or close error means the file may be incomplete, so the earlier success
				// is withdrawn.
				result = false;
			}
		}
		return result;
	}

	/**
	 * A null width or height keeps that dimension of the captured bitmap. Example: a 400x300 view
	 * with 200 and 200 scales by min(0.5, 0.67) = 0.5 to 200x150, and pad then gives 200x200 with
	 * 25-pixel white bands above and below.
	 */
	public static boolean saveViewAsImage(Context context, View view, Integer width, Integer height, boolean pad, File targetImageFile)
	{
		boolean result = false;
		boolean originalCacheEnabled = view.isDrawingCacheEnabled();
		int originalQuality = view.getDrawingCacheQuality();
		view.setDrawingCacheEnabled(true);
		view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
		Bitmap bitmap = view.getDrawingCache();
		if (bitmap != null)
		{
			float originalWidth = bitmap.getWidth();
			float originalHeight = bitmap.getHeight();
			float newWidth = (width != null) ? width : originalWidth;
			float newHeight = (height != null) ? height : originalHeight;
			if ((originalHeight != newHeight) || (originalWidth != newWidth))
			{
				//
				// Scale to size while maintaining AspectRatio.
				//
				bitmap = Bitmaps.scaleToFit(bitmap, (int) newWidth, (int) newHeight);
			}

			if (pad)
			{
				//
				// Pad to square (match the size of the largest dimension) while maintaining AspectRatio.
				//
				bitmap = Bitmaps.padToSquare(bitmap);
			}

			result = saveBitmap(context, bitmap, targetImageFile);
		}

		// Releasing the cache and restoring the settings saved above happen on every path,
		// including when getDrawingCache returned null.
		view.destroyDrawingCache();
		view.setDrawingCacheEnabled(originalCacheEnabled);
		view.setDrawingCacheQuality(originalQuality);
		return result;
	}

	/**
	 * Needs writable storage and creates the subdirectory if it is missing, but not the file
	 * itself. Null means storage is not writable or the directory could not be made.
	 */
	public static File getOrCreateExternalFile(Context context, String externalDirectoryName, String fileName)
	{
		File externalFile = null;

		if (isExternalStorageWritable())
		{
			File externalDirectory = new File(context.getExternalFilesDir(null), externalDirectoryName);

			if (externalDirectory.exists() || externalDirectory.mkdirs())
			{
				externalFile = new File(externalDirectory, fileName);
			}
		}

		return externalFile;
	}

	private static boolean isExternalStorageWritable()
	{
		return (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED));
	}

	/**
	 * Reads in 2048-byte chunks. An empty file gives a zero-length array, while a missing file or
	 * any read error gives null.
	 */
	public static byte[] readFileBytes(Context context, File file)
	{
		byte[] fileBytes = null;
		byte[] buffer = new byte[2048];
		FileInputStream fis = null;
		ByteArrayOutputStream bos = null;
		try
		{
			fis = new FileInputStream(file);
			bos = new ByteArrayOutputStream();

			for (int readCount; (readCount = fis.read(buffer)) != -1; )
				bos.write(buffer, 0, readCount);

			fileBytes = bos.toByteArray();
		}
		catch (FileNotFoundException ex)
		{
		}
		catch (IOException ex)
		{
		}
		finally
		{
			try
			{
				if (bos != null)
				{
					bos.flush();
					bos.close();
				}
			}
			catch (IOException ex)
			{
			}

			try
			{
				if (fis != null)
					fis.close();
			}
			catch (IOException ex)
			{
			}
		}

		return fileBytes;
	}
}
