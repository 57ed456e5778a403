/*
 * Evaluates an identifier to whatever the context's getVariable returns for it, null included.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interpreter.EALContext;

public class EALGetVariableValue extends EALIdentifier
{
    public EALGetVariableValue(int id)
    {
        super(id);
    }

    public Object interpret(EALContext st) throws Exception
    {        
        Object res=st.getVariable(identifier);
        return res;
    }


}
