package mcDonalds.Backend;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads and decodes an image; null when none can be had (no server, no such image, or data
 * that is not an image).
 */
public class ImageDownloader {

	/**
	 * Decodes at full size, as a sample size of 1.
	 */
	public static Bitmap downloadBitmap(String url, Context context)
	{
		return downloadBitmap(url, 1);
	}

	public static Bitmap downloadBitmap(String url, int sampleSize)
	{
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
				return null;
			BitmapFactory.Options options = new BitmapFactory.Options();
			// A sample size of 2 decodes half the width and half the height, which is a quarter of
			// the pixels.
			options.inSampleSize = sampleSize;
			InputStream in = connection.getInputStream();
			// decodeStream answers null for data it cannot read as an image.
			Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
			in.close();
			return bitmap;
		} catch (Exception e) {
			return null;
		} finally {
			if (connection != null)
				connection.disconnect();
		}
	}
}
