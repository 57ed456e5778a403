/*
 * Creates a GET request object targeting the first argument's toString text and returns it unsent,
 * so later calls can configure and send it.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eaf.http.EALHttpRequest;
import uy.com.galvitro.eal.interpreter.EALContext;

public class EALHttpGet extends EALFunctionCallBase
{
    public EALHttpGet(int id)
    {
        super(id);
    }

    public Object interpret(EALContext st) throws Exception
    {
        Object []params=(Object[]) parametersNode.interpret(st);        
        EALHttpRequest httpRequest=new EALHttpRequest(EALHttpRequest.HTTP_METHOD_GET,params[0].toString());
        return httpRequest;
    }
}
