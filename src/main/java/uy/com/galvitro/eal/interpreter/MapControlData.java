package uy.com.galvitro.eal.interpreter;

import uy.com.galvitro.eal.interop.EALArray;
import uy.com.galvitro.eal.interop.EALObject;

/**
 * What the script asked of a map control, applied when the map is next drawn: the zoom level
 * (-1: fit zoomArea, a list of points {x, y}), the zoom steps queued since and the centre {x, y}.
 */
public class MapControlData {
	public int zoomLevel = -1;
	public EALArray zoomArea;
	public int zoomInCount;
	public int zoomOutCount;
	public EALObject mapCenter;
}
