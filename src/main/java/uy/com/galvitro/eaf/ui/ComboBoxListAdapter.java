/*
 * The pick is stored and shown on the thread that delivers the click, while onControlAction runs
 * on a new worker, so an action that opens a modal alert blocks that worker instead.
 */
package uy.com.galvitro.eaf.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import uy.com.galvitro.eaf.AndroidTools;
import uy.com.galvitro.eaf.ui.listview.EALOptionsMenuAdapter;
import uy.com.galvitro.eal.interop.EALArray;
import uy.com.galvitro.eal.interop.EALObject;
import uy.com.galvitro.eal.interpreter.ui.UIControl;

/**
 * The choices of a combo box: a pick becomes the control's value and index, shows in the box and
 * runs the view's action, which resets the child combo boxes.
 */
public class ComboBoxListAdapter extends EALOptionsMenuAdapter implements DialogInterface.OnClickListener
{
	private final Activity mActivity;
	private final View mComboBox;
	private final UIControl mControl;
	private final EALArray mElements;

	public ComboBoxListAdapter(Activity activity, View comboBox, UIControl control, EALArray elements)
	{
		super(activity, elements, control.displayProperty);
		mActivity = activity;
		mComboBox = comboBox;
		mControl = control;
		mElements = elements;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		mControl.selectedIndex = which;
		// which indexes mElements, the same array the list shows; the element is cast to EALObject
		// for its display text, so an element that is not an object throws here, before the dialog
		// is dismissed.
		mControl.value = mElements.getElement(which);
		((TextView) mComboBox).setText(String.valueOf(((EALObject) mControl.value).get(mControl.displayProperty)));
		dialog.dismiss();
		// Errors of the action are caught on the worker and shown as an alert.
		AndroidTools.runOnWorkerThread(new Runnable()
		{
			public void run()
			{
				try
				{
					AndroidUIFactory.getViewContext(mActivity).onControlAction(mControl);
				}
				catch (Exception e)
				{
					AndroidUIFactory.getInstance().alert(e);
				}
			}
		});
	}
}
