/*
 * Repeating timer on its own thread. After each interval it queues the EAL callback through
 * AndroidTools.runOnWorkerThread with the timer id and optional params. This repeats until stop is
 * called.
 */
package uy.com.galvitro.eaf.timer;

import android.util.Log;

import uy.com.galvitro.eaf.AndroidTools;
import uy.com.galvitro.eal.interop.EALObject;
import uy.com.galvitro.eal.interpreter.EALCallback;

public class EALTimerInterval {

	private long mInterval;
	private EALCallback mCallback;
	private Integer mId;
	/**
	 * Volatile so the loop thread sees a stop made from another thread.
	 */
	private volatile boolean mStopped = false;
	private EALObject mParams;
	private Object[] mCallbackParams;
	/**
	 * Set by start, so stop needs start to have been called first.
	 */
	private Thread mThread;
	
	public EALTimerInterval(Long interval,EALCallback callback,EALObject params,int id){
		
		this.mId = id;
		this.mCallback = callback;
		this.mInterval = interval;
		this.mParams = params;
		
	}
	
    public void start() {
        
    				// Built once and reused for every tick.
    				mCallbackParams = new Object[2];
    				mCallbackParams[0] = mId;
    				if(mParams!=null){
    					mCallbackParams[1] = mParams;
    				}
    		
    				(mThread = new Thread() {
    					@Override public void run() {
    						while(!mStopped){
    							try {
    								sleep(mInterval);
    								// Checked again after sleeping, so a stop during the sleep
    								// means no further callback runs.
    								if(!mStopped)
    								AndroidTools.runOnWorkerThread(mCallback, null, mCallbackParams);
    							
    							} catch (InterruptedException e) {
    								// Where the interrupt from stop lands; the loop then sees
    								// mStopped and exits.
    								Log.e("EALTimerInterval", "InterruptedException",e);
    							}
    								
    						}
    					}
    				}).start();
    	
    	
    }
    public void stop(){
    	mStopped = true;
    	// Wakes the sleeping thread so it does not wait out the rest of the interval.
    	mThread.interrupt();
    }
	
}
