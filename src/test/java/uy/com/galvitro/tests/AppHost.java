package uy.com.galvitro.tests;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.security.Security;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.apache.commons.io.FileUtils;

import uy.com.galvitro.eaf.MainActivity;
import uy.com.galvitro.eaf.R;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.internal.bytecode.RobolectricInternals;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import uy.com.galvitro.eaf.keystore.AndroidKeyStoreProvider;

/**
 * The Android host's part, under Robolectric: a fresh process, the user's grants, the activity
 * manager (starting, stacking and finishing activities, with their results) and what the screen
 * shows.
 */
public final class AppHost
{
	/** The app's private folder, as "device:" names it. */
	public static final File DEVICE = new File("/data/data/uy.com.galvitro.eaf");
	static final String[] PERMISSIONS = { "android.permission.WRITE_EXTERNAL_STORAGE",
			"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION",
			"android.permission.READ_PHONE_STATE", "android.permission.CAMERA", "android.permission.INTERNET",
			"android.permission.ACCESS_NETWORK_STATE", "android.permission.BLUETOOTH", "android.permission.RECORD_AUDIO",
			"android.permission.SEND_SMS", "android.permission.BLUETOOTH_CONNECT", "android.permission.BLUETOOTH_SCAN" };

	private static final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
	private static final Map<Activity, Object[]> callers = new HashMap<>();
	/** Requests that no activity of the app answers (a browser, the camera app, an installer...). */
	public static final List<ShadowActivity.IntentForResult> externalRequests = new ArrayList<>();

	private AppHost()
	{
	}

	/** A new install: an empty device folder, the user's grants, the keystore; then a new process. */
	public static void install() throws Exception
	{
		FileUtils.deleteDirectory(DEVICE);
		DEVICE.mkdirs();
		externalRequests.clear();
		if (Security.getProvider("AndroidKeyStore") == null)
			Security.addProvider(new AndroidKeyStoreProvider());
		shadowOf(application()).grantPermissions(PERMISSIONS);
		if (!(System.getSecurityManager() instanceof ExitTrap))
			System.setSecurityManager(new ExitTrap());
		processDied();
	}

	/**
	 * The process ended: none of its activities or dialogs are left, and every class of the app
	 * starts again from its static initializer (robolectric.properties instruments the app's
	 * packages, which makes that possible). The keystore stand-in is a device part and stays.
	 */
	public static void processDied()
	{
		exited = false;
		// The app's own threads (unnamed, so "Thread-N") end with it.
		for (Thread thread : Thread.getAllStackTraces().keySet())
			if (thread != Thread.currentThread() && thread.getName().matches("Thread-\\d+"))
				thread.stop();
		stack.clear();
		callers.clear();
		for (Dialog dialog : showingDialogs())
			dialog.dismiss();
		try (java.util.stream.Stream<java.nio.file.Path> files = Files.walk(new File("target/classes/uy").toPath()))
		{
			for (java.nio.file.Path file : (Iterable<java.nio.file.Path>) files::iterator)
			{
				String name = new File("target/classes").toPath().relativize(file).toString();
				if (!name.endsWith(".class") || name.contains("/keystore/"))
					continue;
				Class<?> type = Class.forName(name.replace(".class", "").replace('/', '.'), false, AppHost.class.getClassLoader());
				for (java.lang.reflect.Method method : type.getDeclaredMethods())
					if (method.getName().equals("__staticInitializer__"))
						RobolectricInternals.performStaticInitialization(type);
			}
		}
		catch (Exception e)
		{
			throw new IllegalStateException(e);
		}
	}

	/** Turns the app's System.exit, from any thread, into the end of its process. */
	static final class ExitTrap extends SecurityManager
	{
		@Override
		public void checkExit(int status)
		{
			boolean app = false;
			for (StackTraceElement frame : Thread.currentThread().getStackTrace())
				app |= frame.getClassName().startsWith("uy.com.galvitro.") && !frame.getClassName().startsWith("uy.com.galvitro.tests.");
			if (!app)
				return;
			exited = true;
			throw new SecurityException("System.exit(" + status + ")");
		}

		@Override
		public void checkPermission(java.security.Permission permission)
		{
		}
	}

	/** Set when the app called System.exit; the host then ends its process. */
	public static volatile boolean exited;
	private static Activity lastActivity;

	public static Application application()
	{
		return RuntimeEnvironment.getApplication();
	}

	/** sdcard:name */
	public static File sdcard(String name)
	{
		return new File(application().getExternalFilesDir(null), name);
	}

	/** Puts the app where the interpreter looks first, at sdcard:EAL_DEBUG_APP.app. */
	public static void installDebugApp(File app) throws IOException
	{
		Files.copy(app.toPath(), sdcard("EAL_DEBUG_APP.app").toPath());
	}

	/** An app zip of the given one-line modules. */
	public static File appOf(File file, String... modules) throws IOException
	{
		java.util.Map<String, String> entries = new java.util.LinkedHashMap<>();
		for (int i = 0; i < modules.length; i++)
			entries.put("m" + i + ".eal", modules[i]);
		return zipOf(file, entries);
	}

