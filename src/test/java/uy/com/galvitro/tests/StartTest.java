/*
 * Checks how MainActivity picks the app to start: a debug app wins over a boot app on the device,
 * and with neither present the installer screen appears. It also checks the permission gate on
 * first start and the restart sent by a window restored without its view. Most tests run a
 * one-alert script from alertApp and then look for its message on the screen.
 */
package uy.com.galvitro.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.EditText;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** MainActivity finds the app to run (debug app, boot app, installer) and runs it. */
@RunWith(RobolectricTestRunner.class)
public class StartTest
{
	/**
	 * Script text for an app whose main view only alerts the given text. The text is spliced in
	 * unescaped, so it must not contain quotes.
	 */
	static String alertApp(String text)
	{
		return "(17 (5 (250 main)) (20 (250 main) (6) (7 (134 (16 (40 (247 \"" + text + "\")))))))";
	}

	@Before
	public void install() throws Exception
	{
		AppHost.install();
	}

	@Test
	public void theExampleShowsItsAlertThenItsView() throws Exception
	{
		// The example app is read from a path relative to the test's working directory.
		AppHost.installDebugApp(new File("examples/hello.app"));
		AppHost.launch();
		assertTrue(AppHost.screen(), AppHost.screen().contains("message: Hola mundo"));
		AppHost.clickDialog(DialogInterface.BUTTON_NEGATIVE);
		String screen = AppHost.screen();
		assertTrue(screen, screen.contains("[window UIWindowImpl] Hello") && screen.contains("Button: Greet"));
	}

	@Test
	public void theFirstStartAsksForPermissionsAndStartsOnTheAnswer() throws Exception
	{
		// Permissions are denied before the run, so the start must wait for the permission answer.
		org.robolectric.Shadows.shadowOf(AppHost.application()).denyPermissions(AppHost.PERMISSIONS);
		AppHost.run(alertApp("granted"));
		org.robolectric.shadows.ShadowActivity.PermissionsRequest request = org.robolectric.Shadows.shadowOf(AppHost.top()).getLastRequestedPermission();
		assertFalse(AppHost.screen().contains("granted"));
		org.robolectric.Shadows.shadowOf(AppHost.application()).grantPermissions(AppHost.PERMISSIONS);
		// A new int array is all zeros, and 0 is PackageManager.PERMISSION_GRANTED, so every
		// permission reads as granted.
		int[] results = new int[request.requestedPermissions.length];
		AppHost.top().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
		AppHost.runUntilIdle();
		assertTrue(AppHost.screen(), AppHost.screen().contains("message: granted"));
	}

	@Test
	public void aWindowRestoredWithoutItsViewSendsTheUserToTheStart() throws Exception
	{
		AppHost.run(alertApp("started"));
		// The window is built on its own with no view behind it, so it must restart the app from
		// the start.
		android.app.Activity window = org.robolectric.Robolectric.buildActivity(uy.com.galvitro.eaf.ui.UIWindowImpl.class).setup().get();
		org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
		// Masks the flags so that only FLAG_ACTIVITY_CLEAR_TOP is compared.
		assertEquals(android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP, org.robolectric.Shadows.shadowOf(window).getNextStartedActivity().getFlags()
				& android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP);
	}

	@Test
	public void theDebugAppRunsBeforeTheBootApp() throws Exception
	{
		// The boot app is written on the device, and the debug app installed by run must still
		// start first.
		AppHost.appOf(new File(AppHost.DEVICE, "EAL_BOOT_APP.app"), alertApp("boot"));
		AppHost.run(alertApp("debug"));
		assertTrue(AppHost.screen(), AppHost.screen().contains("message: debug"));
		assertFalse(AppHost.screen().contains("boot"));
	}

	@Test
	public void theInstallerDownloadsTheBootAppAndRestartsIntoIt() throws Exception
	{
		byte[] served = Files.readAllBytes(AppHost.appOf(File.createTempFile("boot", ".app"), alertApp("installed")).toPath());
		// Port 0 asks the system for a free port, which is read back when the URL is built.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/boot.app", exchange -> {
			exchange.sendResponseHeaders(200, served.length);
			exchange.getResponseBody().write(served);
			exchange.close();
		});
		server.start();
		try
		{
			AppHost.launch();
			assertTrue(AppHost.screen(), AppHost.screen().contains("TextView: Boot app URL:"));
			// Id 2 on the installer screen is the URL box.
			EditText url = (EditText) AppHost.top().findViewById(2);
			url.setText("http://127.0.0.1:" + server.getAddress().getPort() + "/boot.app");
			AppHost.click(AppHost.viewWithText("Install"));
			assertTrue(AppHost.screen(), AppHost.runUntil(() -> AppHost.screen().contains("message: installed"), 3000));
			// The downloaded file must match the served bytes in length.
			assertEquals(served.length, new File(AppHost.DEVICE, "EAL_BOOT_APP.app").length());
		}
		finally
		{
			// Stopped in finally, so the server closes even when an assertion fails.
			server.stop(0);
		}
	}
}
