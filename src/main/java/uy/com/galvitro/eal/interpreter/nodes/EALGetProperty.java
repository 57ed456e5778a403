/*
 * Built-in call that looks up a value in the shared EALProperties instance by a string key and an
 * integer, with an optional fallback value.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interpreter.EALContext;
import uy.com.galvitro.eal.interpreter.EALProperties;

public class EALGetProperty extends EALFunctionCallBase
{
  public EALGetProperty(int id)
  {
    super(id);
  }

  public Object interpret(EALContext st) throws Exception
  {
    Object []params=(Object[]) parametersNode.interpret(st);
    
    // The argument count picks the form. Three arguments give a key, an integer and a default
    // returned when the lookup yields null. Two return the raw lookup. Any other count uses 0 as
    // the integer, and zero arguments fail at params[0].
    switch(params.length)
    {
      case 3:
      {
        Object res=EALProperties.getInstance().getProperty((String)params[0],(Integer)params[1]);
        return res==null?params[2]:res;
      }
      case 2:
      {
        return EALProperties.getInstance().getProperty((String)params[0],(Integer)params[1]);
      }
      default:
        return EALProperties.getInstance().getProperty((String)params[0],0);
    }

  }

}
