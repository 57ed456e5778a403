/*
 * Adds a name/value variable to the HTTP request given as the first argument. Both name and value
 * go through toString, so numbers become their text form and a null argument throws
 * NullPointerException. Returns null.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eaf.http.EALHttpRequest;
import uy.com.galvitro.eal.interpreter.EALContext;

public class EALHttpAddVariable extends EALFunctionCallBase
{
    public EALHttpAddVariable(int id)
    {
        super(id);
    }

    public Object interpret(EALContext st) throws Exception
    {
        Object []params=(Object[]) parametersNode.interpret(st);        
        EALHttpRequest request=(EALHttpRequest)params[0];
        request.addVariable(params[1].toString(),params[2].toString());
        return null;
    }
}
