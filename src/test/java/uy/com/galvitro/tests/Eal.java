package uy.com.galvitro.tests;

/** Builds the one-line text of EAL modules (../shared/EAL.md) for the tests. */
public final class Eal
{
	private Eal()
	{
	}

	public static String str(String text)
	{
		return "(40 (247 \"" + text + "\"))";
	}

	public static String integer(int value)
	{
		return "(39 (246 " + value + "))";
	}

	public static String num(double value)
	{
		return "(37 (249 " + value + "))";
	}

	public static String bool(boolean value)
	{
		return "(38 (248 " + value + "))";
	}

	public static String v(String name)
	{
		return "(76 (250 " + name + "))";
	}

	public static String set(String name, String expr)
	{
		return "(44 (250 " + name + ") " + expr + ")";
	}

	/** A built-in: (type (16 args...)). */
	public static String call(int type, String... args)
	{
		return "(" + type + " (16" + join(args) + "))";
	}

	/** Any node with its children. */
	public static String node(int type, String... children)
	{
		return "(" + type + join(children) + ")";
	}

	public static String block(String... statements)
	{
		return node(7, statements);
	}

	public static String params(String... names)
	{
		StringBuilder out = new StringBuilder("(6");
		for (String name : names)
			out.append(" (250 ").append(name).append(')');
		return out.append(')').toString();
	}

	public static String function(String name, String params, String... statements)
	{
		return "(20 (250 " + name + ") " + params + " " + block(statements) + ")";
	}

	public static String module(String name, String... children)
	{
		return "(17 (5 (250 " + name + "))" + join(children) + ")";
	}

	/** A module "main" whose main function runs the statements. */
	public static String main(String... statements)
	{
		return module("main", function("main", params(), statements));
	}

	public static String callback(String params, String... statements)
	{
		return "(213 " + params + " " + block(statements) + ")";
	}

	public static String moduleCall(String module, String function, String... args)
	{
		return "(101 (250 " + module + ") (250 " + function + ") (16" + join(args) + "))";
	}

	/** A view of a module: (102 (5 name) (40 title) events...). */
	public static String view(String name, String title, String... events)
	{
		return "(102 (5 (250 " + name + ")) " + str(title) + join(events) + ")";
	}

	/** The init event (103) of a view v: start layout, the statements, resume layout, proceed. */
	public static String layout(String... statements)
	{
		return node(103, params("v"), block(call(110, v("v")) + join(statements) + " " + call(123, v("v")) + " " + call(214)));
	}

	/** A new row of the layout v. */
	public static String row()
	{
		return call(111, v("v"));
	}

	/** A module "app" whose main shows its view "main". */
	public static String app(String... views)
	{
		return module("app", function("main", params(), call(130, call(109, str("app.main")))) + join(views));
	}

	public static String alert(String expr)
	{
		return call(134, expr);
	}

	/** An alert of the values joined with "|". */
	public static String show(String... exprs)
	{
		StringBuilder args = new StringBuilder();
		for (int i = 0; i < exprs.length; i++)
			args.append(i > 0 ? " " + str("|") + " " : "").append(exprs[i]);
		return alert(call(149, args.toString()));
	}

	public static String attr(String object, String name)
	{
		return "(78 " + object + " (250 " + name + "))";
	}

	public static String setAttr(String object, String name, String expr)
	{
		return "(79 " + object + " (250 " + name + ") " + expr + ")";
	}

	public static String array(String... elements)
	{
		return node(43, elements);
	}

	/** An object literal from key, value pairs. */
	public static String object(String... keysAndValues)
	{
		StringBuilder out = new StringBuilder("(41");
		for (int i = 0; i < keysAndValues.length; i += 2)
			out.append(" (42 (250 ").append(keysAndValues[i]).append(") ").append(keysAndValues[i + 1]).append(')');
		return out.append(')').toString();
	}

	/** try the statement; a catch-all keeps the error's text in errorVar. */
	public static String tryCatch(String statement, String errorVar)
	{
		return node(15, block(statement), node(98), node(99, "(250 " + errorVar + ")", block(set(errorVar, v(errorVar)))));
	}

	public static String ret(String expr)
	{
		return "(96 " + expr + ")";
	}

	private static String join(String... parts)
	{
		StringBuilder out = new StringBuilder();
		for (String part : parts)
			out.append(' ').append(part);
		return out.toString();
	}
}
