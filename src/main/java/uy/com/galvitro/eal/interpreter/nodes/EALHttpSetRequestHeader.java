/*
 * Sets a request header on the HTTP request given as the first argument. Name and value are both
 * cast to String, so other types fail instead of being converted. Returns null.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eaf.http.EALHttpRequest;
import uy.com.galvitro.eal.interpreter.EALContext;

public class EALHttpSetRequestHeader extends EALFunctionCallBase
{
    public EALHttpSetRequestHeader(int id)
    {
        super(id);
    }

    public Object interpret(EALContext st) throws Exception
    {
        Object []params=(Object[]) parametersNode.interpret(st);        
        EALHttpRequest request=(EALHttpRequest)params[0];
        request.setRequestHeader((String)params[1],(String)params[2]);
        return null;
    }
 
}
