/*
 * Shows an alert through UIManager.alert. It translates the message and the button text with
 * EALI18nTranslate, logs the message, and passes an optional callback and an optional fourth
 * argument as text. It refuses to run on the Android main thread.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import android.os.Looper;

import uy.com.galvitro.eaf.AndroidTools;
import uy.com.galvitro.eal.interpreter.EALCallback;
import uy.com.galvitro.eal.interpreter.EALContext;
import uy.com.galvitro.eal.interpreter.UIManager;

public class EALGUIAlert extends EALFunctionCallBase {
	
	public EALGUIAlert(int pline){
		super(pline);
	}
	
	public Object interpret(EALContext context) throws Exception {
		
		// Me aseguro de que no se invoque desde el UI Thread
		if (Thread.currentThread().getId() == Looper.getMainLooper().getThread().getId()){
			throw new Exception("Debe invocar alert desde un worker thread");
		}

		Object[] params = (Object[])parametersNode.interpret(context);
		
		String strMessage;
		Object objMessage = params[0];
		// A null message is shown as the literal "<null>" and is not translated.
		if (objMessage==null){
			strMessage = "<null>";
		} else {
			String msg = objMessage.toString();
			strMessage = EALI18nTranslate.translate(msg);
		}

		String strButtonText;
		Object objButtonText;
		// The button text is the third argument when it is present and non-null, otherwise
		// "Aceptar". Either way it is translated afterwards.
		if (params.length>=3 && (objButtonText = params[2])!=null){
			strButtonText = objButtonText.toString();
		} else {
			strButtonText = "Aceptar";
		}
		strButtonText = EALI18nTranslate.translate(strButtonText);
				
		AndroidTools.LogD("UIAlert --> "+ strMessage);
		
		// Invocar función para desplegar la alerta
		switch(params.length){
			case 2:	// con callBack
				UIManager.alert(strMessage, (EALCallback)params[1], context, strButtonText, null);
				break;
			case 3:	// con callBack y texto del botón
				UIManager.alert(strMessage, (EALCallback)params[1], context, strButtonText, null);
				break;
			case 4:
				UIManager.alert(strMessage, (EALCallback)params[1], context, strButtonText, params[3].toString());
				break;
			default:
				UIManager.alert(strMessage, null, context, strButtonText, null);
		}
		
		return null;
	}
	
}
