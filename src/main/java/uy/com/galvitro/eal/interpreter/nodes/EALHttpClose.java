/*
 * Calls close on the HTTP request passed as the first argument and returns null; an argument that
 * is not a request throws ClassCastException.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eaf.http.EALHttpRequest;
import uy.com.galvitro.eal.interpreter.EALContext;

public class EALHttpClose extends EALFunctionCallBase
{
    public EALHttpClose(int id)
    {
        super(id);
    }

    public Object interpret(EALContext st) throws Exception
    {
        Object []params=(Object[]) parametersNode.interpret(st);        
        EALHttpRequest request=(EALHttpRequest)params[0];
        request.close();
        return null;
    }
}
