/*
 * Writes a node on the XML builder given first, with the name from the second argument and the
 * third value passed on uncast; returns null.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interpreter.EALContext;
import uy.com.galvitro.eal.interpreter.EALXMLObject;

public class EALXMLWriteNode extends EALFunctionCallBase {

    public EALXMLWriteNode(int id) {
        super(id);
    }

    @Override
    public Object interpret(EALContext context) throws Exception {
        Object[] parameters = (Object[]) this.parametersNode.interpret(context);

        EALXMLObject instanceXML = (EALXMLObject) parameters[0];

        instanceXML.writeNode((String) parameters[1], parameters[2]);

        return null;
    }

}
