package uy.com.galvitro.eaf.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import uy.com.galvitro.eaf.R;
import uy.com.galvitro.eaf.ui.listview.EALOptionsMenuAdapter;
import uy.com.galvitro.eal.interop.EALArray;
import uy.com.galvitro.eal.interop.EALObject;
import uy.com.galvitro.eal.interpreter.EALViewContext;
import uy.com.galvitro.eal.interpreter.ui.UIControl;

/**
 * The rows of a lookup: a pick writes its identifier into the lookup's text, whose watcher makes
 * it the control's value and tells the view.
 */
public class LookupListAdapter extends EALOptionsMenuAdapter implements DialogInterface.OnClickListener
{
	private final EALArray mElements;
	private final View mLookupLayout;
	private final UIControl mControl;

	public LookupListAdapter(Activity activity, EALArray elements, View lookupLayout, EALViewContext viewContext,
			UIControl control)
	{
		super(activity, elements, control.displayProperty);
		mElements = elements;
		mLookupLayout = lookupLayout;
		mControl = control;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		Object identifier = ((EALObject) mElements.getElement(which)).get(mControl.identifierAttribute);
		((EditText) mLookupLayout.findViewById(R.id.lookupText)).setText(String.valueOf(identifier));
		dialog.dismiss();
	}
}
