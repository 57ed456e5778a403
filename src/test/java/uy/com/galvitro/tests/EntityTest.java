/*
 * Checks entity persistence end to end. A script declares the shop module, with three save
 * interceptors and six entities on one SQLite file, and runs statements through AppHost. The test
 * then reads the alerts and opens shop.db read-only to see the rows actually written. Helpers
 * build the module text (entity, attribute, col and the type constants) and the script steps
 * (newEntity, find, save), and run joins them under main. Where a test reads rows between alerts,
 * it sees the table as it stands at the first alert, before later statements run.
 */
package uy.com.galvitro.tests;

import static org.junit.Assert.assertEquals;
import static uy.com.galvitro.tests.Eal.*;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Entities on SQLite, run from MainActivity; rows checked in the database file itself. */
@RunWith(RobolectricTestRunner.class)
public class EntityTest
{
	private static String entity(String name, String... attributes)
	{
		// Every entity points at the same device:shop.db, so all tables land in the file rows()
		// opens.
		return "(21 (5 (250 " + name + ")) (40 (247 \"device:shop.db\"))" + String.join("", prefix(attributes)) + ")";
	}

	private static String[] prefix(String[] parts)
	{
		// Returns a copy with a leading space on each part, so joining with an empty separator
		// gives space-separated nodes; an empty array adds nothing.
		String[] out = new String[parts.length];
		for (int i = 0; i < parts.length; i++)
			out[i] = " " + parts[i];
		return out;
	}

	/** (22 (5 name) [(5 column)...] type); a type may carry (23) for a key. */
	private static String attribute(String name, String... rest)
	{
		// An optional column node and then the type follow the name; without col the column takes
		// the attribute's name, as the queries on id and name show.
		return "(22 (5 (250 " + name + "))" + String.join("", prefix(rest)) + ")";
	}

	private static String col(String name)
	{
		// Names the table column when it differs from the attribute, as customerId for
		// Ord.customer.
		return "(5 (250 " + name + "))";
	}

	/**
	 * Markers as the module text spells them; KEY is placed before the type of each key attribute.
	 */
	static final String KEY = "(23)", INT = "(33)", BOOL = "(30)", DATE = "(31)", TIME = "(32)";

	static String text(int size)
	{
		return "(25 (246 " + size + "))";
	}

	static final String CTX = "(220)";

	/** Interceptors: a save that writes names in capitals, one that refuses, one that succeeds without a write. */
	static final String RULES = "(81 (250 upper) " + callback(params("ctx"), setAttr(attr(v("ctx"), "obj"), "name",
			call(348, attr(attr(v("ctx"), "obj"), "name"))), call(214)) + ") (81 (250 refuse) "
			+ callback(params("ctx"), node(274, str("Refused"))) + ") (81 (250 skip) "
			+ callback(params("ctx"), call(215, v("ctx"))) + ")";

	/**
	 * Loaded next to every main script. Ord links its customer through customerId and its lines
	 * through Line.orderId, and Line's key is orderId plus n. Day is keyed by its date, and Shift
	 * refers to a Day through dayDate.
	 */
	static final String SHOP = module("shop", RULES,
			entity("Customer", attribute("id", KEY, INT), attribute("name", text(40)), attribute("vip", BOOL),
					attribute("since", DATE), attribute("opens", TIME), attribute("credit", "(29 (246 10) (246 2))")),
			entity("Ord", attribute("id", KEY, INT), attribute("customer", col("customerId"), "(26 (250 Customer))"),
					attribute("lines", col("orderId"), "(28 (250 Line))")),
			entity("Line", attribute("orderId", KEY, INT), attribute("n", KEY, INT), attribute("item", text(20))),
			entity("Person", attribute("id", KEY, INT), attribute("kind", "(24)", text(1)), attribute("name", text(20))),
			entity("Day", attribute("date", KEY, DATE), attribute("note", text(20), "(219)")),
			entity("Shift", attribute("id", KEY, INT), attribute("day", col("dayDate"), "(26 (250 Day))")));

	@Before
	public void install() throws Exception
	{
		// Runs before every test so each one starts from a newly installed host.
		AppHost.install();
	}

	private static List<String> run(String... statements) throws Exception
	{
		// SHOP goes in as a second module so main can use its entities and interceptors; the
		// result is every alert the run raised.
		AppHost.run(main(statements), SHOP);
		return AppHost.alerts();
	}

