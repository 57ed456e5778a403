/*
 * Closes the document of the XML builder passed as first argument by calling its endDoc, and
 * returns null to the script.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interpreter.EALContext;
import uy.com.galvitro.eal.interpreter.EALXMLObject;

public class EALXMLEndDoc extends EALFunctionCallBase {

    public EALXMLEndDoc(int id) {
        super(id);
    }

    @Override
    public Object interpret(EALContext context) throws Exception {
        Object[] parameters = (Object[]) this.parametersNode.interpret(context);

        EALXMLObject instanceXML = (EALXMLObject) parameters[0];

        instanceXML.endDoc();

        return null;
    }

}
