/*
 * Base for operations that pass through a chain of interceptors before taking effect. The context
 * is itself an object whose properties interceptors read, and proceed walks the EALCallbackChain
 * one link per call. When the links run out, the subclass's finish performs the operation, and
 * success runs the latest non-null success callback. An optional id list limits which links run,
 * and failures go to the error callback with a description stored under "exception".
 */
package uy.com.galvitro.eal.interpreter;

import java.util.Stack;
import java.util.Vector;

import uy.com.galvitro.eal.interop.EALArray;

public abstract class EALInterceptorContext extends EALObjectImpl 
	implements EALCallbackContext{
	
	private EALCallbackChain currentChain;
	private EALContext mEventContext;
	
	private Stack successCallbackStack = new Stack();
	private Object[] interceptorParameters;
	/**
	 * Ids of the links allowed to run; null means no filtering.
	 */
	private Vector mInterceptorIDs = null;

	private EALCallback errorCallback;

	public EALInterceptorContext(String className, EALCallbackChain callbackChain, EALCallback errorCallback, Object[] p_interceptorParameters){
		super(className);
		
		// Without explicit parameters, interceptors receive this context as their only argument.
		if ( p_interceptorParameters == null){ 
			this.setupInterceptor(callbackChain, new Object[] {this});
		}
		else
			this.setupInterceptor(callbackChain, p_interceptorParameters);
		
		this.errorCallback = errorCallback;
		// The error callback is also published as a property so interceptors can read it.
		put("_error_callback", errorCallback);
		
	}

	public void setInterceptorIDs(EALArray p_ids)
	{
		// Copies the ids into a Vector for canExecute's contains checks, while the original array
		// is exposed as "_interceptors_ids".
		int cantidad = p_ids.getCount();
		mInterceptorIDs = new Vector(cantidad);
		for ( int i=0; i < cantidad; i++)
		{
			mInterceptorIDs.addElement(p_ids.getElement(i));
		}
		
		put("_interceptors_ids", p_ids);
	}
	
	public void setupInterceptor(EALCallbackChain callbackChain,
			Object[] p_interceptorParameters) {

		this.currentChain = callbackChain;
		
		this.interceptorParameters = p_interceptorParameters;
		// A fresh event context is created here, so calling this again restarts the walk from the
		// given chain.
		mEventContext = new EALContextImpl();			
		mEventContext.setVariable("$eal_proceed_context$", this);
	}
	
	private Boolean canExecute(String pInterceptorId)
	{
		
		// With no id list every link runs; otherwise a link runs only if its id is in the list.
		if ( mInterceptorIDs != null)
		{	
			if ( !mInterceptorIDs.contains(pInterceptorId))
				return false;
		}
		
		return true;
	}
	
	public void proceed(EALCallback successCallback) throws Exception{
		
		// Only the first proceed call publishes its callback as "_callback", since the stack is
		// empty only then.
		if ( successCallbackStack.isEmpty() )
			put("_callback", successCallback);
		
		successCallbackStack.addElement(successCallback);
		try{
			EALCallbackChain chain = currentChain;
			if ( chain != null){
				EALCallback callback = chain.callback;
				String chainID = currentChain.interceptorID;
				// The cursor moves before the callback runs, so a proceed call from inside the
				// callback reaches the next link.
				currentChain = currentChain.next;
				
				// A filtered-out link is skipped by recursing, which pushes a null that success
				// later passes over.
				if ( this.canExecute(chainID))
					callback.invoke(mEventContext, interceptorParameters);
				else
					proceed(null);
			}
			else{
				this.finish();
				this.success();
			}
		}
		catch(EALException e){
			// EALException goes through exception, which stores its id under "exception".
			exception(e);
		}
		catch(Exception e){
			if (errorCallback == null)
				throw e;
			else{
				String errorMsg = e.getMessage();
				// Other exceptions store their message, or their toString when the message is
				// null, under "exception" before the error callback runs.
				put("exception", errorMsg != null ? errorMsg : e.toString() );
				errorCallback.invoke(interceptorParameters);			
			}
		}
	}
	
	public abstract void finish() throws Exception;
	
	public void success() throws Exception{
	
		EALCallback callback = null;
		int countSize = successCallbackStack.size();
		// Pops from the top, skipping nulls, and stops at the first real callback. With [A, null]
		// on the stack, null is popped and A is invoked.
		while ( countSize > 0 )
		{
			callback = (EALCallback)successCallbackStack.pop();
			if ( callback != null)
				break;
			
			countSize--;
		}
		

		if ( callback != null )
			callback.invoke(interceptorParameters);
		
	}
	
	public void exception(EALException e) throws Exception{
		// With no error callback, the exception propagates to the caller unchanged.
		if ( errorCallback == null )
			throw e;
		else{
			put("exception", e.getExceptionId());
			errorCallback.invoke(interceptorParameters);
		}
	}

}
