package uy.com.galvitro.eaf.ui;

import android.view.View;

import uy.com.galvitro.eal.interop.EALArray;
import uy.com.galvitro.eal.interop.EALObject;
import uy.com.galvitro.eal.interpreter.EALViewContext;
import uy.com.galvitro.eal.interpreter.nodes.EALGUIGetValue;
import uy.com.galvitro.eal.interpreter.ui.UIControl;

/**
 * The button of a child lookup: its rows are the list that the parent control's current row
 * holds under the child's list attribute.
 */
public class ChildLookupClickListener implements View.OnClickListener
{
	@Override
	public void onClick(View v)
	{
		UIWindowImpl activity = (UIWindowImpl) v.getContext();
		try
		{
			View lookupLayout = (View) v.getParent();
			UIControl control = (UIControl) lookupLayout.getTag();
			EALViewContext viewContext = AndroidUIFactory.getViewContext(activity);
			EALObject row = (EALObject) EALGUIGetValue.getValue(viewContext, control.parentId);
			EALArray elements = row == null ? null : (EALArray) row.get(control.parentListAttribute);
			AndroidUIFactory.showLookup(activity, elements, lookupLayout, viewContext, control);
		}
		catch (Exception e)
		{
			AndroidUIFactory.getInstance().alert(e);
		}
	}
}
