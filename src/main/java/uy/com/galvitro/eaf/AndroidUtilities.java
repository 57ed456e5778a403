/*
 * Implements the interpreter's platform-service interface on Android. It covers date and time
 * arithmetic, file and folder operations, zipping, HTTP, Bluetooth and device info, and it
 * launches camera, scanner, canvas, crop, mail and speech screens. Most methods delegate to
 * AndroidTools, the HTTP manager, MainActivity or ImageUtilities, or start an activity from the
 * top of AndroidUIFactory's activity stack. Script callbacks and request settings are kept in
 * public static fields rather than passed along, so each new request replaces the values of the
 * previous one. Script file names with prefixes such as "sdcard:" or "$" go through
 * fileNameEALToPlatformName before any image work.
 */
package uy.com.galvitro.eaf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.util.Log;
import android.view.Display;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.Collection;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.commons.io.FileUtils;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;

import uy.com.galvitro.eaf.canvas.CanvasMain;
import uy.com.galvitro.eaf.cropper.CropImageActivity;
import uy.com.galvitro.eaf.data.EALSQLiteDatabase;
import uy.com.galvitro.eaf.hash.EALHash;
import uy.com.galvitro.eaf.http.EALHttpManager;
import uy.com.galvitro.eaf.http.EALSendMail;
import uy.com.galvitro.eaf.pattern.MyRecognitionListener;
import uy.com.galvitro.eaf.scancodebar.CameraScanPDF417;
import uy.com.galvitro.eaf.styles.ButtonStyle;
import uy.com.galvitro.eaf.styles.CssStyle;
import uy.com.galvitro.eaf.styles.ImageButtonStyle;
import uy.com.galvitro.eaf.styles.LabelStyle;
import uy.com.galvitro.eaf.styles.MenuStyle;
import uy.com.galvitro.eaf.ui.AndroidUIFactory;
import uy.com.galvitro.eaf.ui.MyBaseActivity;
import uy.com.galvitro.eal.interop.EALArray;
import uy.com.galvitro.eal.interop.EALObject;
import uy.com.galvitro.eal.interpreter.ASTInterpreter;
import uy.com.galvitro.eal.interpreter.BTPrintProperties;
import uy.com.galvitro.eal.interpreter.EALCallback;
import uy.com.galvitro.eal.interpreter.EALDatabase;
import uy.com.galvitro.eal.interpreter.EALDate;
import uy.com.galvitro.eal.interpreter.EALException;
import uy.com.galvitro.eal.interpreter.EALObjectArray;
import uy.com.galvitro.eal.interpreter.EALObjectImpl;
import uy.com.galvitro.eal.interpreter.EALTime;
import uy.com.galvitro.eal.interpreter.PlatformUtilities;

/**
 * Each instance owns one HTTP manager, while the Bluetooth socket, byte map, styles, callbacks and
 * request settings are static and shared by every instance.
 */
public class AndroidUtilities implements PlatformUtilities
{
	/**
	 * Every http* method goes through this single manager; httpGetCookie, httpAddFile and
	 * httpClose ignore their request argument and act on the manager's own state.
	 */
	private EALHttpManager httpManager = new EALHttpManager();
	public static BluetoothSocket btSocket = null;
	/**
	 * Static, so one table serves all instances; each entry maps a byte value to the plain ASCII
	 * letter shown in its comment.
	 */
	public static HashMap<Byte,Byte> mapaBytes = new HashMap<Byte,Byte>();

	public AndroidUtilities()
	{
		// Only the first construction fills the table; later instances find it non-empty and add
		// nothing.
		if (mapaBytes.isEmpty())
		{
			mapaBytes.put((byte)-95, (byte) 97);//á a
			mapaBytes.put((byte)-87, (byte) 101);//é e
			mapaBytes.put((byte)-83, (byte) 105);//í i
			mapaBytes.put((byte)-77, (byte) 111);//ó o
			mapaBytes.put((byte)-70, (byte) 117);//ú u
			mapaBytes.put((byte)-79, (byte) 110);//ñ n
		}
	}

	public void dateAddDays(EALDate d, Integer days)
	{
		// GregorianCalendar months are zero-based while EALDate months start at 1, hence the -1
		// here and the +1 when reading back; overflow is normalized, so 2023-01-30 plus 3 days
		// gives 2023-02-02 and negative values go backwards.
		GregorianCalendar cal = new GregorianCalendar(d.year, d.month - 1, d.day);
		cal.add(Calendar.DATE, days);
		d.year = cal.get(Calendar.YEAR);
		d.month = cal.get(Calendar.MONTH) + 1;
		d.day = cal.get(Calendar.DATE);
	}

	public void dateAddMonths(EALDate d, Integer months)
	{
		// Calendar.add pins the day to the target month's length, so January 31 plus 1 month gives
		// February 28 in a non-leap year, and the date is changed in place.
		GregorianCalendar cal = new GregorianCalendar(d.year, d.month - 1, d.day);
		cal.add(Calendar.MONTH, months);
		d.year = cal.get(Calendar.YEAR);
		d.month = cal.get(Calendar.MONTH) + 1;
		d.day = cal.get(Calendar.DATE);
	}

