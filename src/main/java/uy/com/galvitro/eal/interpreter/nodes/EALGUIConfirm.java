package uy.com.galvitro.eal.interpreter.nodes;

import android.os.Looper;

import uy.com.galvitro.eaf.AndroidTools;
import uy.com.galvitro.eal.interpreter.EALCallback;
import uy.com.galvitro.eal.interpreter.EALContext;
import uy.com.galvitro.eal.interpreter.UIManager;

public class EALGUIConfirm extends EALFunctionCallBase {

	public EALGUIConfirm(int pline){
		super(pline);
	}

	/**
	 * Throws when called on the Android main looper thread; must run on a worker thread.
	 */
	public Object interpret(EALContext context) throws Exception {
		
		// Me aseguro de que no se invoque desde el UI Thread
		if (Thread.currentThread().getId() == Looper.getMainLooper().getThread().getId()){
			throw new Exception("Debe invocar confirm desde un worker thread");
		}

		Object[] params = (Object[]) parametersNode.interpret(context);
		// A null message throws here, unlike alert, which shows "<null>".
		String msg = params[0].toString(); 
		String strMessage = EALI18nTranslate.translate(msg);

		String strYesButton;
		// Button labels are the 4th and 5th arguments; the defaults "Aceptar" and "Cancelar" are
		// translated too.
		if (params.length > 3){
			String yesButton = params[3].toString();
			strYesButton = EALI18nTranslate.translate(yesButton);
		} else {
			strYesButton = EALI18nTranslate.translate("Aceptar");
		}
		
		String strNoButton;
		if (params.length > 4){
			String noButton = params[4].toString();
			strNoButton = EALI18nTranslate.translate(noButton);
		} else {
			strNoButton = EALI18nTranslate.translate("Cancelar");
		}


		AndroidTools.LogD("UIConfirm msg --> "+ strMessage);

		// Invocar función para desplegar la confirmación
		switch(params.length){
			case 2:	// Con Callback para el SI
				UIManager.confirm(strMessage, (EALCallback)params[1], null, context, strYesButton, strNoButton);
				break;
			case 3:	// Con Callback para el SI y para el NO
				UIManager.confirm(strMessage, (EALCallback)params[1], (EALCallback)params[2], context, strYesButton, strNoButton);
				break;
			case 4:	// Con Callback para el SI y para el NO, y etiqueta del SI
				UIManager.confirm(strMessage, (EALCallback)params[1], (EALCallback)params[2], context, strYesButton, strNoButton);
				break;
			case 5:	// Con Callback para el SI y para el NO con etiquetas establecidas
				UIManager.confirm(strMessage, (EALCallback)params[1], (EALCallback)params[2], context, strYesButton, strNoButton);
				break;
			default:
				UIManager.confirm(strMessage, null, null, context, strYesButton, strNoButton);
		}

		return null;
	}
}
