/*
 * Starts the app: the launcher activity registers itself with the UI factory, measures the title
 * and status bar sizes once laid out, and on its first creation in the process runs startup on a
 * worker thread. That thread reads the installed version and ends the process on a rooted or
 * USB-debugging device. It then either asks for runtime permissions or initialises the interpreter
 * and starts every entry-point module. When permissions are requested, onRequestPermissionsResult
 * does the same module start once storage is granted. The static mStarted flag limits startup to
 * one run per process until onActivityResult clears it and closes the activity.
 */
package uy.com.galvitro.eaf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

import uy.com.galvitro.eaf.ui.AndroidUIFactory;
import uy.com.galvitro.eaf.ui.MyBaseActivity;
import uy.com.galvitro.eal.interop.EALArray;
import uy.com.galvitro.eal.interpreter.ASTInterpreter;
import uy.com.galvitro.eal.interpreter.EALException;
import uy.com.galvitro.eal.interpreter.PlatformUtilities;
import uy.com.galvitro.eal.interpreter.UIManager;
import uy.com.galvitro.eal.interpreter.nodes.EALI18nTranslate;
import uy.com.galvitro.eal.interpreter.nodes.EALModule;

public class MainActivity extends MyBaseActivity
{
    /**
     * Shared platform helper, created in onCreate and passed to the interpreter on both start
     * paths.
     */
    public static PlatformUtilities utilities;
    /**
     * Static, so it outlives re-creation of the activity in the same process; it is set before the
     * worker starts, so a second onCreate skips startup.
     */
    private static boolean mStarted = false;
    /**
     * Default Bluetooth adapter, read at each onCreate; it is null on a device without Bluetooth.
     */
    public static BluetoothAdapter mBTAdapter;

    /**
     * Request codes for runtime permissions; onRequestPermissionsResult handles only the storage
     * one.
     */
    private static final int CODIGO_PERMISOS_CAMARA = 20001, CODIGO_PERMISOS_ALMACENAMIENTO = 20002;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // init bluethooth
        mBTAdapter = BluetoothAdapter.getDefaultAdapter();

        utilities = new AndroidUtilities();


        super.onCreate(savedInstanceState);

        // Must come before the worker starts, because the worker reaches this activity through
        // peekActivity for the package manager and the permission checks.
        AndroidUIFactory.pushActivity(this);    // ACA LO AGREGA A LA LISTA

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        LinearLayout main_activity =  (LinearLayout) inflater.inflate(R.layout.main_activity, null);

        // Posted so it runs after layout; read earlier, the content view height would still be 0
        // and the bar height would equal the whole display.
        main_activity.post(new Runnable() {
            @Override
            public void run() {
                final Resources resources = getResources();

                AndroidUIFactory.ANDROID_TITLE_BAR_HEIGHT = resources.getDimensionPixelSize(R.dimen.pwst_title_bar_height);
                AndroidUIFactory.XDPI = resources.getDimensionPixelSize(R.dimen.pwst_xdpi);
                AndroidUIFactory.YDPI = resources.getDimensionPixelSize(R.dimen.pwst_ydpi);
                AndroidUtilities.displayDensity = resources.getString(R.string.pwst_display_density);

                final Window window = getWindow();
                DisplayMetrics dm = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(dm);

                int deviceHeight = dm.heightPixels;

                View view = window.findViewById(Window.ID_ANDROID_CONTENT);
                int height = view.getHeight();

                // Display height minus content height; e.g. a 1920-pixel display with a 1776-pixel
                // content view gives 144.
                AndroidUIFactory.ANDROID_STATUS_BAR_HEIGHT= deviceHeight - height;
            }
        });

        setContentView(main_activity);  //SE PONE EL LAYOUT

