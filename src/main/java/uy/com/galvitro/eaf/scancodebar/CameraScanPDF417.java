/*
 * Full-screen camera activity that decodes barcodes with ZXing, limited to a fixed list of
 * formats. The camera runs only between onResume and onPause. On the first decoded code it returns
 * the raw text, the format name and a cleaned code to the caller as an OK result. It then beeps
 * and closes.
 */
package uy.com.galvitro.eaf.scancodebar;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Bundle;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.util.ArrayList;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class CameraScanPDF417 extends Activity implements ZXingScannerView.ResultHandler {

    /**
     * Created in onCreate, so onResume and onPause depend on onCreate having run first.
     */
    private ZXingScannerView scanner;

    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        scanner = new ZXingScannerView(this);
        scanner.setAutoFocus(true);
        // Only the formats added to this list are decoded, so a new format must be added here.
        ArrayList<BarcodeFormat> allFormats = new ArrayList<BarcodeFormat>();
        allFormats.add(BarcodeFormat.PDF_417);
        allFormats.add(BarcodeFormat.CODABAR);

        allFormats.add(BarcodeFormat.CODE_128);
        allFormats.add(BarcodeFormat.CODE_39);
        allFormats.add(BarcodeFormat.CODE_93);
        allFormats.add(BarcodeFormat.DATA_MATRIX);
        allFormats.add(BarcodeFormat.EAN_8);
        allFormats.add(BarcodeFormat.UPC_A);
        allFormats.add(BarcodeFormat.UPC_E);
        allFormats.add(BarcodeFormat.QR_CODE);
        allFormats.add(BarcodeFormat.EAN_13);
        allFormats.add(BarcodeFormat.AZTEC);
        allFormats.add(BarcodeFormat.ITF);

        scanner.setFormats(allFormats);
        setContentView(scanner);
    }

    @Override
    protected void onResume() {
        // The handler is registered again on each resume, before the camera starts.
        scanner.setResultHandler(this);
        scanner.startCamera();
        super.onResume();
    }

    @Override
    protected void onPause() {
        scanner.stopCamera();
        super.onPause();
    }

	@Override
	public void handleResult(Result rawResult) {

		// The extras are "originalCodebar" with the raw text, "codetype" with the enum name such
		// as "QR_CODE", and "codebar" with the cleaned text.
		String code			= rawResult.getText();
		String codeType		= rawResult.getBarcodeFormat().name();

		Intent intent = new Intent();  
		intent.putExtra("originalCodebar", code);  
	  	intent.putExtra("codetype", codeType);  
		// Drops the first and last characters, so "A12345B" becomes "12345".
		if(codeType.equalsIgnoreCase(BarcodeFormat.CODABAR.toString())){
			// CODABAR incluye caracteres de inicio y fin
			intent.putExtra("codebar", code.substring(1,code.length()-1));  
		}else {
			  intent.putExtra("codebar", code);  
		}
		// The result is set before finish so the caller receives it.
		setResult(Activity.RESULT_OK, intent);  
		
		
		ToneGenerator toneGen1 = new ToneGenerator(AudioManager.STREAM_ALARM, 200);
		// The second argument is the tone length, 200 milliseconds.
		toneGen1.startTone(93, 200);
		
		// Closes after a single scan.
		finish();
	}
}
