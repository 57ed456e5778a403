/*
 * Builds HTTP GET and POST requests, collects query variables, form fields and files for them,
 * sends them with an Apache HttpClient, and saves response bodies to files. A caller first creates
 * a request with get or post, which clears the collected variables and file list. It then calls
 * addVariable, setRequestHeader and addFile, and finally send, which runs the request on the
 * calling thread and reports through callbacks. One cookie store is kept across every client this
 * object creates, so cookies received on one send go out on the next.
 */
package uy.com.galvitro.eaf.http;

import android.net.Uri;
import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.nio.charset.Charset;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

import org.apache.http.HeaderElement;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.CookieStore;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.cookie.Cookie;
import org.apache.http.entity.InputStreamEntity;
import org.apache.http.entity.mime.FormBodyPart;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;

import uy.com.galvitro.eaf.AndroidTools;
import uy.com.galvitro.eaf.ui.AndroidUIFactory;
import uy.com.galvitro.eal.interpreter.EALCallback;
import uy.com.galvitro.eal.interpreter.EALMemoryBuffer;

public class EALHttpManager 
{
	/**
	 * Replaced by a new client on every send; httpDownload creates one only if none exists yet.
	 */
	private DefaultHttpClient httpClient = null;
	
	private CookieStore cookieStore = null;
	
	private HttpUriRequest mRequest;
	private EALCallback mErrorCallback;
	
	/**
	 * Writes a response body to a file on a background thread, then reports success or failure
	 * through optional callbacks handed to AndroidTools.runOnWorkerThread.
	 */
	private class EALAsyncSave extends AsyncTask<Void,Void,Void>
	{
		private HttpResponse mResponse;
		private EALCallback mCB;
		private EALCallback mErrorCB;
		private Exception exception;
		private String mFileName;
		
		
		public EALAsyncSave(HttpResponse response, String filename, EALCallback callback, EALCallback errorCallback)
		{
			mResponse = response;
			mCB = callback;
			mErrorCB = errorCallback;
			mFileName = filename;
		}
		@Override
		protected void onPostExecute (Void result)
		{
			if (exception == null)
			{
				if (mCB != null)
					AndroidTools.runOnWorkerThread(new Runnable()
					{
						public void run() 
						{
							try
							{
								mCB.invoke(null);
							}
							catch(Exception e)
							{
								AndroidUIFactory.getInstance().alert(e);
							}
						}
					});
			}
			else
			{
				if (mErrorCB != null)
				AndroidTools.runOnWorkerThread(new Runnable()
				{
					public void run() 
					{
						try
						{
							// Here no toString() fallback is applied, so the callback may receive
							// a null message.
							mErrorCB.invoke(new Object[]{exception.getMessage()});
						}
						catch(Exception e)
						{
							AndroidUIFactory.getInstance().alert(e);
						}
					}
				});
			}
		}
		
		@Override
		protected Void doInBackground(Void... params) 
		{
			try
			{
				File file = new File(mFileName);

				if(!file.exists()){
					file.createNewFile();
				}

				// Opens without append, so an existing file is overwritten. Both streams are closed
				// on an error too.
				try (FileOutputStream fos = new FileOutputStream(file);
				     InputStream is = mResponse.getEntity().getContent()) {
					byte[] buffer = new byte[1024];
					int len;
					// read returns -1 at end of stream, which ends the loop; with a 1024-byte
					// buffer it does not return 0.
					while ((len = is.read(buffer)) > 0)
						fos.write(buffer, 0, len);
					fos.flush();
				}
			}
			catch(IOException e)
			{
				exception = e;
			}
			return null;
		}
		
	}
	
	public HttpGet get(String url) throws Exception
	{
		 // Only GET records mUrl, because addVariable appends GET parameters to that string and
		 // rebuilds the URI from it.
		 mUrl = url;
		 variables = new Hashtable<String,String>();
		 fileNames = new ArrayList<String>();
		
		 return new HttpGet(new URI(url));
	}
	public HttpPost post(String url) throws Exception
	{
		 // mUrl is left as is; POST variables go to the table instead.
		 variables = new Hashtable<String,String>();
		 fileNames = new ArrayList<String>();
		 
		 return new HttpPost(new URI(url));
	}
 	
	public void initCookies()
	{
		 if (cookieStore == null)
		 {
		 	cookieStore = new BasicCookieStore(); 	
		 }
	}

	/**
	 * Request-building state shared by get, post, addVariable, addFile and send; it belongs to
	 * whichever request was created last.
	 */
	String mUrl = "";
	Hashtable<String, String> variables = new Hashtable<String,String>();
	ArrayList<String> fileNames = new ArrayList<String>();
	
