package uy.com.galvitro.eaf.ui;

import android.app.AlertDialog;

import java.util.Stack;
import java.util.concurrent.CountDownLatch;

import uy.com.galvitro.eaf.AndroidTools;
import uy.com.galvitro.eal.interpreter.EALMenuItem;
import uy.com.galvitro.eal.interpreter.EALViewContext;
import uy.com.galvitro.eal.interpreter.ui.EALContextMenuListener;

/**
 * State of one alert, confirm or context-menu dialog while a worker waits for the user.
 */
public class AlertDialogInfo
{
	/** Dialogs still open, the top one shown again when an activity resumes. */
	public static Stack<AlertDialogInfo> info_array = new Stack<AlertDialogInfo>();

	public AlertDialog dlg;
	public String message;
	public String title;
	public String positiveText;
	public String negativeText;
	public String styleType;
	/** 1 alert, 2 confirm, 3 context menu. */
	public int dialogType;
	public int buttonPresed;
	public boolean resumeStatusMessage;
	public EALMenuItem menuItem;
	public Stack<EALMenuItem> menu_items_stack = new Stack<EALMenuItem>();
	public EALContextMenuListener listener;
	public EALViewContext viewContext;

	/** Counted down once by cancelModal, so a close before doModal is not lost. */
	private final CountDownLatch closed = new CountDownLatch(1);

	/** The listeners are run by the caller after doModal, from the button pressed. */
	public static AlertDialogInfo create(String message, Object positiveListener, Object negativeListener,
			String positiveText, String negativeText)
	{
		return create(message, null, positiveListener, negativeListener, positiveText, negativeText, null, null, null);
	}

	public static AlertDialogInfo create(String message, String title, Object positiveListener, Object negativeListener,
			String positiveText, String negativeText, String styleType, EALContextMenuListener listener,
			EALViewContext viewContext)
	{
		AlertDialogInfo info = new AlertDialogInfo();
		info.message = message;
		info.title = title;
		info.positiveText = positiveText;
		info.negativeText = negativeText;
		info.styleType = styleType;
		info.listener = listener;
		info.viewContext = viewContext;
		return info;
	}

	/** Blocks a worker until the dialog is closed; returns at once on the main thread. */
	public void doModal()
	{
		if (AndroidTools.inUIThread())
			return;
		try
		{
			closed.await();
		}
		catch (InterruptedException e)
		{
			Thread.currentThread().interrupt();
		}
	}

	public void cancelModal()
	{
		closed.countDown();
	}
}
