/*
 * Looks up a cookie on the HTTP request given as the first argument. The name is the second
 * argument's toString, and getCookie's result is returned as is.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eaf.http.EALHttpRequest;
import uy.com.galvitro.eal.interpreter.EALContext;

public class EALHttpGetCookie extends EALFunctionCallBase
{
    public EALHttpGetCookie(int id){
        super(id);
    }

    public Object interpret(EALContext st) throws Exception
    {
		Object []params=(Object[]) parametersNode.interpret(st);        
        EALHttpRequest request=(EALHttpRequest)params[0];
        Object retval=request.getCookie(params[1].toString());
        return retval;
    }

}
