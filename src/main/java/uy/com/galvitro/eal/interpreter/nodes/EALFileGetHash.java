package uy.com.galvitro.eal.interpreter.nodes;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.MessageDigest;

import uy.com.galvitro.eaf.MainActivity;
import uy.com.galvitro.eal.interpreter.EALContext;

public class EALFileGetHash extends EALFunctionCallBase {

	
	public EALFileGetHash(int type) {
		super(type);
	}

	public Object interpret(EALContext execContext) throws Exception {
		Object[] paramsVals = (Object[]) parametersNode.interpret(execContext);
		
		File input = new File(MainActivity.utilities.fileNameEALToPlatformName((String)paramsVals[0]));
		
		// Result is the MD5 digest as 32 uppercase hex characters.
		MessageDigest md = MessageDigest.getInstance("MD5");
		String checksum = getFileChecksum(md,input).toUpperCase();
		
		
		return checksum;
	}

	private static String getFileChecksum(MessageDigest digest, File file) {
		  //Get file input stream for reading the file content
		  FileInputStream fis;
			try {
				fis = new FileInputStream(file);
			
		 
		  //Create byte array to read data in chunks
		  byte[] byteArray = new byte[1024];
		  // Reading in 1024-byte chunks keeps the whole file out of memory.
		  int bytesCount = 0; 
		 
		  //Read file data and update in message digest
		  while ((bytesCount = fis.read(byteArray)) != -1) {
		      digest.update(byteArray, 0, bytesCount);
		  };
		 
		  //close the stream; We don't need it now.
		  fis.close();
		 
		  //Get the hash's bytes
		  byte[] bytes = digest.digest();
		 
		  //Convert it to hexadecimal format
		  StringBuilder sb = new StringBuilder();
		  for(int i=0;i< bytes.length ;i++)
		  {
		      // Adding 0x100 forces three hex digits, and substring drops the leading 1. Byte 0x0A
		      // gives "10a" then "0a".
		      sb.append(Integer.toString((bytes[i] & 0xff) + 0x100, 16).substring(1));
		  }
		 
		  //return complete hash
		   return sb.toString();
			
			} catch (FileNotFoundException e) {
				Log.e("FileNotFoundException: ", file.toString());
			} catch (IOException e) {
				e.printStackTrace();
			}
		   
		   // A missing or unreadable file yields an empty string, which stays empty after
		   // uppercasing.
		   return "";
		}
}
