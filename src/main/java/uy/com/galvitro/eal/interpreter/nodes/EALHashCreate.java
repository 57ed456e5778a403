/*
 * Hashes a string with a named digest algorithm and returns the digest bytes wrapped in an
 * EALHashImpl labelled with the algorithm.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import uy.com.galvitro.eal.interpreter.EALContext;
import uy.com.galvitro.eal.interpreter.EALException;
import uy.com.galvitro.eal.interpreter.EALHashImpl;

public class EALHashCreate extends EALFunctionCallBase
{

  public EALHashCreate(int id)
  {
    super(id);
  }

  public Object interpret(EALContext st) throws Exception
  {
    Object[] params=(Object[]) parametersNode.interpret(st);
    // The arguments are the text, the algorithm name and an optional charset name, which defaults
    // to UTF8 and is used to turn the text into bytes.
    String buffer=(String)params[0];
    String algoritmo=(String)params[1];
    String fuente="UTF8";
    if(params.length>2)
    fuente=(String)params[2];
    
    // The name SHA1 is mapped to the JCA name SHA-1, while the result keeps the label SHA1. Other
    // names are passed to MessageDigest unchanged.
    if(algoritmo.equals("SHA1"))
    {
      MessageDigest md=MessageDigest.getInstance("SHA-1");
      EALHashImpl retval=new EALHashImpl("SHA1");
      retval.addBuffer(md.digest(buffer.getBytes(fuente)));
      return retval;
    }
    try
    {
      MessageDigest md=MessageDigest.getInstance(algoritmo);
      EALHashImpl retval=new EALHashImpl(algoritmo);
      retval.addBuffer(md.digest(buffer.getBytes(fuente)));    
      return retval;
    }catch(NoSuchAlgorithmException e)
    {
      // An unknown algorithm becomes an EALException with the INVALID_ALGORITHM code and the name.
      // An unknown charset throws UnsupportedEncodingException, which is not caught here.
      throw new EALException("INVALID_ALGORITHM", algoritmo);
    }
    
  }
}
