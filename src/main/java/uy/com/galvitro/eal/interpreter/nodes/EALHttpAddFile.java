/*
 * Attaches a file to an existing HTTP request. The first argument is the request. The second is an
 * EAL file name, which the interpreter's shared platform utilities translate to a platform path
 * before addFile receives it. Returns null.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eaf.http.EALHttpRequest;
import uy.com.galvitro.eal.interpreter.ASTInterpreter;
import uy.com.galvitro.eal.interpreter.EALContext;

public class EALHttpAddFile extends EALFunctionCallBase
{
    public EALHttpAddFile(int id)
    {
        super(id);
    }

    public Object interpret(EALContext st) throws Exception
    {
        Object []params=(Object[]) parametersNode.interpret(st);        
        EALHttpRequest request=(EALHttpRequest)params[0];
        request.addFile(ASTInterpreter.platformUtilities.fileNameEALToPlatformName((String)params[1]));
        return null;
    }
}
