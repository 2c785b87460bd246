/*
 * Keeps one point and strokes a white ring of radius 60 around it. manageAreaZoome stores the
 * point and invalidate schedules onDraw, which draws from the stored coordinates.
 */
package it.cynevia.brainwellness.ui.graphics;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Biofeedback graphic: a ring drawn around the area last chosen with manageAreaZoome.
 */
public class graphics_biofeedback extends View {

	/**
	 * -1 marks "no area yet". onDraw skips any negative coordinate, so a point with x or y below 0
	 * is never drawn.
	 */
	private float x_area = -1, y_area = -1;
	private Paint mPaints = new Paint();

	public graphics_biofeedback(Context context) {
		this(context, null);
	}

	public graphics_biofeedback(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaints.setAntiAlias(true);
		mPaints.setStyle(Paint.Style.STROKE);
		// The stroke width of 4 and the radius of 60 are raw pixels, not dp, so the ring looks
		// smaller on denser screens.
		mPaints.setStrokeWidth(4);
		mPaints.setColor(Color.WHITE);
	}

	/**
	 * Moves the highlighted area to (x, y), in this view's pixels, and redraws.
	 */
	public void manageAreaZoome(float x, float y) {
		x_area = x;
		y_area = y;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Nothing is drawn until an area has been chosen.
		if (x_area >= 0 && y_area >= 0)
			canvas.drawCircle(x_area, y_area, 60, mPaints);
	}
}
