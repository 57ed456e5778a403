/*
 * Carries the value of a return statement up through the interpreter as a checked exception.
 */
package uy.com.galvitro.eal.interpreter.nodes;

/**
 * Return statement exception.
 */

public class EALReturnException extends Exception
{
	private static final long serialVersionUID = 1L;

	private Object returnData;

	public EALReturnException(Object data)
	{
		this.returnData = data;
	}

	public Object getReturnData()
	{
		return (this.returnData);
	}
}
