package uy.com.galvitro.eaf.ui;

/**
 * A task that carries one parameter from the thread that posts it to the one that runs it.
 */
public abstract class EALRunnable implements Runnable
{
	protected Object mParameter;

	public EALRunnable(Object parameter)
	{
		mParameter = parameter;
	}
}
