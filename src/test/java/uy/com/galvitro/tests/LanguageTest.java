/*
 * Runs the app's interpreter end to end. Each test builds module source text with the Eal helpers,
 * runs it through MainActivity via AppHost.run, and compares the alerts the run raised with the
 * expected strings. In the expected lists, each show call stands for one alert whose values are
 * joined by "|" in argument order, so inserting, removing or reordering a show argument shifts
 * every later value. Modules other than the first are passed as extra source texts, and main code
 * reaches them through moduleCall.
 */
package uy.com.galvitro.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static uy.com.galvitro.tests.Eal.*;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The core nodes, run from MainActivity on one-line modules; results read from the alerts. */
@RunWith(RobolectricTestRunner.class)
public class LanguageTest
{
	/**
	 * Every test begins from a fresh AppHost.install, which run() relies on.
	 */
	@Before
	public void install() throws Exception
	{
		AppHost.install();
	}

	/**
	 * Both the main module and any library modules go in as separate source texts. The result is
	 * every alert raised during the run, in order.
	 */
	private static List<String> run(String... modules) throws Exception
	{
		AppHost.run(modules);
		return AppHost.alerts();
	}

	/**
	 * Only a shorter name for a two-operand node, used so expressions read as operator and
	 * operands.
	 */
	private static String op(int type, String a, String b)
	{
		return node(type, a, b);
	}

	/**
	 * The node text that main code, module setup code and callbacks all read and write attributes
	 * on, so a value set in one of them can be shown from another.
	 */
	private static final String CTX = "(220)";

	@Test
	public void modulesFunctionsAndEveryMain() throws Exception
	{
		// The node 18 block sets inited and the test reads it back from main, so it must run
		// before main's show evaluates. calc's own main function must also run after the main
		// module's code, which is why "calc main" is the second alert.
		String calc = module("calc",
				node(18, params(), block(setAttr(CTX, "inited", str("yes")))),
				function("fact", params("n"), set("r", integer(1)), set("i", integer(2)),
						node(9, op(48, v("i"), v("n")), block(set("r", op(55, v("r"), v("i"))), set("i", op(53, v("i"), integer(1))))),
						ret(v("r"))),
				function("main", params(), alert(str("calc main"))));
		assertEquals(Arrays.asList("120|yes", "calc main"),
				run(main(show(moduleCall("calc", "fact", integer(5)), attr(CTX, "inited"))), calc.replace(" (", "\n\t(") + "  "));
	}

	@Test
	public void variablesLiteralsAndAttributes() throws Exception
	{
		// Twelve expected values for twelve show arguments. The date, time and date-time positions
		// show the formats the app prints: day/month/year, and hours, minutes, seconds and
		// hundredths separated by colons.
		assertEquals(Arrays.asList("5|2.5|x|true|null|2|v|7|31/01/2019|10:30:00:00|31/01/2019 10:30:00:00|ctx"),
				run(main(set("o", object("k", str("v"))), setAttr(v("o"), "k2", integer(7)), setAttr(CTX, "x", str("ctx")),
						show(integer(5), num(2.5), str("x"), bool(true), node(219), call(176, array(integer(1), integer(2))),
								attr(v("o"), "k"), attr(v("o"), "k2"), node(34, "(246 2019)", "(246 1)", "(246 31)"),
								node(35, "(246 10)", "(246 30)", "(246 0)"),
								node(36, "(246 2019)", "(246 1)", "(246 31)", "(246 10)", "(246 30)", "(246 0)"),
								attr(CTX, "x")))));
	}

	@Test
	public void arithmeticComparisonsAndLogic() throws Exception
	{
		// a and b are inserted as text into each expression, so every operation sees the same 7
		// and 2. Integer results print without a decimal point, while every op 59 result carries
		// ".0", so a change in number type shows up as a string mismatch.
		String a = integer(7), b = integer(2);
		assertEquals(Arrays.asList("9|5|14|3.5|3|1|1024.0|1.0|2.0|0.5|-7|false",
				"false|true|false|false|true|true|true|false|true|true|false"),
				run(main(show(op(53, a, b), op(54, a, b), op(55, a, b), op(56, a, b), op(57, a, b), op(58, a, b),
						op(59, b, integer(10)), op(59, a, integer(0)), op(59, integer(4), num(0.5)), op(59, b, node(60, integer(1))),
						node(60, a), node(61, bool(true))),
						show(op(45, a, b), op(46, a, b), op(47, a, b), op(48, a, b), op(49, a, b), op(50, a, a),
								op(51, bool(false), bool(true)), op(52, bool(true), bool(false)),
								op(223, str("Hello"), str("ELL")), op(242, str("b"), array(str("a"), str("B"))),
								op(242, str("c"), array(str("a"), str("b")))))));
	}

