package uy.com.galvitro.eal.interpreter.nodes;

import android.util.Log;

import java.io.FileWriter;
import java.util.Date;

import uy.com.galvitro.eaf.ui.AndroidUIFactory;
import uy.com.galvitro.eal.interpreter.EALContext;
import uy.com.galvitro.eal.interpreter.EALException;

/**
 * Turns a "module.function" name into a callback. Only the first dot splits, so "a.b.c" looks up
 * function "b.c" in module "a".
 */
public class EALFunctionToCallback extends EALFunctionCallBase {
    public EALFunctionToCallback(int id) {
        super(id);
    }

    @Override
    public Object interpret(EALContext context) throws Exception {

        String funcName = ((Object[]) this.parametersNode.interpret(context))[0].toString();
        // With no dot in the name, indexOf returns -1 and substring throws.
        int firstIndex = funcName.indexOf(".");
        String moduleName = funcName.substring(0, firstIndex);
        String functionName = funcName.substring(firstIndex + 1);

        EALModule module = EALModule.get(moduleName);
        EALModuleFunction function = (EALModuleFunction) module.moduleFunctions.get(functionName);

        // An unknown function name is appended to LogApk.txt in the app's external files
        // directory, then FunctionNotFound is thrown. A failed write is only logged.
        if (function == null) {
            try {
                // Record the unresolved function name in the app's external files log
                FileWriter writer = new FileWriter(AndroidUIFactory.peekActivity().getExternalFilesDir(null).getPath() + "/LogApk.txt", true);
                writer.write(new Date().toString() + "-- FunctionToCallback: " + funcName + "\n");
                writer.close();
            } catch (Exception e) {
                Log.e(moduleName, e.getMessage());
            }
            throw new EALException("FunctionNotFound", funcName);
        }

        return function.toCallback();

    }
}
