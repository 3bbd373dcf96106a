package es.selvavio.guiadelpradoandroid.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import es.selvavio.guiadelpradoandroid.foliomodel.Dimension;

import java.io.File;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Bitmap helpers.
 */
@Singleton
public class BitmapUtils
{
	@Inject
	public BitmapUtils()
	{
	}

	/** Decodes the image file, scaled to the size when one is given; null when it can't be read */
	public Bitmap decodeFile(File file, Dimension size)
	{
		Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
		// Scales only when the size differs. Example: a 40x30 file with size 20x15 comes back as
		// 20x15.
		if (bitmap != null && size != null
				&& (bitmap.getWidth() != size.width || bitmap.getHeight() != size.height))
		{
			bitmap = Bitmap.createScaledBitmap(bitmap, size.width, size.height, true);
		}
		return bitmap;
	}
}
