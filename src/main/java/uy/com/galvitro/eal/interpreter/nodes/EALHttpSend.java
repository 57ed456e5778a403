/*
 * Sends an HTTP request object, mapping two to six script arguments onto send's fixed five
 * parameters and returning send's result.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eaf.http.EALHttpRequest;
import uy.com.galvitro.eal.interop.EALObject;
import uy.com.galvitro.eal.interpreter.EALCallback;
import uy.com.galvitro.eal.interpreter.EALContext;

public class EALHttpSend extends EALFunctionCallBase
{
    public EALHttpSend(int id)
    {
        super(id);
    }

    public Object interpret(EALContext st) throws Exception
    {
      Object []params=(Object[]) parametersNode.interpret(st);
      // The request and the first callback are required. The third argument is a second callback,
      // the fourth is passed untyped, the fifth must be an EALObject and the sixth a Boolean.
      // Omitted ones become null, and the flag becomes false. Any other argument count skips
      // sending and returns null.
      switch(params.length)
      {
        case 2:
            return ((EALHttpRequest)params[0]).send((EALCallback)params[1],null,null,null,false);
        case 3:
          return ((EALHttpRequest)params[0]).send((EALCallback)params[1],(EALCallback)params[2],null,null,false);
        case 4:
          return ((EALHttpRequest)params[0]).send((EALCallback)params[1],(EALCallback)params[2],params[3],null,false);
        case 5: return ((EALHttpRequest)params[0]).send((EALCallback)params[1],(EALCallback)params[2],params[3],(EALObject)params[4],false);
        case 6: return ((EALHttpRequest)params[0]).send((EALCallback)params[1],(EALCallback)params[2],params[3],(EALObject)params[4],(Boolean)params[5]);
      }
      return null;
    }
}