	EALCallback mCallback;
	
	public void addVariable(Object request, String name, String value)throws Exception
	{
		
		// The query string carries the name and value URL-encoded.
		if (request instanceof HttpGet)
		{
			// The first parameter gets '?' and later ones '&', so "/a" with x=1 and then y=2
			// becomes "/a?x=1&y=2".
			if (mUrl.contains("?"))
				mUrl+="&"+Uri.encode(name)+"="+Uri.encode(value);
			else
				mUrl+="?"+Uri.encode(name)+"="+Uri.encode(value);
			((HttpGet)request).setURI(new URI(mUrl));
		}
		else
		{
			// For non-GET requests a repeated name overwrites the earlier value, since the table
			// keeps one value per key.
			variables.put(name, value);
		}
			
		
		
	}
	
	public void setRequestHeader(Object request, String name, String value)
	{
		
		// Anything that is not an HttpGet is cast to HttpPost.
		if (request instanceof HttpGet)
		{
			((HttpGet)request).setHeader(name, value);
		}
		else
		{
			((HttpPost)request).setHeader(name, value);
		}
			
		
		
	}
	public void addFile(String fileName)
	{
		 fileNames.add(fileName);
	}
	
	public void send(HttpUriRequest request, EALCallback callback, EALCallback errorCallback, Object content)
	{
		initCookies();
		httpClient = getNewHttpClient();
		
		mCallback = callback;
		// Body selection order: explicit content wins, otherwise files make a multipart body,
		// otherwise variables make a URL-encoded form; with none of these no entity is set.
		if (content != null)
		{
			byte [] bytes;
			if (content instanceof String)
			{
				bytes = ((String)content).getBytes(Charset.forName("UTF-8"));
			}
			else
			{
				// Any content that is not a String is cast to EALMemoryBuffer.
				bytes = ((EALMemoryBuffer)content).getBytes();
			}
			InputStream instream = new ByteArrayInputStream(bytes);
			InputStreamEntity entity = new InputStreamEntity(instream, bytes.length);
			((HttpEntityEnclosingRequestBase)request).setEntity(entity);
		}
		else
		{
	 		if (this.fileNames.size() > 0)	
	 		{
		 		MultipartEntity sendBody = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
		 		for (String fileName: fileNames)
		 		{
		    		// Each file part is named by its own path; the variables follow as plain
		    		// string parts.
		    		sendBody.addPart(fileName, new FileBody(new File(fileName) ));
		    	}
		 		try
		 		{
		 			Enumeration<String> keys = variables.keys();
		 			while (keys.hasMoreElements())
		 			{
		 				String key = keys.nextElement();
		 				sendBody.addPart(new FormBodyPart(key, new StringBody(variables.get(key))));
		 			}
		 			
		    		((HttpPost)request).setEntity(sendBody);
		 		}
		 		catch(UnsupportedEncodingException ue)
		 		{
		 				
		 		}
	 		}
	 		else
	 		{
	 			if (this.variables.size() > 0)
	 			{
					 List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		        	try
		        	{
		        		Enumeration<String> keys = variables.keys();
			 			while (keys.hasMoreElements())
			 			{
			 				String key = keys.nextElement();
			 				nameValuePairs.add(new BasicNameValuePair(key, variables.get(key)));
			 			}
			 			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(nameValuePairs, "UTF-8");
			 			((HttpPost)request).setEntity(entity);
		        	}
		        	catch(UnsupportedEncodingException ue)
		        	{
		        		
		        	}
	 			}
	 		}
		}
 		
		mRequest = request;
		mErrorCallback = errorCallback;
		try
		{
			// Runs synchronously on the calling thread; the success callback receives the response
			// and its whole body as text.
			HttpResponse response = httpClient.execute(mRequest);

			if (mCallback != null)
				mCallback.invoke(new Object[]{response, leerRespuesta(response) });
		}
		catch(Exception e)
		{
			if (mErrorCallback != null)
			{
				// When the exception has no message, its toString() is sent instead.
				String excep_msg = e.getMessage();
				if (excep_msg == null)
					excep_msg = e.toString();
				try
				{
					mErrorCallback.invoke(new Object[]{excep_msg});
				}
				catch(Exception e1)
				{
					
				}
			}
		}	
	}
	
