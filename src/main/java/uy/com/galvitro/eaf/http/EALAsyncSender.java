/*
 * Runs one prepared HTTP request on an AsyncTask background thread, then hands either the response
 * or the failure message to a callback through AndroidTools.runOnWorkerThread. After the callback
 * runs, an optional Thread object is notified so that code waiting on its monitor can resume.
 */
package uy.com.galvitro.eaf.http;

import android.os.AsyncTask;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;

import uy.com.galvitro.eaf.AndroidTools;
import uy.com.galvitro.eaf.ui.AndroidUIFactory;
import uy.com.galvitro.eal.interpreter.EALCallback;

public class EALAsyncSender extends AsyncTask<Void,Void,Void>
{
	/**
	 * Static, so each new sender replaces the client used by every instance.
	 */
	private static DefaultHttpClient httpClient;
	private HttpUriRequest mRequest;
	private EALCallback mCallback;
	Exception excep ;
	EALCallback mErrorCallback;
	HttpResponse response;
	Thread notifyThread;
	
	protected EALAsyncSender(HttpUriRequest req, EALCallback callback, DefaultHttpClient client, EALCallback errorCallback, Thread notify)
	{
		this.mCallback = callback;
		this.mRequest = req;
		httpClient = client;
		mErrorCallback = errorCallback;
		notifyThread = notify;
	}
	
	private void notificarFin()
	{
		if (notifyThread != null)
			synchronized(notifyThread)
			{
				// notify() is only legal while holding the object's monitor, hence the
				// synchronized block.
				notifyThread.notify();
			}
		
	}
	@Override
	protected void onPostExecute (Void result)
	{
		if (excep == null)
		{
			AndroidTools.runOnWorkerThread(new Runnable()
			{
				public void run() 
				{
					try
					{
						mCallback.invoke(new Object[]{response});
					}
					catch(Exception e)
					{
						AndroidUIFactory.getInstance().alert(e);
					}
					notificarFin();
				}
			});
		}
		else
		{
			AndroidTools.runOnWorkerThread(new Runnable()
			{
				public void run() 
				{
					if (mErrorCallback != null)
					try
					{
						// Some exceptions carry no message, so toString() supplies the class name
						// instead.
						String excep_msg = excep.getMessage();
						if (excep_msg == null)
							excep_msg = excep.toString();
						mErrorCallback.invoke(new Object[]{excep_msg});
					}
					catch(Exception e)
					{
						AndroidUIFactory.getInstance().alert(e);
					}
					notificarFin();
				}
			});
		}
	}
	@Override
	protected Void doInBackground(Void... params) 
	{
		try
		{
			response = httpClient.execute(mRequest);
			
		}
		catch(Exception e)
		{
			// Recorded for onPostExecute, which takes the error path when this is set.
			excep = e;
			notificarFin();
		}
		return null;
	}
}
