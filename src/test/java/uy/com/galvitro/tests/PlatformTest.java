/*
 * Drives the runtime under Robolectric with short scripts built from the Eal helpers. Each script
 * either runs directly through AppHost or is zipped with extra files into a temporary app and
 * launched. The tests then check the alerts the script raises, plus the files, intents and
 * permission requests it leaves behind. Values passed to show() come back as one alert, joined by
 * '|', so each expected string lists those values in the order the script shows them.
 */
package uy.com.galvitro.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static uy.com.galvitro.tests.Eal.*;

import android.content.Intent;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Files, properties, device info, libraries, interop and app control, run from MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class PlatformTest
{
	/**
	 * Script text used as the target of attr and setAttr. A loaded module and the main script both
	 * reach the same object through it, as the "lib" attribute in the library test shows.
	 */
	static final String CTX = "(220)";

	@Before
	public void install() throws Exception
	{
		// Runs before each test, so every test starts against a host prepared in the same way.
		AppHost.install();
	}

	/**
	 * Pairs consecutive arguments as name then text, and keeps them in the order given. For
	 * example, ("m.eal", s, "res/r.txt", "from res") yields two entries. An odd count throws on
	 * the last name. A repeated name keeps its later text.
	 */
	private static Map<String, String> files(String... namesAndTexts)
	{
		Map<String, String> files = new LinkedHashMap<>();
		for (int i = 0; i < namesAndTexts.length; i += 2)
			files.put(namesAndTexts[i], namesAndTexts[i + 1]);
		return files;
	}

	@Test
	public void filesAndFolders() throws Exception
	{
		// The app packs the script as m.eal next to res/r.txt. The expected "from res" shows that
		// the script reaches that resource by the bare name r.txt and can copy it onto the sdcard.
		AppHost.installDebugApp(AppHost.zipOf(File.createTempFile("app", ".app"), files("m.eal", main(
				call(283, str("sdcard:d")), call(266, str("sdcard:d/a.txt"), str("hello")), call(266, str("sdcard:d/a.txt"), str(" world"), bool(true)),
				call(273, str("sdcard:d/a.txt"), str("sdcard:e/f/b.txt")), call(238, str("sdcard:e/f/b.txt"), str("sdcard:e/f/c.txt")),
				set("moved", call(239, str("sdcard:e/f/b.txt"))), call(271, str("sdcard:e/f/c.txt")),
				call(174, str("sdcard:d"), str("sdcard:z.zip")), call(175, str("sdcard:z.zip"), str("sdcard:u/")),
				call(326, str("r.txt"), str("sdcard:d/r.txt")),
				show(call(272, str("sdcard:d/a.txt")), call(239, str("sdcard:d/a.txt")), v("moved"), call(239, str("sdcard:e/f/c.txt")),
						call(176, call(261, str("sdcard:d"), str("*.txt"))), call(351, call(316, str("sdcard:u/a.txt"))),
						call(371, str("sdcard:d/a.txt")), call(272, str("sdcard:d/r.txt"))),
				call(284, str("sdcard:d")), alert(call(336, str("sdcard:x")))), "res/r.txt", "from res")));
		AppHost.launch();
		// In the first alert, "hello world" comes from two writes, so the second write, passed
		// true, added to the first. The hex value is only compared as fixed text. The second alert
		// is the plain path of sdcard:x.
		assertEquals(Arrays.asList("hello world|true|false|false|2|hello world|5EB63BBBE01EEED093CB22BB8F5ACDC3|from res",
				AppHost.sdcard("x").getPath()), AppHost.alerts());
		// Folder d held a.txt and r.txt when the show ran, yet it must be gone once the script
		// ends.
		assertTrue(!AppHost.sdcard("d").exists());
	}

	@Test
	public void propertiesSurviveARestartAndTheManifestIsImported() throws Exception
	{
		// The script takes its first branch only while "count" is unset. In that branch it stores
		// "1" before its next step. The expected "1" can therefore only come from a later pass
		// through the script, which proves the stored value survived.
		AppHost.installDebugApp(AppHost.zipOf(File.createTempFile("app", ".app"), files("m.eal", main(
				node(8, node(45, call(263, str("count")), node(219)), block(call(262, str("count"), str("1")), call(264)),
						block(show(call(263, str("count")), call(263, str("username")), call(263, str("other"), integer(0), str("none")))))),
				"manifest.properties", "username=ana\n\nother=x\n")));
		AppHost.launch();
		// The alert appears only on that later pass, so the test polls for up to 5000 ms instead
		// of reading alerts at once.
		AppHost.runUntil(() -> !AppHost.alertMessage().isEmpty(), 5000);
		assertEquals(Arrays.asList("1|ana|none"), AppHost.alerts());
	}

	@Test
	public void deviceInfo() throws Exception
	{
		AppHost.run(main(set("i", call(265)), show(attr(v("i"), "SDK"), attr(v("i"), "source"), attr(v("i"), "runtimeVersion"))));
		assertEquals(Arrays.asList("35|Assist|1.0"), AppHost.alerts());
	}

	@Test
	public void librariesRunTheirModulesAndBringTheirFiles() throws Exception
	{
		// Loading the lib module sets "lib" on the shared context. Its archive also carries an
		// image and a resource, which the main script later reaches through the images: and
		// resource: prefixes.
		String lib = module("lib", node(18, params(), block(setAttr(CTX, "lib", str("loaded")))),
				function("hi", params(), ret(str("hi from lib"))));
		AppHost.zipOf(AppHost.sdcard("lib.app"), files("lib.eal", lib, "img/logo.png", "png", "res/data.txt", "data"));
		// The bare module has no load block and no extra files, yet loading it still yields 1,
		// like lib.
		AppHost.zipOf(AppHost.sdcard("bare.app"), files("bare.eal", module("bare", function("f", params(), ret(str("bare"))))));
		AppHost.run(main(set("n", call(302, str("sdcard:lib.app"))), set("m", call(302, str("sdcard:bare.app"))),
				show(v("n"), v("m"), attr(CTX, "lib"), moduleCall("lib", "hi"), moduleCall("bare", "f"),
						call(239, str("images:logo.png")), call(272, str("resource:data.txt")))));
		assertEquals(Arrays.asList("1|1|loaded|hi from lib|bare|true|data"), AppHost.alerts());
	}

	@Test
	public void interopCreatesObjectsAndInvokesTheirMethods() throws Exception
	{
		// The list is created from its class name, and its methods are called by name with
		// argument arrays. Calling a missing method is caught into err, whose text is the
		// exception class name, " - ", then the method name.
		AppHost.run(main(set("ctx", call(323)), set("list", call(324, str("java.util.ArrayList"))),
				call(325, v("list"), str("add"), array(str("x"))), show(call(325, v("list"), str("size"), array()),
						call(325, v("list"), str("get"), array(integer(0))), call(70, v("ctx")),
						call(325, v("list"), str("containsAll"), array(v("list")))),
				tryCatch(call(325, v("list"), str("nope"), array(integer(1))), "err"), show(v("err")),
				show(attr(call(325, v("list"), str("sendMsg"), array(integer(1), object("telefono", str("099"), "mensaje", str("hi")))), "status"))));
		assertEquals(Arrays.asList("1|x|null|true", "java.lang.NoSuchMethodException - nope", "2"), AppHost.alerts());
	}

	@Test
	public void appControlRuntimeUpdateServiceAndExit() throws Exception
	{
		// The update archive holds only the apk that the VIEW intent must point at once it has
		// been unpacked.
		AppHost.zipOf(AppHost.sdcard("update.zip"), files("eafAndroid.apk", "apk"));
		AppHost.run(main(call(281, str("sdcard:update.zip")), call(377, str("BackLocService"), object("a", str("b"))),
				alert(str("before exit")), call(335), alert(str("after exit"))));
		// Takes the first external request whose intent action is VIEW. get() throws when there is
		// none, which fails the test.
		Intent install = AppHost.externalRequests.stream().map(r -> r.intent).filter(i -> Intent.ACTION_VIEW.equals(i.getAction())).findFirst().get();
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertTrue(install.getData().toString(), install.getData().toString().endsWith("PowerStreetTemp/vmUpdate/eafAndroid.apk"));
		// Checks the second entry of the last permission request made by the top window.
		assertEquals("android.permission.FOREGROUND_SERVICE_LOCATION",
				Arrays.asList(shadowOf(AppHost.top()).getLastRequestedPermission().requestedPermissions).get(1));
		// "after exit" must never appear, so no script step after the exit ran.
		assertEquals(Arrays.asList("before exit"), AppHost.alerts());
		assertNull("the app ended", AppHost.top());
		assertTrue(Files.exists(AppHost.sdcard("PowerStreetTemp/vmUpdate/eafAndroid.apk").toPath()));
	}
}
