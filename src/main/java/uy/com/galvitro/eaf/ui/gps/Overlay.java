/*
 * Abstract base for overlays on a MapView, declaring touch, trackball, key, tap and draw callbacks
 * that each receive the map; EALOverlay extends it and overrides the four-argument draw.
 */
package uy.com.galvitro.eaf.ui.gps;

import android.graphics.Canvas;
import android.graphics.Point;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;

public abstract class Overlay {
	
	protected static final float SHADOW_X_SKEW = -0.9f;
	
	protected static final float SHADOW_X_SCALE = 0.5f;
	
	public Overlay() {
		throw new RuntimeException("stub");
	}
	
	public boolean onTouchEvent(MotionEvent e, MapView mapView) {
		throw new RuntimeException("stub");
	}
	
	public boolean onTrackballEvent(MotionEvent e, MapView mapView) {
		throw new RuntimeException("stub");
	}
	
	public boolean onKeyDown(MotionEvent e, KeyEvent event, MapView mapView) {
		throw new RuntimeException("stub");
	}
	
	public boolean onKeyUp(MotionEvent e, KeyEvent event, MapView mapView) {
		throw new RuntimeException("stub");
	}
	
	public boolean onTap(LatLng point, MapView mapView) {
		throw new RuntimeException("stub");
	}
	
	/**
	 * Two draw variants exist; the four-argument one also receives a long time value, and it is
	 * the one EALOverlay overrides.
	 */
	public boolean draw(Canvas canvas, MapView mapView, boolean shadow) {
		throw new RuntimeException("stub");
	}
	
	public boolean draw(Canvas canvas, MapView mapView, boolean shadow, long when) {
		throw new RuntimeException("stub");
	}
	
	/**
	 * Nested interface whose single method takes two ints, a Point and the MapView and returns a
	 * boolean.
	 */
	public interface Snappable {
		
		boolean onSnapToItem(int arg0, int arg1, Point arg2, MapView arg3);
		
	}

}