	/** The rows of a query on the app's database, columns joined with "|". */
	private static List<String> rows(String sql)
	{
		List<String> rows = new ArrayList<>();
		// Opened read-only straight from the device folder, so assertions see what the app
		// committed; closed in finally even when the query throws.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(new File(AppHost.DEVICE, "shop.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
		try (Cursor cursor = db.rawQuery(sql, null))
		{
			while (cursor.moveToNext())
			{
				StringBuilder row = new StringBuilder();
				for (int i = 0; i < cursor.getColumnCount(); i++)
					row.append(i > 0 ? "|" : "").append(cursor.getString(i));
				rows.add(row.toString());
			}
		}
		finally
		{
			db.close();
		}
		return rows;
	}

	private static String newEntity(String var, String type, String... attributesAndValues)
	{
		// Assigns a new entity of the type to var, then sets one attribute per pair; an odd count
		// indexes past the array and throws.
		StringBuilder out = new StringBuilder(set(var, call(222, str(type))));
		for (int i = 0; i < attributesAndValues.length; i += 2)
			out.append(' ').append(setAttr(v(var), attributesAndValues[i], attributesAndValues[i + 1]));
		return out.toString();
	}

	private static String find(String type, String key)
	{
		return call(66, str(type), key);
	}

	private static String save(String var)
	{
		return call(69, v(var));
	}

	@Test
	public void declaredAttributesOfEveryTypeAreStoredInTheirTable() throws Exception
	{
		// Date 2019-01-31 is stored as 20190131, time 9:05:00 as 905 and true as 1; credit given
		// as the text 2.5 still lands as 2.5, and unset attributes stay NULL.
		run(newEntity("c", "Customer", "id", integer(1), "name", str("Ana"), "vip", bool(true),
				"since", node(34, "(246 2019)", "(246 1)", "(246 31)"), "opens", node(35, "(246 9)", "(246 5)", "(246 0)"),
				"credit", num(12.5)), save("c"), newEntity("d", "Customer", "id", integer(2), "credit", str("2.5")), save("d"));
		assertEquals(Arrays.asList("1|Ana|1|20190131|905|12.5", "2|null|null|null|null|2.5"),
				rows("select id, name, vip, since, opens, credit from Customer order by id"));
	}

	@Test
	public void subEntityComesBackAsItsOwnClass() throws Exception
	{
		// Saved and found through its own name before any use of the parent, then found through the parent.
		assertEquals(Arrays.asList("Student|Bo|Student|1"),
				run(call(62, str("Student"), str("Person"), str("S")),
						newEntity("s", "Student", "id", integer(7), "kind", str("S"), "name", str("Bo")), save("s"),
						set("f", find("Student", integer(7))), show(call(70, v("f")), attr(v("f"), "name"),
								call(70, find("Person", integer(7))), call(176, call(67, str("Person"))))));
	}

	@Test
	public void newSaveUpdateFindDeleteAndEntityNotFound() throws Exception
	{
		AppHost.run(main(set("c", call(222, str("Customer"),
						callback(params("ctx"), setAttr(attr(v("ctx"), "obj"), "name", str("Init"))),
						callback(params("ctx"), setAttr(CTX, "made", str("yes"))), object("id", integer(2)))),
				save("c"), set("n1", attr(v("c"), "name")), setAttr(v("c"), "name", str("Changed")), save("c"),
				show(v("n1"), attr(CTX, "made"), attr(find("Customer", integer(2)), "name")),
				call(68, v("c")), tryCatch(find("Customer", integer(2)), "err"), show(v("err"))), SHOP);
		// Init comes from the first callback at creation, yes from the second, and Changed from a
		// lookup after the second save updated key 2.
		assertEquals("Init|yes|Changed", AppHost.alertMessage());
		// Read while the script stands at its first alert, so the delete has not run yet; the
		// single row shows the second save updated rather than inserted.
		assertEquals(Arrays.asList("2|Changed"), rows("select id, name from Customer"));
		// Reading all alerts lets the script finish; the lookup after the delete fails with type
		// and key in its message.
		assertEquals(Arrays.asList("EntityNotFound (Customer) [2]"), AppHost.alerts().subList(1, 2));
		assertEquals(Arrays.asList(), rows("select id from Customer"));
	}

