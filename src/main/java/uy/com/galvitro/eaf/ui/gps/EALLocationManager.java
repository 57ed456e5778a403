/*
 * Streams location fixes to an EALCallback until stopped. startCapture checks that a provider is
 * on, stores the interval and callback, then on the UI thread either requests the fine-location
 * permission or registers this object for GPS and network updates. Each fix is turned on a worker
 * thread into an EALObject with coordinates, optional accuracy and altitude, provider, and split
 * date and time, and passed to the callback. endCapture unregisters on the UI thread.
 */
package uy.com.galvitro.eaf.ui.gps;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.Calendar;
import java.util.Date;

import uy.com.galvitro.eaf.AndroidTools;
import uy.com.galvitro.eaf.ui.AndroidUIFactory;
import uy.com.galvitro.eal.interop.EALObject;
import uy.com.galvitro.eal.interpreter.EALCallback;
import uy.com.galvitro.eal.interpreter.EALDate;
import uy.com.galvitro.eal.interpreter.EALException;
import uy.com.galvitro.eal.interpreter.EALObjectImpl;
import uy.com.galvitro.eal.interpreter.EALTime;

public class EALLocationManager implements LocationListener {

	private LocationManager mLocationManager;
	private int mSegundos;
	private EALCallback mCallback;
	/**
	 * Set inside the UI-thread task, so endCapture does nothing if called before that task runs,
	 * yet still unregisters after a start that only asked for permission.
	 */
	private boolean mInitiated = false;

	private int CODIGO_PERMISOS_ACCESLOCATION = 20003;

	/**
	 * Returns false when both providers are off or the check throws; otherwise true, before the
	 * UI-thread registration has happened.
	 */
	public boolean startCapture(Context context, int segundos, EALCallback callback) {
		mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		try {
			if (!mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) && !mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
				return false;
			}
		}
		catch (Exception e) {
			return false;
		}

		mSegundos = segundos;
		mCallback = callback;
		AndroidUIFactory.getMainActivity().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				mInitiated = true;
				try {
					int permissionCheck = ContextCompat.checkSelfPermission(AndroidUIFactory.peekActivity().getBaseContext(), Manifest.permission.ACCESS_FINE_LOCATION);
					if (permissionCheck != PackageManager.PERMISSION_GRANTED) {

						// request permission
						ActivityCompat.requestPermissions(AndroidUIFactory.peekActivity(), new String[] { Manifest.permission.ACCESS_FINE_LOCATION }, CODIGO_PERMISOS_ACCESLOCATION);

					} else {
						// Both providers are registered even if only one is on, with distance 0 so
						// updates follow time only; e.g. segundos 10 gives 10000 ms. Fixes from
						// both reach onLocationChanged and are told apart by the provider entry.
						mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, mSegundos * 1000, 0, EALLocationManager.this);
						mLocationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, mSegundos * 1000, 0, EALLocationManager.this);
					}
				}
				catch (Exception e) {
					try {
						throw new EALException("No tiene permiso para acceder a la ubicación");
					}
					catch (EALException e1) {
						e1.printStackTrace();
					}
				}
			}
		});
		return true;
	}

	public void endCapture() {
		if (!mInitiated)
			return;

		AndroidUIFactory.getMainActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mLocationManager.removeUpdates(EALLocationManager.this);
			}
		});
	}

	@Override
	public void onLocationChanged(final Location location) {
		// Conversion and the callback run on a worker thread, not the thread delivering the fix.
		AndroidTools.runOnWorkerThread(new Runnable() {
			@Override
			public void run() {
				try {
					double lat = location.getLatitude();
					double lon = location.getLongitude();

					EALObject eo = new EALObjectImpl();
					eo.put("y", lat);
					eo.put("x", lon);
					if (location.hasAccuracy())
						eo.put("accuracy", location.getAccuracy());
					if (location.hasAltitude())
						eo.put("altitude", location.getAltitude());
					eo.put("provider", location.getProvider());

					AndroidTools.LogD("Location Result --> " + lat + "," + lon);

					// Fields come from a default-zone Calendar; MONTH is zero-based, so a March
					// fix reads 2 and is stored as 3.
					Calendar calendar = Calendar.getInstance();
					calendar.setTime(new Date(location.getTime()));
					EALDate ealDate = new EALDate();
					ealDate.year = calendar.get(Calendar.YEAR);
					ealDate.month = calendar.get(Calendar.MONTH) + 1;
					ealDate.day = calendar.get(Calendar.DAY_OF_MONTH);
					eo.put("locDate", ealDate);
					EALTime ealTime = new EALTime();
					ealTime.hours = calendar.get(Calendar.HOUR_OF_DAY);
					ealTime.minutes = calendar.get(Calendar.MINUTE);
					ealTime.seconds = calendar.get(Calendar.SECOND);
					eo.put("locTime", ealTime);
					// locMilis holds only the millisecond within the second, 0 to 999, not the
					// epoch time.
					eo.put("locMilis", calendar.get(Calendar.MILLISECOND));

					Object[] args = new Object[1];
					args[0] = eo;

					mCallback.invoke(args);
				}
				catch (Exception e) {
					// Failures, including any thrown by the callback, are logged and shown as an
					// alert instead of leaving the worker task.
					Log.e("onLocationChanged", "Exception", e);
					AndroidUIFactory.getInstance().alert(e);
				}
			}
		});
	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}
}
