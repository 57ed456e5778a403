/*
 * Reads the value of a control found by id in a layout context. interpret unpacks the arguments
 * and getValue chooses by control type. Lookup controls turn their stored key into an element
 * object, child lookups search inside the element selected in their parent control, radio groups
 * return the selected index, and every other type returns the raw value.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interop.EALArray;
import uy.com.galvitro.eal.interop.EALObject;
import uy.com.galvitro.eal.interpreter.EALContext;
import uy.com.galvitro.eal.interpreter.IBaseLayoutContext;
import uy.com.galvitro.eal.interpreter.ui.UIControl;

public class EALGUIGetValue extends EALFunctionCallBase {
	
	
	public EALGUIGetValue(int pline){
		super(pline);
	}
	
	public Object interpret(EALContext context) throws Exception {
		Object[] params = (Object[])parametersNode.interpret(context);
		IBaseLayoutContext layoutContext = (IBaseLayoutContext) params[0];
		
		return getValue(layoutContext,(Integer)params[1]);
	}

	// Devuelve el valor de un control
	public static Object getValue(IBaseLayoutContext layoutContext, Integer controlId){
		
		UIControl control = layoutContext.findControlById(controlId);
		
		switch(control.controlType){
			case UIControl.UI_LOOKUP:
			{
				// Busca entre los elementos del control el que tenga el identificador igual al valor
				if (control.value != null){
					String key = control.value.toString();
					EALArray elements = control.getElements();
					if (elements!=null){
						int cnt = elements.getCount();
						EALObject element;
						String idAtt = control.identifierAttribute;
						for (int i=0;i<cnt;i++){
							element = (EALObject)elements.getElement(i);
							if (element.get(idAtt).toString().equals(key)){
								return element;
							}
						}
					}
				} 
				return null;
			}
			
			case UIControl.UI_CHILD_LOOKUP:
			{
				// Busca el elemento en la lista del objeto seleccionado en el control padre
				EALObject parentObj = (EALObject)getValue(layoutContext,control.parentId);
				if (parentObj == null){
					return null;
				}
				EALArray elements = (EALArray)parentObj.get(control.parentListAttribute);
				
				int cnt = elements.getCount();
				EALObject element;
				String idAtt = control.identifierAttribute;
				Object key = control.value;
				
				for (int i=0;i<cnt;i++){
					element = (EALObject)elements.getElement(i);
					// Unlike the plain lookup, this compares the raw objects with equals, so an
					// Integer 3 does not match a String "3".
					if (element.get(idAtt).equals(key)){
						return element;
					}
				}
				return null;
			}
			
			case UIControl.UI_RADIOGROUP:
				// The selected radio, counted from 1 as setValue takes it.
				return control.selectedIndex;
		
			default:
				return control.value;
		}
		
	}
}
