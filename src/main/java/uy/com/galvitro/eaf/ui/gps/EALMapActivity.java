/*
 * Points and titles gather in two lists, filled either from intent extras in onCreate or from a
 * map control by addObjectsToMap, and are drawn when the map is ready. onMapReady puts one marker
 * per point, joins them in route mode, then places the camera from the control's MapControlData
 * when there is one: a fixed zoom level, or bounds fitting the zoom area or all points, then
 * queued zoom steps.
 */
package uy.com.galvitro.eaf.ui.gps;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

import uy.com.galvitro.eaf.R;
import uy.com.galvitro.eal.interop.EALArray;
import uy.com.galvitro.eal.interop.EALObject;
import uy.com.galvitro.eal.interpreter.MapControlData;
import uy.com.galvitro.eal.interpreter.ui.UIControl;

/**
 * Draws points {x: longitude, y: latitude} on a Google map. Started by an intent (extras count,
 * point0.. as double[]{x, y}, title, mode 0 points or 1 route), it shows them full screen; made
 * with new and handed a map control, it is the map-ready callback of that control's map.
 */
public class EALMapActivity extends FragmentActivity implements OnMapReadyCallback
{
	/**
	 * mPoints and mTitles stay the same length, index for index; points from the intent get a null
	 * title.
	 */
	private final List<LatLng> mPoints = new ArrayList<LatLng>();
	private final List<String> mTitles = new ArrayList<String>();
	private boolean mRoute;
	private MapControlData mControlData;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_maps);
		setTitle(getIntent().getStringExtra("title"));
		mRoute = getIntent().getIntExtra("mode", 0) == 1;
		int count = getIntent().getIntExtra("count", 0);
		for (int i = 0; i < count; i++)
		{
			double[] point = getIntent().getDoubleArrayExtra("point" + i);
			// Extras hold {x, y}, longitude first, while LatLng takes latitude first, hence the
			// swapped indexes.
			mPoints.add(new LatLng(point[1], point[0]));
			mTitles.add(null);
		}
		((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(this);
	}

	/** Takes the control's objects, those with x and y, and what the script set for the view. */
	public void addObjectsToMap(UIControl control)
	{
		EALArray objects = control.getElements();
		for (int i = 0; i < objects.getCount(); i++)
		{
			EALObject object = (EALObject) objects.getElement(i);
			if (object.hasKey("x") && object.hasKey("y"))
			{
				mPoints.add(latLng(object));
				mTitles.add((String) object.get("title"));
			}
		}
		// The control's data is read only in onMapReady, so zoom requests made before the map is
		// ready still apply.
		mControlData = (MapControlData) control.data;
	}

	private static LatLng latLng(EALObject point)
	{
		return new LatLng(point.getDouble("y"), point.getDouble("x"));
	}

	@Override
	public void onMapReady(GoogleMap map)
	{
		map.clear();
		for (int i = 0; i < mPoints.size(); i++)
			map.addMarker(new MarkerOptions().position(mPoints.get(i)).title(mTitles.get(i)));
		if (mRoute && mPoints.size() > 1)
			map.addPolyline(new PolylineOptions().addAll(mPoints));

		MapControlData data = mControlData;
		List<LatLng> area = mPoints;
		// A zoom area replaces the points as what the camera frames; an area of two points frames
		// those two even when ten markers are drawn.
		if (data != null && data.zoomArea != null)
		{
			area = new ArrayList<LatLng>();
			for (int i = 0; i < data.zoomArea.getCount(); i++)
				area.add(latLng((EALObject) data.zoomArea.getElement(i)));
		}
		// A zoom level of zero or more wins over fitting, centred on mapCenter, else the first
		// area point, else 0,0.
		if (data != null && data.zoomLevel >= 0)
			map.moveCamera(CameraUpdateFactory.newLatLngZoom(
					data.mapCenter != null ? latLng(data.mapCenter) : area.isEmpty() ? new LatLng(0, 0) : area.get(0),
					data.zoomLevel));
		else if (!area.isEmpty())
		{
			LatLngBounds.Builder bounds = new LatLngBounds.Builder();
			for (LatLng point : area)
				bounds.include(point);
			// 50 is the padding in pixels around the bounds; a centre also set then shifts the
			// view, keeping the fitted zoom.
			map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), 50));
			if (data != null && data.mapCenter != null)
				map.moveCamera(CameraUpdateFactory.newLatLng(latLng(data.mapCenter)));
		}
		else if (data != null && data.mapCenter != null)
			map.moveCamera(CameraUpdateFactory.newLatLng(latLng(data.mapCenter)));
		if (data != null)
		{
			// Zoom steps run after placing; zoomInCount 2 with zoomOutCount 1 ends one level
			// closer.
			for (int i = 0; i < data.zoomInCount; i++)
				map.moveCamera(CameraUpdateFactory.zoomIn());
			for (int i = 0; i < data.zoomOutCount; i++)
				map.moveCamera(CameraUpdateFactory.zoomOut());
		}
	}
}