	/** A zip of the named texts. */
	public static File zipOf(File file, java.util.Map<String, String> entries) throws IOException
	{
		try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(new java.io.FileOutputStream(file)))
		{
			for (java.util.Map.Entry<String, String> entry : entries.entrySet())
			{
				zip.putNextEntry(new java.util.zip.ZipEntry(entry.getKey()));
				zip.write(entry.getValue().getBytes(java.nio.charset.StandardCharsets.UTF_8));
			}
		}
		return file;
	}

	/** Installs the modules as the debug app and launches it. */
	public static MainActivity run(String... modules) throws IOException
	{
		installDebugApp(appOf(File.createTempFile("app", ".app"), modules));
		return launch();
	}

	/** Starts MainActivity, as the launcher does, and runs until the app waits. */
	public static MainActivity launch()
	{
		start(new Intent(application(), MainActivity.class));
		runUntilIdle();
		return (MainActivity) stack.get(0).get();
	}

	private static void start(Intent intent)
	{
		@SuppressWarnings("unchecked")
		Class<? extends Activity> type;
		try
		{
			type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		}
		catch (ClassNotFoundException e)
		{
			throw new IllegalStateException(e);
		}
		Activity top = top();
		if (top != null)
			controllerOf(top).pause();
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
		stack.add(controller);
		lastActivity = controller.get();
		controller.setup();
	}

	public static Activity top()
	{
		for (int i = stack.size() - 1; i >= 0; i--)
			if (!stack.get(i).get().isFinishing())
				return stack.get(i).get();
		return null;
	}

	private static ActivityController<? extends Activity> controllerOf(Activity activity)
	{
		for (ActivityController<? extends Activity> controller : stack)
			if (controller.get() == activity)
				return controller;
		return null;
	}

	public static void runUntilIdle()
	{
		runUntil(() -> false, 600);
	}

	/**
	 * Runs the main thread, starts and finishes activities as they ask, until the condition holds
	 * or nothing has happened for quietMillis (the app waits for the user or is done).
	 */
	public static boolean runUntil(BooleanSupplier condition, long quietMillis)
	{
		long deadline = System.currentTimeMillis() + 60000, quietSince = System.currentTimeMillis();
		while (System.currentTimeMillis() < deadline)
		{
			if (condition.getAsBoolean())
				return true;
			if (step())
				quietSince = System.currentTimeMillis();
			else if (System.currentTimeMillis() - quietSince > quietMillis)
				return condition.getAsBoolean();
			else
				sleep(10);
		}
		throw new AssertionError("The app did not settle in a minute:\n" + screen());
	}

	/** One round of the host's work; true when anything happened. */
	private static boolean step()
	{
		try
		{
			return work();
		}
		catch (SecurityException e)
		{
			if (!exited)
				throw e;
		}
		finally
		{
			if (exited)
				processDied();
		}
		return true;
	}

	private static boolean work()
	{
		boolean busy = false;
		if (!shadowOf(Looper.getMainLooper()).isIdle())
		{
			shadowOf(Looper.getMainLooper()).idle();
			busy = true;
		}
		ShadowActivity.IntentForResult started = lastActivity == null ? null : shadowOf(lastActivity).getNextStartedActivityForResult();
		if (started != null)
		{
			busy = true;
			Intent intent = started.intent;
			if (intent.getComponent() == null || !intent.getComponent().getPackageName().equals(application().getPackageName()))
				externalRequests.add(started);
			else
			{
				if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0)
					clearTop(intent);
				if (exited)
					processDied();
				Activity caller = top();
				start(intent);
				if (started.requestCode >= 0 && caller != null)
					callers.put(top(), new Object[] { caller, started.requestCode });
			}
		}
		for (ActivityController<? extends Activity> controller : new ArrayList<>(stack))
			if (controller.get().isFinishing() && !controller.get().isDestroyed())
			{
				busy = true;
				finish(controller);
			}
		return busy || exited;
	}

	private static void clearTop(Intent intent)
	{
		boolean found = false;
		for (ActivityController<? extends Activity> controller : new ArrayList<>(stack))
		{
			found |= controller.get().getClass().getName().equals(intent.getComponent().getClassName());
			if (found && !controller.get().isFinishing())
				controller.get().finish();
		}
		try
		{
			for (int i = stack.size() - 1; i >= 0; i--)
				if (stack.get(i).get().isFinishing() && !stack.get(i).get().isDestroyed())
					finish(stack.get(i));
		}
		catch (SecurityException e)
		{
			if (!exited)
				throw e;
		}
	}

	private static void finish(ActivityController<? extends Activity> controller)
	{
		Activity activity = controller.get();
		controller.pause().stop().destroy();
		Object[] caller = callers.remove(activity);
		if (caller != null && !((Activity) caller[0]).isDestroyed())
			shadowOf((Activity) caller[0]).callOnActivityResult((Integer) caller[1], shadowOf(activity).getResultCode(),
					shadowOf(activity).getResultIntent());
		Activity top = top();
		if (top != null && !top.isDestroyed())
			controllerOf(top).resume();
	}

	/** The other app answers the request to the activity on top, as the system hands results back. */
	public static void answer(ShadowActivity.IntentForResult request, int resultCode, Intent data)
	{
		shadowOf(top()).callOnActivityResult(request.requestCode, resultCode, data);
		runUntilIdle();
	}

	/** Clicks the view on the main thread, as a finger does, and runs until the app waits. */
	public static void click(View view)
	{
		view.performClick();
		runUntilIdle();
	}

	/** Clicks the button (DialogInterface.BUTTON_*) of the dialog on top. */
	public static void clickDialog(int which)
	{
		click(((AlertDialog) topDialog()).getButton(which));
	}

	/** The message of the alert on top, left open. */
	public static String alertMessage()
	{
		return topDialog() instanceof AlertDialog ? String.valueOf(shadowOf((AlertDialog) topDialog()).getMessage()) : "";
	}

	/** The messages of the alerts shown one after another, each closed with its button, until none is left. */
	public static List<String> alerts()
	{
		List<String> messages = new ArrayList<>();
		Dialog dialog;
		while ((dialog = topDialog()) instanceof AlertDialog && !(dialog instanceof android.app.ProgressDialog))
		{
			messages.add(String.valueOf(shadowOf((AlertDialog) dialog).getMessage()));
			click(((AlertDialog) dialog).getButton(AlertDialog.BUTTON_NEGATIVE));
		}
		return messages;
	}

	public static Dialog topDialog()
	{
		List<Dialog> shown = showingDialogs();
		return shown.isEmpty() ? null : shown.get(shown.size() - 1);
	}

	public static List<Dialog> showingDialogs()
	{
		List<Dialog> shown = new ArrayList<>();
		for (Dialog dialog : ShadowDialog.getShownDialogs())
			if (dialog.isShowing())
				shown.add(dialog);
		return shown;
	}

	/** The view of the top activity whose text is the given one. */
	public static View viewWithText(String text)
	{
		List<View> found = new ArrayList<>();
		collect(top().getWindow().getDecorView(), found);
		for (View view : found)
			if (view instanceof TextView && text.contentEquals(((TextView) view).getText()))
				return view;
		throw new AssertionError("No view shows \"" + text + "\":\n" + screen());
	}

	/** The first view of the type in the tree, shown or not. */
	public static <T> T find(View view, Class<T> type)
	{
		if (type.isInstance(view))
			return type.cast(view);
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
		{
			T found = find(((ViewGroup) view).getChildAt(i), type);
			if (found != null)
				return found;
		}
		return null;
	}

	private static void collect(View view, List<View> found)
	{
		if (view.getVisibility() != View.VISIBLE)
			return;
		found.add(view);
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				collect(((ViewGroup) view).getChildAt(i), found);
	}

	/** What a person sees: each window's title and controls, then each open dialog. */
	public static String screen()
	{
		StringBuilder out = new StringBuilder();
		for (ActivityController<? extends Activity> controller : stack)
		{
			Activity activity = controller.get();
			if (activity.isFinishing())
				continue;
			out.append("[window ").append(activity.getClass().getSimpleName()).append("] ");
			TextView title = activity.findViewById(R.id.titleText);
			out.append(title != null ? title.getText() : activity.getTitle()).append('\n');
			List<View> views = new ArrayList<>();
			collect(activity.getWindow().getDecorView(), views);
			for (View view : views)
				if (view instanceof TextView && view != title)
					out.append("  ").append(view.getClass().getSimpleName()).append(": ")
							.append(((TextView) view).getText()).append('\n');
		}
		for (Dialog dialog : showingDialogs())
		{
			out.append("[dialog]");
			if (dialog instanceof AlertDialog)
			{
				CharSequence title = shadowOf((AlertDialog) dialog).getTitle();
				if (title != null && title.length() > 0)
					out.append(" title: ").append(title);
				CharSequence message = shadowOf((AlertDialog) dialog).getMessage();
				if (message != null)
					out.append(" message: ").append(message);
				for (int which : new int[] { AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEUTRAL, AlertDialog.BUTTON_NEGATIVE })
				{
					Button button = ((AlertDialog) dialog).getButton(which);
					if (button != null && button.getVisibility() == View.VISIBLE)
						out.append(" [").append(button.getText()).append(']');
				}
				android.widget.ListView list = ((AlertDialog) dialog).getListView();
				for (int i = 0; list != null && i < list.getCount(); i++)
					out.append(" <").append(((TextView) list.getAdapter().getView(i, null, list)).getText()).append('>');
			}
			else
			{
				List<View> views = new ArrayList<>();
				collect(dialog.getWindow().getDecorView(), views);
				for (View view : views)
					if (view instanceof TextView)
						out.append(' ').append(((TextView) view).getText());
			}
			out.append('\n');
		}
		return out.toString();
	}

	private static void sleep(long millis)
	{
		try
		{
			Thread.sleep(millis);
		}
		catch (InterruptedException e)
		{
			Thread.currentThread().interrupt();
		}
	}
}