	public void timeAddHours(EALTime t, Integer hours)
	{
		// The time is placed on a fixed date and only the clock fields are read back, so results
		// wrap past midnight: 23:30:00 plus 2 hours gives 01:30:00, read in 24-hour form.
		GregorianCalendar cal = new GregorianCalendar(2000,0,1,t.hours,t.minutes,t.seconds);
		cal.add(Calendar.HOUR, hours);
		t.hours = cal.get(Calendar.HOUR_OF_DAY);
		t.minutes = cal.get(Calendar.MINUTE);
		t.seconds = cal.get(Calendar.SECOND);
	}

	public void timeAddMinutes(EALTime t, Integer minutes)
	{
		// Same wrap rule: 00:10:00 plus -15 minutes gives 23:45:00.
		GregorianCalendar cal = new GregorianCalendar(2000,0,1,t.hours,t.minutes,t.seconds);
		cal.add(Calendar.MINUTE, minutes);
		t.hours = cal.get(Calendar.HOUR_OF_DAY);
		t.minutes = cal.get(Calendar.MINUTE);
		t.seconds = cal.get(Calendar.SECOND);
	}

	public void timeAddSeconds(EALTime t, Integer seconds)
	{
		// Seconds carry into minutes and hours, so 00:00:59 plus 1 second gives 00:01:00 and 3600
		// seconds add one hour.
		GregorianCalendar cal = new GregorianCalendar(2000,0,1,t.hours,t.minutes,t.seconds);
		cal.add(Calendar.SECOND, seconds);
		t.hours = cal.get(Calendar.HOUR_OF_DAY);
		t.minutes = cal.get(Calendar.MINUTE);
		t.seconds = cal.get(Calendar.SECOND);
	}


	/**
	 * La dirección de la SD Card
	 */
	public static String getSDcardPath()
	{
		// Resolves against the activity on top of the stack; every "sdcard:" name in
		// fileNameEALToPlatformName is rooted at this path.
		return AndroidUIFactory.peekActivity().getExternalFilesDir(null).getPath();
	}

	/**
	 * Returns absolute paths of ".eal" files directly inside the PowerStreet folder, not in its
	 * subfolders, in the order listFiles gives.
	 */
	public String[] getApplicationModulesFileNames()
	{
		File[] nombreArchivos = new File(getSDcardPath() + "/PowerStreet").listFiles( new FileFilter()
		{
			//Filtrar solo los archivos con formato .eal
			public boolean accept(File pathname)
			{
				return pathname.getName().endsWith(".eal");
			}
		});
		// A missing folder holds no modules.
		if (nombreArchivos == null)
			return new String[0];
		
		String[] nombreArchivosFiltered = new String[nombreArchivos.length];
		for (int i = 0 ; i < nombreArchivosFiltered.length ; i++)
			nombreArchivosFiltered[i] = nombreArchivos[i].getAbsolutePath();
		return nombreArchivosFiltered;
	}

	public String readAllText(String fileName, String encoding)
	{
		// Callers that give no encoding use the overload below, which reads as UTF-8.
		String s = AndroidTools.readAllText(fileName, encoding);
		return s;
	}
	public String readAllText(String fileName)
	{
		String s = AndroidTools.readAllText(fileName, "UTF-8");
		return s;
	}

	public char[] readAllText2(String fileName)
	{
		char[] s = AndroidTools.readAllText2(fileName);
		return s;
	}

	
	/**
	 * Lists only paired devices, not discovered ones, and fails through getBTAdapter with an
	 * EALException when no adapter is set or it is disabled; with details each element is an
	 * object with "name" and "address", otherwise just the name.
	 */
	public EALArray btEnum(boolean withDetails) throws Exception
	{
		BluetoothAdapter adapter = getBTAdapter();
		Set<BluetoothDevice> pairedDevices = null;
		pairedDevices = adapter.getBondedDevices();
		int cantidad = pairedDevices.size();

		EALArray btArray = new EALObjectArray(cantidad);
		for (BluetoothDevice device: pairedDevices)
			if (withDetails)
			{
				EALObject jo = new EALObjectImpl();
				jo.put("name", device.getName());
				jo.put("address", device.getAddress());
				btArray.addElement(jo);
			}
			else
				btArray.addElement(device.getName());
		return btArray;
	}

	public void btPrint(String filename, String deviceName, BTPrintProperties printProperties, EALCallback success,
			EALCallback error) throws Exception
	{
		// The cast requires the main activity to be a MainActivity, and the print properties move
		// to the last argument of the delegate call.
		MainActivity mainActivity = ((MainActivity) AndroidUIFactory.getMainActivity());
		mainActivity.btPrint(filename, deviceName, success, error,printProperties);
	}

	public void btGet(EALArray font, String language, BTPrintProperties printProperties, EALCallback success,
			EALCallback error) throws Exception
	{
		MainActivity mainActivity = ((MainActivity) AndroidUIFactory.getMainActivity());
		mainActivity.btGet(font, language, success, error,printProperties);
	}