	@Test
	public void controlFlow() throws Exception
	{
		String list = array(str("a"), str("b"), str("c"));
		// sw is spliced in twice: first with n at 2, where w2 keeps its result "two", then with n
		// at 9, where no case matches and the default branch gives "other".
		String sw = node(12, v("n"), node(13, integer(1), block(set("w", str("one")))),
				node(13, integer(2), block(set("w", str("two")))), node(14, block(set("w", str("other")))));
		// Nodes 10 and 11 walk the same list and join its elements, one giving "abc" and the other
		// "cba", so each of the two directions is checked.
		assertEquals(Arrays.asList("big|10|abc|cba|two|other"),
				run(main(node(8, op(49, integer(5), integer(3)), block(set("x", str("big"))), block(set("x", str("small")))),
						set("i", integer(0)), set("sum", integer(0)),
						node(9, op(47, v("i"), integer(5)), block(set("sum", op(53, v("sum"), v("i"))), set("i", op(53, v("i"), integer(1))))),
						set("f", str("")), node(10, "(250 e)", list, block(set("f", call(149, v("f"), v("e"))))),
						set("r", str("")), node(11, "(250 e)", list, block(set("r", call(149, v("r"), v("e"))))),
						set("n", integer(2)), sw, set("w2", v("w")), set("n", integer(9)), sw,
						show(v("x"), v("sum"), v("f"), v("r"), v("w2"), v("w")))));
	}

	@Test
	public void exceptionsTryCatchFinallyAndReturnInsideTry() throws Exception
	{
		String lib = module("lib", function("early", params(),
				node(15, block(ret(str("returned"))), node(98), node(99, "(250 err)", block(ret(str("caught")))))));
		// Four try blocks. The first catches a thrown "Boom" with a handler for that name and also
		// runs its finally. The second binds the thrown value to err in a general catch. The third
		// and fourth catch a call to an unknown module and a lookup of a missing function by the
		// error names ModuleNotFound and FunctionNotFound.
		assertEquals(Arrays.asList("by id|finally|all: Other|returned|ModuleNotFound|FunctionNotFound"),
				run(main(node(15, block(node(97, str("Boom"))), node(98, block(set("fin", str("finally")))), node(99),
						node(100, str("Boom"), block(set("id", str("by id"))))),
						node(15, block(node(97, str("Other"))), node(98), node(99, "(250 err)", block(set("all", call(149, str("all: "), v("err")))))),
						node(15, block(moduleCall("nowhere", "f")), node(98), node(99), node(100, str("ModuleNotFound"), block(set("m", str("ModuleNotFound"))))),
						node(15, block(call(301, str("lib.missing"))), node(98), node(99), node(100, str("FunctionNotFound"), block(set("fn", str("FunctionNotFound"))))),
						show(v("id"), v("fin"), v("all"), moduleCall("lib", "early"), v("m"), v("fn"))), lib));
	}

	@Test
	public void callbacksEvalAndHooks() throws Exception
	{
		String lib = module("lib", function("twice", params("x"), ret(op(55, v("x"), integer(2)))));
		// r4 is read between node 333 and node 334 on lib.twice, so it gets the hook's 100. The
		// last call, made after 334, gets the function's own 3 times 2 = 6. r2 calls a function
		// reference taken by name, and r3 evaluates source text with a = 41 to get 42.
		assertEquals(Arrays.asList("8|42|42|100|6"),
				run(main(set("cb", callback(params("a", "b"), ret(op(53, v("a"), v("b"))))),
						set("t", call(301, str("lib.twice"))),
						set("r1", call(221, v("cb"), integer(3), integer(5))),
						set("r2", call(221, v("t"), integer(21))),
						set("r3", call(75, "(40 (247 '(53 (76 (250 a)) (39 (246 1)))'))", object("a", integer(41)))),
						call(333, str("lib.twice"), callback(params("x"), ret(integer(100)))),
						set("r4", moduleCall("lib", "twice", integer(3))),
						call(334, str("lib.twice")),
						show(v("r1"), v("r2"), v("r3"), v("r4"), moduleCall("lib", "twice", integer(3)))), lib));
	}

