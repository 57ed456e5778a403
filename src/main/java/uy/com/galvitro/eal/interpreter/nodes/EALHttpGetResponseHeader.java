/*
 * Returns a response header value from the HTTP request given as the first argument. The header
 * name is cast to String instead of converted with toString, so passing a number fails with
 * ClassCastException.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eaf.http.EALHttpRequest;
import uy.com.galvitro.eal.interpreter.EALContext;

public class EALHttpGetResponseHeader extends EALFunctionCallBase
{
    public EALHttpGetResponseHeader(int id)
    {
        super(id);
    }

    public Object interpret(EALContext st) throws Exception
    {
        Object []params=(Object[]) parametersNode.interpret(st);        
        EALHttpRequest request=(EALHttpRequest)params[0];
        Object retval=request.getResponseHeader((String)params[1]);
        return retval;
    }
}
