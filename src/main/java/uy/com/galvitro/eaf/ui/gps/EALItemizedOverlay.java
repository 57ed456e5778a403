/*
 * Holds map markers in insertion order: the constructor stores the first, addOverlay appends more,
 * and createItem returns one by zero-based index, failing for any index at or past size().
 */
package uy.com.galvitro.eaf.ui.gps;

import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;

public class EALItemizedOverlay {

	private ArrayList<Marker> mArray = new ArrayList<Marker>();

	public EALItemizedOverlay(Marker oi) {
		mArray.add(oi);
	}

	public void addOverlay(Marker o) {
		mArray.add(o);
	}

	protected Marker createItem(int i) {
		return mArray.get(i);
	}

	public int size() {
		return mArray.size();
	}

}