	/**
	 * Static and synchronized so every caller checks the same MainActivity.mBTAdapter; the script
	 * sees "BLUETOOTH_NOT_SUPPORTED" when it is null and "BLUETOOTH_DISABLED" when it is switched
	 * off.
	 */
	public static synchronized BluetoothAdapter getBTAdapter() throws Exception
	{
		if ( MainActivity.mBTAdapter == null)
			throw new EALException("BLUETOOTH_NOT_SUPPORTED");
		if ( ! MainActivity.mBTAdapter.isEnabled() )
			throw new EALException("BLUETOOTH_DISABLED");
		return MainActivity.mBTAdapter;
	}
	
	/**
	 * The returned object is opaque to the script; httpSend casts what it gets back to
	 * HttpUriRequest, while httpSaveFile and httpGetContent cast to HttpResponse, so passing the
	 * wrong one throws ClassCastException.
	 */
	public Object httpGet(String url) throws Exception
	{
		return httpManager.get(url);
	}
	public Object httpPost(String url) throws Exception
	{
		return httpManager.post(url);
	}
	public void httpAddVariable(Object request, String name, String value) throws Exception
	{
		httpManager.addVariable(request,name, value);
	}
	public String httpGetCookie(Object request, String nombre)
	{
		return httpManager.getCookie(nombre);
	}
	public void httpSend(Object request, EALCallback success, EALCallback error, String data)
	{
		httpManager.send((HttpUriRequest)request, success, error, data);
	}
	public void httpSaveFile(Object request, String fileName, EALCallback success, EALCallback error) throws Exception
	{
		httpManager.saveFile((HttpResponse) request, fileName, success, error);
	}		
	public void httpGetContent(Object request, EALCallback success, EALCallback error) throws Exception
	{
		httpManager.getContent((HttpResponse) request, success, error);
	}


	/**
	 * A folder is zipped one level deep: list() gives bare names, so each is prefixed with the
	 * folder path. The folder must hold only files, since FileInputStream cannot open a subfolder.
	 */
	public void fileZip(String carpeta, String destino) throws Exception
	{
		File file = new File(carpeta);
		String[] files;
		if ( file.isDirectory())
		{
			files = file.list();
			for (int i = 0 ; i < files.length; i++)
				files[i] = carpeta + "/" + files[i];
		}
		else
			files = new String[]{carpeta};
		FileOutputStream dest = new FileOutputStream(destino);
		ZipOutputStream out = new ZipOutputStream(new BufferedOutputStream(dest));
		byte data[] = new byte[2048];
		for(String archivo: files )
		{
			FileInputStream fi = new FileInputStream(archivo);
			BufferedInputStream origin = new BufferedInputStream(fi, 2048);
			// Entries are named by the text after the last '/', so the archive is flat:
			// "/a/b/data.db" becomes entry "data.db".
			ZipEntry entry = new ZipEntry(archivo.substring(archivo.lastIndexOf("/") + 1));
			out.putNextEntry(entry);
			int count;
			while ((count = origin.read(data, 0, 2048)) != -1)
				out.write(data, 0, count);
			origin.close();
		}
		// Closing the zip stream writes the archive's central directory and closes the file below
		// it; the archive is unreadable without this step.
		out.close();
	}

	public void fileUnzip(String carpeta, String fileName) throws Exception
	{
		AndroidTools.unzipFile(carpeta, fileName);
	}
	
	/**
	 * Copy then delete rather than rename, so a copy that throws leaves the source untouched
	 * because the delete is never reached.
	 */
	public void fileMove(String sourceFileName,String destinationFileName) throws Exception
	{
		fileCopy(sourceFileName,destinationFileName);
		fileDelete(sourceFileName);
	}
	public boolean fileExists(String pathName)
	{
		return (new File(pathName)).exists();
	}
	/**
	 * Searches the folder and all its subfolders. A pattern ending in ".*" passes null extensions,
	 * which FileUtils takes as every file; otherwise the text after the first '.' is the
	 * extension, so "*.eal" gives "eal" and "*.tar.gz" gives "tar.gz".
	 */
	public EALArray fileList(String path, String pattern)
	{
		EALArray resultado = new EALObjectArray();
		String[] patternArray = null;
		//Filtro solo por extension. (*.extension)
		if ( !pattern.endsWith(".*") ) 
		{
			 patternArray = new String[1];
			 patternArray[0] = pattern.substring(pattern.indexOf(".") + 1);
		}			
		Collection<File> files = FileUtils.listFiles(new File(path), patternArray, true);
		for ( File f : files )
			resultado.addElement(f.getAbsolutePath());			
		return resultado;
	}
	
