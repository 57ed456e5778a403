/*
 * Translates script strings through one static dictionary shared by every node. addTraducciones
 * fills the dictionary. interpret looks up its first argument, then fills the placeholders {0},
 * {1}, ... with the remaining arguments. In debug mode, lookups skip the dictionary, return the
 * key prefixed with "i18n ", and record the key; saveToFile writes the recorded keys out, one per
 * line.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import uy.com.galvitro.eal.interop.EALArray;
import uy.com.galvitro.eal.interop.EALObject;
import uy.com.galvitro.eal.interpreter.ASTInterpreter;
import uy.com.galvitro.eal.interpreter.EALContext;

public class EALI18nTranslate extends EALFunctionCallBase {
	/**
	 * Maps source text to translated text; keys are never empty strings, because addTraducciones
	 * skips them.
	 */
	private static Map<String, String> mTraducciones = new HashMap<String, String>();
	/**
	 * Holds every key requested while debug mode is on, and is null while it is off.
	 */
	private static Map<String, String> mTraduccionesRealizadas;
	private static boolean mEnableDebugMode;
	

	public EALI18nTranslate(int t) {
		super(t);
	}

	@Override
	public Object interpret(EALContext context) throws Exception {
		Object[] parms = (Object[]) parametersNode.interpret(context);
		String s = translate((String) parms[0]);
		// Argument i fills placeholder {i-1}, so the call ("Hola {0} {1}", "a", "b") gives the
		// translated text with "a" and "b" in place.
		for (int i = 1; i < parms.length; i++) {
			String rep = String.valueOf(parms[i]);
			// Masks "$" and "&" before the substitution and restores them afterwards; for the
			// argument "5$" the text first gets "5<->", which then becomes "5$" again.
			rep = rep.replaceAll("\\$", "<->");
			rep = rep.replaceAll("\\&", "<-->");
			String rc = "{" + (i - 1) + "}";
			rc = Pattern.quote(rc);
			if (parms[i] == null)
				rep = "null";
			s = s.replaceAll(rc, java.util.regex.Matcher.quoteReplacement(rep));
			s = s.replaceAll("<->", "\\$");
			s = s.replaceAll("<-->", "\\&");

		}
		return s;
	}
	public static void enableDebugMode(boolean enable) {
		mEnableDebugMode = enable;
		// Turning debug mode on keeps any keys already recorded; turning it off discards them.
		if (mEnableDebugMode){
			if (mTraduccionesRealizadas == null) 
				mTraduccionesRealizadas = new HashMap<String, String>();
		}
		else {
			mTraduccionesRealizadas = null;
		}
	}

	public static void limpiarTraducciones() {
		mTraducciones.clear();
	}

	/**
	 * Adds or overwrites entries, so a later table wins on duplicate keys; empty keys are skipped.
	 */
	public static void addTraducciones(EALObject arrTrans) {
		EALArray keys = arrTrans.keys();
		int count = keys.getCount();
		for (int i = 0; i < count; i++) {
			String cStr = (String) keys.getElement(i);
			if (cStr.isEmpty() == false)
				mTraducciones.put(cStr, (String) arrTrans.get(cStr));
		}
	}

	public static String translate(String palabra) {
		if (mEnableDebugMode) {
			mTraduccionesRealizadas.put(palabra, palabra);
			return "i18n " + palabra;
		}
		if (palabra=="") return "";
		String valor = mTraducciones.get(palabra);
		// Text with no entry comes back unchanged.
		if (valor == null) {
			return palabra;

		} else {
			return valor;
		}
	}
	public static void saveToFile(String fileName) {
		// Does nothing unless debug mode is on. The keys are appended to the file, not written
		// over it, in the map's iteration order.
		if (!mEnableDebugMode)
			return;
		String fName = ASTInterpreter.platformUtilities.fileNameEALToPlatformName(fileName);
		StringBuilder sb = new StringBuilder();
		for (String key : mTraduccionesRealizadas.keySet()) {
			sb.append(key);
			sb.append("\r\n");
		}
		ASTInterpreter.platformUtilities.fileWrite(fName, sb.toString(), true);
	}

}
