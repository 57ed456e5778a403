/*
 * Reads a whole file, named by a script path mapped to a platform path, into a new EALMemoryBuffer
 * and returns that buffer.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import java.io.File;

import org.apache.commons.io.FileUtils;

import uy.com.galvitro.eal.interpreter.ASTInterpreter;
import uy.com.galvitro.eal.interpreter.EALContext;
import uy.com.galvitro.eal.interpreter.EALMemoryBuffer;

public class EALFileReadBytes extends EALFunctionCallBase {

    public EALFileReadBytes(int id) {
        super(id);
    }

    @Override
    public Object interpret(EALContext context) throws Exception {
        Object[] parametros = (Object[]) this.parametersNode.interpret(context);
        EALMemoryBuffer buffer = new EALMemoryBuffer();

        File file = new File(ASTInterpreter.platformUtilities.fileNameEALToPlatformName((String) parametros[0]));
        // Commons IO loads the entire file into one array and throws an IOException if it is
        // missing or is a directory. Arguments after the first are ignored.
        byte[] data = FileUtils.readFileToByteArray(file);

        buffer.addBuffer(data);
        return buffer;
    }

}
