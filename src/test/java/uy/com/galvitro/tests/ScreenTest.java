/*
 * Builds screens at run time from script text and checks what Robolectric reports: the screen
 * dump, control state, dialogs, and the alerts that handlers raise once controls are clicked,
 * picked or swiped. Controls are found by the numeric id the script gave them, through control()
 * and text() on the top window. Most checks follow a fixed order: run the app, act on a control or
 * dialog, let the main looper go idle, then read alerts. Several tests reuse the shared script
 * fragments V, CTX and ROWS, and the pick() helper for list dialogs.
 */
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
	/**
	 * Script text naming the view handle, passed as the first argument to every control call.
	 */
	static final String V = v("v");

	@Before
	public void install() throws Exception
	{
		AppHost.install();
	}

	/**
	 * Looks the id up on the top window. It returns null when that window has no such control, and
	 * it throws when no window is on top.
	 */
	private static View control(int id)
	{
		return AppHost.top().findViewById(id);
	}

	/**
	 * Casts to TextView, so calling it on a control that is not text throws ClassCastException.
	 */
	private static String text(int id)
	{
		return ((TextView) control(id)).getText().toString();
	}

	/** A handler (event, layout, control id) that shows its text. */
	private static String says(String text)
	{
		// The handler ignores its three arguments; tests only assert on the alert text.
		return callback(params("e", "l", "c"), alert(str(text)));
	}

	@Test
	public void formsShowEveryControlAndItsPickers() throws Exception
	{
		// Row breaks split the main view into lines, and control ids run from 1 to 16. The second
		// view, "bars", is opened only by button 16.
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
				row(), call(359, V, integer(13), integer(1)), call(118, V, integer(16), str("Bars"), callback(params("e", "l", "c"),
						call(130, call(109, str("app.bars"))))))),
				view("bars", "Bars", layout(row(), call(359, V, integer(1), integer(0), integer(1), integer(0)),
						call(374, V, integer(2), str("Off"), bool(false))))));
		String screen = AppHost.screen();
		// Each entry pairs the widget's class name with its text. "03/02/2020" comes from year
		// 2020, month 2 and day 3, shown day first.
		for (String shown : new String[] { "TextView: Label", "EditText: text", "EditText: 2.50", "EditText: 7", "EditText: secret",
				"CheckBox: Check", "Button: Go", "TextView: Pic", "TextView: 03/02/2020", "Switch: Sw", "RadioButton: Radio",
				"RadioButton: A", "RadioButton: B", "RadioButton: C" })
			assertTrue(shown + " in\n" + screen, screen.contains(shown));
		assertTrue(((TextView) control(5)).getTransformationMethod() instanceof android.text.method.PasswordTransformationMethod);
		// The hour may have one or two digits, since the box shows the current time.
		assertTrue("the time box shows h:mm: " + text(9), text(9).matches("\\d{1,2}:\\d\\d"));
		RadioGroup group = AppHost.top().findViewById(uy.com.galvitro.eaf.R.id.radioGroup);
		// The group was given 2, and child index 1 ("B") is the one checked, so the script counts
		// radio positions from 1.
		assertTrue(((RadioButton) group.getChildAt(1)).isChecked());
		AppHost.click(control(7));
		assertEquals(Arrays.asList("clicked"), AppHost.alerts());

		AppHost.click(control(8));
		DatePickerDialog date = (DatePickerDialog) AppHost.topDialog();
		// DatePicker months count from 0, so month 4 is May and the box reads "06/05/2021".
		date.updateDate(2021, 4, 6);
		AppHost.clickDialog(DialogInterface.BUTTON_POSITIVE);
		assertEquals("06/05/2021", text(8));
		AppHost.click(control(9));
		TimePickerDialog time = (TimePickerDialog) AppHost.topDialog();
		// The hour is shown without a leading zero, so 7:05 reads "7:05".
		time.updateTime(7, 5);
		AppHost.clickDialog(DialogInterface.BUTTON_POSITIVE);
		assertEquals("7:05", text(9));

		// A bar built after another finished fills too; a radio's four-argument form takes its flag.
		assertTrue(AppHost.runUntil(() -> ((android.widget.ProgressBar) control(13)).getProgress() == 100, 3000));
		AppHost.click(control(16));
		// Button 16 opens the bars view, where id 1 is a progress bar. The test waits up to 3 s
		// for that bar to fill as well.
		assertTrue(AppHost.screen(), AppHost.runUntil(() -> control(1) instanceof android.widget.ProgressBar
				&& ((android.widget.ProgressBar) control(1)).getProgress() == 100, 3000));
		assertFalse(((RadioButton) control(2)).isChecked());
	}

	@Test
	public void valuesAndLooksReachTheControls() throws Exception
	{
		// Handler for the Read button. It first returns values for one alert,
		// "typed|typed|1|app.main|true": the value just set on box 2, then boxes 2 and 12, the
		// current view name and checkbox 9. The checkbox reads true even after its label was
		// changed. Only after that alert does it change the date, group, label, enabled state,
		// visibility, title and text look that the later asserts check.
		String read = callback(params("e", "l", "c"), call(127, V, integer(9), str("Ticked")),
				show(call(126, V, integer(2), str("typed")), call(128, V, integer(2)), call(128, V, integer(12)),
						call(307, call(306)), call(128, V, integer(9))),
				call(126, V, integer(8), node(34, "(246 2022)", "(246 12)", "(246 25)")),
				call(126, V, integer(12), integer(3)), call(127, V, integer(1), str("relabelled")),
				call(280, V, integer(2), bool(false)), call(322, V, integer(7), bool(false)),
				call(131, V, str("Retitled")), call(141, V, integer(1), str("small"), node(219), node(219), node(219)));
		// Styles are applied in layout order, and the big blue look on label 1 is later replaced
		// by the handler's small look.
		AppHost.run(app(view("main", "Looks", layout(
				call(360, object("buttonStyle", object("background", str("336699")))),
				row(), call(112, V, integer(1), str("Label"), integer(0)), call(113, V, integer(2), str("text")),
				row(), call(143, V, integer(8), node(34, "(246 2020)", "(246 2)", "(246 3)")),
				call(375, V, integer(12), str("grp"), integer(1), array(str("A"), str("B"), str("C"))),
				call(117, V, integer(9), str("Check"), bool(true)), row(), call(118, V, integer(6), str("Read"), read), call(118, V, integer(7), str("Hide me"), says("no")),
				call(141, V, integer(1), str("big"), str("0000FF"), bool(true), bool(false)), call(354, V, integer(7), str("00FF00")),
				call(357, V, integer(6), integer(8)), call(145, V, integer(2), integer(3), str("FF0000")), call(368, V, integer(2))))));
		assertTrue(control(2).isFocused());
		// The "big" size shows as 18, and the later "small" size as 12.
		assertEquals(18f, ((TextView) control(1)).getTextSize(), 0.5f);
		AppHost.click(control(6));
		assertEquals(Arrays.asList("typed|typed|1|app.main|true"), AppHost.alerts());
		assertEquals("Ticked", text(9));
		assertEquals("25/12/2022", text(8));
		RadioGroup group = AppHost.top().findViewById(uy.com.galvitro.eaf.R.id.radioGroup);
		assertTrue(((RadioButton) group.getChildAt(2)).isChecked());
		assertEquals("relabelled", text(1));
		// "0000FF" has no alpha digits and reads back as opaque 0xFF0000FF.
		assertEquals(0xFF0000FF, ((TextView) control(1)).getCurrentTextColor());
		assertEquals(12f, ((TextView) control(1)).getTextSize(), 0.5f);
		// The button background is a GradientDrawable, so its colour is read through the
		// ColorStateList default.
		assertEquals(0xFF00FF00, ((android.graphics.drawable.GradientDrawable) control(7).getBackground()).getColor().getDefaultColor());
		assertFalse(control(2).isEnabled());
		assertTrue(control(7).getVisibility() != View.VISIBLE);
		assertTrue(AppHost.screen(), AppHost.screen().contains("[window UIWindowImpl] Retitled"));
	}

	static final String CTX = "(220)";

	@Test
	public void viewEventsModalShowCloseAndBackKey() throws Exception
	{
		// Shows the load, change and action attributes that the view's handlers stored. It then
		// opens the second view modally with a close callback, and alerts only after that view
		// closes.
		String open = callback(params("e", "l", "c"), call(133, V, integer(2), integer(0)),
				show(attr(CTX, "load"), attr(CTX, "change"), attr(CTX, "action")),
				call(130, call(109, str("app.second")), callback(params("w"), alert(str("modal closed"))), bool(true)),
				alert(str("after modal")));
		AppHost.run(app(view("main", "Events", layout(row(), call(113, V, integer(2), str("")), call(118, V, integer(3), str("Open"), open)),
						node(107, params("w", "id", "ctx"), block(setAttr(CTX, "action", v("id")))),
						node(105, params("w", "id", "ctx"), block(setAttr(CTX, "change", v("id")))),
						node(243, params("w"), block(setAttr(CTX, "load", str("loaded")))),
						node(305, params("w", "dir"), block(alert(call(149, str("swipe "), v("dir"))))),
						node(104, params("w"), block(alert(str("destroyed")), call(214)))),
				view("second", "Second", layout(row(), call(118, V, integer(1), str("Close"), callback(params("e", "l", "c"), call(132, V)))))));
		((TextView) control(2)).setText("x");
		// Lets the change event from setText reach the script before the button is clicked.
		AppHost.runUntilIdle();
		AppHost.click(control(3));
		// Reads "loaded|2|2": the load handler ran, and the change handler recorded box 2.
		assertEquals("loaded|2|2", AppHost.alertMessage());
		// Dismisses the alert so the modal view can open.
		AppHost.clickDialog(DialogInterface.BUTTON_NEGATIVE);
		assertTrue(AppHost.screen(), AppHost.screen().contains("[window UIWindowImpl] Second"));
		AppHost.click(control(1));
		// "modal closed" comes before "after modal", so the opener waited for the modal view to
		// close.
		assertEquals(Arrays.asList("modal closed", "after modal"), AppHost.alerts());
		long now = android.os.SystemClock.uptimeMillis();
		// A horizontal drag from x 300 down to x 50 at the same height reports direction 2.
		AppHost.top().dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 300, 100, 0));
		AppHost.top().dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_UP, 50, 100, 0));
		AppHost.runUntilIdle();
		assertEquals(Arrays.asList("swipe 2"), AppHost.alerts());
		// Back on the first window runs the destroy handler, and the app ends with it.
		AppHost.top().onBackPressed();
		AppHost.runUntilIdle();
		assertEquals(Arrays.asList("destroyed"), AppHost.alerts());
		assertEquals("the app ended with its first window", null, AppHost.top());
	}

	/**
	 * Two parent rows: A with kids a1 and a2, and B with kid b1. The combo, lookup and list tests
	 * all share this data.
	 */
	static final String ROWS = array(object("n", str("A"), "kids", array(object("k", str("a1")), object("k", str("a2")))),
			object("n", str("B"), "kids", array(object("k", str("b1")))));

	/** Picks the item at the position of the list dialog on top, as a finger does. */
	private static void pick(int position)
	{
		// The item view is built fresh from the adapter, and the position is used as the row id
		// too.
		android.widget.ListView list = ((android.app.AlertDialog) AppHost.topDialog()).getListView();
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		AppHost.runUntilIdle();
	}

	@Test
	public void comboBoxesAndTheirChildren() throws Exception
	{
		// Combo 1 lists the rows by n, with row 0 selected. Combo 2 follows control 1 through its
		// kids and shows them by k, with a1 selected.
		AppHost.run(app(view("main", "Combos", layout(set("rows", ROWS), row(),
				call(116, V, integer(1), v("rows"), call(180, v("rows"), integer(0)), str("n")),
				call(258, V, integer(2), integer(1), str("kids"), call(180, attr(call(180, v("rows"), integer(0)), "kids"), integer(0)), str("k"))))));
		assertEquals("A|a1", text(1) + "|" + text(2));
		AppHost.click(control(1));
		assertTrue(AppHost.screen(), AppHost.screen().contains("<A> <B>"));
		pick(1);
		// Picking B in the parent clears the child's shown text.
		assertEquals("B|", text(1) + "|" + text(2));
		AppHost.click(control(2));
		// The child now lists only B's kid.
		assertTrue(AppHost.screen(), AppHost.screen().contains("<b1>"));
	}

	@Test
	public void lookupsAndChildLookups() throws Exception
	{
		// Lookup rows with codes and names. X1 has no kids, and Y2 has two.
		String data = array(object("code", str("X1"), "name", str("Ex"), "kids", array()),
				object("code", str("Y2"), "name", str("Why"), "kids", array(object("k", str("y1")), object("k", str("y2")))));
		AppHost.run(app(view("main", "Lookups", layout(set("rows", ROWS), row(),
				call(116, V, integer(1), v("rows"), call(180, v("rows"), integer(1)), str("n")),
				call(148, V, integer(3), data, str("code"), str("name"), node(219)),
				call(147, V, integer(4), integer(1), str("kids"), str("k"), str("k"), node(219)),
				call(147, V, integer(6), integer(3), str("kids"), str("k"), str("k"), node(219)),
				row(), call(118, V, integer(5), str("Read"), callback(params("e", "l", "c"),
						show(attr(call(128, V, integer(3)), "name"), attr(call(128, V, integer(4)), "k"), attr(call(128, V, integer(6)), "k"))))))));
		// Lookups open from the image inside their layout, and their list shows names.
		AppHost.click(control(3).findViewById(uy.com.galvitro.eaf.R.id.lookupImg));
		assertTrue(AppHost.screen(), AppHost.screen().contains("<Ex> <Why>"));
		pick(1);
		// The lookup box then shows the code of the picked row, not its name.
		assertEquals("Y2", ((TextView) control(3).findViewById(uy.com.galvitro.eaf.R.id.lookupText)).getText().toString());
		// Control 4 follows combo 1, which starts on row 1 (B), so its only kid is b1.
		AppHost.click(control(4).findViewById(uy.com.galvitro.eaf.R.id.lookupImg));
		assertTrue(AppHost.screen(), AppHost.screen().contains("<b1>"));
		pick(0);
		// Control 6 follows lookup 3, which now holds Y2, so it lists y1 and y2.
		AppHost.click(control(6).findViewById(uy.com.galvitro.eaf.R.id.lookupImg));
		assertTrue(AppHost.screen(), AppHost.screen().contains("<y1> <y2>"));
		pick(1);
		AppHost.click(control(5));
		assertEquals(Arrays.asList("Why|b1|y2"), AppHost.alerts());
	}

	@Test
	public void listViewRowsSelectionLongPressAndOptionsMenu() throws Exception
	{
		// Row builder: it lays each row out with one label showing the row's n.
		String rows = callback(params("w", "row", "obj", "pos"), call(111, v("row")), call(112, v("row"), integer(1), attr(v("obj"), "n"), integer(0)));
		AppHost.run(app(view("main", "Lists", layout(set("rows", ROWS), row(), call(137, V, integer(60)), call(121, V, integer(1), v("rows"), integer(0), rows),
						row(), call(122, V, integer(2), ROWS, integer(0), str("n")), call(121, V, integer(3), node(219)),
						call(118, V, integer(4), str("Set"), callback(params("e", "l", "c"), call(126, V, integer(1), call(180, v("rows"), integer(1))),
								call(126, V, integer(3), str("x")), alert(attr(call(128, V, integer(1)), "n")),
								show(call(125, V, integer(1), node(60, integer(1))))))),
				node(108, params("w", "id", "rowList"), block(setAttr(CTX, "selected", attr(call(128, v("w"), v("id")), "n")))),
				node(107, params("w", "id", "ctx"), block(alert(call(149, str("action "), v("id"), str(" "), attr(CTX, "selected"))))),
				node(106, params("w", "id", "ctx"), block(alert(call(149, str("long "), v("id"))))))));
		// Lists 1 and 2 each show A then B: list 1 through the row builder, list 2 through field
		// n.
		assertTrue(AppHost.screen(), AppHost.screen().contains("TextView: A\n  TextView: B\n  TextView: A\n  TextView: B"));
		android.widget.ListView list = (android.widget.ListView) control(1);
		// The selection handler stores "B" before the action handler reads it, so exactly one
		// alert reports "action 1 B".
		list.performItemClick(list.getChildAt(1), 1, 1);
		AppHost.runUntilIdle();
		assertEquals(Arrays.asList("action 1 B"), AppHost.alerts());
		// The long-press listener is called directly, and it reports the list id 1.
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
		AppHost.runUntilIdle();
		assertEquals(Arrays.asList("long 1"), AppHost.alerts());
		android.widget.ListView options = (android.widget.ListView) control(2);
		options.performItemClick(options.getChildAt(0), 0, 0);
		AppHost.runUntilIdle();
		assertEquals(Arrays.asList("action 2 A"), AppHost.alerts());
		// Set selects row 1 of list 1, which reads back "B". The next call shows "null", and the
		// button's own action follows.
		AppHost.click(control(4));
		assertEquals(Arrays.asList("B", "null", "action 4 B"), AppHost.alerts());
	}

	@Test
	public void menusContextMenuAndDrawer() throws Exception
	{
		// Script text for a menu with three items, where only "One" has a callback. It also stores
		// the text of the first item on CTX. Both views run it, so each gets its own menu.
		String menu = set("m", call(225)) + " " + call(226, v("m"), str("One"), integer(1), callback(params("item", "which"), alert(str("one picked"))))
				+ " " + call(226, v("m"), str("Two"), integer(2)) + " " + call(226, v("m"), str("Three"), integer(3))
				+ " " + call(369, v("m"), integer(3)) + " " + setAttr(CTX, "first", attr(call(146, v("m"), integer(1)), "text"));
		AppHost.run(app(view("main", "Menus", layout(menu, call(227, V, v("m")), row(),
						call(118, V, integer(5), str("Menu"), callback(params("e", "l", "c"), call(129, V, v("m")))),
						call(118, V, integer(2), str("Drawer"), callback(params("e", "l", "c"), call(130, call(109, str("app.drawer")))))),
				node(107, params("w", "id", "ctx"), block(alert(call(149, str("action "), v("id"), str(" "), attr(CTX, "first")))))),
				view("drawer", "Drawer", layout(menu, call(227, V, v("m"), bool(true)), row(), call(112, V, integer(1), str("In drawer"), integer(0))))));
		AppHost.click(control(5));
		assertTrue(AppHost.screen(), AppHost.screen().contains("<One> <Two>"));
		pick(0);
		// The button's action alert and the menu's come from separate threads, in either order.
		assertEquals(Arrays.asList("action 1 One", "action 5 One", "one picked"), AppHost.alerts().stream().sorted().collect(java.util.stream.Collectors.toList()));
		AppHost.top().openOptionsMenu();
		AppHost.runUntilIdle();
		assertTrue(AppHost.screen(), AppHost.screen().contains("<One> <Two>"));
		pick(1);
		// The options menu sends item id 2 to the view's action handler. "One" is still the stored
		// first text.
		assertEquals(Arrays.asList("action 2 One"), AppHost.alerts());
		AppHost.click(control(2));
		// Button 2's action alert is the only one. Its click also opens the drawer view, where the
		// NavigationView below is found.
		assertEquals(Arrays.asList("action 2 One"), AppHost.alerts());
		com.google.android.material.navigation.NavigationView navigation = AppHost.find(AppHost.top().getWindow().getDecorView(),
				com.google.android.material.navigation.NavigationView.class);
		// The drawer lists the same items as the menu.
		assertEquals("One|Two", navigation.getMenu().getItem(0).getTitle() + "|" + navigation.getMenu().getItem(1).getTitle());
		// Performing the drawer's first item runs only that item's callback.
		navigation.getMenu().performIdentifierAction(navigation.getMenu().getItem(0).getItemId(), 0);
		AppHost.runUntilIdle();
		assertEquals(Arrays.asList("one picked"), AppHost.alerts());
	}

	@Test
	public void alertConfirmAndStatusDialogs() throws Exception
	{
		// Holding the dialog stack keeps the script from its buttons until the UI thread has laid the dialog out.
		synchronized (uy.com.galvitro.eaf.ui.AlertDialogInfo.info_array)
		{
			// The script raises an alert, shows and hides a status text, then asks two confirms in
			// a row, each with a yes and a no callback.
			AppHost.run(main(alert(str("Go")), call(229, str("working...")), set("s", str("shown")), call(229),
					call(135, str("Sure?"), callback(params(), setAttr(CTX, "yes", str("yes"))), callback(params(), setAttr(CTX, "no", str("no")))),
					call(135, str("Again?"), callback(params(), setAttr(CTX, "yes2", str("yes"))), callback(params(), setAttr(CTX, "no2", str("no")))),
					show(attr(CTX, "yes"), attr(CTX, "no"), attr(CTX, "yes2"), attr(CTX, "no2"))));
		}
		// Run outside the lock so the UI thread can lay out the first alert.
		AppHost.runUntilIdle();
		synchronized (uy.com.galvitro.eaf.ui.AlertDialogInfo.info_array)
		{
			// Dismisses the "Go" alert so the script can move on to the confirms.
			AppHost.clickDialog(DialogInterface.BUTTON_NEGATIVE);
		}
		AppHost.runUntilIdle();
		// The first confirm carries both buttons in Spanish.
		assertTrue(AppHost.screen(), AppHost.screen().contains("message: Sure? [Aceptar] [Cancelar]"));
		AppHost.clickDialog(DialogInterface.BUTTON_POSITIVE);
		AppHost.clickDialog(DialogInterface.BUTTON_NEGATIVE);
		// Accepting "Sure?" sets only yes, and cancelling "Again?" sets only no2, which gives
		// "yes|null|null|no".
		assertEquals(Arrays.asList("yes|null|null|no"), AppHost.alerts());
	}

	@Test
	public void unknownViewsAreErrors() throws Exception
	{
		// Replaces the step that opens app.main with two failing opens, then shows both caught
		// errors joined by '|'. The error for the unregistered "app.none" is the bare text
		// ViewNotRegistered.
		AppHost.run(app(view("main", "Main", layout()))
				.replace(call(130, call(109, str("app.main"))), tryCatch(call(109, str("plain")), "e1") + " "
						+ tryCatch(call(109, str("app.none")), "e2") + " " + show(v("e1"), v("e2"))));
		String shown = AppHost.alerts().get(0);
		assertTrue(shown, shown.contains("guiCreateView") && shown.endsWith("|ViewNotRegistered"));
	}

	@Test
	public void aViewWithAnAlphaBackgroundOpensInATranslucentWindow() throws Exception
	{
		// The background "80FF0000" carries alpha 0x80. Any alpha below FF must open the view in
		// the transparent window class.
		AppHost.run(app(view("main", "Glass", node(103, params("v"), block(call(110, V, num(2), num(2), num(2), num(2), num(2), num(2), num(10),
				str("80FF0000")), row(), call(112, V, integer(1), str("Over"), integer(0)), call(123, V), call(214))))));
		assertTrue(AppHost.screen(), AppHost.top() instanceof uy.com.galvitro.eaf.ui.UITransparentWindowImpl);
		assertEquals(0x80FF0000, ((android.graphics.drawable.ColorDrawable) AppHost.top().getWindow().getDecorView().getBackground()).getColor());
		assertEquals("Over", text(1));
	}
}
