/*
 * Robolectric tests, with native graphics and a shadowed geocoder, that build small programs from
 * the Eal helper functions, run them through AppHost and check what the app shows. A test finds
 * controls by numeric id in the top activity, clicks them, and compares the view contents, the
 * texts collected by AppHost.alerts, or the map calls that HostServices records. Map and place
 * tests first seed HostServices.places or clear HostServices.mapCalls, so that the expected lists
 * hold only what this test produced.
 */
package uy.com.galvitro.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static uy.com.galvitro.tests.Eal.*;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.RadarDataSet;
import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.GraphViewSeries;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import uy.com.galvitro.eaf.R;

/** Charts, reports, the signature canvas, maps, places and GPS, run from MainActivity. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = HostServices.HostGeocoder.class)
public class VisualTest
{
	/**
	 * Most calls below pass V, the program variable v, as their first argument; CTX is a node
	 * written out by hand, used as the object whose REPORT_CONTROL_PRINT_CALLBACK attribute the
	 * report test sets.
	 */
	static final String V = v("v"), CTX = "(220)";

	@Before
	public void install() throws Exception
	{
		AppHost.install();
	}

	/**
	 * The top activity is looked up on each call, so after a click opens another activity the id
	 * is searched in that one.
	 */
	private static View control(int id)
	{
		return AppHost.top().findViewById(id);
	}

	/** Draws the view on a bitmap, as the screen does. */
	private static void draw(View view)
	{
		// Forces a 400 by 300 size with EXACTLY specs and lays the view out at it before drawing,
		// so the drawing code gets a box that is not empty whatever the test layout gave; the
		// bitmap is dropped, so a failure shows only as an exception.
		view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 400, 300);
		view.draw(new Canvas(Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888)));
	}

	@Test
	public void chartsShowTheirData() throws Exception
	{
		String values = array(integer(3), integer(5));
		String labels = array(str("a"), str("b"));
		// The four rows create controls 1 to 4, read back below as a GraphView, PieChart,
		// RadarChart and LineChart; the pie also gets two colours and a trailing 10, and the radar
		// gets the values wrapped in one more array, one colour and a legend naming its single
		// series.
		AppHost.run(app(view("main", "Charts", layout(row(), call(276, V, integer(1), object("values", values, "labels", labels)),
				row(), call(365, V, integer(2), object("values", values, "labels", labels, "colors", array(str("FF0000"), str("00FF00"))), integer(10)),
				row(), call(366, V, integer(3), object("values", array(values), "labels", labels, "colors", array(str("0000FF")),
						"legend", array(str("serie")))),
				row(), call(367, V, integer(4), object("values", values, "labels", labels))))));
		// GraphView's series list is read through reflection; if its first element is not a
		// GraphViewSeries, bars is null and the next assertion throws NullPointerException.
		GraphViewSeries bars = readField(control(1), GraphView.class, "series", java.util.List.class).get(0) instanceof GraphViewSeries
				? (GraphViewSeries) readField(control(1), GraphView.class, "series", java.util.List.class).get(0) : null;
		// Entry i pairs labels[i] with values[i] as a double, so 3 and 5 show as 3.0 and 5.0.
		assertEquals("a 3.0|b 5.0", bars.values[0].label + " " + bars.values[0].valueY + "|" + bars.values[1].label + " " + bars.values[1].valueY);
		PieChart pie = (PieChart) control(2);
		assertEquals("a 3.0|b 5.0", pie.getData().getDataSetByIndex(0).getValues().get(0).getLabel() + " "
				+ pie.getData().getDataSetByIndex(0).getValues().get(0).getY() + "|"
				+ pie.getData().getDataSetByIndex(0).getValues().get(1).getLabel() + " " + pie.getData().getDataSetByIndex(0).getValues().get(1).getY());
		// The legend array gives the radar data set its label, it holds the two values, and the x
		// axis formatter turns index 1 into the second label, b.
		RadarDataSet radar = (RadarDataSet) ((RadarChart) control(3)).getData().getDataSetByIndex(0);
		assertEquals("serie 2 b", radar.getLabel() + " " + radar.getValues().size() + " "
				+ ((RadarChart) control(3)).getXAxis().getValueFormatter().getFormattedValue(1));
		LineDataSet line = (LineDataSet) ((LineChart) control(4)).getData().getDataSetByIndex(0);
		assertEquals(5f, line.getValues().get(1).getY(), 0);
		// Drawing all four controls runs their onDraw code; any error there fails the test.
		for (int id = 1; id <= 4; id++)
			draw(control(id));
	}

	/**
	 * getDeclaredField finds only fields declared on owner itself, hence the separate class
	 * argument; the cast to T is unchecked, so a wrong type fails only where the result is used.
	 */
	@SuppressWarnings("unchecked")
	private static <T> T readField(Object object, Class<?> owner, String name, Class<T> type) throws Exception
	{
		java.lang.reflect.Field field = owner.getDeclaredField(name);
		field.setAccessible(true);
		return (T) field.get(object);
	}

	/**
	 * As the expected text below shows, these callbacks declare three columns (Item width 6, Qty
	 * width 5 right aligned, Note width 4), title the report Sales and give 2 groups labelled
	 * Group i of 2 rows each; row r fills it+r, r+1 and n, so each group totals 1+2=3 in Qty and
	 * the whole report 6, with end of group after each group and --end-- last.
	 */
	static final String REPORT = "(230 (5 (250 sales)) "
			+ node(231, params("ctx", "rpt", "p"), block(call(235, v("rpt"), str("Item"), str("C"), integer(6)),
					call(235, v("rpt"), str("Qty"), str("N"), integer(5), integer(0), str("R"), integer(1)),
					call(235, v("rpt"), str("Note"), str("C"), integer(4), integer(0), str("L"), integer(0), bool(false)),
					call(236, v("rpt"), integer(1)), setAttr(v("rpt"), "reportTitle", str("Sales")),
					setAttr(v("rpt"), "allowConfig", bool(true)), ret(object("rowCount", integer(2)))))
			+ " " + node(233, params("rpt", "g", "level", "i"), block(ret(object("label", call(149, str("Group "), v("i")), "rowCount", integer(2)))))
			+ " " + node(232, params("rpt", "row", "g"), block(ret(array(call(149, str("it"), v("row")), op(53, v("row"), integer(1)), str("n")))))
			+ " " + node(277, params("rpt", "g", "level", "i"), block(ret(str("end of group"))))
			+ " " + node(278, params("rpt"), block(ret(array(str("--end--"))))) + ")";

	/**
	 * Builds a node from a type number and two operands; REPORT uses it for the second cell of
	 * each row.
	 */
	private static String op(int type, String a, String b)
	{
		return node(type, a, b);
	}

	@Test
	public void reportsGroupTotalAndPrint() throws Exception
	{
		// Control 1 is the report view, read below through R.id.textReport, and control 2 a button
		// whose callback runs app.sales into control 1; the last node sends printed text to an
		// alert and answers the configure button with configure plus its control id.
		AppHost.run(app(view("main", "Report", layout(row(), call(137, V, integer(80)), call(234, V, integer(1)),
				row(), call(118, V, integer(2), str("Run"), callback(params("e", "l", "c"), call(237, V, integer(1), str("app.sales"))))),
				node(107, params("w", "id", "c"), block())), REPORT,
				node(18, params(), block(setAttr(CTX, "REPORT_CONTROL_PRINT_CALLBACK", callback(params("text"), alert(v("text")))),
						call(288, str("System:Report:OnConfigureButton"), str("cfg"), callback(params("e"),
								alert(call(149, str("configure "), attr(attr(v("e"), "param"), "controlId")))))))));
		AppHost.click(control(2));
		// Rows start with a three-space indent and columns are split by one space; Qty, right
		// aligned in 5, shows 1 as four spaces and 1, with dashes above group totals and equals
		// signs above the grand total.
		String text = ((TextView) control(1).findViewById(R.id.textReport)).getText().toString();
		assertEquals("Sales\n\n   Item     Qty Note \n   ------ ----- ---- \nGroup 0\n   it0        1 n    \n   it1        2 n    \n"
				+ "          -----      \n              3      \n\nend of group\nGroup 1\n   it0        1 n    \n   it1        2 n    \n"
				+ "          -----      \n              3      \n\nend of group\n          =====      \n              6      \n\n--end--\n", text);
		// The printed header has no Note column, the only column declared with false as its last
		// argument.
		AppHost.click(control(1).findViewById(R.id.print2_button));
		assertTrue(AppHost.alerts().get(0).startsWith("Sales\n\n   Item     Qty \n   ------ ----- \n"));
		// The expected list holds only the configure alert, so the test counts on AppHost.alerts
		// no longer listing the print alert it returned before.
		AppHost.click(control(1).findViewById(R.id.config_button));
		assertEquals(Arrays.asList("configure 1"), AppHost.alerts());
	}

	/** The dark pixels that the view draws. */
	private static int inked(View view)
	{
		// createBitmap throws IllegalArgumentException when the view's width or height is 0, so
		// the view must be laid out first.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return inked(bitmap);
	}

	private static int inked(Bitmap bitmap)
	{
		// Counts pixels whose packed RGB value is below 0x404040 and whose alpha is above 0x80, so
		// the transparent background of a fresh bitmap never counts; because RGB is compared as
		// one number the red byte mostly decides, e.g. 0x3FFFFF passes and 0x400000 does not.
		int count = 0;
		for (int x = 0; x < bitmap.getWidth(); x++)
			for (int y = 0; y < bitmap.getHeight(); y++)
				if ((bitmap.getPixel(x, y) & 0xFFFFFF) < 0x404040 && (bitmap.getPixel(x, y) >>> 24) > 0x80)
					count++;
		return count;
	}

	/**
	 * Down at (10,10), move to (60,40) and up at (90,40), all with one timestamp, make a single
	 * stroke.
	 */
	private static void stroke(View view)
	{
		long now = android.os.SystemClock.uptimeMillis();
		view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
		view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_MOVE, 60, 40, 0));
		view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_UP, 90, 40, 0));
	}

	@Test
	public void signatureCanvasSavesTheStrokeAsAPng() throws Exception
	{
		// Control 1 is a button whose callback opens the canvas for sdcard:sign.png and alerts the
		// imagePath of the object it gets back.
		AppHost.run(app(view("main", "Sign", layout(row(), call(118, V, integer(1), str("Sign"), callback(params("e", "l", "c"),
				call(346, V, integer(0), str("sdcard:sign.png"), callback(params("o"), alert(attr(v("o"), "imagePath"))))))))));
		AppHost.click(control(1));
		// Leaving the canvas with Back must produce no alert.
		AppHost.top().onBackPressed();
		AppHost.runUntilIdle();
		assertEquals(Arrays.asList(), AppHost.alerts());
		AppHost.click(control(1));
		View pad = AppHost.top().findViewById(R.id.lienzo);
		stroke(pad);
		assertTrue(inked(pad) > 0);
		// Clearing the canvas leaves no dark pixel.
		AppHost.click(AppHost.top().findViewById(R.id.borrar));
		assertEquals(0, inked(pad));
		stroke(pad);
		// A directory at sign.png makes the save fail: the canvas stays on top with its stroke and
		// no alert follows.
		AppHost.sdcard("sign.png").mkdir();
		AppHost.click(AppHost.top().findViewById(R.id.guardar));
		assertTrue(inked(AppHost.top().findViewById(R.id.lienzo)) > 0);
		// With the directory gone the save succeeds, the callback alerts the path in its sdcard:
		// form, and the file decodes to a bitmap that holds the stroke.
		AppHost.sdcard("sign.png").delete();
		AppHost.click(AppHost.top().findViewById(R.id.guardar));
		assertEquals(Arrays.asList("sdcard:sign.png"), AppHost.alerts());
		Bitmap saved = android.graphics.BitmapFactory.decodeFile(AppHost.sdcard("sign.png").getPath());
		assertTrue(inked(saved) > 0);
	}

	private static String point(double x, double y, String... more)
	{
		// Each coordinate goes to num negated and wrapped in a type 60 node; as the map test
		// shows, point(-56.1, -34.9) reaches the map as longitude -56.1 and latitude -34.9.
		String[] all = new String[4 + more.length];
		all[0] = "x";
		all[1] = node(60, num(-x));
		all[2] = "y";
		all[3] = node(60, num(-y));
		System.arraycopy(more, 0, all, 4, more.length);
		return object(all);
	}

	@Test
	public void embeddedMapDrawsItsObjectsCentreAndZoom() throws Exception
	{
		HostServices.mapCalls.clear();
		// The geocoder answer for the address that the Where button looks up.
		HostServices.places.put("Uruguay,Montevideo,18 de Julio 1000", HostServices.address("18 de Julio 1000", -34.9, -56.18, "UY"));
		// Only marker A shows in the expected calls, although b is added too, after which 312 is
		// called with b.
		AppHost.run(app(view("main", "Map", layout(row(), call(137, V, integer(60)), call(309, V, integer(1)),
				call(311, V, integer(1), point(-56.1, -34.9, "title", str("A"))), set("b", point(-56.2, -34.8, "title", str("B"))),
				call(311, V, integer(1), v("b")), call(312, V, integer(1), v("b")), call(317, V, integer(1), point(-56.1, -34.9)),
				call(318, V, integer(1), integer(15)), call(319, V, integer(1)),
				row(), call(118, V, integer(2), str("Clean"), callback(params("e", "l", "c"), call(310, V, integer(1)),
						call(311, V, integer(1), v("b")), call(320, V, integer(1)), call(140, V, integer(1)))),
				call(118, V, integer(3), str("Where"), callback(params("e", "l", "c"), call(356,
						object("pais", str("Uruguay"), "ciudad", str("Montevideo"), "direccion", str("18 de Julio 1000")),
						callback(params("p"), show(attr(v("p"), "x"), attr(v("p"), "y"))), callback(params("err")))))))));
		HostServices.deliverMaps((androidx.fragment.app.FragmentActivity) AppHost.top());
		assertEquals(Arrays.asList("clear", "marker lat/lng: (-34.9,-56.1) A", "camera newLatLngZoom[lat/lng: (-34.9,-56.1), 15.0]",
				"camera zoomIn[]"), HostServices.mapCalls);
		HostServices.mapCalls.clear();
		AppHost.click(control(2));
		HostServices.deliverMaps((androidx.fragment.app.FragmentActivity) AppHost.top());
		// With B the only marker, the bounds shrink to one point, southwest equal to northeast,
		// and 50 is the padding passed with them.
		assertEquals("clear|marker lat/lng: (-34.8,-56.2) B|camera newLatLngBounds[LatLngBounds{southwest=lat/lng: (-34.8,-56.2), northeast=lat/lng: (-34.8,-56.2)}, 50]|camera zoomOut[]",
				String.join("|", HostServices.mapCalls));
		AppHost.click(control(3));
		// The seeded place is found under country, city and address joined by commas; show joins x
		// and y with |, longitude first.
		assertEquals(Arrays.asList("-56.18|-34.9"), AppHost.alerts());
	}

	@Test
	public void fullScreenMapShowsPointsAndRoute() throws Exception
	{
		HostServices.mapCalls.clear();
		// Points without a title, so their markers print with a null title.
		String points = array(point(-56.1, -34.9), point(-56.2, -34.8));
		AppHost.run(app(view("main", "Maps", layout(row(), call(118, V, integer(1), str("Show"), callback(params("e", "l", "c"), call(89, points))),
				call(118, V, integer(2), str("Route"), callback(params("e", "l", "c"), call(90, points)))))));
		AppHost.click(control(1));
		HostServices.deliverMaps((androidx.fragment.app.FragmentActivity) AppHost.top());
		assertEquals("clear|marker lat/lng: (-34.9,-56.1) null|marker lat/lng: (-34.8,-56.2) null", String.join("|", HostServices.mapCalls.subList(0, 3)));
		// Closing the map and letting the looper run brings the main activity back on top, where
		// control finds button 2.
		AppHost.top().finish();
		AppHost.runUntilIdle();
		HostServices.mapCalls.clear();
		AppHost.click(control(2));
		HostServices.deliverMaps((androidx.fragment.app.FragmentActivity) AppHost.top());
		// The message lists every recorded call in case the polyline is missing.
		assertTrue(String.join("|", HostServices.mapCalls), HostServices.mapCalls.contains("addPolyline"));
	}

	@Test
	public void placeBoxFillsTheFieldAndAnswersTheCallback() throws Exception
	{
		HostServices.places.put("18 de julio", HostServices.address("Av. 18 de Julio 1000", -34.9, -56.18, "UY"));
		AppHost.run(app(view("main", "Place", layout(row(), call(376, V, integer(1), callback(params("p"),
				show(attr(v("p"), "address"), attr(attr(v("p"), "point"), "x"), attr(attr(v("p"), "point"), "y"), attr(v("p"), "locality"))),
				array(str("UY")))))));
		AppHost.click(control(1));
		// The click opens a search window, whose text box is found in the top activity's decor
		// view.
		android.widget.EditText query = AppHost.find(AppHost.top().getWindow().getDecorView(), android.widget.EditText.class);
		query.setText("18 de julio");
		AppHost.click(AppHost.viewWithText("Search"));
		assertEquals("Av. 18 de Julio 1000", ((TextView) control(1)).getText().toString());
		// The callback gets address, longitude, latitude and locality joined by |.
		assertEquals(Arrays.asList("Av. 18 de Julio 1000|-56.18|-34.9|Montevideo"), AppHost.alerts());
	}

	@Test
	public void gpsFixesReachTheCallbackUntilTheCaptureEnds() throws Exception
	{
		android.location.LocationManager locations = (android.location.LocationManager) AppHost.application()
				.getSystemService(android.content.Context.LOCATION_SERVICE);
		// Location and the GPS provider are turned on in Robolectric's LocationManager shadow
		// before the program asks for fixes.
		org.robolectric.Shadows.shadowOf(locations).setLocationEnabled(true);
		org.robolectric.Shadows.shadowOf(locations).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
		// The callback alerts latitude, longitude and provider of each fix; the program alerts
		// started and ended around the call with 87 on g.
		AppHost.run(main(set("g", call(86, integer(1), callback(params("fix"),
				alert(call(149, str("fix "), attr(v("fix"), "y"), str(","), attr(v("fix"), "x"), str(" "), attr(v("fix"), "provider")))))),
				alert(str("started")), call(87, v("g")), alert(str("ended"))));
		android.location.Location fix = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
		fix.setLatitude(-34.9);
		fix.setLongitude(-56.1);
		fix.setTime(System.currentTimeMillis());
		org.robolectric.Shadows.shadowOf(locations).simulateLocation(fix);
		AppHost.runUntilIdle();
		// The fix alert comes before started, so the program's later alerts are emitted after the
		// first fix is handled.
		assertEquals(Arrays.asList("fix -34.9,-56.1 gps", "started", "ended"), AppHost.alerts());
		// A second fix, after the program has called 87 on g, must give no alert.
		org.robolectric.Shadows.shadowOf(locations).simulateLocation(fix);
		AppHost.runUntilIdle();
		assertEquals(Arrays.asList(), AppHost.alerts());
	}

	@Test
	public void wrongArgumentsOfMapsAndCanvasAreErrors() throws Exception
	{
		// Each wrong call is caught into e1 and e2: an object holding only the key zona, and the
		// canvas call with one argument, whose message is in Spanish and names the method.
		AppHost.run(main(tryCatch(call(356, object("zona", str("x")), callback(params("p")), callback(params("e"))), "e1"),
				tryCatch(call(346, integer(0)), "e2"), show(v("e1"), v("e2"))));
		assertEquals(Arrays.asList("GetPointFromName: parameters length incorrect|La longitud de los par\u00e1metros es incorrecta(Method: guiAddCanvas)"),
				AppHost.alerts());
	}
}
