/*
 * Adds translations to EALI18nTranslate and applies optional settings. The first argument holds
 * the translations and is added only when it is not null. An optional second EALObject holds
 * settings, which are applied before the translations are added.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interop.EALObject;
import uy.com.galvitro.eal.interpreter.EALContext;

public class EALI18nConfig extends EALFunctionCallBase
{

  public EALI18nConfig(int id)
  {
    super(id);
  }

  public Object interpret(EALContext st) throws Exception
  {
    Object []params=(Object[]) parametersNode.interpret(st);
    
    // The steps run in a fixed order: saveToFile, then limpiarTraducciones, then enableDebugMode,
    // and only then addTraducciones with the new entries. cleanCurrentTranslations and
    // enableDebugMode act only when their value is true, so a false value makes no call.
    if(params.length>1)
    {
      EALObject config=(EALObject) params[1];
      //configuracion de limpiar, setear enableDebugMode y saveToFile
      Object valor=config.get("saveToFile");
      if(valor!=null)
      {
        EALI18nTranslate.saveToFile((String)valor);    
      }
      valor=config.get("cleanCurrentTranslations");
      if(valor!=null && (Boolean) valor==true)
      {        
        EALI18nTranslate.limpiarTraducciones();
      }      
      valor=config.get("enableDebugMode");
      if(valor!=null && (Boolean) valor==true)
      {
        EALI18nTranslate.enableDebugMode((Boolean)valor);          
      }
    }    
    Object obj=params[0];
    if(obj!=null)EALI18nTranslate.addTraducciones((EALObject)obj);    
    return null;
  }
}
