/*
 * Keeps a UIControl's value in step with its text field. After each change the text is parsed
 * according to the control type and stored in control.value, then the view context is told on a
 * worker thread. It also hides the soft keyboard when the Done action arrives.
 */
package uy.com.galvitro.eaf.ui.textbox;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import uy.com.galvitro.eaf.AndroidTools;
import uy.com.galvitro.eaf.ui.AndroidUIFactory;
import uy.com.galvitro.eal.interpreter.EALViewContext;
import uy.com.galvitro.eal.interpreter.ui.UIControl;

public class MyTextWatcherListener implements TextWatcher, TextView.OnEditorActionListener {
	private UIControl control;
	private EALViewContext viewContext;
	
	public MyTextWatcherListener(UIControl control, EALViewContext viewContext) {
		this.control = control;
		this.viewContext = viewContext;
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		String st = s.toString();
		
		switch(this.control.controlType) {
		case UIControl.UI_INTEGERBOX: // textbox entero
			if (st.length() > 0) {
				// The text is parsed as a long and cast to int, so values beyond the int range
				// wrap. Non-numeric text throws NumberFormatException. Empty text stores 0.
				this.control.value = (int)Long.parseLong(st);
			}
			else {
				this.control.value = 0;
			}
			break;
		case UIControl.UI_NUMERICBOX: // textbox decimal
			if (st.length() > 0) {
				// A leading dot gets a zero prefix, so .5 becomes 0.5 before parsing.
				if (st.indexOf(".") == 0) {
					st = "0" + st;
				}
				this.control.value = Double.parseDouble(st);
			}
			else {
				this.control.value = (double)0;
			}
			break;
		default:
			// Any other control type stores the raw text.
			this.control.value = st;
		}
		
		// onControlChange runs off the UI thread, and its exceptions are shown through the
		// factory's alert.
		AndroidTools.runOnWorkerThread(new Runnable() {
        	@Override
			public void run() {
				try {
					MyTextWatcherListener.this.viewContext.onControlChange(control);
				} 
				catch (Exception e) {
					AndroidUIFactory.getInstance().alert(e);
				}
			}
		});
	}
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {}
	
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Returning true consumes the Done action; other actions return false and get default
		// handling.
		if (actionId == EditorInfo.IME_ACTION_DONE) {
		    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		    imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
		    return true;
		}
		return false;
	}
}
