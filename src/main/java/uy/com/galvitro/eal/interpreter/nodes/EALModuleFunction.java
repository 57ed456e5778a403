/*
 * Script function declared in a module, built from three children in order: name, parameter
 * declaration and code block. hook swaps the code block that callers run, and the block from
 * parsing is kept so that unhook can restore it.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interpreter.ASTLeaf;
import uy.com.galvitro.eal.interpreter.ASTNode;
import uy.com.galvitro.eal.interpreter.ASTTree;
import uy.com.galvitro.eal.interpreter.EALCallback;

public class EALModuleFunction extends ASTTree {
	public String functionName;
	public EALParametersDeclaration parametersDeclaration;
	public EALCodeBlock codeBlock;
	private EALCallback mCallback = null;
	private EALCodeBlock mOriginalCodeBlock = null;

	public EALModuleFunction(int type) {
		super(type);
	}

	public void addChildren(ASTNode node) throws Exception{
		// Children are assigned by position: the first is the name leaf, the second the
		// parameters, and any later one becomes the body.
		if (this.functionName == null) {
			this.functionName = ((ASTLeaf) node).text;
		} else if (parametersDeclaration == null) {
			this.parametersDeclaration = (EALParametersDeclaration) node;
		} else {
			this.mOriginalCodeBlock = this.codeBlock = (EALCodeBlock) node;
		}
	}

	/**
	 * The callback is created once and cached with the code block current at that time, so
	 * reassigning codeBlock later does not change what it was given.
	 */
	public EALCallback toCallback() {
		if (mCallback == null) {
			mCallback = new EALCallbackImpl(codeBlock, parametersDeclaration);
		}
		return mCallback;
	}

	public EALCallback hook(EALCallback hook) {
		EALCallbackImpl result = new EALCallbackImpl(this.codeBlock, this.parametersDeclaration);
		// The hook must be an EALCallbackImpl. Only its code block is taken, so it runs with this
		// function's parameter declaration.
		this.codeBlock = ((EALCallbackImpl) hook).getCodeBlock();
		return result;
	}

	public void unhook() {
		this.codeBlock = mOriginalCodeBlock;
	}
}
