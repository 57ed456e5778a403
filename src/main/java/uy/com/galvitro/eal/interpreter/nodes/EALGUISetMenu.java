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
		// Two arguments set menubar and three set menubarNew, from the arguments evaluated once.
		switch (params.length)
		{
		case 2: 
			((EALViewContext) params[0]).menubar = ((EALMenuItem) params[1]);
			break;
		case 3:
			((EALViewContext) params[0]).menubarNew = ((EALMenuItem) params[1]);
			break;
		}
		return null;
	}
}
