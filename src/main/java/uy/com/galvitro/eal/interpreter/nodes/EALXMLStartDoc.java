/*
 * Creates an XML builder, optionally from an EALObject first argument, starts its document and
 * returns it; the other XML nodes take that builder as their first argument.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interop.EALObject;
import uy.com.galvitro.eal.interpreter.EALContext;
import uy.com.galvitro.eal.interpreter.EALXMLObject;

public class EALXMLStartDoc extends EALFunctionCallBase {

    public EALXMLStartDoc(int id) {
        super(id);
    }

    @Override
    public Object interpret(EALContext context) throws Exception {
        Object[] parameters = (Object[]) this.parametersNode.interpret(context);

        EALXMLObject instanceXML;

        // Without arguments the builder is created with null.
        if (parameters != null && parameters.length >= 1) {
            instanceXML = new EALXMLObject((EALObject) parameters[0]);
        } else {
            instanceXML = new EALXMLObject(null);
        }

        instanceXML.startDoc();

        return instanceXML;
    }

}
