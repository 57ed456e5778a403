/*
 * Draws a shape on a map canvas in one of three modes: 1 a blue dot, 2 a translucent red line, 3 a
 * translucent green line ending in an opaque dot. A color passed to the four-argument constructor
 * replaces the mode's default color; any other mode draws nothing.
 */
package uy.com.galvitro.eaf.ui.gps;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;

import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;

public class EALOverlay extends Overlay {

	private int mRadius = 6;
	private int mode = 0;

	private int defaultColor;

	private LatLng gp1;
	private LatLng gp2;

	public EALOverlay(LatLng gp1, LatLng gp2, int m) {
		this.gp1 = gp1;
		this.gp2 = gp2;
		this.mode = m;
		// 999 marks that no color was given, so draw picks the mode's default color.
		this.defaultColor = 999;
	}

	public EALOverlay(LatLng gp1, LatLng gp2, int m, int color) {
		this.gp1 = gp1;
		this.gp2 = gp2;
		this.mode = m;
		this.defaultColor = color;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public int getMode() {
		return mode;
	}

	public boolean draw(Canvas canvas, MapView mapView, boolean shadow, long when) {

		// Only the non-shadow pass draws; true is returned for both passes.
		if (shadow == false) {
			Paint paint = new Paint();
			paint.setAntiAlias(true);
			Point point = new Point();

			if (mode == 1)// MODO CIRCULO
			{
				if (defaultColor == 999)
					paint.setColor(Color.BLUE);
				else
					paint.setColor(defaultColor);
				
				// The dot fills the square of half-side mRadius around the point, e.g. a point at
				// (100, 50) gives (94, 44, 106, 56).
				RectF oval = new RectF(point.x - mRadius, point.y - mRadius, point.x + mRadius, point.y + mRadius);
				canvas.drawOval(oval, paint);
			}
			else if (mode == 2)// MODO LINEA
			{
				if (defaultColor == 999)
					paint.setColor(Color.RED);
				else
					paint.setColor(defaultColor);
				
				Point point2 = new Point();
				paint.setStrokeWidth(7);
				paint.setAlpha(120);
				canvas.drawLine(point.x, point.y, point2.x, point2.y, paint);
			}
			else if (mode == 3)// MODO CIRCULO Y LINEA
			{
				if (defaultColor == 999)
					paint.setColor(Color.GREEN);
				else
					paint.setColor(defaultColor);
				
				Point point2 = new Point();
				paint.setStrokeWidth(7);
				paint.setAlpha(120);
				canvas.drawLine(point.x, point.y, point2.x, point2.y, paint);
				
				RectF oval = new RectF(point2.x - mRadius, point2.y - mRadius, point2.x + mRadius, point2.y + mRadius);
				// Alpha returns to full so the dot is opaque over the 120/255 line.
				paint.setAlpha(255);
				canvas.drawOval(oval, paint);
				
			}
		}
		return true;
	}
}
