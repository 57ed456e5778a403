/*
 * Row container for list items that positions child views absolutely and receives window events
 * from the controls placed in it. Only value changes are acted on; every other listener method
 * below has an empty body, so those events do nothing for a row.
 */
package uy.com.galvitro.eaf.ui.listview;

import android.content.Context;
import android.widget.AbsoluteLayout;

import uy.com.galvitro.eaf.ui.UIWindowImpl;
import uy.com.galvitro.eal.interop.EALArray;
import uy.com.galvitro.eal.interpreter.ui.EALWindowListener;
import uy.com.galvitro.eal.interpreter.ui.UIControl;

public class EALListViewRowLayout extends AbsoluteLayout implements EALWindowListener {

	public EALListViewRowLayout(Context context) {
		super(context);
	}

	@Override
	public void onEalControlValueChanged(UIControl control) {
		// The shared window handler receives this row along with the control, so it knows which
		// view the change belongs to.
		UIWindowImpl.ealControlValueChanged(control, this);
	}

	@Override
	public void onEalControlDataChanged(UIControl control) {
	}

	@Override
	public void onEalControlEnabled(EALArray control) {
	}

	@Override
	public void onEalControlEnabled(UIControl control) {
	}

	@Override
	public void onEalControlVisibleChanged(UIControl control) {
	}

	@Override
	public void onEalDestroy() {
	}

	@Override
	public void onEalResumeLayout() {
	}

	@Override
	public void onEalSetBorder(UIControl control) {
	}

	@Override
	public void onEalTextAttributeChanged(UIControl control) {
	}

	@Override
	public void onEalTitleChanged(String title) {
	}

	@Override
	public void onEalUpdateControl(UIControl control) {
	}

}