	@Test
	public void utilities() throws Exception
	{
		// r comes from node 343 with bounds 1 and 6 and is only checked to be within them, so the
		// test passes whatever value is drawn. As a double, 2.675 lies just below 2.675, so the
		// 2.68 expected from it needs rounding that works on the decimal value.
		assertEquals(Arrays.asList("int|string|numeric|bool|array|date|d|true|2.68|A"),
				run(main(set("r", call(343, integer(1), integer(6))),
						show(call(70, integer(1)), call(70, str("s")), call(70, num(1.5)), call(70, bool(true)),
								call(70, array()), call(70, call(194)), call(259, node(219), str("d")),
								op(52, op(50, v("r"), integer(1)), op(47, v("r"), integer(7))),
								call(73, num(2.675), integer(2)), call(74, integer(65))))));
	}

	@Test
	public void strings() throws Exception
	{
		// Twenty-nine expected values, one for each show argument in order. parts is built first
		// by splitting on "::", giving the 3 and the "b" at index 1. "aGk=" is the Base64 of "hi"
		// and decodes back to "hi". The two 3.14 values come from passing 2 as an integer and as a
		// numeric.
		assertEquals(Arrays.asList("ab|5|0|-1|ell|2|3|Hello|Hlo|a+b+c|ababab|3|b|12.5|-3.0|42|ab**|007|3.14|x|ABC|abc|65|36|aGk=|hi|3.14|5|false"),
				run(main(set("parts", call(159, str("a::b::c"), str("::"))),
						show(call(149, str("a"), str("b")), call(150, str("Hello")), call(151, str("a"), str("a")), call(151, str("a"), str("b")),
								call(152, str("Hello"), integer(1), integer(3)), call(153, str("Hello"), str("l")),
								call(154, str("Hello"), str("l")), call(155, str("Hlo"), integer(1), str("el")),
								call(156, str("Hello"), integer(1), integer(2)), call(157, str("a-b-c"), str("-"), str("+")),
								call(158, str("ab"), integer(3)), call(176, v("parts")), call(180, v("parts"), integer(1)),
								call(160, str("12.5")), call(160, str("3-")), call(161, str("42")),
								call(162, str("ab"), integer(4), str("*")), call(163, str("7"), integer(3), str("0")),
								call(164, num(3.14159), integer(2)), call(286, str("  x ")), call(348, str("abC")),
								call(349, str("ABc")), call(350, str("A")), call(150, call(352)),
								call(299, str("hi")), call(300, call(299, str("hi"))),
								call(164, num(3.14159), num(2.0)), call(154, str("Hello"), str("")), node(223, str("Hello"), node(219))))));
	}

	@Test
	public void datesAndTimes() throws Exception
	{
		// The base date falls just before a leap day, so the results check February 29 and how the
		// later month and year steps land on the 29th. The 0:30 expected from 23:30 shows that the
		// time wraps past midnight instead of failing. In the last two show values the leap year
		// makes the end of February to the start of March two days, and swapping the arguments
		// gives -2.
		String d = node(34, "(246 2020)", "(246 2)", "(246 28)");
		assertEquals(Arrays.asList("29/02/2020|29/03/2020|29/03/2021|29|3|2021|2|-2|5|31|0:30|15|0:45:10:00"),
				run(main(set("d", call(199, d, integer(1))), set("s1", call(149, v("d"))),
						set("s2", call(149, call(200, v("d"), integer(1)))), set("s3", call(149, call(201, v("d"), integer(1)))),
						set("t", call(208, call(204, integer(23), integer(30)), integer(1))),
						show(v("s1"), v("s2"), v("s3"), call(196, v("d")), call(197, v("d")), call(198, v("d")),
								call(202, node(34, "(246 2000)", "(246 3)", "(246 1)"), node(34, "(246 2000)", "(246 2)", "(246 28)")),
								call(202, node(34, "(246 2000)", "(246 2)", "(246 28)"), node(34, "(246 2000)", "(246 3)", "(246 1)")),
								call(308, node(34, "(246 2019)", "(246 1)", "(246 31)"), integer(1)),
								call(308, node(34, "(246 2019)", "(246 1)", "(246 31)"), integer(2)),
								call(149, call(205, v("t")), str(":"), call(206, v("t"))),
								call(207, call(210, call(204, integer(0), integer(0), integer(10)), integer(5))),
								call(149, call(209, call(204, integer(0), integer(30), integer(10)), integer(15)))))));
	}

