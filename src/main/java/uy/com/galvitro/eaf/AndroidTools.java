package uy.com.galvitro.eaf;

import android.content.Context;
import android.location.Location;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;

import uy.com.galvitro.eaf.ui.AndroidUIFactory;
import uy.com.galvitro.eal.interop.EALArray;
import uy.com.galvitro.eal.interop.EALObject;
import uy.com.galvitro.eal.interpreter.EALCallback;
import uy.com.galvitro.eal.interpreter.EALContext;
import uy.com.galvitro.eal.interpreter.EALObjectImpl;

/**
 * Static helpers of the Android runtime: worker threads, the EAL log and plain file work.
 */
public class AndroidTools
{
	/**
	 * Runs the task on a new thread: a modal alert blocks its worker until it is closed, so
	 * workers are never shared.
	 */
	public static void runOnWorkerThread(Runnable task)
	{
		new Thread(task).start();
	}

	/**
	 * Invokes the callback on a new thread; a null callback does nothing. Errors are shown in an
	 * alert.
	 */
	public static void runOnWorkerThread(final EALCallback callback, final EALContext context, final Object[] parameters)
	{
		if (callback == null)
			return;
		runOnWorkerThread(new Runnable()
		{
			public void run()
			{
				try
				{
					if (context == null)
						callback.invoke(parameters);
					else
						callback.invoke(context, parameters);
				}
				catch (Exception e)
				{
					Log.e("EAL", "callback", e);
					AndroidUIFactory.getInstance().alert(e);
				}
			}
		});
	}

	/** Logs under the tag EAL, the one ALogger copies. */
	public static void LogD(String message)
	{
		Log.d("EAL", String.valueOf(message));
	}

	public static boolean inUIThread()
	{
		return Looper.myLooper() == Looper.getMainLooper();
	}

	/** The whole file as text, or null when it cannot be read. */
	public static String readAllText(String fileName)
	{
		return readAllText(fileName, "UTF-8");
	}

	public static String readAllText(String fileName, String encoding)
	{
		try
		{
			return new String(FileUtils.readFileToByteArray(new File(fileName)), encoding);
		}
		catch (IOException e)
		{
			return null;
		}
	}

	/** The whole file, unchanged, as characters. */
	public static char[] readAllText2(String fileName)
	{
		String text = readAllText(fileName);
		return text == null ? null : text.toCharArray();
	}

	public static void fileWrite(String fileName, String content, boolean append)
	{
		try
		{
			OutputStream out = new FileOutputStream(fileName, append);
			try
			{
				out.write(content.getBytes(StandardCharsets.UTF_8));
			}
			finally
			{
				out.close();
			}
		}
		catch (IOException e)
		{
			throw new RuntimeException(e);
		}
	}

	/** Extracts every entry of the zip under destDir, folders included. */
	public static void unzipFile(String zipFileName, String destDir) throws IOException
	{
		ZipInputStream zip = new ZipInputStream(new FileInputStream(zipFileName));
		try
		{
			ZipEntry entry;
			while ((entry = zip.getNextEntry()) != null)
			{
				File file = new File(destDir, entry.getName());
				if (entry.isDirectory())
					file.mkdirs();
				else
				{
					file.getParentFile().mkdirs();
					OutputStream out = new FileOutputStream(file);
					try
					{
						IOUtils.copy(zip, out);
					}
					finally
					{
						out.close();
					}
				}
			}
		}
		finally
		{
			zip.close();
		}
	}

	/** Writes the stream to the file, making its folder when missing. */
	public static void saveToFile(InputStream in, String fileName) throws IOException
	{
		OutputStream out = FileUtils.openOutputStream(new File(fileName));
		try
		{
			IOUtils.copy(in, out);
		}
		finally
		{
			out.close();
		}
	}

	/** The array's elements as text; an empty array for null, and nulls left out when asked. */
	public static String[] toStringArray(EALArray array, boolean skipNulls)
	{
		int count = array == null ? 0 : array.getCount();
		java.util.ArrayList<String> result = new java.util.ArrayList<String>();
		for (int i = 0; i < count; i++)
		{
			Object element = array.getElement(i);
			if (element != null || !skipNulls)
				result.add(String.valueOf(element));
		}
		return result.toArray(new String[0]);
	}

	/** An EAL point {x: longitude, y: latitude}. */
	public static EALObject EALGeoPointFromLocation(Context context, Location location)
	{
		EALObject point = new EALObjectImpl();
		point.put("x", Double.valueOf(location.getLongitude()));
		point.put("y", Double.valueOf(location.getLatitude()));
		return point;
	}
}
