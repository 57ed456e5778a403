package uy.com.galvitro.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static uy.com.galvitro.tests.Eal.*;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Views built at run time: controls, values, events, lists, menus and dialogs, seen and clicked. */
@RunWith(RobolectricTestRunner.class)
public class ScreenTest
{
	static final String V = v("v");

	@Before
	public void install() throws Exception
	{
		AppHost.install();
	}

	private static View control(int id)
	{
		return AppHost.top().findViewById(id);
	}

	private static String text(int id)
	{
		return ((TextView) control(id)).getText().toString();
	}

	/** A handler (event, layout, control id) that shows its text. */
	private static String says(String text)
	{
		return callback(params("e", "l", "c"), alert(str(text)));
	}

	@Test
	public void formsShowEveryControlAndItsPickers() throws Exception
	{
		AppHost.run(app(view("main", "Forms", layout(
				row(), call(112, V, integer(1), str("Label"), integer(0)), call(113, V, integer(2), str("text")),
				row(), call(114, V, integer(3), num(2.5), integer(2)), call(256, V, integer(4), integer(7)),
				call(115, V, integer(5), str("secret")),
				call(255, V, str("FFEEDD"), num(12.0)), call(136, V, integer(120)), call(117, V, integer(6), str("Check"), bool(true)),
				row(), call(118, V, integer(7), str("Go"), says("clicked")),
				call(119, V, integer(14), str("none.png"), says("image"), str("Pic")), call(279, V, integer(15), str("none.png"), bool(false)),
				row(), call(143, V, integer(8), node(34, "(246 2020)", "(246 2)", "(246 3)")), call(144, V, integer(9)),
				row(), call(373, V, integer(10), str("Sw")), call(374, V, integer(11), str("Radio"), bool(true), says("radio")),
				call(375, V, integer(12), str("grp"), integer(2), array(str("A"), str("B"), str("C"))),
				row(), call(359, V, integer(13), integer(1))))));
		String screen = AppHost.screen();
		for (String shown : new String[] { "TextView: Label", "EditText: text", "EditText: 2.50", "EditText: 7", "EditText: secret",
				"CheckBox: Check", "Button: Go", "TextView: Pic", "TextView: 03/02/2020", "Switch: Sw", "RadioButton: Radio",
				"RadioButton: A", "RadioButton: B", "RadioButton: C" })
			assertTrue(shown + " in\n" + screen, screen.contains(shown));
		assertTrue("the time box shows h:mm: " + text(9), text(9).matches("\\d{1,2}:\\d\\d"));
		RadioGroup group = AppHost.top().findViewById(uy.com.galvitro.eaf.R.id.radioGroup);
		assertTrue(((RadioButton) group.getChildAt(1)).isChecked());
		AppHost.click(control(7));
		assertEquals(Arrays.asList("clicked"), AppHost.alerts());

		AppHost.click(control(8));
		DatePickerDialog date = (DatePickerDialog) AppHost.topDialog();
		date.updateDate(2021, 4, 6);
		AppHost.clickDialog(DialogInterface.BUTTON_POSITIVE);
		assertEquals("06/05/2021", text(8));
		AppHost.click(control(9));
		TimePickerDialog time = (TimePickerDialog) AppHost.topDialog();
		time.updateTime(7, 5);
		AppHost.clickDialog(DialogInterface.BUTTON_POSITIVE);
		assertEquals("7:05", text(9));
	}

	@Test
	public void valuesAndLooksReachTheControls() throws Exception
	{
		String read = callback(params("e", "l", "c"),
				show(call(126, V, integer(2), str("typed")), call(128, V, integer(2)), call(128, V, integer(12)),
						call(307, call(306))),
				call(126, V, integer(8), node(34, "(246 2022)", "(246 12)", "(246 25)")),
				call(126, V, integer(12), integer(3)), call(127, V, integer(1), str("relabelled")),
				call(280, V, integer(2), bool(false)), call(322, V, integer(7), bool(false)),
				call(131, V, str("Retitled")));
		AppHost.run(app(view("main", "Looks", layout(
				call(360, object("buttonStyle", object("background", str("336699")))),
				row(), call(112, V, integer(1), str("Label"), integer(0)), call(113, V, integer(2), str("text")),
				row(), call(143, V, integer(8), node(34, "(246 2020)", "(246 2)", "(246 3)")),
				call(375, V, integer(12), str("grp"), integer(1), array(str("A"), str("B"), str("C"))),
				row(), call(118, V, integer(6), str("Read"), read), call(118, V, integer(7), str("Hide me"), says("no"))))));
		AppHost.click(control(6));
		assertEquals(Arrays.asList("typed|typed|1|app.main"), AppHost.alerts());
		assertEquals("25/12/2022", text(8));
		RadioGroup group = AppHost.top().findViewById(uy.com.galvitro.eaf.R.id.radioGroup);
		assertTrue(((RadioButton) group.getChildAt(2)).isChecked());
		assertEquals("relabelled", text(1));
		assertFalse(control(2).isEnabled());
		assertTrue(control(7).getVisibility() != View.VISIBLE);
		assertTrue(AppHost.screen(), AppHost.screen().contains("[window UIWindowImpl] Retitled"));
	}
}
