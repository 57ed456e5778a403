/*
 * Opens an element named by the second argument on the XML builder passed first, and returns null
 * to the script.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interpreter.EALContext;
import uy.com.galvitro.eal.interpreter.EALXMLObject;

public class EALXMLStartNode extends EALFunctionCallBase {

    public EALXMLStartNode(int id) {
        super(id);
    }

    @Override
    public Object interpret(EALContext context) throws Exception {
        Object[] parameters = (Object[]) this.parametersNode.interpret(context);

        EALXMLObject instanceXML = (EALXMLObject) parameters[0];

        instanceXML.startNode((String) parameters[1]);

        return null;
    }

}