	/**
	 * The text before the first ':' picks a root: "sdcard:PowerStreet/a.eal" becomes the SD path
	 * plus "/PowerStreet/a.eal", and "images:logo.png" becomes appPath plus "/bin/img/logo.png".
	 * An unknown prefix adds no root, so "foo:x" becomes "x", and a ':' at index 0 is not a
	 * prefix.
	 */
	public String fileNameEALToPlatformName(final String fileNameEAL)
	{
		StringBuffer fileName = new StringBuffer();
		int keyIx = fileNameEAL.indexOf(":");
		if ( keyIx > 0 )
		{
			String drive = fileNameEAL.substring(0, keyIx);
			if ( drive.equals("sdcard") )
				fileName.append(getSDcardPath() + "/");
			else if ( drive.equals("device") )
				fileName.append("/data/data/" + AndroidUIFactory.peekActivity().getPackageName() + "/");
			else if ( drive.equals("images") )
				fileName.append(ASTInterpreter.appPath + "/bin/img/");
			else if ( drive.equals("resource") )
				fileName.append(ASTInterpreter.appPath + "/bin/res/");
			else if ( drive.equals("download") )
				fileName.append(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/");
			fileName.append(fileNameEAL.substring(keyIx + 1));
		}			
		else if ( fileNameEAL.indexOf("$") == 0 )
			fileName.append(ASTInterpreter.appPath + fileNameEAL.substring(fileNameEAL.indexOf("/")));
		else
			fileName.append(fileNameEAL);
		// Names with no prefix pass through unchanged apart from trimming, so an empty name stays
		// empty, which the image methods below test for.
		return fileName.toString().trim();
	}
	
	public void httpDownload(String url, String fileName) throws Exception
	{
		httpManager.httpDownload(url,fileName);
	}
	
	/**
	 * Each call returns a new SQLite-backed database object.
	 */
	public EALDatabase newDatabase()
	{
		return new EALSQLiteDatabase();
	}

	public void restartApp()
	{
		try
		{
			final Activity parent = AndroidUIFactory.peekActivity();
			// Relaunches the package's launch activity; FLAG_ACTIVITY_CLEAR_TOP clears the
			// activities above an existing instance in the task. Any failure, including a null
			// launch intent, is only printed.
			Intent launchIntent = parent.getBaseContext().getPackageManager().getLaunchIntentForPackage(parent.getBaseContext().getPackageName());
			launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			parent.startActivity(launchIntent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void  fileWrite(String fileName, String content, boolean append)
	{
		AndroidTools.fileWrite(fileName, content, append); 
	}
	
	/**
	 * Not assigned in this class; getDeviceInfo reports whatever value it holds at call time, null
	 * if none.
	 */
	public static String displayDensity;


	/**
	 * Collects device id, density, screen size in pixels, memory class, a provider id, app version
	 * name, the "source" string resource and SDK level into one script object.
	 */
	public EALObject getDeviceInfo()
	{
		Activity a = AndroidUIFactory.peekActivity();
		String android_id = Settings.Secure.getString(a.getContentResolver(), Settings.Secure.ANDROID_ID);
		EALObject eo = new EALObjectImpl();
		eo.put("deviceId", android_id);
		eo.put("displayDensity", displayDensity);
		
		Display display = a.getWindowManager().getDefaultDisplay(); 
		int width = display.getWidth();
		int height = display.getHeight();
		
		eo.put("screenWidth", width);
		eo.put("screenHeight", height);
		eo.put("platformName", "ANDROID");
        ActivityManager am = (ActivityManager) a.getSystemService(Context.ACTIVITY_SERVICE);
        // getMemoryClass gives the approximate per-app heap limit in megabytes.
        int maxHeapSize = am.getMemoryClass();
        eo.put("heapSize", maxHeapSize);
        
        Uri URI_GSF = Uri.parse("content://com.google.android.gsf.gservices");
        String ID_KEY = "android_id";
        String[] params = { ID_KEY };
        // The query can return null, for example when no provider answers this URI; both checks
        // below test for null first.
        Cursor c = a.getContentResolver().query(URI_GSF, null, null, params, null);

        // A cursor with no row, or fewer than two columns, is closed here because column 1 is read
        // below; the next block then skips it.
        if (null != c && (!c.moveToFirst() || c.getColumnCount() < 2))
        {
            if(!c.isClosed() )
            {
                c.close();
            }
        }
        Long gsfID = -1L;
        String hexID = null;
        // The cursor is closed above when it has no usable row
        if (null != c && !c.isClosed())
        {
	        try 
	        {
	        	// The second column is parsed as a decimal long and reported in hex, so "255"
	        	// becomes "ff"; a parse failure leaves hexID null and "gsf" is reported as "".
	        	gsfID = Long.parseLong(c.getString(1));
	        	hexID = Long.toHexString(gsfID);
	            if(!c.isClosed() )
	            {
	            	c.close();
	            }
	        } 
	        catch (NumberFormatException e) 
	        {
	        	if(!c.isClosed())
	            	c.close();
	        }
        }
        if ( hexID != null )
        	eo.put("gsf", hexID);
        else
        	eo.put("gsf","");
        try
		{
        	// A failed lookup of this package reports an empty runtime version instead of
        	// throwing.
        	eo.put("runtimeVersion", a.getPackageManager().getPackageInfo(a.getPackageName(), 0).versionName);
		} catch (PackageManager.NameNotFoundException e) {
        	eo.put("runtimeVersion","");
		}
        String source = AndroidUIFactory.peekActivity().getResources().getString(R.string.providerInstaller);
        // An empty providerInstaller resource is reported as "Assist".
        eo.put("source",source.isEmpty()?"Assist":source);
        eo.put("SDK", Build.VERSION.SDK_INT);
		return eo;
	}
	
	/**
	 * One slot shared by all requests. The scan methods, addCanvas and pictureCapture set only
	 * successCB, so errorCB may still hold the callback of an earlier request.
	 */
	public static EALCallback successCB;
	public static EALCallback errorCB;
	/**
	 * Request codes tell which request an activity result answers; the codes declared in this
	 * class all differ from one another.
	 */
	public static final int REQUEST_SCAN_CODEBAR = 10000;
	public static final int REQUEST_IMAGE_CAPTURE = 20000;
	public static final int Codigo_PHONE_STATE = 20004;
	/**
	 * Set when scanPDF417 opens the scanner and never cleared in this class; while it is true,
	 * scanPDF417 does nothing, and scanCodebar ignores it.
	 */
	public static boolean scannerIsAlive;
	
	/**
	 * Opens the same scanner activity with the same request code as scanPDF417; a failed launch
	 * goes straight to errorCallback rather than to the shared slot.
	 */
	public void scanCodebar(EALCallback successCallback, EALCallback errorCallback)
	{
		successCB = successCallback;
		Activity activity = AndroidUIFactory.peekActivity();
		Intent intent = new Intent(activity,CameraScanPDF417.class);
		try
		{
			activity.startActivityForResult(intent,REQUEST_SCAN_CODEBAR);
		} catch (Exception e) {
			if (errorCallback != null)
				try
				{
					EALObject eo = new EALObjectImpl();
					eo.put("exception", e.getMessage());
					errorCallback.invoke(new Object[]{eo});
				} catch (Exception e1) {
					// If the error callback itself throws, the exception is shown as an alert
					// instead of being rethrown.
					AndroidUIFactory.getInstance().alert(e1);
				}
		}
	}
	
	public void scanPDF417(EALCallback successCallback, EALCallback errorCallback)
	{
		successCB = successCallback;
		Activity activity = AndroidUIFactory.peekActivity();
		Intent intent = new Intent(activity,CameraScanPDF417.class);
		try
		{
			if ( ! scannerIsAlive )
			{
				scannerIsAlive = true;
				activity.startActivityForResult(intent,REQUEST_SCAN_CODEBAR);
			}
		} catch (Exception e) {
			if (errorCallback != null)
				try
				{
					EALObject eo = new EALObjectImpl();
					eo.put("exception", e.getMessage());
					errorCallback.invoke(new Object[]{eo});
				} catch (Exception e1) {
					AndroidUIFactory.getInstance().alert(e1);
				}
		}
	}
	
	/**
	 * Fields are read from the script object and cast to String, so a numeric "port" throws
	 * ClassCastException and reaches errorCallback; only exceptions thrown by this call chain are
	 * reported here.
	 */
	public void sendMail(EALObject mail, EALCallback successCallback, EALCallback errorCallback)
	{
		successCB = successCallback;
		errorCB   = errorCallback;
		MyBaseActivity activity = AndroidUIFactory.peekActivity();
		Intent intent = new Intent(activity,EALSendMail.class);
		try
		{
			EALSendMail.Mail m[] = new EALSendMail.Mail[1];
			String emailFrom = (String) mail.get("from");
			String emailTo = (String) mail.get("to");
			String subject = (String)  mail.get("subject");
			String body = (String)     mail.get("body");
			String host = (String)     mail.get("server");
			String port = (String)     mail.get("port");
			String password = (String) mail.get("password");
			m[0] = new EALSendMail.Mail(emailFrom, emailTo, subject, body);
			// The mail goes to EALSendMail.execute as a one-element array, with the sender and
			// password used as the account and the server and port as strings.
			new EALSendMail(emailFrom, password,host,port).execute(m);
		} catch (Exception e) {
			if (errorCallback != null)
				try
				{
					EALObject eo = new EALObjectImpl();
					eo.put("exception", e.getMessage());
					errorCallback.invoke(new Object[]{eo});
				} catch (Exception e1) {
					AndroidUIFactory.getInstance().alert(e1);
				}
		}
	}
	
	@Override
	public void startService(String eafServiceName, EALObject data)
    {
    	Activity activity = AndroidUIFactory.peekActivity();
    	// When a location permission is missing, this only asks for fine location and
    	// foreground-service location under REQUEST_LOCATION_PERMISSION and returns without
    	// starting the service, so the script must call again after the grant.
    	if ( ContextCompat.checkSelfPermission(activity.getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
    		|| (Build.VERSION.SDK_INT >=33 && ContextCompat.checkSelfPermission(activity.getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)
    		|| (Build.VERSION.SDK_INT >=34 && ContextCompat.checkSelfPermission(activity.getApplicationContext(), Manifest.permission.FOREGROUND_SERVICE_LOCATION) != PackageManager.PERMISSION_GRANTED))
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.FOREGROUND_SERVICE_LOCATION}, REQUEST_LOCATION_PERMISSION);
    	else
    	{
			try
			{
	    		String pckg = "uy.com.galvitro.eaf.services."; 
	    		// The name is resolved inside the services package, so "Tracker" loads
	    		// "uy.com.galvitro.eaf.services.Tracker"; an unknown name throws
	    		// ClassNotFoundException, which is caught below.
	    		Intent intent = new Intent(activity,Class.forName(pckg + eafServiceName));
	        	EALArray keys = data.keys();
	        	for(int i = 0 ;i<keys.getCount() ;i++)
	        	{
	        		String key = (String) keys.getElement(i);
	        		// Every value is sent as its toString text, so the service receives strings
	        		// whatever the script's type; a null value throws and ends in the log.
	        		intent.putExtra(key,data.get(key).toString());
	        	}
	    		activity.startService(intent);
			} 
			catch (Exception e)
			{
				// Failures are only logged, so the script gets no error callback from this method.
				Log.e("BackLocService", e.getMessage());
			}
    	}
    }
	
	/**
	 * The tag of the Locale constant that the name gives, "en-US" for "US"; "Es-es" for any other.
	 */
	private static String languageTag(String localeName)
	{
		try
		{
			// Reads the public static Locale field with the given name through reflection, so
			// "GERMANY" gives "de-DE"; a name that is not such a field, such as "Spanish", throws
			// and falls to the fallback.
			return ((java.util.Locale) java.util.Locale.class.getField(localeName).get(null)).toLanguageTag();
		}
		catch (Exception e)
		{
			return "Es-es";
		}
	}

	/**
	 * Replaced by each speechRecognizer call; stopSpeechRecognizer cancels whichever one is
	 * current.
	 */
	public static SpeechRecognizer speech = null;
	public static final int REQUEST_SPEECH_INPUT = 10002;
	public static final int REQUEST_AUTOCOMPLETE = 10003;
	public static final int REQUEST_LOCATION_PERMISSION = 10004;
	public void speechRecognizer(String idioma, EALCallback successCallback, EALCallback errorCallback)
	{
		successCB = successCallback;
		errorCB = errorCallback;
		// Without RECORD_AUDIO this only asks for it under REQUEST_SPEECH_INPUT and returns, so
		// nothing is heard until the script calls again after the grant.
		if (ContextCompat.checkSelfPermission(AndroidUIFactory.peekActivity().getBaseContext(), Manifest.permission.RECORD_AUDIO)
				!= PackageManager.PERMISSION_GRANTED)
						ActivityCompat.requestPermissions(AndroidUIFactory.peekActivity(),new String[] {Manifest.permission.RECORD_AUDIO}, REQUEST_SPEECH_INPUT);
		else
			AndroidUIFactory.peekActivity().runOnUiThread(new Runnable() 
			{
              public void run() {
            	  // Built inside runOnUiThread because SpeechRecognizer must be created and used
            	  // on the main thread.
            	  speech = SpeechRecognizer.createSpeechRecognizer( AndroidUIFactory.peekActivity().getBaseContext() );
            	  speech.setRecognitionListener(new MyRecognitionListener(speech));
            	  Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            	  intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
            	  intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_PREFERENCE,"es-es");
            	  // idioma is a Locale constant name, not a tag: "US" becomes "en-US", while null
            	  // or an unknown name gives "Es-es". The language preference is always "es-es".
            	  if (idioma != null)
            		  intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE,languageTag(idioma));
            	  else
            		  intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE,"Es-es");
            	  try
            	  {
            		  speech.startListening(intent);
            	  } catch (ActivityNotFoundException a) {
            		  if (errorCallback != null)
  						try
  						{
  							EALObject eo = new EALObjectImpl();
  							eo.put("exception", a.getMessage());
  							errorCallback.invoke(new Object[]{eo});
  						} catch (Exception e1) {
  							AndroidUIFactory.getInstance().alert(e1);
  						}
            	  }
              }
            });
	}
	
	public void stopSpeechRecognizer()
	{
		// The cancel is posted to the main thread for the same reason, and does nothing if no
		// recognizer was ever created.
		AndroidUIFactory.peekActivity().runOnUiThread(new Runnable() 
		{
          public void run() 
          {
        	  if (speech != null)
					speech.cancel();
          }
        });
	}

	public Object getHash(String text, String hashAlgorithm)
	{
		//Se recibe el algoritmo de hash al que se desean aplicar.
		//En este caso solo sera SHA1, pero se podria implementar para más algoritmos a través del hashAlgorithm.
		try
		{
			String hash = EALHash.SHA1(text);
			return hash;
		}
		catch (Exception ex)
		{	
			// On failure the user sees an alert and the script gets null instead of a hash.
			AndroidUIFactory.getInstance().alert(ex);
			return null;
		}
	}
	
	/**
	 * A missing file is skipped, and the result of delete() is ignored, so a failed delete is
	 * silent.
	 */
	public void fileDelete(String fileName)
	{
		File file = new File(fileName);
		if ( file.exists())
			file.delete();
	}

	@Override
	public String fileRead(String fileName, String encoding) {
		return AndroidTools.readAllText(fileName, encoding);
	}

	@Override
	public String fileRead(String fileName) {
		return AndroidTools.readAllText(fileName, "UTF-8");
	}

	public void fileCopy(String currentFile, String newFile) throws Exception
	{
		InputStream in = null;
		OutputStream out = null;
		
		File currentF = new File(currentFile);
		File newF = new File(newFile);
		// Any existing target is removed first, and parent folders are created from the path up to
		// the last '/', so "/x/y/z.txt" ensures "/x/y/".
		if ( newF.exists())
			newF.delete();
		String newDir = newFile.substring(0,newFile.lastIndexOf('/') + 1);
		File newFolder = new File(newDir);
		if ( !newFolder.exists())
			newFolder.mkdirs();
		newF.createNewFile();
		in = new FileInputStream(currentF);
		out = new FileOutputStream(newF);

		byte[] buf = new byte[1024];
		int len;
		// Copies in 1024-byte chunks until read reports no more bytes.
		while ((len = in.read(buf)) > 0)
		    out.write(buf, 0, len);

		in.close();
		out.close();
	}

	/**
	 * Depth-first: children go before their folder, because File.delete only removes empty
	 * directories.
	 */
	private void deleteRecursive(File fileOrDirectory)
	{
	    if (fileOrDirectory.isDirectory())
	        for (File child : fileOrDirectory.listFiles())
	            deleteRecursive(child);
	    fileOrDirectory.delete();
	}
	
	/**
	 * Appended to the package name to form the FileProvider authority, which has to match the
	 * provider declared for this package.
	 */
	private static final String PROVIDER = ".provider";
	//Installs a new apk (vmUpdate)
	public void vmUpdate(String zipFileName) throws Exception
	{
		// Does nothing when the archive is absent.
		if ( ! fileExists(zipFileName))
			return;
		// Resolves to the PowerStreetTemp/vmUpdate folder under the SD path; any old copy is
		// deleted first so stale files from an earlier update cannot be installed.
		String fileName = fileNameEALToPlatformName("sdcard:PowerStreetTemp/vmUpdate/");
		File file = new File(fileName);
		if (file.exists())deleteRecursive(file);
		fileUnzip(zipFileName, fileName);
		// Installation runs only if the unpacked files include "eafAndroid.apk" directly inside
		// that folder.
		fileName = fileName + "eafAndroid.apk";
		if ( fileExists(fileName))
		{
			installApplication(fileName);
		}
	}
	//Instala una aplicacion
	private void installApplication(String fileName)
	{
		String authority = AndroidUIFactory.peekActivity().getBaseContext().getPackageName() + PROVIDER;
		Activity activity = AndroidUIFactory.getMainActivity();
		Uri uri = Uri.parse(activity.getPackageName());
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		// The package file is shared as a FileProvider content URI; the read grant above lets the
		// installer open it.
		intent.setDataAndType(FileProvider.getUriForFile(AndroidUIFactory.peekActivity().getBaseContext(),authority,new File(fileName)), "application/vnd.android.package-archive");
	    activity.startActivity(intent);
	}

	public void folderCreate(String path)
	{
		File folder = new File(path);
		// mkdirs also creates any missing parent folders.
		if ( ! folder.exists())
			folder.mkdirs();
	}
	public void folderDelete(String path)
	{
		File folder = new File(path);
		// Removes the whole tree; a path that does not exist is ignored without error.
		deleteRecursive(folder);
	}
	
	@Override
	public void httpSetRequestHeader(Object request, String header, String value) 
	{
		httpManager.setRequestHeader(request,header,value);
	}

	@Override
	public void httpAddFile(Object request, String fileName) 
	{
		httpManager.addFile(fileName);
	}

	@Override
	public void httpClose(Object request) 
	{
		httpManager.close();
	}
	

	/**
	 * Holds the image path of the latest addCanvas request, stored as the script gave it, while
	 * the intent below carries the resolved platform path.
	 */
	public static EALObject pictureFirma;
	
	/**
	 * Add canvas to an image
	 */
	@Override
	public void addCanvas(int imageAction, String imagePath, EALCallback successCallback)
	{
		successCB = successCallback;
		pictureFirma = new EALObjectImpl();
		pictureFirma.put("imagePath", imagePath);
		final Activity activity = AndroidUIFactory.peekActivity();
		Intent intent = new Intent(activity,CanvasMain.class);
		String fileNamePlat = ASTInterpreter.platformUtilities.fileNameEALToPlatformName(imagePath);
		intent.setData(Uri.fromFile( new File(fileNamePlat) ));
		try
		{
			activity.startActivityForResult(intent,REQUEST_CANVAS);
		} catch (Exception e) {
			try {
				new EALObjectImpl().put("exception", e.getMessage());
			} catch (Exception e1) {
				AndroidUIFactory.getInstance().alert(e1);
			}
		}
		
	}
	public static final int REQUEST_CANVAS = 10001;
	
    /**
     * The configuration object of the latest pictureCapture call, with "imagePath" already
     * replaced by its resolved platform path.
     */
    public static EALObject	 pictureCaptureConfig;
    
	@Override
	public void pictureCapture(EALObject configuration, EALCallback successCallback, EALCallback errorCallback)
	{
		
		successCB = successCallback;
		pictureCaptureConfig = configuration;
		String imagePath = (String) configuration.get("imagePath", "");
		imagePath = fileNameEALToPlatformName(imagePath);
		// An empty or missing path does nothing, and no callback is invoked; the same holds when
		// no camera app can handle the intent.
		if ( ! imagePath.isEmpty())
		{
			// The resolved path is written back into the caller's own object, which is also the
			// one stored in pictureCaptureConfig.
			configuration.put("imagePath", imagePath);
			final Activity activity = AndroidUIFactory.peekActivity();
			Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		    if (takePictureIntent.resolveActivity(activity.getPackageManager()) != null)
		    {
		        try
		        {
					String authority = AndroidUIFactory.peekActivity().getBaseContext().getPackageName() + PROVIDER;
					// EXTRA_OUTPUT makes the camera write the full-size picture to this content
					// URI rather than return it in the result.
					takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(AndroidUIFactory.peekActivity().getBaseContext(),authority, new File(imagePath)));
			        takePictureIntent.putExtra("android.intent.extra.fullScreen", true);
			        activity.startActivityForResult(takePictureIntent,REQUEST_IMAGE_CAPTURE);
					
		        }
		        catch (Exception ex)
		        {
					if (errorCallback != null)
					{
						try
						{
							EALObject eo = new EALObjectImpl();
							eo.put("exception", ex.getMessage());
							errorCallback.invoke(new Object[]{eo});
						} catch (Exception e) {
							AndroidUIFactory.getInstance().alert(e);
						}
					}
		        }
		    }
		}
	}

