/*
 * Calls a function of another module by module name and function name. Children arrive as the
 * module name, the function name, then the parameters. On the first call the function is looked up
 * in EALModule's table and cached. Each call evaluates the arguments in the caller's context and
 * runs the function's current code block in a new EALContextImpl.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eaf.AndroidTools;
import uy.com.galvitro.eal.interpreter.ASTLeaf;
import uy.com.galvitro.eal.interpreter.ASTNode;
import uy.com.galvitro.eal.interpreter.ASTTree;
import uy.com.galvitro.eal.interpreter.EALContext;
import uy.com.galvitro.eal.interpreter.EALContextImpl;
import uy.com.galvitro.eal.interpreter.EALException;

public class EALModuleFunctionCall extends ASTTree {
	private String moduleName;
	private String functionName;
	private EALParametersCall functionParameters;

	private EALModuleFunction moduleFunction;

	public EALModuleFunctionCall(int type) {
		super(type);
	}

	public void addChildren(ASTNode node) throws Exception{
		if (this.moduleName == null) {
			this.moduleName = ((ASTLeaf) node).text;
		} else if (this.functionName == null) {
			this.functionName = ((ASTLeaf) node).text;
		} else {
			this.functionParameters = (EALParametersCall) node;
		}
	}

	public Object interpret(EALContext context) throws Exception {
		AndroidTools.LogD("Invoke function " + moduleName + "." + this.functionName);
		// Only the EALModuleFunction is cached. Its codeBlock is read again on every call, so a
		// hook installed later still takes effect.
		if (moduleFunction == null) {
			// Lookup waits until run time, so the target module must have been interpreted before
			// the first call, or EALModule.get throws ModuleNotFound.
			moduleFunction = (EALModuleFunction) EALModule.get(moduleName).moduleFunctions.get(this.functionName);
			if (moduleFunction == null) {
				throw new EALException("UndefinedFunction", this.functionName);
			}
		}
		EALContextImpl functionContext = new EALContextImpl();
		Object result = moduleFunction.codeBlock.interpretAsFunction(functionContext, moduleFunction.parametersDeclaration, (Object[]) this.functionParameters.interpret(context));
		AndroidTools.LogD("Invoke function " + moduleName + "." + this.functionName + " return " + result);
		return result;
	}
}
