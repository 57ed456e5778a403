/*
 * Writes text into the XML builder passed as first argument, using the second argument when
 * present, and returns null to the script.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interpreter.EALContext;
import uy.com.galvitro.eal.interpreter.EALXMLObject;

public class EALXMLWriteText extends EALFunctionCallBase {

    public EALXMLWriteText(int id) {
        super(id);
    }

    @Override
    public Object interpret(EALContext context) throws Exception {
        Object[] parameters = (Object[]) this.parametersNode.interpret(context);

        EALXMLObject instanceXML = (EALXMLObject) parameters[0];

        // With only one argument, an empty text is written.
        instanceXML.writeText(parameters.length > 1 ? parameters[1] : "");

        return null;
    }
}
