/*
 * Adds an attribute to the XML builder given first, taking the name from the second argument and
 * passing the third value on uncast; returns null.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interpreter.EALContext;
import uy.com.galvitro.eal.interpreter.EALXMLObject;

public class EALXMLWriteAttribute extends EALFunctionCallBase {

    public EALXMLWriteAttribute(int id) {
        super(id);
    }

    @Override
    public Object interpret(EALContext context) throws Exception {
        Object[] parameters = (Object[]) this.parametersNode.interpret(context);

        EALXMLObject instanceXML = (EALXMLObject) parameters[0];

        instanceXML.writeAttribute((String) parameters[1], parameters[2]);

        return null;
    }

}
