/*
 * Returns whatever getResponseString yields for the HTTP request given as the first argument,
 * unchanged, so the script reads the response through this call.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eaf.http.EALHttpRequest;
import uy.com.galvitro.eal.interpreter.EALContext;

public class EALHttpGetContent extends EALFunctionCallBase
{
    public EALHttpGetContent(int id)
    {
        super(id);
    }

    public Object interpret(EALContext st) throws Exception
    {
        Object []params=(Object[]) parametersNode.interpret(st);        
        EALHttpRequest request=(EALHttpRequest)params[0];
        Object retval=request.getResponseString();
        return retval;
    }
}