	@Test
	public void queriesFilterThroughRelationsAndDistinct() throws Exception
	{
		// Traced: Ana's orders are 10 and 12, giving 2 and first id 10. Order 10 matches item x
		// through two lines and counts once with the true flag but twice with false. The last four
		// conditions give 1, 2, 2 and 0.
		assertEquals(Arrays.asList("2|10|1|2|1|2|2|0"),
				run(newEntity("a", "Customer", "id", integer(1), "name", str("Ana")), save("a"),
						newEntity("b", "Customer", "id", integer(2), "name", str("Bo")), save("b"),
						newEntity("o1", "Ord", "id", integer(10), "customer", v("a")),
						newEntity("l1", "Line", "n", integer(1), "item", str("x")), call(63, v("o1"), str("lines"), v("l1")),
						newEntity("l2", "Line", "n", integer(2), "item", str("x")), call(63, v("o1"), str("lines"), v("l2")), save("o1"),
						newEntity("o2", "Ord", "id", integer(11), "customer", v("b")), save("o2"),
						newEntity("o3", "Ord", "id", integer(12), "customer", v("a")), save("o3"),
						set("who", str("Ana")), set("nobody", node(219)),
						set("byName", call(67, str("Ord"), node(45, attr(v("customer"), "name"), "(77 (250 who))"))),
						set("q", call(67, str("Ord"), node(45, attr(v("lines"), "item"), str("x")), bool(true))),
						set("all", call(67, str("Ord"), node(45, attr(v("lines"), "item"), str("x")), bool(false))),
						set("first", attr(call(180, v("byName"), integer(0)), "id")), call(372, v("byName")),
						show(call(176, v("byName")), v("first"), call(176, v("q")), call(176, v("all")),
								call(176, call(67, str("Customer"), node(45, v("name"), str("Bo")))),
								call(176, call(67, str("Ord"), node(52, node(45, attr(v("customer"), "name"), "(77 (250 who))"),
										node(46, attr(v("customer"), "name"), str("Bo"))))),
								call(176, call(67, str("Customer"), node(46, v("name"), node(219)))),
								call(176, call(67, str("Customer"), node(45, v("name"), "(77 (250 nobody))"))))));
	}

	@Test
	public void relationsAreStoredLoadedAndEditedWithTheirParent() throws Exception
	{
		AppHost.run(main(newEntity("a", "Customer", "id", integer(1), "name", str("Ana")), save("a"),
				newEntity("o", "Ord", "id", integer(10), "customer", v("a")),
				newEntity("l1", "Line", "n", integer(1), "item", str("x")), call(63, v("o"), str("lines"), v("l1")),
				newEntity("l2", "Line", "n", integer(2), "item", str("y")), call(63, v("o"), str("lines"), v("l2")),
				newEntity("l3", "Line", "n", integer(3), "item", str("z")), call(63, v("o"), str("lines"), v("l3")),
				save("o"), set("f", find("Ord", integer(10))),
				show(attr(attr(v("f"), "customer"), "name"), call(176, attr(v("f"), "lines"))),
				call(64, v("f"), str("lines"), call(180, attr(v("f"), "lines"), integer(0))), call(65, v("f"), str("lines"), integer(0)),
				save("f"), show(call(176, attr(find("Ord", integer(10)), "lines"))),
				call(71, v("f"), str("lines"), callback(params("ctx"), setAttr(CTX, "cleared", str("yes")))), save("f"),
				set("d", node(34, "(246 2020)", "(246 5)", "(246 1)")), newEntity("day", "Day", "date", v("d"), "note", str("n")), save("day"),
				newEntity("sh", "Shift", "id", integer(1), "day", v("day")), save("sh"),
				set("g", find("Ord", integer(10))), call(224, v("g"), str("Person")),
				show(attr(CTX, "cleared"), call(72, str("Ord")), call(72, str("Nope")), call(70, v("g")),
						call(345, str("a@b.co"), str("EMAIL_ADDRESS")), call(345, str("nope"), str("EMAIL_ADDRESS")),
						call(345, node(219), str("EMAIL_ADDRESS"))),
				call(68, find("Ord", integer(10))), newEntity("o2", "Ord", "id", integer(20)), save("o2"), call(68, v("o2")),
				alert(str("done"))), SHOP);
		// First alert: the customer's name through the loaded relation, and all three lines came
		// back with the order.
		assertEquals("Ana|3", AppHost.alertMessage());
		// customerId holds the related Customer's key, 1.
		assertEquals(Arrays.asList("10|1"), rows("select id, customerId from Ord"));
		assertEquals(Arrays.asList("yes|true|false|Person|true|false|false"), AppHost.alerts().subList(2, 3));
		// The Day's date key 2020-05-01 is copied into Shift.dayDate in the same numeric date
		// form.
		assertEquals(Arrays.asList("20200501"), rows("select dayDate from Shift"));
		// No Line rows remain after the lines were cleared and the order deleted.
		assertEquals(Arrays.asList(), rows("select * from Line"));
		// Both orders, 10 and the lineless 20, were deleted.
		assertEquals(Arrays.asList(), rows("select * from Ord"));
	}

