/*
 * One-shot Android countdown. When time runs out, it removes its own entry from AndroidUIFactory's
 * timeouts and then invokes an EAL callback with its id and optional parameters.
 */
package uy.com.galvitro.eaf.timer;

import android.os.CountDownTimer;

import uy.com.galvitro.eaf.ui.AndroidUIFactory;
import uy.com.galvitro.eal.interop.EALObject;
import uy.com.galvitro.eal.interpreter.EALCallback;

public class EALCountDown extends CountDownTimer {

	EALCallback mCallback;
	EALObject mParams;
	int mId;
	
	// La duracion se toma de args[0]; millisInFuture no se usa
	public EALCountDown(long millisInFuture, long countDownInterval,
			Object[] args, int ownId) {
		super(Long.parseLong(args[0].toString()), countDownInterval);		
		// args[1] must be the EALCallback, and args[2] is optional.
		this.mCallback = (EALCallback)args[1];
		if(args.length>2){
			mParams = (EALObject) args[2];
		}
		
		this.mId = ownId;
	}

	@Override
	public void onFinish() {
		try{		
			AndroidUIFactory.getInstance().removeTimeout(mId);
			// The callback always gets a two-element array, whose second slot is null when no
			// params were given.
			Object[] args = new Object[2];
			args[0] = mId;
			if(mParams!=null){
				args[1] = mParams;
			}
			 mCallback.invoke(args);
		 
			
		}catch(Exception e){
			// Errors from the callback are printed and not passed on.
			e.printStackTrace();
		}
	}

	/**
	 * Does nothing per tick; only the finish matters.
	 */
	@Override
	public void onTick(long millisUntilFinished) {
	}
 
}