	/**
	 * Image crop
	 */
	@Override
	public void cropImage(EALObject properties,EALCallback successCallback, EALCallback errorCallback)
	{
		String imagePath = (String) properties.get("imagePath", "");
		imagePath = fileNameEALToPlatformName(imagePath);
		// An empty path does nothing; a launch failure is the only error reported here.
		if ( ! imagePath.isEmpty())
		{
			try
			{
				successCB = successCallback;
				errorCB = errorCallback;
				Activity activity = AndroidUIFactory.peekActivity();
				Intent intent = new Intent(activity,CropImageActivity.class);
			    intent.setData(Uri.fromFile(new File(imagePath)));
			    // Started without a request code, so the result is not routed by code, and the
			    // callbacks wait in the shared static slots.
			    activity.startActivity(intent);
			}
			catch (Exception ex)
			{
				if (errorCallback != null)
				{
					try
					{
						EALObject eo = new EALObjectImpl();
						eo.put("exception", ex.getMessage());
						errorCallback.invoke(new Object[]{eo});
					} catch (Exception e) {
						AndroidUIFactory.getInstance().alert(e);
					}
				}
			}
		}
	}
		
	/**
	 * Each widget kind has its own static style instance, including separate pressed variants, so
	 * changing one style does not change another even when they share a class.
	 */
	public static CssStyle buttonStyle = new ButtonStyle();
	public static CssStyle pressedButtonStyle = new ButtonStyle();
	
