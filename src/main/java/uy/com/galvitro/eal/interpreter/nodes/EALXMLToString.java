/*
 * Returns the text that the XML builder given as first argument renders through toXMLString.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interpreter.EALContext;
import uy.com.galvitro.eal.interpreter.EALXMLObject;

public class EALXMLToString extends EALFunctionCallBase {

    public EALXMLToString(int id) {
        super(id);
    }

    @Override
    public Object interpret(EALContext context) throws Exception {
        EALXMLObject instanceXML = (EALXMLObject) ((Object[]) this.parametersNode.interpret(context))[0];

        return instanceXML.toXMLString();
    }

}