        // Only the first creation in a process starts the interpreter; later creations just
        // rebuild the layout.
        if (!mStarted)
        {
            mStarted = true;

            AndroidTools.runOnWorkerThread(new Runnable()
            {
                public void run()
                {
                    // check for updates
                    String msg = null;
                    String currentVersion = null;

                    try
                    {
                        PackageInfo pin = AndroidUIFactory.peekActivity().getBaseContext().getPackageManager().getPackageInfo(AndroidUIFactory.peekActivity().getPackageName(), 0);
                        currentVersion = pin.versionName;
                    }
                    catch (PackageManager.NameNotFoundException e)
                    {
                        e.printStackTrace();

                        // If the package lookup fails, both values become "1.0"; otherwise msg
                        // stays null.
                        msg = "1.0";
                        currentVersion = "1.0";
                    }

                    // The rooted and debuggable checks run before any permission request or module
                    // start, and each ends the process after its alert.
                    boolean rooteado = isDeviceRooted();
                    if(rooteado)
                    {
                        AndroidUIFactory.initInstance(getResources());
                        AndroidUIFactory.getInstance().alert("Su teléfono está rooteado. No puede abrir la aplicación.", null, null, "Close", null);
                        System.exit(0);
                    }
                    rooteado = isDeviceDebuggable();
                    if(rooteado)
                    {
                        AndroidUIFactory.initInstance(getResources());
                        AndroidUIFactory.getInstance().alert("Este dispositivo está con el modo de depuración activado."
                                + " Cierre la aplicación, deshabilite el modo de depuración USB y abre la aplicación nuevamente.", null, null, "Close", null);
                        System.exit(0);
                    }

                    // With msg null the first clause holds, so a successful lookup takes the start
                    // path; after a failed lookup, "1.0" sorts below "2.0" and also starts. These
                    // comparisons use plain string order, not numeric order.
                    if (msg == null
                            || currentVersion.compareToIgnoreCase("2.0") < 0
                            || (currentVersion.compareToIgnoreCase("1.99.99") > 0
                            && currentVersion.compareToIgnoreCase(msg) == 0))
                    {
                        try
                        {
                            String p1, p3, p4, p5, p6, p7, p8, p9;

                            p1 = Manifest.permission.WRITE_EXTERNAL_STORAGE;
                            p3 = Manifest.permission.ACCESS_FINE_LOCATION;
                            p4 = Manifest.permission.READ_PHONE_STATE;
                            p5 = Manifest.permission.CAMERA;
                            p6 = Manifest.permission.INTERNET;
                            p7 = Manifest.permission.ACCESS_NETWORK_STATE;
                            p8 = Manifest.permission.BLUETOOTH;
                            p9 = Manifest.permission.RECORD_AUDIO;
                            String p10 =  Manifest.permission.SEND_SMS;
                            // Given as strings; the Manifest constants for these two permissions
                            // exist only from Android 12 (API 31).
                            String BLUETOOTH_CONNECT =  "android.permission.BLUETOOTH_CONNECT";
                            String BLUETOOTH_SCAN =  "android.permission.BLUETOOTH_SCAN";

                            int perm = ContextCompat.checkSelfPermission(AndroidUIFactory.peekActivity().getBaseContext(), p1);

                            int perm_camera = ContextCompat.checkSelfPermission(AndroidUIFactory.peekActivity().getBaseContext(), p5);

                            // Stays 0 below Android 12, and 0 equals PERMISSION_GRANTED, so on
                            // those versions the request branch below is never taken and modules
                            // start directly.
                            int perm_bluetooth = 0;

                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                            {
                                perm_bluetooth = ContextCompat.checkSelfPermission(AndroidUIFactory.peekActivity().getBaseContext(), BLUETOOTH_CONNECT);
                            }


                            // Permissions are requested only when storage, camera and Bluetooth
                            // are all ungranted; if any one of them is granted, the modules start
                            // without asking.
                            if (perm != PackageManager.PERMISSION_GRANTED && perm_bluetooth != PackageManager.PERMISSION_GRANTED && perm_camera != PackageManager.PERMISSION_GRANTED)
                            {
                                // The result arrives in onRequestPermissionsResult under
                                // CODIGO_PERMISOS_ALMACENAMIENTO, which starts the modules with
                                // this UI factory.
                                AndroidUIFactory.initInstance(getResources());
                                ActivityCompat.requestPermissions(MainActivity.this, new String[]{p1,p3, p4, p5, p6, p7, p8,p9,p10,BLUETOOTH_CONNECT,BLUETOOTH_SCAN}, CODIGO_PERMISOS_ALMACENAMIENTO);
                            }
                            else
                            {
                                AndroidUIFactory.initInstance(getResources());
                                // The status text shows while init runs and is cleared with null
                                // afterwards.
                                AndroidUIFactory.getInstance().status(EALI18nTranslate.translate("inicializando módulos..."));
                                ASTInterpreter.init(AndroidUIFactory.getInstance(), utilities, getResources());
                                AndroidUIFactory.getInstance().status(null);

                                EALArray entryPoints = ASTInterpreter.getEntryPoints();
                                int count = entryPoints.getCount();
                                // Each entry point is started in array order on this worker
                                // thread.
                                for (int i = 0; i < count; i++)
                                {
                                    ASTInterpreter.startModule((EALModule) entryPoints.getElement(i));
                                }
                            }
                        }
                        catch (Exception e)
                        {
                            // An EALException carries its own user-facing message, and other
                            // exceptions show their toString; either way the process then ends.
                            if (e instanceof EALException)
                            {
                                msg = ((EALException)e).getErrorMessage();


                                AndroidUIFactory.getInstance().alert(msg, null, null, "Close", null);
                            }
                            else
                                AndroidUIFactory.getInstance().alert(e.toString(), null, null, "Close", null);
                            System.exit(0);
                        }
                    }
                    else
                    {
                        AndroidUIFactory.initInstance(getResources());
                        AndroidUIFactory.getInstance().status(EALI18nTranslate.translate("inicializando módulos..."));
                        AndroidUIFactory.initInstance(getResources());
                        AndroidUIFactory.getInstance().alert("Update is required!!!\nCurrent version: " + currentVersion + "\nPlayStore version: " + msg, null, null, "Close", null);
                        System.exit(0);
                    }
                }
            });
        }
    }

    @Override
    protected void onDestroy()
    {
        // super.onDestroy is guarded so that exitApplication in finally runs even when it throws;
        // the exception is only logged.
        try
        {
            super.onDestroy();
        }
        catch (Exception e)
        {
            Log.d("MainActivity", e.getMessage());
        }
        finally
        {
            UIManager.exitApplication();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {

        // Only the storage request code is handled; other codes fall through and are ignored.
        switch (requestCode)
        {
            // Only grantResults[0], the WRITE_EXTERNAL_STORAGE result, decides; the other
            // permissions in the same request may be denied and startup still proceeds.
            case CODIGO_PERMISOS_ALMACENAMIENTO:
                // Si se cancela la solicitud, el arreglo está vacío
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {
                    // The modules start on a worker thread, as at startup, since alerts wait there.
                    AndroidTools.runOnWorkerThread(new Runnable() { public void run() {
                    try
                    {
                        // Relies on the factory instance that the startup thread created just
                        // before it made the request.
                        ASTInterpreter.init(AndroidUIFactory.getInstance(), utilities,getResources());
                        AndroidUIFactory.getInstance().status(null);

                        EALArray entryPoints = ASTInterpreter.getEntryPoints();
                        int count = entryPoints.getCount();
                        for (int i = 0; i < count; i++)
                        {
                            ASTInterpreter.startModule((EALModule) entryPoints.getElement(i));
                        }
                    } catch (final Exception e)
                    {
                        // The Toast is posted to the UI thread because this code runs on the
                        // worker.
                        runOnUiThread(new Runnable() { public void run() {
                        Toast.makeText(MainActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                        }});
                    }
                    }});
                }
                // Without storage the process ends, and the next start asks again or goes on.
                else
                    System.exit(0);
                return;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Clearing mStarted lets a later onCreate in this process run startup again; any returned
        // result closes this activity.
        mStarted = false;
        finish();
        return;
    }


    private boolean isDeviceRooted()
    {
        // Short-circuits in order (build tags, known su paths, then the which command), so the
        // process is spawned only when the cheaper checks find nothing.
        return checkBuildTags() || checkPaths() || checkCommands();
    }

    private boolean checkBuildTags()
    {
        String tags = Build.TAGS;
        // Builds signed with test keys carry "test-keys" in their tags; null tags count as not
        // rooted.
        return tags != null && tags.contains("test-keys");
    }

    private boolean checkPaths()
    {
        String[] paths = { "/system/app/Superuser.apk", "/sbin/su",
                "/system/bin/su", "/system/xbin/su",
                "/data/local/xbin/su", "/data/local/bin/su",
                "/system/sd/xbin/su",
                "/system/bin/failsafe/su",
                "/data/local/su" , "/su/bin/su"};
        // One existing path is enough; a path whose existence cannot be checked reads as absent.
        for (String path : paths) {
            if (new File(path).exists())
                return true;
        }
        return false;
    }

    private boolean checkCommands()
    {
        Process process = null;
        try
        {
            // which prints a path when su is found, so a single output line means rooted; if the
            // binary is missing, exec throws and the catch returns false.
            process = Runtime.getRuntime().exec(new String[] { "/system/xbin/which", "su" });
            BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()));
            return (in.readLine() != null);
        }
        catch (Throwable t)
        {
            return false;
        }
        finally
        {
            // destroy runs on every outcome, so no child process is left running.
            if (process != null)
                process.destroy();
        }
    }

    private boolean isDeviceDebuggable()
    {
        // Only the value "1", in any case, counts as enabled; an unset setting returns null and
        // reads as not debuggable.
        String adbEnabled = Settings.System.getString(getContentResolver(), Settings.Global.ADB_ENABLED);
        return (adbEnabled != null && adbEnabled.equalsIgnoreCase("1"));
    }
}
