package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interpreter.ASTNode;
import uy.com.galvitro.eal.interpreter.ASTTree;
import uy.com.galvitro.eal.interpreter.EALContext;
import uy.com.galvitro.eal.interpreter.EALMenuItem;
import uy.com.galvitro.eal.interpreter.EALViewContext;

public class EALGUISetMenu extends EALFunctionCallBase
{
	private ASTNode 		viewContextNode;
	private ASTNode 		menuItemNode;

	public EALGUISetMenu(int id)
	{
		super(id);
	}

	/**
	 * The first two children of the parameter node are cached only once. Later calls replace
	 * parametersNode but keep the first cached nodes.
	 */
	public void addChildren(ASTNode node)throws Exception
	{
		parametersNode = (EALParametersCall)node;
		if (viewContextNode == null) viewContextNode = ((ASTTree) node).getChildren(0);
		if (menuItemNode == null) menuItemNode = ((ASTTree) node).getChildren(1);
	}

	public Object interpret(EALContext context) throws Exception
	{
		Object params[] = (Object[]) parametersNode.interpret(context);
		// Two arguments set menubar and three set menubarNew. The cached child nodes are evaluated
		// again after the full parameter evaluation.
		switch (params.length)
		{
		case 2: 
			((EALViewContext) viewContextNode.interpret(context)).menubar = ((EALMenuItem) menuItemNode.interpret(context));
			break;
		case 3:
			((EALViewContext) viewContextNode.interpret(context)).menubarNew = ((EALMenuItem) menuItemNode.interpret(context));
			break;
		}
		return null;
	}
}
