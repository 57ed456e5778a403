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

        // With only one argument, the XML object itself is passed as the text.
        instanceXML.writeText(parameters.length > 1 ? parameters[1] : parameters[0]);

        return null;
    }
}
