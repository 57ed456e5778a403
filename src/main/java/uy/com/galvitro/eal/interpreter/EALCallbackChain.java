/*
 * Linked chain of interceptor callbacks run one link per proceed call. start builds a fresh event
 * context holding this chain under "$eal_proceed_context$", then proceed invokes the current
 * link's callback. The next link runs only when proceed is called again. Once the links run out,
 * proceed calls the listener's finish and then success, which invokes the latest non-null success
 * callback pushed. An exception from a callback goes to the error callback when one is set, and
 * otherwise propagates.
 */
package uy.com.galvitro.eal.interpreter;

import java.util.Stack;

import uy.com.galvitro.eal.interpreter.nodes.EALInterceptorNode;

public class EALCallbackChain implements EALCallbackContext {
	
	public String interceptorID;
	public EALCallback callback;
	/**
	 * Next link, or null at the end of the chain.
	 */
	public EALCallbackChain next;
	
	private EALContext mEventContext;
	private EALCallbackChain mCurrentChain;
	private EALCallback mErrorCallback;
	
	/**
	 * One entry is pushed per proceed call, including nulls, so success can find the most recent
	 * real callback.
	 */
	private Stack mSuccessCallbackStack = new Stack();
	private Object[] mInterceptorParameters;
	private ICallbackChainListener mListener;
			
	public EALCallbackChain(EALCallback p_callback)
	{
		interceptorID = null;
		callback = p_callback;
		next = null;
	}
	
	/**
	 * Builds a link from an interceptor node, copying its id and callback.
	 */
	public EALCallbackChain(EALInterceptorNode p_interceptor)
	{
		interceptorID = p_interceptor.id;
		callback = p_interceptor.callback;
		next = null;
	}
	
	public void setErrorCallback(EALCallback p_callback)
	{
		mErrorCallback = p_callback;
	}
	
	/**
	 * Resets the walk to this first link with new parameters and listener, then runs the first
	 * callback via proceed.
	 */
	public void start(Object[] p_interceptorParameters, ICallbackChainListener p_listener) throws Exception 
	{
		mEventContext = new EALContextImpl();
		mEventContext.setVariable("$eal_proceed_context$", this);
		mCurrentChain = this;
		mInterceptorParameters = p_interceptorParameters;
		mListener = p_listener;
		
		proceed(null);
	}
	
	public void proceed(EALCallback p_successCallback) throws Exception
	{
		mSuccessCallbackStack.addElement(p_successCallback);
		
		try
		{
			EALCallbackChain interceptor = mCurrentChain;
			if ( interceptor != null)
			{
				EALCallback callback = interceptor.callback;
				// The cursor moves before the callback runs, so a proceed call made from inside
				// the callback reaches the next link instead of running this one again.
				mCurrentChain = mCurrentChain.next;
				callback.invoke(mEventContext, mInterceptorParameters);
			}
			else
			{
				// With no links left, finish always runs before success.
				finish();
				success();
			}
		}
		catch (EALException e)
		{
			// The error callback receives only the interceptor parameters, not the exception
			// itself.
			if ( mErrorCallback != null)
				mErrorCallback.invoke(mInterceptorParameters);
			else
				throw e;
		}
		catch (Exception e)
		{
			// Same handling as above, so every exception type is routed the same way.
			if ( mErrorCallback != null)
				mErrorCallback.invoke(mInterceptorParameters);
			else
				throw e;
		}
	}

	public void finish() throws Exception 
	{
		if ( mListener != null)
			mListener.finish();
	}
	
	public void success() throws Exception 
	{
		EALCallback callback = null;
		// Pops from the top, skipping nulls, and stops at the first real callback. With [A, null,
		// null] on the stack, two nulls are popped and A is invoked, while anything below A stays.
		int countSize = mSuccessCallbackStack.size();
		while ( countSize > 0 )
		{
			callback = (EALCallback)mSuccessCallbackStack.pop();
			if ( callback != null)
				break;
			
			countSize--;
		}

		if ( callback != null)
			callback.invoke(mInterceptorParameters);
	}

	/**
	 * Reports an error from outside proceed, with the same routing as proceed's catch blocks.
	 */
	public void exception(EALException e) throws Exception {
		
		if ( mErrorCallback != null)
			mErrorCallback.invoke(mInterceptorParameters);
		else
			throw e;
		
	}
	
}
