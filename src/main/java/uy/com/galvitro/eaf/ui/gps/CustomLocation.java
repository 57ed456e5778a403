/*
 * Shows each location fix on a GoogleMap: as a LocationListener it adds a marker at the reported
 * latitude and longitude and moves the camera there at zoom 12, ignoring provider status events.
 */
package uy.com.galvitro.eaf.ui.gps;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public class CustomLocation implements LocationListener {

	GoogleMap mMapView;

	public CustomLocation(Context context, GoogleMap mapView) {
		mMapView = mapView;
	}

	@Override
	public synchronized void onLocationChanged(Location location) {
		LatLng point = new LatLng(location.getLatitude(), location.getLongitude());
		mMapView.addMarker(new MarkerOptions().position(point));
		mMapView.moveCamera(CameraUpdateFactory.newLatLngZoom(point, 12));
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
