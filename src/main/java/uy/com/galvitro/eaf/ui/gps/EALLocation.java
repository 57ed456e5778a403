/*
 * Fetches a location once. getLocation checks the fine-location permission, registers a listener
 * for each enabled provider and starts a 20-second timer. The first fix from either listener
 * cancels the timer and goes to the LocationResult; if the timer fires first, GetLastLocation
 * unregisters both listeners and reports the newer last-known fix, or null. locManager, timer1 and
 * locationResult are set by getLocation, so it must run before endCapture or any listener
 * callback.
 */
package uy.com.galvitro.eaf.ui.gps;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.Timer;
import java.util.TimerTask;

import uy.com.galvitro.eaf.ui.AndroidUIFactory;
import uy.com.galvitro.eal.interpreter.EALException;

public class EALLocation {

	/**
	 * Receives the fix; it may be called from the Timer's thread and may receive null.
	 */
	public abstract static class LocationResult {
		public abstract void gotLocation(Location location);
	}

	LocationManager locManager;

	Timer timer1;
	LocationResult locationResult;
	boolean gps_enabled = false;
	boolean network_enabled = false;

	/**
	 * Request code passed to requestPermissions, so the activity's permission-result callback can
	 * match the answer to this request.
	 */
	int CODIGO_PERMISOS_ACCESLOCATION = 20003;

	/**
	 * Returns false only when both providers are off; a missing permission triggers a request and
	 * still returns true with the timer started. timeout is in seconds and becomes the minimum
	 * update interval, e.g. 5 gives 5000 ms, with a 10 m minimum distance.
	 */
	public boolean getLocation(Context context, LocationResult result, int timeout) throws Exception {
		locationResult = result;
		if (locManager == null) {
			locManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		}

		try {
			int permissionCheck = ContextCompat.checkSelfPermission(AndroidUIFactory.peekActivity().getBaseContext(), Manifest.permission.ACCESS_FINE_LOCATION);
			if (permissionCheck != PackageManager.PERMISSION_GRANTED) {

				// request permission
				ActivityCompat.requestPermissions(AndroidUIFactory.peekActivity(), new String[] { Manifest.permission.ACCESS_FINE_LOCATION }, CODIGO_PERMISOS_ACCESLOCATION);

			} else {
				gps_enabled = locManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
				network_enabled = locManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

				if (!gps_enabled && !network_enabled) {
					return false;
				}

				if (gps_enabled) {
					locManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, timeout * 1000, 10, locationListenerGps);
				}
				if (network_enabled) {
					locManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, timeout * 1000, 10, locationListenerNetwork);
				}
			}
		}
		catch (Exception e) {
			// A failure in the check or registration is only logged as an EALException stack
			// trace; the timer is still scheduled and true returned.
			try {
				throw new EALException("No tiene permiso para aceeder a la ubicación");
			}
			catch (EALException e1) {
				e1.printStackTrace();
			}
		}

		// A new Timer per call fires once after 20 s, whatever timeout was given.
		timer1 = new Timer();
		timer1.schedule(new GetLastLocation(), 20 * 1000);
		return true;
	}

	/**
	 * Needs a prior getLocation call, since locManager is created there.
	 */
	public void endCapture() {
		locManager.removeUpdates(locationListenerGps);
		locManager.removeUpdates(locationListenerNetwork);
	}

	LocationListener locationListenerGps = new LocationListener() {
		public void onLocationChanged(Location location) {
			// Cancelling the timer stops the fallback report, but the listener stays registered,
			// so later fixes keep reaching gotLocation until endCapture.
			timer1.cancel();
			locationResult.gotLocation(location);
		}

		public void onProviderDisabled(String provider) {
			Toast.makeText(AndroidUIFactory.peekActivity(), "Proveedor deshabilitado EALLocation" + provider, Toast.LENGTH_LONG).show();
		}

		public void onProviderEnabled(String provider) {
			Toast.makeText(AndroidUIFactory.peekActivity(), "Proveedor habilitado EALLocation" + provider, Toast.LENGTH_LONG).show();
		}

		public void onStatusChanged(String provider, int status, Bundle extras) {
			Toast.makeText(AndroidUIFactory.peekActivity(), "Status change EALLocation: " + status + "--" + provider, Toast.LENGTH_LONG).show();
		}
	};

	/**
	 * Reports fixes the same way as the GPS listener, without toasts for provider changes.
	 */
	LocationListener locationListenerNetwork = new LocationListener() {

		public void onLocationChanged(Location location) {
			timer1.cancel();
			locationResult.gotLocation(location);
		}

		public void onProviderDisabled(String provider) {
		}

		public void onProviderEnabled(String provider) {
		}

		public void onStatusChanged(String provider, int status, Bundle extras) {
		}
	};

	/**
	 * Runs on the Timer's thread once 20 s pass without a fix.
	 */
	class GetLastLocation extends TimerTask {
		@Override
		public void run() {
			locManager.removeUpdates(locationListenerGps);
			locManager.removeUpdates(locationListenerNetwork);

			// If permission is still missing it asks again and reports nothing.
			int permissionCheck = ContextCompat.checkSelfPermission(AndroidUIFactory.peekActivity().getBaseContext(), Manifest.permission.ACCESS_FINE_LOCATION);
			if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
				ActivityCompat.requestPermissions(AndroidUIFactory.peekActivity(), new String[] { Manifest.permission.ACCESS_FINE_LOCATION }, CODIGO_PERMISOS_ACCESLOCATION);
			} else {
				Location net_loc = null, gps_loc = null;
				if (gps_enabled)
					gps_loc = locManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
				if (network_enabled)
					net_loc = locManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

				// The comparison is strict, so equal times go to the network fix; e.g. GPS time
				// 1000 and network time 2000 report the network fix.
				if (gps_loc != null && net_loc != null) {
					// The newer fix is reported.
					if (gps_loc.getTime() > net_loc.getTime()) {
						locationResult.gotLocation(gps_loc);
					}
					else {
						locationResult.gotLocation(net_loc);
					}
					return;
				}

				if (gps_loc != null) {
					locationResult.gotLocation(gps_loc);
					return;
				}
				if (net_loc != null) {
					locationResult.gotLocation(net_loc);
					return;
				}
				// Null reaches the callback when neither enabled provider has a last-known fix.
				locationResult.gotLocation(null);
			}
		}
	}
}
