/*
 * Describes a report declared in a script: addChildren sorts the children by node type into the id
 * and the event callbacks. A static table maps "module.id" keys to reports, and other nodes such
 * as report execution fetch them with getReport. Interpreting the node itself does nothing.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import java.util.Hashtable;

import uy.com.galvitro.eal.interpreter.ASTInterpreter;
import uy.com.galvitro.eal.interpreter.ASTNode;
import uy.com.galvitro.eal.interpreter.ASTTree;
import uy.com.galvitro.eal.interpreter.EALCallback;
import uy.com.galvitro.eal.interpreter.EALContext;

public class EALReport extends ASTTree
{
	/**
	 * Lista overall de reportes que hay en el sistema
	 */

	private static Hashtable reports = new Hashtable();

	public String id;
	public String moduleName;
	public EALCallback initEvent;
	public EALCallback groupInit;
	public EALCallback groupEnd = null;
	public EALCallback rowData;
	public EALCallback endEvent = null;

	public EALReport(int type)
	{
		super(type);
	}

	@Override
	public void addChildren(ASTNode child)
	{
		// Children of any other type are ignored, and a repeated event type replaces the callback
		// stored earlier.
		switch (child.getType()) {
			// Identificador del reporte
			case ASTInterpreter.EAL_IDENTIFIER:
				this.id = ((EALIdentifier) child).identifier;
				break;

			case ASTInterpreter.EAL_REPORT_INIT_EVENT:
				this.initEvent = (EALCallback) child;
				break;

			case ASTInterpreter.EAL_REPORT_ROWDATA_EVENT:
				this.rowData = (EALCallback) child;
				break;

			case ASTInterpreter.EAL_REPORT_GROUPINIT_EVENT:
				this.groupInit = (EALCallback) child;
				break;

			case ASTInterpreter.EAL_REPORT_GROUPEND_EVENT:
				this.groupEnd = (EALCallback) child;
				break;

			case ASTInterpreter.EAL_REPORT_END_EVENT:
				this.endEvent = (EALCallback) child;
				break;
		}
	}

	/**
	 * Register a report
	 * 
	 * @param report
	 */

	public static void registerReport(EALReport report)
	{
		// The key joins module and id, for example module "sales" and id "daily" give
		// "sales.daily", which is the form getReport expects.
		String key = report.moduleName + "." + report.id;

		// The first report registered under a key is kept, and later ones with the same key are
		// ignored.
		if (!reports.containsKey(key))
			reports.put(key, report);
	}

	public static EALReport getReport(String reportName)
	{
		return ((EALReport) reports.get(reportName));
	}

	/**
	 * @see uy.com.galvitro.eal.interpreter.ASTTree#interpret(uy.com.galvitro.eal.interpreter.EALContext)
	 */

	@Override
	public Object interpret(EALContext ctx) throws Exception
	{
		return null;
	}
}
