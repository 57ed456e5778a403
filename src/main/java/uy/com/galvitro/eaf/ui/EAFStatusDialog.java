package uy.com.galvitro.eaf.ui;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * The status message ("loading...") shown over the current activity; it follows the activity
 * through pause and resume until it is hidden.
 */
public class EAFStatusDialog
{
	private String mMessage;
	private ProgressDialog mDialog;

	public EAFStatusDialog(String message)
	{
		mMessage = message;
	}

	public void start(Activity activity)
	{
		mDialog = new ProgressDialog(activity);
		mDialog.setIndeterminate(true);
		mDialog.setCancelable(false);
		mDialog.setMessage(mMessage);
		mDialog.setOwnerActivity(activity);
		mDialog.show();
	}

	public void setMessage(Activity activity, String message)
	{
		mMessage = message;
		if (mDialog != null && mDialog.getOwnerActivity() == activity)
			mDialog.setMessage(message);
		else
			resume(activity);
	}

	public void hide()
	{
		if (mDialog != null)
			mDialog.dismiss();
		mDialog = null;
	}

	public void pause(Activity activity)
	{
		if (mDialog != null && mDialog.getOwnerActivity() == activity)
			hide();
	}

	public void resume(Activity activity)
	{
		hide();
		start(activity);
	}
}
