package uy.com.galvitro.eaf.ui;

import android.app.TimePickerDialog;
import android.widget.TextView;
import android.widget.TimePicker;

import uy.com.galvitro.eal.interpreter.EALTime;
import uy.com.galvitro.eal.interpreter.ui.UIControl;

/**
 * The time picked for a time box: its control takes it as an EALTime, the box shows it and the
 * view hears of the change.
 */
public class MyTimeSetListener implements TimePickerDialog.OnTimeSetListener
{
	private final TextView mTimeBox;

	public MyTimeSetListener(TextView timeBox)
	{
		mTimeBox = timeBox;
	}

	@Override
	public void onTimeSet(TimePicker view, int hour, int minute)
	{
		final UIControl control = (UIControl) mTimeBox.getTag();
		EALTime time = new EALTime();
		time.hours = hour;
		time.minutes = minute;
		time.seconds = 0;
		time.millis = 0;
		control.value = time;
		mTimeBox.setText(time.hours + ":" + time.getMinutes());
		MyDateSetListener.notifyChange(mTimeBox, control);
	}
}