	/**
	 * Reads the body line by line with the platform default charset and appends a newline after
	 * each line, so CRLF endings come back as single newlines and an empty body gives an empty
	 * string.
	 */
	private String leerRespuesta(HttpResponse response) throws Exception  
    {
        InputStream is = response.getEntity().getContent() ;  
  
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder buf = new StringBuilder();
        String line = null;
        try 
        {
            while((line = reader.readLine()) != null) 
            {
                 buf.append(line + "\n");
            }
        }
	    finally 
	    {
	            // Closing the reader also closes the entity stream under it.
	            reader.close();
	    }
        return buf.toString();
    }	
	public String getCookie(String name)
	{
		// Needs a client from an earlier send or httpDownload; with no cookie of exactly this name
		// it returns an empty string.
		List<Cookie> cookies = httpClient.getCookieStore().getCookies();
		if (cookies.isEmpty() == false)
		{
			for (int i = 0; i < cookies.size(); i++)
			{
				Cookie cookie = cookies.get(i);
				if (cookie.getName().compareTo(name) == 0)
				{
					return cookie.getValue();
				}
			}
		}
		return "";
	}
	
	/**
	 * Writes the response body to the file on the calling thread, overwriting any existing
	 * content, then calls callback with no arguments; an IOException goes to errorCallback with
	 * its message instead.
	 */
	public void saveFile(HttpResponse response, String fileName, EALCallback callback, EALCallback errorCallback) throws Exception
	{
		try
		{
			File file = new File(fileName);

			if(!file.exists()){
				file.createNewFile();
			}

			FileOutputStream fos = new FileOutputStream(file);

			InputStream is = response.getEntity().getContent() ;  
			byte[] buffer = new byte[1024];
			int len;
			while ((len = is.read(buffer)) > 0)
				fos.write(buffer, 0, len);
            fos.flush();
            fos.close();

			if (callback != null)
				try
				{
					callback.invoke((Object[]) null);
				}
				catch(Exception e)
				{
					AndroidUIFactory.getInstance().alert(e);
				}
		}
		catch(IOException e)
		{
			if (errorCallback != null)
				try
				{
					errorCallback.invoke(new Object[]{e.getMessage()});
				}
				catch(Exception err)
				{
					
				}
		}
	}
	public void getContent(HttpResponse response,  EALCallback callback, EALCallback errorCallback) throws Exception
	{
		// Always throws, whatever the arguments.
		throw new Exception ("Deprecated function: httpGetContent");
	}
	
	/**
	 * Returns the charset parameter of the first Content-Type element, e.g. "utf-8" from
	 * "text/html; charset=utf-8", or null when the header or the parameter is absent.
	 */
	private String getContentCharSet(final HttpEntity entity) throws Exception
	{
			
		if (entity == null) {
		throw new IllegalArgumentException();
		}
	
		String charset = null;
		if (entity.getContentType() != null) {
			HeaderElement values[] = entity.getContentType().getElements();
			if (values.length > 0) {
				NameValuePair param = values[0].getParameterByName("charset");
				if (param != null) {
					charset = param.getValue();
				}
			}
		}
		return charset;
	}
	
	private  DefaultHttpClient getNewHttpClient() 
	{
		DefaultHttpClient client = null;
	    try 
	    {
	        // HTTPS uses the default SSL socket factory with the browser-compatible hostname check
	        // on port 443; HTTP uses port 80.
	        SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();
	        sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);

	        HttpParams params = new BasicHttpParams();
	        HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
	        HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);

	        SchemeRegistry registry = new SchemeRegistry();
	        registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
	        registry.register(new Scheme("https", sf, 443));

	        // A thread-safe connection manager lets the client be used from more than one thread.
	        ClientConnectionManager ccm = new ThreadSafeClientConnManager(params, registry);

	        client = new DefaultHttpClient(ccm, params);
	    } 
	    catch (Exception e) 
	    {
	        // If any setup step throws, a default client is used instead.
	        client = new DefaultHttpClient();
	    }
	    // The first client's own store becomes the shared one; later clients are given that store,
	    // which is how cookies carry across sends.
	    if (cookieStore == null)
	        cookieStore = client.getCookieStore();
	    else
	    	client.setCookieStore(cookieStore);
	    return client;
	}
	String mDestinationFile;
	public void httpDownload(String url, String destinationFile) throws Exception
	{
		if (httpClient == null)
			httpClient = getNewHttpClient();
			
		initCookies();
		mDestinationFile = destinationFile;
		// The request runs synchronously here; only writing the body to destinationFile happens in
		// the background, with no callbacks.
		HttpGet request = new HttpGet(new URI(url));
		HttpResponse response = httpClient.execute(request);
		new EALAsyncSave(response, destinationFile, null, null).execute();
		
	}
	
	public void close()
	{
	}
}