	public static CssStyle imageButtonStyle = new ImageButtonStyle();
	public static CssStyle pressedImageButtonStyle = new ImageButtonStyle();
	
	public static CssStyle menuStyle = new MenuStyle();
	
	public static CssStyle labelStyle = new LabelStyle();
	public static CssStyle textViewStyle = new LabelStyle();
	public static CssStyle numericBoxStyle = new LabelStyle();
	public static CssStyle comboBoxStyle = new LabelStyle();
	public static CssStyle listViewStyle = new LabelStyle();
	public static CssStyle alertDialogStyle = new LabelStyle();
	
	public static int diferenciaAltura = -1;

	/**
	 * Scale an image based on the parameters passed
	 */
	@Override
	public void scaleImage(EALObject properties,EALCallback successCallback, EALCallback errorCallback)
	{
		try
		{
			// Missing options fall back to defaults: scalingLogic 0, a 1024 by 1024 limit,
			// compressFormat 1 and quality 100. These codes are read by ImageUtilities, and a
			// value that is not an Integer throws ClassCastException, which is reported to
			// errorCallback.
			String imagePath = (String) properties.get("imagePath", "");
			imagePath = fileNameEALToPlatformName(imagePath);
			Integer scalingLogic = (Integer) properties.get("scalingLogic", 0);
			Integer maxWidth = (Integer) properties.get("maxWidth", 1024);
			Integer maxHeight = (Integer) properties.get("maxHeight", 1024);
			Integer compressFormat = (Integer) properties.get("compressFormat", 1);
			Integer compressQuality = (Integer) properties.get("compressQuality", 100);
			
			ImageUtilities.scaleImage(imagePath, scalingLogic, maxWidth, maxHeight, compressFormat, compressQuality);
			EALObject eo = new EALObjectImpl();
			eo.put("imagePath", imagePath);
			// The result object holds "imagePath" plus every property ImageUtilities reports for
			// the scaled image.
			Map<String, String> aux = ImageUtilities.getImageProperties(imagePath);
			for(Iterator<Map.Entry<String, String>> it = aux.entrySet().iterator(); it.hasNext(); ) 
			{
			  Map.Entry<String,String> entry = it.next();
			  eo.put(entry.getKey(),entry.getValue());
			  it.remove();
			}
			
			// Success is delivered through AndroidTools.runOnWorkerThread, while errors below call
			// errorCallback directly on the current thread.
			AndroidTools.runOnWorkerThread(successCallback, null, new Object[]{eo});
		}
		catch (Exception e)
		{
			if (errorCallback != null)
			{
				try
				{
					EALObject eo = new EALObjectImpl();
					eo.put("exception", e.getMessage());
					errorCallback.invoke(new Object[]{eo});
				} catch (Exception ex) {
					AndroidUIFactory.getInstance().alert(ex);
				}
			}
		}
	}
	
}