	@Test
	public void arraysQueuesAndStacks() throws Exception
	{
		// isBig is used once inline and once through the variable big, and both filters must give
		// the same count of 2. v("empty") is never set, and its count is expected to be 0.
		String isBig = callback(params("x"), ret(op(49, v("x"), integer(2))));
		assertEquals(Arrays.asList("4|9|2|2|1|3|0|9|2"),
				run(main(set("a", array(integer(3), integer(1), integer(4)))
						, call(177, v("a"), integer(9), integer(1)), call(178, v("a"), integer(0)), call(179, v("a"), integer(2), integer(5)),
						call(181, v("a"), integer(2)),
						set("big", isBig), set("f1", call(182, v("a"), isBig)), set("f2", call(182, v("a"), v("big"))),
						set("sorted", call(260, v("a"), callback(params("x", "y"), ret(op(54, v("x"), v("y")))))),
						set("q", array(integer(1), integer(2), integer(3))),
						show(call(176, v("a")), call(180, v("a"), integer(0)), call(176, v("f1")), call(176, v("f2")),
								call(183, v("q")), call(185, v("q")), call(176, v("empty")),
								call(180, v("sorted"), integer(3)), call(186, v("q"))))));
	}

	@Test
	public void maps() throws Exception
	{
		// has is read before node 188 removes "b", so it stays true while the later direct check
		// gives false. The two counts of 2 are taken after the removal.
		assertEquals(Arrays.asList("1|dflt|true|false|2|2|2"),
				run(main(set("m", object("a", integer(1))), call(193, v("m"), str("b"), integer(2)), call(193, v("m"), str("c"), integer(3)),
						set("g", call(192, v("m"), str("a"))), set("dflt", call(192, v("m"), str("z"), str("dflt"))),
						set("has", call(191, v("m"), str("b"))), call(188, v("m"), str("b")),
						show(v("g"), v("dflt"), v("has"), call(191, v("m"), str("b")), call(187, v("m")),
								call(176, call(189, v("m"))),
								call(176, call(190, v("m")))))));
	}

	@Test
	public void jsonCsvAndTsv() throws Exception
	{
		// Node 74 turns a character code into a one-character string, as utilities' 65 giving "A"
		// shows, so these are newline and tab.
		String nl = call(74, integer(10));
		String tab = call(74, integer(9));
		assertEquals(Arrays.asList("{\"a\":1}|x|3|1|2|q|2|y"),
				run(main(set("j", call(304, "(40 (247 '{\"a\":\"x\",\"l\":[1,2,3]}'))", str("json"))),
						set("c", call(304, call(149, "(40 (247 '1,\"q\"'))", nl, str("2,y")), str("csv"), array(str("id"), str("name")))),
						set("t", call(304, call(149, str("1"), tab, str("x"), nl, str("2"), tab, str("y")), str("tsv"), array(str("id"), str("name")))),
						show(call(303, object("a", integer(1)), str("json"), bool(false)), attr(v("j"), "a"),
								call(176, attr(v("j"), "l")), call(180, attr(v("j"), "l"), integer(0)), call(176, v("c")),
								attr(call(180, v("c"), integer(0)), "name"), call(176, v("t")),
								attr(call(180, v("t"), integer(1)), "name")))));
	}

	@Test
	public void xmlWriter() throws Exception
	{
		// The "<" in element text must come out as the numeric entity &#60;. The element and text
		// are added between opening and closing root, so both nest inside it.
		assertEquals(Arrays.asList("<root id=\"1\"><name>a&#60;b</name>t</root>"),
				run(main(set("x", call(290)), call(295, v("x"), str("root")), call(293, v("x"), str("id"), integer(1)),
						call(294, v("x"), str("name"), str("a<b")), call(297, v("x"), str("t")), call(296, v("x"), str("root")),
						call(291, v("x")), alert(call(292, v("x"))))));
	}

	@Test
	public void memoryBuffersAndHashes() throws Exception
	{
		// Text and a byte code append to the same buffer, giving ABC. The SHA1 digest of "abc" is
		// checked both in Base64 and in hex, two encodings of the same hash.
		assertEquals(Arrays.asList("ABC|QUJD|ABC|qZk+NkcGgWq6PiVxeFDCbJzQ2J0=|a9993e364706816aba3e25717850c26c9cd0d89d"),
				run(main(set("b", call(313)), call(314, v("b"), str("AB")), call(314, v("b"), integer(67)),
						show(call(351, v("b")), call(331, v("b")), call(351, call(332, call(331, v("b")))),
								call(331, call(327, str("abc"), str("SHA1"))), call(270, str("abc"))))));
	}

	@Test
	public void translations() throws Exception
	{
		// Placeholders {0} and {1} take the extra arguments by position, and a key with no
		// placeholders comes back as stored.
		assertEquals(Arrays.asList("Hola|Hola a y b"),
				run(main(call(337, object("Hello", str("Hola"), "Greet", str("Hola {0} y {1}"))),
						show(call(338, str("Hello")), call(338, str("Greet"), str("a"), str("b"))))));
	}

