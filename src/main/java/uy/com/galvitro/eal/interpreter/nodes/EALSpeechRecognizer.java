/*
 * Starts or stops platform speech recognition depending on the argument count. One Boolean
 * argument can only stop it. Three arguments give a locale name plus two callbacks. Any other
 * count passes the first two arguments as callbacks with a null locale.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interpreter.ASTInterpreter;
import uy.com.galvitro.eal.interpreter.EALCallback;
import uy.com.galvitro.eal.interpreter.EALContext;
import uy.com.galvitro.eal.interpreter.EALException;

public class EALSpeechRecognizer extends EALFunctionCallBase {
	
	public EALSpeechRecognizer(int num){
		super(num);
	}
	
	@Override
	public Object interpret(EALContext context) throws Exception {
		
		Object[] parameters = (Object[])parametersNode.interpret(context);
		
		if(parameters.length == 1) {	
			// Only false has an effect; a single true argument returns without starting anything.
			if (!(Boolean)parameters[0]) {
				ASTInterpreter.platformUtilities.stopSpeechRecognizer();
			}
			return null;
		}
		else 
		{
			if (parameters.length == 3){
				String locale = (String)parameters[0];
				// The locale is checked by substring search in the comma-joined list, so US and
				// KOREA pass, and so does a piece of a listed name such as CHIN.
				if(!"CANADA,CANADA_FRENCH,CHINA,CHINESE,ENGLISH,FRANCE,FRENCH,GERMAN,GERMANY,ITALIAN,ITALY,JAPAN,JAPANESE,KOREA,KOREAN,SIMPLIFIED_CHINESE,TAIWAN,TRADITIONAL_CHINESE,UK,US".contains(locale))
					throw new EALException("El m\u00e9todo 'speechRecognizer' no reconoce el Idioma: \""+locale+"\"");
				ASTInterpreter.platformUtilities.speechRecognizer(locale,(EALCallback)parameters[1],(EALCallback)parameters[2]);
			}
			else
				ASTInterpreter.platformUtilities.speechRecognizer(null,(EALCallback)parameters[0],(EALCallback)parameters[1]);
		}
		return null;
	}
}
