/*
 * Closes an element on the XML builder given as first argument, passing the second argument as the
 * element name, and returns null.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interpreter.EALContext;
import uy.com.galvitro.eal.interpreter.EALXMLObject;

public class EALXMLEndNode extends EALFunctionCallBase {

    public EALXMLEndNode(int id) {
        super(id);
    }

    @Override
    public Object interpret(EALContext context) throws Exception {
        Object[] parameters = (Object[]) this.parametersNode.interpret(context);

        EALXMLObject instanceXML = (EALXMLObject) parameters[0];

        instanceXML.endNode((String) parameters[1]);

        return null;
    }

}
