package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interpreter.ASTNode;
import uy.com.galvitro.eal.interpreter.ASTTree;
import uy.com.galvitro.eal.interpreter.EALContext;

public class EALParametersCall extends ASTTree
{
	public ASTNode[] childrenArray;

	/**
	 * Cantidad de hijos, se utiliza para optimizar por lo que se guarda en este atributo el valor devuelto por el metodo getChildCount()
	 */

	public int childCount = 0;

	public EALParametersCall(int type)
	{
		super(type);
	}

	/**
	 * Must run before interpret. Until then childCount is 0 and every interpret returns null.
	 */
	@Override
	public void nodeEnd()
	{
		// Obtiene la cantidad de hijos...

		this.childCount = this.getChildCount();

		// Si tiene hijos...

		if (this.childCount > 0) {
			// Convierte los hijos a un array para optimizar la ejecucion

			this.childrenArray = new ASTNode[this.childCount];
			this.children.toArray(this.childrenArray);
		}
	}

	/**
	 * @see uy.com.galvitro.eal.interpreter.ASTTree#interpret(uy.com.galvitro.eal.interpreter.EALContext)
	 */

	@Override
	public Object interpret(EALContext ctx) throws Exception
	{
		// No arguments yields null, not an empty array.
		if (this.childCount == 0)
			return null;

		Object[] data = new Object[this.childCount];

		for (int i = 0; i < this.childCount; i++)
			data[i] = this.childrenArray[i].interpret(ctx);

		return data;
	}

	/**
	 * Evaluates arguments from offset to the end. offset must be between 0 and childCount, and
	 * offset equal to childCount gives null. For example, 4 children with offset 1 give 3 values.
	 */
	public Object interpret(EALContext ctx, int offset) throws Exception
	{
		int cant = this.childCount - offset;

		if (cant == 0)
			return null;

		Object[] data = new Object[cant];

		for (int i = offset; i < this.childCount; i++)
			data[i - offset] = this.childrenArray[i].interpret(ctx);

		return data;
	}

	/**
	 * Evaluates the half-open range from offset up to lastOffset - 1. Equal bounds give null.
	 */
	public Object interpret(EALContext ctx, int offset, int lastOffset) throws Exception
	{
		int cant = lastOffset - offset;

		if (cant == 0)
			return null;

		Object[] data = new Object[cant];

		for (int i = offset; i < lastOffset; i++)
			data[i - offset] = this.childrenArray[i].interpret(ctx);

		return data;
	}
}
