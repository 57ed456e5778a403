/*
 * Touch events grow one shared Path, and each invalidate makes onDraw repaint that whole path, so
 * every stroke since the last clearCanvas stays on screen.
 */
package uy.com.galvitro.eaf.canvas;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The signature pad of CanvasMain: it draws the strokes that the finger traces, in black on white.
 */
public class Lienzo extends View
{
	private final Path mPath = new Path();
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public Lienzo(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		mPaint.setColor(Color.BLACK);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth(6);
		setBackgroundColor(Color.WHITE);
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		canvas.drawPath(mPath, mPaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// A down starts a new stroke with moveTo, so separate strokes are not joined; move and up
		// extend it with lineTo, and any other action returns false, which leaves the path
		// unchanged and skips the redraw.
		switch (event.getAction())
		{
			case MotionEvent.ACTION_DOWN:
				mPath.moveTo(event.getX(), event.getY());
				break;
			case MotionEvent.ACTION_MOVE:
			case MotionEvent.ACTION_UP:
				mPath.lineTo(event.getX(), event.getY());
				break;
			default:
				return false;
		}
		invalidate();
		return true;
	}

	public void clearCanvas()
	{
		mPath.reset();
		destroyDrawingCache();
		invalidate();
	}
}
