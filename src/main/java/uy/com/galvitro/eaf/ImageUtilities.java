package uy.com.galvitro.eaf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Image file helpers for the camera, cropper and scale jobs.
 */
public class ImageUtilities
{
	/** scalingLogic: 0 leaves the file alone. */
	public static final int SCALE_NONE = 0, SCALE_FIT = 1, SCALE_CROP = 2;

	/**
	 * Rewrites the image at imagePath within maxWidth x maxHeight: FIT keeps the whole picture and
	 * its proportions, CROP fills the box and cuts the centre. compressFormat indexes
	 * Bitmap.CompressFormat (0 JPEG, 1 PNG, 2 WEBP).
	 */
	public static void scaleImage(String imagePath, int scalingLogic, int maxWidth, int maxHeight,
			int compressFormat, int compressQuality) throws IOException
	{
		if (scalingLogic == SCALE_NONE)
			return;
		Bitmap source = BitmapFactory.decodeFile(imagePath);
		if (source == null)
			throw new IOException("Not an image: " + imagePath);
		int width = source.getWidth(), height = source.getHeight();
		Rect from = new Rect(0, 0, width, height);
		Rect to;
		if (scalingLogic == SCALE_CROP)
		{
			float scale = Math.max((float) maxWidth / width, (float) maxHeight / height);
			int cutWidth = Math.round(maxWidth / scale), cutHeight = Math.round(maxHeight / scale);
			from = new Rect((width - cutWidth) / 2, (height - cutHeight) / 2,
					(width + cutWidth) / 2, (height + cutHeight) / 2);
			to = new Rect(0, 0, maxWidth, maxHeight);
		}
		else
		{
			float scale = Math.min((float) maxWidth / width, (float) maxHeight / height);
			to = new Rect(0, 0, Math.max(1, Math.round(width * scale)), Math.max(1, Math.round(height * scale)));
		}
		Bitmap scaled = Bitmap.createBitmap(to.width(), to.height(), Bitmap.Config.ARGB_8888);
		new Canvas(scaled).drawBitmap(source, from, to, null);
		FileOutputStream out = new FileOutputStream(imagePath);
		try
		{
			scaled.compress(Bitmap.CompressFormat.values()[compressFormat], compressQuality, out);
		}
		finally
		{
			out.close();
		}
	}

	/** width, height (pixels) and size (bytes) of the image file. */
	public static Map<String, String> getImageProperties(String imagePath)
	{
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(imagePath, options);
		Map<String, String> properties = new HashMap<String, String>();
		properties.put("width", String.valueOf(options.outWidth));
		properties.put("height", String.valueOf(options.outHeight));
		properties.put("size", String.valueOf(new File(imagePath).length()));
		return properties;
	}

	public static void copy(String source, String destination) throws IOException
	{
		FileInputStream in = new FileInputStream(source);
		try
		{
			AndroidTools.saveToFile(in, destination);
		}
		finally
		{
			in.close();
		}
	}
}