	@Test
	public void interceptorsChangeRefuseOrSkipTheSave() throws Exception
	{
		// upper capitalises ana before the write, and refuse makes b's save fail with Refused,
		// caught into err. skip makes c's save run its success callback without writing, and
		// DATABASE_STATUS reads 0. Each interceptor is removed before the next is added.
		assertEquals(Arrays.asList("Refused|skipped|0"),
				run(call(216, str("Customer"), str("upper")),
						newEntity("a", "Customer", "id", integer(1), "name", str("ana")), save("a"),
						call(217, str("Customer"), str("upper")), call(216, str("Customer"), str("refuse")),
						newEntity("b", "Customer", "id", integer(2), "name", str("bo")), tryCatch(save("b"), "err"),
						call(217, str("Customer"), str("refuse")), call(216, str("Customer"), str("skip")),
						newEntity("c", "Customer", "id", integer(3), "name", str("cy")),
						call(69, v("c"), callback(params("ctx"), setAttr(CTX, "s", str("skipped"))), callback(params("ctx"))),
						show(v("err"), attr(CTX, "s"), attr(CTX, "DATABASE_STATUS"))));
		// Only ana, in capitals; b was refused and c skipped.
		assertEquals(Arrays.asList("1|ANA"), rows("select id, name from Customer"));
	}

	@Test
	public void rawSqlQueryExecAndTheRefusedDrop() throws Exception
	{
		// The insert adds Bo, the query joins columns with ; so 1;Ana comes first out of 2 rows,
		// and drop table is refused with the message caught into err.
		assertEquals(Arrays.asList("1;Ana|2|You don't have permission for do this in 'sqlExec'"),
				run(newEntity("a", "Customer", "id", integer(1), "name", str("Ana")), save("a"),
						call(240, str("device:shop.db")),
						call(363, str("insert into Customer (id, name) values (2, 'Bo')")),
						set("r", call(362, str("select id, name from Customer order by id"), str(";"))),
						tryCatch(call(363, str("drop table Customer")), "err"), call(241),
						show(call(180, v("r"), integer(0)), call(176, v("r")), v("err"))));
		// The inserted row stays in the file, and the refused drop left the table.
		assertEquals(Arrays.asList("1|Ana", "2|Bo"), rows("select id, name from Customer order by id"));
	}

	@Test
	public void tablesExportToSqliteAndTextAndImportBack() throws Exception
	{
		File tsv = AppHost.sdcard("in.tsv");
		// in.tsv has a header and three rows, two with an empty credit; all.tsv has no credit
		// column and no final newline.
		java.nio.file.Files.write(tsv.toPath(), "id\tname\tcredit\n1\tX\t\n5\tEd\t\n6\tFe\t2.5\n".getBytes());
		java.nio.file.Files.write(AppHost.sdcard("all.tsv").toPath(), "id\tname\n7\tGi".getBytes());
		// With id as key, row 1 already exists, so only 5 and 6 are counted, giving 2; with no key
		// the single row 7 gives 1.
		assertEquals(Arrays.asList("2|1"),
				run(newEntity("a", "Customer", "id", integer(1), "name", str("Ana")), save("a"),
						call(240, str("device:shop.db")),
						call(282, str("Customer"), str("device:copy.db"), integer(1)),
						call(282, str("Customer"), str("sdcard:out.tsv"), integer(0)),
						show(call(285, str("Customer"), str("sdcard:in.tsv"), array(str("id"))),
								call(285, str("Customer"), str("sdcard:all.tsv"), array()))));
		// The text export has no header; vip, since and opens are empty, and the unset credit is
		// written as 0.0.
		assertEquals("1\tAna\t\t\t\t0.0\n", new String(java.nio.file.Files.readAllBytes(AppHost.sdcard("out.tsv").toPath())));
		// Id 1 kept Ana rather than X; an empty credit cell imports as 0, while a file without the
		// column leaves NULL.
		assertEquals(Arrays.asList("1|Ana|null", "5|Ed|0", "6|Fe|2.5", "7|Gi|null"), rows("select id, name, credit from Customer order by id"));
		// The SQLite export produced its own file holding the Customer table and its row.
		SQLiteDatabase copy = SQLiteDatabase.openDatabase(new File(AppHost.DEVICE, "copy.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
		try (Cursor cursor = copy.rawQuery("select name from Customer", null))
		{
			cursor.moveToFirst();
			assertEquals("Ana", cursor.getString(0));
		}
		copy.close();
	}
}