	@Test
	public void events() throws Exception
	{
		// The cancel handler changes the event object that node 287 returns, so r1 reads cancel as
		// true. After node 289 removes c1, r2 gets no handler and cancel is false.
		String cancel = callback(params("e"), setAttr(v("e"), "cancel", bool(true)), setAttr(CTX, "got", attr(v("e"), "param")));
		// Handler b unregisters itself while evt2 is being dispatched, and both "ran" values show
		// that handler a still runs in the same dispatch.
		String ends = callback(params("e"), call(289, str("evt2"), str("b")), setAttr(CTX, "b", str("ran")));
		String also = callback(params("e"), setAttr(CTX, "a", str("ran")));
		assertEquals(Arrays.asList("true|p|false|ran|ran"),
				run(main(call(288, str("evt"), str("c1"), cancel), set("r1", call(287, str("evt"), str("p"))),
						call(289, str("evt"), str("c1")), set("r2", call(287, str("evt"), str("q"))),
						call(288, str("evt2"), str("b"), ends), call(288, str("evt2"), str("a"), also), call(287, str("evt2"), str("x")),
						show(attr(v("r1"), "cancel"), attr(CTX, "got"), attr(v("r2"), "cancel"), attr(CTX, "a"), attr(CTX, "b")))));
	}

	@Test
	public void timers() throws Exception
	{
		// Two 20 ms intervals count into n1 and n2 on the shared context. The first timeout is
		// cancelled before it can fire, so late stays "no", while the second sets fired.
		String count1 = callback(params("id"), setAttr(CTX, "n1", op(53, attr(CTX, "n1"), integer(1))));
		String count2 = callback(params("id"), setAttr(CTX, "n2", op(53, attr(CTX, "n2"), integer(1))));
		// a is taken 50 ms after interval i1 stops, and n1 must still equal it after 150 ms more.
		// n2, still running, must pass 5 in that time.
		assertEquals(Arrays.asList("true|true|no|yes"),
				run(main(setAttr(CTX, "n1", integer(0)), setAttr(CTX, "n2", integer(0)), setAttr(CTX, "late", str("no")),
						set("i1", call(92, integer(20), count1)), set("i2", call(92, integer(20), count2)),
						set("t", call(93, integer(30), callback(params("id"), setAttr(CTX, "late", str("yes"))))), call(95, v("t")),
						call(93, integer(30), callback(params("id"), setAttr(CTX, "fired", str("yes")))),
						node(9, op(51, op(47, attr(CTX, "n1"), integer(1)), op(47, attr(CTX, "n2"), integer(1))), block(call(339, integer(10)))),
						call(339, integer(150)), call(94, v("i1")), call(339, integer(50)), set("a", attr(CTX, "n1")),
						call(339, integer(150)), call(94, v("i2")),
						show(op(45, v("a"), attr(CTX, "n1")), op(49, attr(CTX, "n2"), integer(5)), attr(CTX, "late"), attr(CTX, "fired")))));
	}

	@Test
	public void geometry() throws Exception
	{
		// A 2 by 2 square: (1,1) lies inside and (3,1) outside.
		String square = array(object("x", num(0), "y", num(0)), object("x", num(2), "y", num(0)),
				object("x", num(2), "y", num(2)), object("x", num(0), "y", num(2)));
		assertEquals(Arrays.asList("true|false|true"),
				run(main(set("d", call(88, object("x", node(60, num(56.0)), "y", node(60, num(34.0))), object("x", node(60, num(56.0)), "y", node(60, num(35.0))))),
						show(call(321, square, object("x", num(1), "y", num(1))), call(321, square, object("x", num(3), "y", num(1))),
								op(52, op(49, v("d"), integer(110000)), op(47, v("d"), integer(112000)))))));
	}

	@Test
	public void wrongArgumentCountsAndUncaughtErrorsReachTheUser() throws Exception
	{
		// The two caught argument-count errors become the first alert. The final call to a missing
		// function in main is not caught: it becomes the second alert and ends the app, so no
		// activity is on top afterwards.
		List<String> shown = run(main(node(15, block(call(348, str("a"), str("b"))), node(98), node(99, "(250 e)", block(set("m1", v("e"))))),
				node(15, block(call(343, integer(1))), node(98), node(99, "(250 e)", block(set("m2", v("e"))))),
				show(v("m1"), v("m2")), moduleCall("main", "nothere")));
		assertEquals("Revise la cantidad de parámetros en la función strUpperCase|java.lang.Exception - Ilegal number of arguments",
				shown.get(0));
		assertEquals("Error: UndefinedFunction\nData: nothere", shown.get(1));
		assertNull("the app ended", AppHost.top());
	}
}
