/*
 * Module node of a script. While the tree is built, addChildren files each child by its node type
 * into the module's name, description, lifecycle callbacks or function table. Entities, reports,
 * views and interceptors are handed to global registries instead. A function named main makes the
 * module an entry point. interpret records the module in the shared modules table under its name
 * and runs the init callback, after which get and hookFunction can reach it.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import java.util.Hashtable;

import uy.com.galvitro.eal.interpreter.ASTInterpreter;
import uy.com.galvitro.eal.interpreter.ASTNode;
import uy.com.galvitro.eal.interpreter.ASTTree;
import uy.com.galvitro.eal.interpreter.DatabaseManager;
import uy.com.galvitro.eal.interpreter.EALCallback;
import uy.com.galvitro.eal.interpreter.EALContext;
import uy.com.galvitro.eal.interpreter.EALException;

public class EALModule extends ASTTree {
	/**
	 * This table is shared by all modules and keyed by moduleName. It is filled in interpret, not
	 * at construction, so get fails for a module that has not yet been interpreted.
	 */
	public static Hashtable modules = new Hashtable();

	public String moduleName;
	public String moduleDescription;
	public EALCallback initEvent;
	private EALCallback destroyEvent;
	public EALModuleFunction mainFunction;
	public Hashtable moduleFunctions = new Hashtable();

	public EALModule(int type) {
		super(type);
	}

	/**
	 * Order of children matters: the identifier must arrive before any report or view, or those
	 * are registered with a null module name. Node types without a case are ignored.
	 */
	public void addChildren(ASTNode node)throws Exception {
		switch (node.getType()) {
		case ASTInterpreter.EAL_IDENTIFIER:
			moduleName = ((EALIdentifier) node).identifier;
			break;
		case ASTInterpreter.EAL_STRINGCONSTANT:
			moduleDescription = ((EALStringConstant) node).value;
			break;
		case ASTInterpreter.EAL_MODULE_INIT_FUNCTION:
			initEvent = (EALCallback) node;
			break;
		case ASTInterpreter.EAL_MODULE_DESTROY_FUNCTION:
			destroyEvent = (EALCallback) node;
			break;
		case ASTInterpreter.EAL_MODULE_FUNCTION:
			EALModuleFunction function = (EALModuleFunction) node;
			// A later function with the same name replaces the earlier one in the table.
			moduleFunctions.put(function.functionName, function);
			// The match ignores case, so "Main" or "MAIN" also becomes the entry point.
			if (function.functionName.equalsIgnoreCase("main")) {
				mainFunction = function;
				ASTInterpreter.registerEntryPoint(this);
			}
			break;
		case ASTInterpreter.EAL_ENTITY_DECLARATION:
			DatabaseManager.db.registerEntity((EALEntityDeclaration) node);
			break;
		case ASTInterpreter.EAL_REPORT_DEFINITION:
			EALReport report =(EALReport) node;
			report.moduleName = moduleName;
			EALReport.registerReport(report);
			break;
		case ASTInterpreter.EAL_VIEW_DEFINITION:
			EALView.registerView(moduleName, (EALView) node);
			break;
		// entity interceptor declarations
		case ASTInterpreter.EAL_NEW_INTERCEPTOR:
		case ASTInterpreter.EAL_SAVE_INTERCEPTOR:
		case ASTInterpreter.EAL_DELETE_INTERCEPTOR:
		case ASTInterpreter.EAL_ADDENTITY_INTERCEPTOR:
		case ASTInterpreter.EAL_REMOVEENTITY_INTERCEPTOR:
		case ASTInterpreter.EAL_CLEARENTITIES_INTERCEPTOR:
			// All six interceptor kinds go through the same registration call.
			ASTInterpreter.registerEntityInterceptor((EALInterceptorNode)node);
			
		
			
		}
	}

	public Object interpret(EALContext context)throws Exception {
		// The first module stored under a name keeps that slot. A later module with the same name
		// is not stored, but its init callback still runs.
		if (!modules.containsKey(moduleName))
			modules.put(moduleName, this);
		if (initEvent != null) {
			// The init callback receives null as its argument array.
			initEvent.invoke(null);
		}
		return null;
	}

	public static EALModule get(String moduleName) throws EALException {
		if (!modules.containsKey(moduleName))
			throw new EALException("ModuleNotFound", moduleName);
		return (EALModule) modules.get(moduleName);
	}

	/**
	 * Points the named function at the hook's code block. It returns a callback that wraps the
	 * code the function ran before, so the hook can call through to it.
	 */
	public EALCallback hookFunction(String functionName, EALCallback hook) throws EALException {
		if (!moduleFunctions.containsKey(functionName))
			throw new EALException("FunctionNotFound", moduleName + "." + functionName);
		return ((EALModuleFunction) moduleFunctions.get(functionName)).hook(hook);
	}

	/**
	 * Restores the code block set during parsing, not the one before the latest hook, so a single
	 * unhook undoes every hook applied so far.
	 */
	public void unhookFunction(String functionName) throws EALException {
		if (!moduleFunctions.containsKey(functionName))
			throw new EALException("FunctionNotFound", moduleName + "." + functionName);
		((EALModuleFunction) moduleFunctions.get(functionName)).unhook();
	}

}
