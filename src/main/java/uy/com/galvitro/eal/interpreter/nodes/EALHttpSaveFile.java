/*
 * Saves an HTTP request's result to a file through the request's saveFile. The arguments are the
 * request, an EAL file name translated to a platform path, a callback, and an optional second
 * callback.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eaf.http.EALHttpRequest;
import uy.com.galvitro.eal.interpreter.ASTInterpreter;
import uy.com.galvitro.eal.interpreter.EALCallback;
import uy.com.galvitro.eal.interpreter.EALContext;
import uy.com.galvitro.eal.interpreter.PlatformUtilities;

public class EALHttpSaveFile extends EALFunctionCallBase
{
    public EALHttpSaveFile(int id)
    {
        super(id);
    }

    public Object interpret(EALContext st) throws Exception
    {
        Object []params=(Object[]) parametersNode.interpret(st);
        PlatformUtilities pu=ASTInterpreter.platformUtilities;
        // With exactly three arguments, null is passed as the second callback. Fewer than three
        // arguments throw ArrayIndexOutOfBoundsException at params[2].
        if(params.length>3)
            ((EALHttpRequest)params[0]).saveFile(pu.fileNameEALToPlatformName(params[1].toString()),(EALCallback)params[2],(EALCallback)params[3]);
        else
            ((EALHttpRequest)params[0]).saveFile(pu.fileNameEALToPlatformName(params[1].toString()),(EALCallback)params[2],null);
        return null;
    }
}
