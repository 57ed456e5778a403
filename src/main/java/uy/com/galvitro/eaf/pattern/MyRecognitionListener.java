/*
 * Receives Android speech recognizer callbacks and passes the recognized phrases, as an EAL array,
 * to whatever callback AndroidUtilities.successCB holds, run through
 * AndroidTools.runOnWorkerThread. It stops listening once speech ends. A flag set on the first
 * results and cleared when the recognizer is ready again lets one batch of results through per
 * session. All other callbacks do nothing.
 */
package uy.com.galvitro.eaf.pattern;

import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.SpeechRecognizer;

import java.util.ArrayList;

import uy.com.galvitro.eaf.AndroidTools;
import uy.com.galvitro.eaf.AndroidUtilities;
import uy.com.galvitro.eaf.ui.AndroidUIFactory;
import uy.com.galvitro.eal.interop.EALArray;
import uy.com.galvitro.eal.interpreter.EALCallback;
import uy.com.galvitro.eal.interpreter.EALObjectArray;

public class MyRecognitionListener implements RecognitionListener {

	/**
	 * Set by the first onResults and cleared in onReadyForSpeech, so any later results in the same
	 * session are dropped.
	 */
	private boolean procesado = false;
	SpeechRecognizer sr;

	public MyRecognitionListener(SpeechRecognizer sr) {
		this.sr = sr;
	}

	public void onReadyForSpeech(Bundle params) {

		procesado = false;
	}

	public void onBeginningOfSpeech() {

	}

	public void onRmsChanged(float rmsdB) {

	}

	public void onBufferReceived(byte[] buffer) {

	}

	public void onEndOfSpeech() {

		// Ends capture as soon as the speaker stops, so the recognizer moves on to producing
		// results.
		sr.stopListening();
	}

	public void onError(int error) { // Puede ser NO MATCH al entrar un sonido
		return;
	}

	public void onResults(Bundle results) {

		if (procesado)
			return;
		procesado = true;
		try {

			ArrayList<String> matches = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
			// The callback is read when results arrive, not when the listener is built.
			final EALCallback cb = AndroidUtilities.successCB;
			EALArray words = new EALObjectArray(matches.size());
			for (int i = 0; i < matches.size(); i++) {
				words.addElement(matches.get(i));
			}
			// The words array is the callback's only argument, and null goes in the second
			// parameter.
			AndroidTools.runOnWorkerThread(cb, null, new Object[] { words });
		} catch (Exception e) {
			AndroidUIFactory.getInstance().alert(e);
		}

	}

	public void onPartialResults(Bundle partialResults) {

	}

	public void onEvent(int eventType, Bundle params) {

	}

};
