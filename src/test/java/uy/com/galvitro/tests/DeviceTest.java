/*
 * Drives the app host through scripts built with the Eal helpers and checks what Robolectric's
 * shadows saw: bytes on Bluetooth sockets, image files on the sdcard, intents sent to a camera or
 * speech recognizer, scanner preview frames and RSA signatures. Each test starts from a newly
 * installed host and runs one script. It then moves the script forward by dismissing alerts,
 * answering external requests or clicking views, and reads the alerts it raised. Fixtures such as
 * the next Bluetooth socket, a picture file or a preview frame must be in place before the step
 * that consumes them.
 */
package uy.com.galvitro.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static uy.com.galvitro.tests.Eal.*;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.ParcelUuid;
import android.provider.MediaStore;
import android.speech.SpeechRecognizer;
import android.util.Base64;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.UUID;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowSpeechRecognizer;

/** Bluetooth printing, camera, cropper, speech, patterns and signatures, run from MainActivity. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DeviceTest
{
	/**
	 * Reference to the variable v, the view parameter that the layout helper gives its init event;
	 * the buttons are added to that view.
	 */
	static final String V = v("v");
	/**
	 * The standard Serial Port Profile UUID; the shadow printer advertises it, and nextSocket asks
	 * for a socket on it.
	 */
	static final UUID SERIAL = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

	@Before
	public void install() throws Exception
	{
		// Runs before every test so each one starts from a newly installed host.
		AppHost.install();
	}

	/** The printer's side of the link: a new socket for the next connection, fed with the reply. */
	private static BluetoothSocket nextSocket(BluetoothDevice printer, String reply) throws Exception
	{
		// ShadowBluetoothDevice keeps the socket it handed out in a static field, which is why set
		// is called with a null target; clearing it makes the next
		// createRfcommSocketToServiceRecord build a new socket, the one the app then connects
		// through, so each send can be checked on its own sink.
		java.lang.reflect.Field socket = ShadowBluetoothDevice.class.getDeclaredField("bluetoothSocket");
		socket.setAccessible(true);
		socket.set(null, null);
		BluetoothSocket next = printer.createRfcommSocketToServiceRecord(SERIAL);
		// The reply is queued before the app connects, so its read finds the bytes already
		// waiting; null leaves the input empty for sends that only write.
		if (reply != null)
			shadowOf(next).getInputStreamFeeder().write(reply.getBytes());
		return next;
	}

	private static String received(BluetoothSocket socket) throws Exception
	{
		// Reads only the bytes already written to the output sink; available() is taken once, so
		// anything written later is not included.
		InputStream sink = shadowOf(socket).getOutputStreamSink();
		byte[] bytes = new byte[sink.available()];
		sink.read(bytes);
		return new String(bytes);
	}

	@Test
	public void bluetoothListsPrintsSendsAndReads() throws Exception
	{
		// One bonded shadow printer named Printer; the script lists devices, prints, sends a
		// buffer and sends a command that expects a reply, each step behind an alert, so a fresh
		// socket is prepared before the negative button releases the next step.
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		shadowOf(adapter).setEnabled(true);
		BluetoothDevice printer = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
		shadowOf(printer).setName("Printer");
		shadowOf(printer).setUuids(new ParcelUuid[] { new ParcelUuid(SERIAL) });
		shadowOf(adapter).setBondedDevices(Collections.singleton(printer));
		BluetoothSocket socket = nextSocket(printer, null);
		String buffer = set("b", call(313)) + " " + call(314, v("b"), str("AB"));
		AppHost.run(main(set("found", call(275, bool(true))), show(call(176, v("found")), attr(call(180, v("found"), integer(0)), "name")),
				call(91, call(149, str("line1"), call(74, integer(10)), str("line2")), str("Printer"), callback(params(), alert(str("printed"))), callback(params("e"), alert(v("e")))),
				buffer, call(315, v("b"), str("Printer"), callback(params(), alert(str("sent")))),
				call(364, array(str("CMD")), str("Printer"), callback(params("out"), alert(call(149, str("reply "), attr(v("out"), "msgB")))),
						callback(params("e"), alert(v("e"))))));
		// Count and first name of the found devices: one device, named Printer.
		assertEquals("1|Printer", AppHost.alertMessage());
		AppHost.clickDialog(android.content.DialogInterface.BUTTON_NEGATIVE);
		assertEquals("printed", AppHost.alertMessage());
		// The three parts were joined before printing, so the line break between them reaches the
		// printer.
		assertEquals("line1\nline2", received(socket));
		socket = nextSocket(printer, null);
		AppHost.clickDialog(android.content.DialogInterface.BUTTON_NEGATIVE);
		assertEquals("sent", AppHost.alertMessage());
		assertEquals("AB", received(socket));
		socket = nextSocket(printer, "OK");
		AppHost.clickDialog(android.content.DialogInterface.BUTTON_NEGATIVE);
		// The reply alert does not appear right after the click, so the host is pumped until it
		// does, within the 3000 limit.
		AppHost.runUntil(() -> AppHost.alertMessage().startsWith("reply"), 3000);
		assertEquals("reply OK", AppHost.alertMessage());
		assertEquals("CMD", received(socket));
	}

	/** A picture file, as the camera writes it. */
	private static void picture(File file, int width, int height) throws Exception
	{
		// Writes a solid blue PNG of the given size, creating the parent folders first so an
		// sdcard path works on an empty card.
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		new Canvas(bitmap).drawColor(Color.BLUE);
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file))
		{
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	@Test
	public void photoCaptureScalesThePictureTheCameraWrote() throws Exception
	{
		ResolveInfo camera = new ResolveInfo();
		camera.activityInfo = new ActivityInfo();
		camera.activityInfo.packageName = "com.example.camera";
		camera.activityInfo.name = "Camera";
		// Registers an activity for ACTION_IMAGE_CAPTURE so the capture intent resolves in the
		// shadow package manager.
		shadowOf(AppHost.application().getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
		AppHost.run(app(view("main", "Photo", layout(row(), call(118, V, integer(1), str("Photo"), callback(params("e", "l", "c"),
				call(340, object("imagePath", str("sdcard:photo.png"), "scalingLogic", integer(1), "maxWidth", integer(50), "maxHeight", integer(50)),
						callback(params("p"), show(attr(v("p"), "width"), attr(v("p"), "height"), call(239, attr(v("p"), "imagePath")))))))))));
		AppHost.click(AppHost.top().findViewById(1));
		// The capture is recorded as an external request; the test plays the camera by writing the
		// file and answering it.
		ShadowActivity.IntentForResult request = AppHost.externalRequests.get(0);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.intent.getAction());
		// The file must exist before the answer, since the callback reads the picture once the
		// result arrives.
		picture(AppHost.sdcard("photo.png"), 200, 100);
		AppHost.answer(request, Activity.RESULT_OK, null);
		// 200x100 fitted into 50x50 with scalingLogic 1 keeps the 2:1 ratio: width becomes 50 and
		// height 25; the third value comes from the call on the new imagePath.
		assertEquals(Arrays.asList("50|25|true"), AppHost.alerts());
	}

	@Test
	public void cropAndScaleRewriteTheImageFile() throws Exception
	{
		// A 120x80 source shared by both buttons; crop rewrites it before scale reads it.
		picture(AppHost.sdcard("pic.png"), 120, 80);
		AppHost.run(app(view("main", "Crop", layout(row(),
				call(118, V, integer(1), str("Crop"), callback(params("e", "l", "c"), call(341, object("imagePath", str("sdcard:pic.png")),
						callback(params("p"), alert(v("p"))), callback(params("err"))))),
				call(118, V, integer(2), str("Scale"), callback(params("e", "l", "c"), call(342, object("imagePath", str("sdcard:pic.png"),
						"scalingLogic", integer(2), "maxWidth", integer(30), "maxHeight", integer(30)),
						callback(params("p"), show(attr(v("p"), "width"), attr(v("p"), "height"))))))))));
		AppHost.click(AppHost.top().findViewById(1));
		// The first click opens the cropper screen; its Crop action hands the rewritten file's
		// path to the callback.
		AppHost.click(AppHost.viewWithText("Crop"));
		assertEquals(Arrays.asList(AppHost.sdcard("pic.png").getPath()), AppHost.alerts());
		assertEquals(120, BitmapFactory.decodeFile(AppHost.sdcard("pic.png").getPath()).getWidth());
		AppHost.click(AppHost.top().findViewById(2));
		// With scalingLogic 2 the 120x80 picture comes out at exactly 30x30, unlike the ratio kept
		// with scalingLogic 1 in the camera test.
		assertEquals(Arrays.asList("30|30"), AppHost.alerts());
	}

	@Test
	public void speechResultsReachTheCallbackAndPatternsAreFound() throws Exception
	{
		AppHost.run(main(show(call(361, str("a1b22c333"), str("([a-z])(\\d+)"))),
				call(358, callback(params("words"), show(call(176, v("words")), call(180, v("words"), integer(0)))), callback(params("e")))));
		assertEquals(Arrays.asList("a,1b,22c,333"), AppHost.alerts());
		SpeechRecognizer recognizer = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
		Bundle results = new Bundle();
		results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList("hola", "ola")));
		// Feeds two candidate phrases to the recognizer the script created; the callback shows the
		// count 2 and the first phrase.
		shadowOf(recognizer).triggerOnResults(results);
		AppHost.runUntilIdle();
		assertEquals(Arrays.asList("2|hola"), AppHost.alerts());
		// Removes the file the first run left on the sdcard and reinstalls, so the second script
		// starts on its own.
		AppHost.sdcard("EAL_DEBUG_APP.app").delete();
		AppHost.install();
		AppHost.run(main(call(358, str("US"), callback(params("words")), callback(params("e")))));
		// A bare country code given to the speech call reaches the recognizer intent as the
		// language tag en-US.
		assertEquals("en-US", shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).getLastRecognizerIntent()
				.getStringExtra(android.speech.RecognizerIntent.EXTRA_LANGUAGE));
	}

	@Test
	public void certificatesSignHashesThatTheirPublicKeyVerifies() throws Exception
	{
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(1024);
		KeyPair keys = generator.generateKeyPair();
		// Both halves go to the script as Base64 without line breaks.
		String publicKey = Base64.encodeToString(keys.getPublic().getEncoded(), Base64.NO_WRAP);
		String privateKey = Base64.encodeToString(keys.getPrivate().getEncoded(), Base64.NO_WRAP);
		AppHost.run(main(set("cert", call(328, str(publicKey), str(privateKey))),
				show(call(331, call(329, str("data"), str("SHA1+RSA"), v("cert"))),
						call(331, call(329, call(327, str("data"), str("SHA1")), str("RSA"), v("cert"))))));
		// One signature is over data with SHA1+RSA, the other is RSA over what the script derived
		// from data with SHA1; each must verify as SHA1withRSA over the raw bytes, so both paths
		// give the same kind of signature.
		String[] signatures = AppHost.alerts().get(0).split("\\|");
		for (String signature : signatures)
		{
			Signature verifier = Signature.getInstance("SHA1withRSA");
			verifier.initVerify(keys.getPublic());
			verifier.update("data".getBytes());
			assertTrue(verifier.verify(Base64.decode(signature, Base64.DEFAULT)));
		}
	}

	/** A camera preview frame (Y plane, then an empty chroma plane) showing the code inside the area the scanner reads. */
	private static byte[] frame(String text, com.google.zxing.BarcodeFormat format, int width, int height, android.graphics.Rect area)
			throws Exception
	{
		// The code is encoded 10 pixels smaller than the read area in each direction, so the
		// 5-pixel offset below keeps it wholly inside; a 300x200 area gets a 290x190 code starting
		// at left+5, top+5.
		com.google.zxing.common.BitMatrix code = new com.google.zxing.MultiFormatWriter().encode(text, format, area.width() - 10, area.height() - 10);
		// Width*height luminance bytes followed by half as many chroma bytes; only the first plane
		// is set to 255, and chroma stays 0. A 640x480 preview gives 307200 + 153600 = 460800
		// bytes.
		byte[] frame = new byte[width * height * 3 / 2];
		java.util.Arrays.fill(frame, 0, width * height, (byte) 255);
		for (int x = 0; x < code.getWidth(); x++)
			for (int y = 0; y < code.getHeight(); y++)
				if (code.get(x, y))
					frame[(area.top + 5 + y) * width + area.left + 5 + x] = 0;
		return frame;
	}

	/** The scanner's camera sees the code until it reads it. */
	private static void showToScanner(String text, com.google.zxing.BarcodeFormat format) throws Exception
	{
		// The camera is opened for its preview size and because onPreviewFrame takes one, then
		// released right after.
		android.hardware.Camera camera = android.hardware.Camera.open();
		android.hardware.Camera.Size size = camera.getParameters().getPreviewSize();
		me.dm7.barcodescanner.zxing.ZXingScannerView scanner = AppHost.find(AppHost.top().getWindow().getDecorView(),
				me.dm7.barcodescanner.zxing.ZXingScannerView.class);
		// Uses the framing rectangle the scanner computes for this preview size, so the code lands
		// where the scanner reads.
		scanner.onPreviewFrame(frame(text, format, size.width, size.height, scanner.getFramingRectInPreview(size.width, size.height)), camera);
		camera.release();
		// Lets the decoded text reach the script's callback before the test reads the alerts.
		AppHost.runUntilIdle();
	}

	@Test
	@org.robolectric.annotation.Config(qualifiers = "land")
	public void barcodesAndPdf417AreReadByTheScanner() throws Exception
	{
		AppHost.run(app(view("main", "Scan", layout(row(),
				call(118, V, integer(1), str("Code"), callback(params("e", "l", "c"), call(269, callback(params("code"), alert(v("code")))))),
				call(118, V, integer(2), str("PDF417"), callback(params("e", "l", "c"), call(353, callback(params("code"), alert(v("code"))))))))));
		// Each button opens a scanner whose callback alerts the decoded text.
		AppHost.click(AppHost.top().findViewById(1));
		showToScanner("ABC-123", com.google.zxing.BarcodeFormat.QR_CODE);
		assertEquals(Arrays.asList("ABC-123"), AppHost.alerts());
		AppHost.click(AppHost.top().findViewById(2));
		showToScanner("ID 4711", com.google.zxing.BarcodeFormat.PDF_417);
		assertEquals(Arrays.asList("ID 4711"), AppHost.alerts());
	}

	@Test
	public void devicesRefuseWrongRequests() throws Exception
	{
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
		// Errors are gathered, not thrown: the unpaired printer reports through its error callback
		// into the shared context node, and the three wrong calls are caught into e1, e2 and e3.
		AppHost.run(main(call(91, str("x"), str("Nobody"), callback(params()), callback(params("e"), setAttr("(220)", "bt", v("e")))),
				tryCatch(call(328, str("x")), "e1"), tryCatch(call(329, str("data"), str("MD5"), node(219)), "e2"),
				tryCatch(call(361, str("x")), "e3"), show(attr("(220)", "bt"), v("e1"), v("e2"), v("e3"))));
		// In order: Bluetooth on but no bonded device named Nobody, one argument where more are
		// needed, MD5 as signing algorithm, and one argument to the pattern call.
		assertEquals(Arrays.asList("BLUETOOTH_DEVICE_NOT_PAIRED|INVALID_ARGUMENTS|INVALID_ALGORITHM|patternRecognizer: Longitud incorrecta de los par\u00e1metros"),
				AppHost.alerts());
	}
}
