/*
 * Applies a style configuration to the static style holders in AndroidUtilities. The first
 * argument is an EALObject whose keys name style groups. For each group present, its sub-object's
 * entries are copied into the matching holder's fields through getKey, which supplies defaults for
 * missing entries. Groups that are absent leave their holder untouched. The holders are static, so
 * the changes reach every later reader of them.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eaf.AndroidUtilities;
import uy.com.galvitro.eal.interop.EALObject;
import uy.com.galvitro.eal.interpreter.EALContext;

public class EALGuiConfig extends EALFunctionCallBase
{
  public EALGuiConfig(int id)
  {
    super(id);
  }
 
  public Object interpret(EALContext st) throws Exception
  {    
    Object[] params=(Object[]) parametersNode.interpret(st);    
    // With no arguments nothing changes and null is returned. A first argument that is not an
    // EALObject throws ClassCastException at the first hasKey.
    if(params.length>0)
    {
      if(((EALObject)params[0]).hasKey("buttonStyle"))
      {
        EALObject buttonStyle=(EALObject)((EALObject)params[0]).get("buttonStyle");
        // Within a present group, every listed field is overwritten. A missing color or background
        // becomes the empty string and a missing border_radius becomes 0, so a partial group
        // resets the fields it omits instead of keeping their old values. A border_radius that is
        // given must be an Integer, or the cast throws.
        AndroidUtilities.buttonStyle.background=(String)getKey(buttonStyle,"background");
        AndroidUtilities.buttonStyle.border_radius=(Integer)getKey(buttonStyle,"border_radius");
        AndroidUtilities.buttonStyle.font_color=(String)getKey(buttonStyle,"color");        
      }
      
      if(((EALObject)params[0]).hasKey("pressedButtonStyle"))
      {
        // The pressed button style also takes border_color, which the plain button group does not
        // set.
        EALObject buttonStyle=(EALObject)((EALObject)params[0]).get("pressedButtonStyle");
        AndroidUtilities.pressedButtonStyle.background=(String)getKey(buttonStyle,"background");
        AndroidUtilities.pressedButtonStyle.border_radius=(Integer)getKey(buttonStyle,"border_radius");
        AndroidUtilities.pressedButtonStyle.font_color=(String)getKey(buttonStyle,"color");
        AndroidUtilities.pressedButtonStyle.border_color=(String)getKey(buttonStyle,"border_color");
      }
      
      if(((EALObject)params[0]).hasKey("imageButtonStyle"))
      {
        EALObject buttonStyle=(EALObject)((EALObject)params[0]).get("imageButtonStyle");
        // The image button group sets background, radius and font color, but not border_color.
        AndroidUtilities.imageButtonStyle.background=(String)getKey(buttonStyle,"background");
        AndroidUtilities.imageButtonStyle.border_radius=(Integer)getKey(buttonStyle,"border_radius");
        AndroidUtilities.imageButtonStyle.font_color=(String)getKey(buttonStyle,"color");        
      }
      
      if(((EALObject)params[0]).hasKey("pressedImageButtonStyle"))
      {
        EALObject buttonStyle=(EALObject)((EALObject)params[0]).get("pressedImageButtonStyle");
        // The pressed image button group, like the pressed button group, also copies border_color.
        AndroidUtilities.pressedImageButtonStyle.background=(String)getKey(buttonStyle,"background");
        AndroidUtilities.pressedImageButtonStyle.border_radius=(Integer)getKey(buttonStyle,"border_radius");
        AndroidUtilities.pressedImageButtonStyle.font_color=(String)getKey(buttonStyle,"color");
        AndroidUtilities.pressedImageButtonStyle.border_color=(String)getKey(buttonStyle,"border_color");
      }
      
      if(((EALObject)params[0]).hasKey("menuStyle"))
      {
        EALObject menuStyle=(EALObject)((EALObject)params[0]).get("menuStyle");
        AndroidUtilities.menuStyle.background=(String)getKey(menuStyle,"background");
        AndroidUtilities.menuStyle.border_radius=(Integer) getKey(menuStyle,"border_radius");
        AndroidUtilities.menuStyle.font_color=(String)getKey(menuStyle,"color");
        // The menu holder's border_color is taken from the parent_background key, not from a
        // border_color key.
        AndroidUtilities.menuStyle.border_color=(String)getKey(menuStyle,"parent_background");    
      }
      
      if(((EALObject)params[0]).hasKey("labelStyle"))
      {
        EALObject labelStyle=(EALObject)((EALObject)params[0]).get("labelStyle");
        // The label style sets only background and font color; its radius is left as it was.
        AndroidUtilities.labelStyle.background=(String)getKey(labelStyle,"background");
        AndroidUtilities.labelStyle.font_color=(String)getKey(labelStyle,"color");        
      }

      if(((EALObject)params[0]).hasKey("numericBoxStyle"))
      {
        EALObject numericBoxStyle=(EALObject)((EALObject)params[0]).get("numericBoxStyle");
        // The numeric box takes background, radius and color, and it defaults them the same way
        // the button groups do.
        AndroidUtilities.numericBoxStyle.background=(String)getKey(numericBoxStyle,"background");
        AndroidUtilities.numericBoxStyle.border_radius=(Integer) getKey(numericBoxStyle,"border_radius");
        AndroidUtilities.numericBoxStyle.font_color=(String)getKey(numericBoxStyle,"color");
      }

      if(((EALObject)params[0]).hasKey("textViewStyle"))
      {
        EALObject textViewStyle=(EALObject)((EALObject)params[0]).get("textViewStyle");
        // The text view group mirrors the numeric box group, with the same three fields and the
        // same defaults.
        AndroidUtilities.textViewStyle.background=(String)getKey(textViewStyle,"background");
        AndroidUtilities.textViewStyle.border_radius=(Integer) getKey(textViewStyle,"border_radius");
        AndroidUtilities.textViewStyle.font_color=(String)getKey(textViewStyle,"color");
      }

      if(((EALObject)params[0]).hasKey("comboBoxStyle"))
      {
        EALObject menuStyle=(EALObject)((EALObject)params[0]).get("comboBoxStyle");
        // The combo box group takes only background and color.
        AndroidUtilities.comboBoxStyle.background=(String)getKey(menuStyle,"background");
        AndroidUtilities.comboBoxStyle.font_color=(String)getKey(menuStyle,"color");    
      }

      if(((EALObject)params[0]).hasKey("listViewStyle"))
      {
        EALObject listViewStyle=(EALObject)((EALObject)params[0]).get("listViewStyle");
        // The list view group sets only the background.
        AndroidUtilities.listViewStyle.background=(String)getKey(listViewStyle,"background");
      }

      if(((EALObject)params[0]).hasKey("alertDialogStyle"))
      {
        EALObject listViewStyle=(EALObject)((EALObject)params[0]).get("alertDialogStyle");
        // The alert dialog's text and button colors become empty strings when absent, like the
        // other groups.
        AndroidUtilities.alertDialogStyle.font_color=(String)getKey(listViewStyle,"color");
        AndroidUtilities.alertDialogStyle.font_positive_color=(String)getKey(listViewStyle,"color_positive");
        AndroidUtilities.alertDialogStyle.font_negative_color=(String)getKey(listViewStyle,"color_negative");        
        AndroidUtilities.alertDialogStyle.back_positive_color=(String)getKey(listViewStyle,"background_positive");
        AndroidUtilities.alertDialogStyle.back_negative_color=(String)getKey(listViewStyle,"background_negative");
        // The value fetched here is only used when the key exists, so getKey's 0 default never
        // reaches the dialog holder.
        Object border_radius=getKey(listViewStyle,"border_radius");
        // When border_radius is absent, the current radius is kept.
        if(listViewStyle.hasKey("border_radius"))
          AndroidUtilities.alertDialogStyle.border_radius=(Integer)border_radius;
        
      }
    }

    return null;
  }

  /**
   * Returns the stored value when the key exists. Otherwise it returns an empty string for any key
   * except border_radius. For example, getKey(style,"color") on a style holding only background
   * returns "".
   */
  private Object getKey(EALObject obj, String key)
  {
    // A missing border_radius is 0, the style's default, as it is read as an Integer.
    return obj.hasKey(key)?obj.get(key):key.equals("border_radius")?(Object)0:"";
  }

}
