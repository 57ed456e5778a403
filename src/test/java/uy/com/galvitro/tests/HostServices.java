/*
 * Gives the app, under Robolectric, the phone services that have no device behind them: maps and
 * the geocoder. deliverMaps puts a recording proxy into CameraUpdateFactory's static field. It
 * then gives each pending OnMapReadyCallback of every SupportMapFragment a GoogleMap built on
 * another recording proxy, so each marker, camera move or other map call becomes a text entry in
 * mapCalls. places holds geocoder answers keyed by the exact query, usually built with address(),
 * and HostGeocoder, a Robolectric shadow of Geocoder, reads them. mapCalls and places are static
 * and nothing here clears them, so entries stay from one test to the next.
 */
package uy.com.galvitro.tests;

import android.location.Address;
import android.location.Geocoder;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.model.MarkerOptions;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The phone's services that the host gives the app under Robolectric: Google Play services
 * handing a map to its waiting callbacks (the map records what the app asks of it), and the
 * geocoder's answers.
 */
public final class HostServices
{
	/** What the apps asked of the maps: markers, lines and camera moves, in order. */
	public static final List<String> mapCalls = new ArrayList<>();

	private HostServices()
	{
	}

	/** Hands a map to every callback waiting on the activity's map fragments. */
	public static void deliverMaps(FragmentActivity activity) throws Exception
	{
		// The camera factory gets its delegate before any callback runs, so CameraUpdateFactory
		// calls made inside onMapReady have a delegate to return wrapped values from.
		Field camera = CameraUpdateFactory.class.getDeclaredField("zzf");
		camera.setAccessible(true);
		camera.set(null, recorder(ICameraUpdateFactoryDelegate.class));
		for (Fragment fragment : activity.getSupportFragmentManager().getFragments())
			if (fragment instanceof SupportMapFragment)
			{
				Object helper = field(fragment, "zzch");
				@SuppressWarnings("unchecked")
				List<OnMapReadyCallback> waiting = (List<OnMapReadyCallback>) field(helper, "zzbf");
				// The loop runs over a copy, so a callback that changes the waiting list cannot
				// cause a ConcurrentModificationException. Clearing afterwards means a second
				// deliverMaps does not call the same callbacks again.
				for (OnMapReadyCallback callback : new ArrayList<>(waiting))
					callback.onMapReady(new GoogleMap(recorder(IGoogleMapDelegate.class)));
				waiting.clear();
			}
	}

	/**
	 * getDeclaredField looks only at the object's exact class, not its superclasses, so a field
	 * declared higher up throws NoSuchFieldException.
	 */
	private static Object field(Object object, String name) throws Exception
	{
		Field field = object.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(object);
	}

	/** An implementation of the interface that writes each call down. */
	@SuppressWarnings("unchecked")
	private static <T> T recorder(Class<T> type)
	{
		// Every interface return type is answered with a further recorder, so chained calls keep
		// working and get written down too. Booleans return false and other objects return null.
		return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (proxy, method, args) -> {
			String name = method.getName();
			if (name.equals("asBinder") || name.equals("hashCode") || name.equals("equals") || name.equals("toString"))
				return name.equals("hashCode") ? 0 : name.equals("equals") ? proxy == args[0] : null;
			if (type == ICameraUpdateFactoryDelegate.class)
				return ObjectWrapper.wrap(name + Arrays.toString(args == null ? new Object[0] : args));
			if (name.equals("addMarker"))
				mapCalls.add("marker " + ((MarkerOptions) args[0]).getPosition() + " " + ((MarkerOptions) args[0]).getTitle());
			else if (name.equals("moveCamera") || name.equals("animateCamera"))
				mapCalls.add("camera " + ObjectWrapper.unwrap((com.google.android.gms.dynamic.IObjectWrapper) args[0]));
			else
				mapCalls.add(name);
			Class<?> result = method.getReturnType();
			if (result.isInterface())
				return recorder(result);
			if (result == boolean.class)
				return false;
			if (result.isPrimitive() && result != void.class)
				return result == float.class ? 0f : result == double.class ? 0d : result == long.class ? 0L : 0;
			return null;
		});
	}

	/** The geocoder's answers, by place name. */
	public static final Map<String, Address> places = new HashMap<>();

	/**
	 * Uses the one country value for both the code and the name, and always sets the same
	 * locality.
	 */
	public static Address address(String line, double latitude, double longitude, String country)
	{
		Address address = new Address(Locale.US);
		address.setAddressLine(0, line);
		address.setLatitude(latitude);
		address.setLongitude(longitude);
		address.setCountryCode(country);
		address.setCountryName(country);
		address.setLocality("Montevideo");
		return address;
	}

	/** The geocoding service behind android.location.Geocoder. */
	@Implements(Geocoder.class)
	public static class HostGeocoder
	{
		/**
		 * Reporting true lets app code that checks Geocoder.isPresent() go on to call
		 * getFromLocationName.
		 */
		@Implementation
		protected static boolean isPresent()
		{
			return true;
		}

		@Implementation
		protected List<Address> getFromLocationName(String name, int maxResults)
		{
			// The lookup needs the exact query string and ignores maxResults. An unknown name
			// gives an empty list rather than null, and each call returns a fresh mutable list.
			Address found = places.get(name);
			return found == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(found));
		}
	}
}
