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

import uy.com.galvitro.eaf.R;

/** Charts, reports, the signature canvas, maps, places and GPS, run from MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class VisualTest
{
	static final String V = v("v"), CTX = "(220)";

	@Before
	public void install() throws Exception
	{
		AppHost.install();
	}

	private static View control(int id)
	{
		return AppHost.top().findViewById(id);
	}

	/** Draws the view on a bitmap, as the screen does. */
	private static void draw(View view)
	{
		view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 400, 300);
		view.draw(new Canvas(Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888)));
	}

	@Test
	public void chartsShowTheirData() throws Exception
	{
		String values = array(integer(3), integer(5));
		String labels = array(str("a"), str("b"));
		AppHost.run(app(view("main", "Charts", layout(row(), call(276, V, integer(1), object("values", values, "labels", labels)),
				row(), call(365, V, integer(2), object("values", values, "labels", labels, "colors", array(str("FF0000"), str("00FF00"))), integer(10)),
				row(), call(366, V, integer(3), object("values", array(values), "labels", labels, "colors", array(str("0000FF")),
						"legend", array(str("serie")))),
				row(), call(367, V, integer(4), object("values", values, "labels", labels))))));
		GraphViewSeries bars = readField(control(1), GraphView.class, "series", java.util.List.class).get(0) instanceof GraphViewSeries
				? (GraphViewSeries) readField(control(1), GraphView.class, "series", java.util.List.class).get(0) : null;
		assertEquals("a 3.0|b 5.0", bars.values[0].label + " " + bars.values[0].valueY + "|" + bars.values[1].label + " " + bars.values[1].valueY);
		PieChart pie = (PieChart) control(2);
		assertEquals("a 3.0|b 5.0", pie.getData().getDataSetByIndex(0).getValues().get(0).getLabel() + " "
				+ pie.getData().getDataSetByIndex(0).getValues().get(0).getY() + "|"
				+ pie.getData().getDataSetByIndex(0).getValues().get(1).getLabel() + " " + pie.getData().getDataSetByIndex(0).getValues().get(1).getY());
		RadarDataSet radar = (RadarDataSet) ((RadarChart) control(3)).getData().getDataSetByIndex(0);
		assertEquals("serie 2 b", radar.getLabel() + " " + radar.getValues().size() + " "
				+ ((RadarChart) control(3)).getXAxis().getValueFormatter().getFormattedValue(1));
		LineDataSet line = (LineDataSet) ((LineChart) control(4)).getData().getDataSetByIndex(0);
		assertEquals(5f, line.getValues().get(1).getY(), 0);
		for (int id = 1; id <= 4; id++)
			draw(control(id));
	}

	@SuppressWarnings("unchecked")
	private static <T> T readField(Object object, Class<?> owner, String name, Class<T> type) throws Exception
	{
		java.lang.reflect.Field field = owner.getDeclaredField(name);
		field.setAccessible(true);
		return (T) field.get(object);
	}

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

	private static String op(int type, String a, String b)
	{
		return node(type, a, b);
	}

	@Test
	public void reportsGroupTotalAndPrint() throws Exception
	{
		AppHost.run(app(view("main", "Report", layout(row(), call(137, V, integer(80)), call(234, V, integer(1)),
				row(), call(118, V, integer(2), str("Run"), callback(params("e", "l", "c"), call(237, V, integer(1), str("app.sales"))))),
				node(107, params("w", "id", "c"), block())), REPORT,
				node(18, params(), block(setAttr(CTX, "REPORT_CONTROL_PRINT_CALLBACK", callback(params("text"), alert(v("text")))),
						call(288, str("System:Report:OnConfigureButton"), str("cfg"), callback(params("e"),
								alert(call(149, str("configure "), attr(attr(v("e"), "param"), "controlId")))))))));
		AppHost.click(control(2));
		String text = ((TextView) control(1).findViewById(R.id.textReport)).getText().toString();
		assertEquals("Sales\n\n   Item     Qty Note \n   ------ ----- ---- \nGroup 0\n   it0        1 n    \n   it1        2 n    \n"
				+ "          -----      \n              3      \n\nend of group\nGroup 1\n   it0        1 n    \n   it1        2 n    \n"
				+ "          -----      \n              3      \n\nend of group\n          =====      \n              6      \n\n--end--\n", text);
		AppHost.click(control(1).findViewById(R.id.print2_button));
		assertTrue(AppHost.alerts().get(0).startsWith("Sales\n\n   Item     Qty \n"));
		AppHost.click(control(1).findViewById(R.id.config_button));
		assertEquals(Arrays.asList("configure 1"), AppHost.alerts());
	}
}
