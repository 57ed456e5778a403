/*
 * Reads back a variable from the HTTP request given as the first argument, using the second
 * argument's toString as the name, and returns getVariable's result unchanged.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eaf.http.EALHttpRequest;
import uy.com.galvitro.eal.interpreter.EALContext;

public class EALHttpGetVariable extends EALFunctionCallBase
{
    public EALHttpGetVariable(int id)
    {
        super(id);
    }

    public Object interpret(EALContext st) throws Exception
    {
        Object []params=(Object[]) parametersNode.interpret(st);        
        EALHttpRequest request=(EALHttpRequest)params[0];
        Object retval=request.getVariable(params[1].toString());
        return retval;
    }
}
