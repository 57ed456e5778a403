/*
 * Stores a layout row as an EALObjectArray of its members, plus public height, width, weight,
 * offset and color fields that other code reads and sets; pixelHeight, fillWidth and the top and
 * bottom color offsets start at -1.
 */
package uy.com.galvitro.eal.interpreter.ui;

import uy.com.galvitro.eal.interpreter.EALObjectArray;

public class LayoutRow extends EALObjectArray {
	public int height=0;
	public float pixelHeight=-1, percentHeight=0, minPixelHeight=0;
	public int fixedControlPixels = 0;
	public int assignedWidthControlCount = 0;
	public boolean sizeInRows = false;
	public String backColor = null, fillColor = null;
	public float backColorTopOffset= -1, backColorBottomOffset = -1, fillWidth = -1, backColorLeftOffset = 0, backColorRightOffset = 0;
	public float layoutWeight = 0;  // weight for "horizontal" rows
	public int width = 0; // width for "vertical" rows
}
