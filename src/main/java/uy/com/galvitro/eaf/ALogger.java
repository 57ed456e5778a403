/*
 * Runs as a background thread that copies debug-level logcat output into a timestamped text file
 * in the sysLogs folder under the interpreter's app path. Before logging, it deletes any file
 * there whose name lacks today's day-month text, or creates the folder if it is absent.
 */
package uy.com.galvitro.eaf;

import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import uy.com.galvitro.eal.interpreter.ASTInterpreter;

public class ALogger extends Thread {
	private File log;

    public ALogger() {
    }

    
    @Override
    public void run() {
    	String appPath = ASTInterpreter.appPath+"/sysLogs";
    	Date date = Calendar.getInstance().getTime();
    	SimpleDateFormat dateDayFormat = new SimpleDateFormat("ddMM");
    	SimpleDateFormat dateTimeFormat = new SimpleDateFormat("_HH_mm");
    	String day = dateDayFormat .format(date);
    	String time = dateTimeFormat.format(date);
    	// With "ddMM" and "_HH_mm", 14:30 on 5 March gives log_0503_14_30.txt.
    	String fileName = "log_"+day+time+".txt";
    	log = new File(appPath, fileName);
    	File dir = new File(appPath);
    	if (dir.exists() && dir.isDirectory()) {
    		String[] children = dir.list();
    		for (int i = 0; i < children.length; i++) {
    			//acá se eliminan todos los archivos que no tengan el día actual en el nombre
    			if (!children[i].contains(day)) {
    				new File(dir, children[i]).delete();
    			}
    		}
    	} else {
    		dir.mkdir();
    	}
    	
    	// A log from the same minute is replaced, not extended.
    	if (log.exists()) {
			log.delete();
		}
		try {
	    	log.createNewFile();
	    	FileOutputStream fos = new FileOutputStream (log, Boolean.TRUE);
	        Process process = Runtime.getRuntime().exec("logcat *:D tag:EAL");
			BufferedReader bufferedReader = new BufferedReader(
			new InputStreamReader(process.getInputStream()));
	        String line;
			// readLine returns null only when logcat's output stream ends, so this loop normally
			// runs for the thread's whole life.
			while ((line = bufferedReader.readLine()) != null) {
			    fos.write(line.getBytes());
			    fos.write('\n');
			}
		} catch (Exception e) {
			Log.d("EAL", "ALogger exception "+e.getMessage());
		}
    }
}
