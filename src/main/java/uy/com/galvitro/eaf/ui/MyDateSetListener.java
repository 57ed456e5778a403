package uy.com.galvitro.eaf.ui;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import uy.com.galvitro.eaf.AndroidTools;
import uy.com.galvitro.eal.interpreter.EALDate;
import uy.com.galvitro.eal.interpreter.ui.UIControl;

/**
 * The date picked for a date box: its control takes it as an EALDate, the box shows it and the
 * view hears of the change.
 */
public class MyDateSetListener implements DatePickerDialog.OnDateSetListener
{
	private final TextView mDateBox;

	public MyDateSetListener(TextView dateBox)
	{
		mDateBox = dateBox;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int month, int day)
	{
		final UIControl control = (UIControl) mDateBox.getTag();
		EALDate date = new EALDate();
		date.year = year;
		date.month = month + 1;
		date.day = day;
		control.value = date;
		mDateBox.setText(date.toString());
		notifyChange(mDateBox, control);
	}

	/** Runs the view's change event for the box's control on a worker. */
	static void notifyChange(final TextView box, final UIControl control)
	{
		AndroidTools.runOnWorkerThread(new Runnable()
		{
			public void run()
			{
				try
				{
					AndroidUIFactory.getViewContext((Activity) box.getContext()).onControlChange(control);
				}
				catch (Exception e)
				{
					AndroidUIFactory.getInstance().alert(e);
				}
			}
		});
	}
}
