package uy.com.galvitro.tests;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: mvn -q test -Dtest=Launch [-Dapp=examples/hello.app] runs MainActivity on the given
 * app (installed as the debug app) or, without one, on what is installed (the installer), and
 * prints what the screen shows once the app waits.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch
{
	@Test
	public void run() throws Exception
	{
		AppHost.install();
		String app = System.getProperty("app", "NONE");
		if (!app.equals("NONE"))
			AppHost.installDebugApp(new File(app));
		AppHost.launch();
		System.out.println(AppHost.screen());
		while (!AppHost.showingDialogs().isEmpty())
		{
			AppHost.clickDialog(android.content.DialogInterface.BUTTON_NEGATIVE);
			System.out.println(AppHost.screen());
		}
	}
}
