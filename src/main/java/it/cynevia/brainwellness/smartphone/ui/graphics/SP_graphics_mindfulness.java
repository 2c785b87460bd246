package it.cynevia.brainwellness.smartphone.ui.graphics;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import it.cynevia.brainwellness.constant.mesi_constants;

/**
 * Draws a dial with 12 month sectors, numbered rings and minute rings. rotate() turns the selected
 * month to the top.
 */
public class SP_graphics_mindfulness extends View {

	private ScaleGestureDetector mScaleDetector;
	private Paint mPaints = null;

	private Paint mPaints_corona = null;

	private Paint mPaints_clipping = null;

	private Paint mPaints_palline = null;

	private Paint mContornoColorInterna = null;

	private Paint mPaintsText = null;

	private Paint mPaintsTextMonth = null;

	private Paint mPaintsTextMonthSelect = null;

	private Path path = null;
	private float x_zero = 0.0f;
	private float y_zero = 0.0f;
	private float x_uno = 330.0f;
	private float y_uno = 360.0f;
	private float w_canvas = 1200.0f;
	private float h_canvas = 1200.0f;
	private Paint fgPaintSel = null;
	/**
	 * With r=350, the rings carrying the 2013-2018 labels have radius r-185=165.
	 */
	private final int r = 350; // dimensioni circonferenza principale
	private Paint mPaintsBase = null;
	private Path mPathClipping = null;
	private RectF base = null;
	private int mBackgroundColor = Color.parseColor("#232324"); // sfondo del
																// cubo base
	private int mContornoColor = Color.parseColor("#6f7075"); // colore cubo e
																// del
																// semicerchio
	private int mDecorationColor = Color.parseColor("#454547"); // colore dei
																// riferimenti
																// angolari + la
																// palla
	private String[] mesi = null;

	/**
	 * Radius of the circular clip around the dial centre. Nothing outside it is drawn.
	 */
	private float crop_radius = 500.0f; // regola la parte visibile del cubo e
										// dei vari riferimenti
	private float scale_factor = 1.2f;
	private int current_mese = 12;
	private int rotazione = 0;

	private static final int INVALID_POINTER_ID = -1;
	private int mActivePointerId = INVALID_POINTER_ID;
	private float mLastTouchX;
	private float mLastTouchY;
	private float mPosX;
	private float mPosY;
	private float mScaleFactor = 1.f;

	public SP_graphics_mindfulness(Context context) {
		this(context, null, 0);
	}

	public SP_graphics_mindfulness(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SP_graphics_mindfulness(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		// Keeps drawing on a software layer so the path clipping and text-on-path calls in onDraw
		// render.
		setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		// ----prendo i mesi dell'anno------
		mesi = mesi_constants.mesi;
		// ----prendo i mesi dell'anno------
		mScaleDetector = new ScaleGestureDetector(context,
				new ScaleListener());
		// -----------configurazione delle linee decorazioni------------
		mPaints = new Paint();
		mPaints.setAntiAlias(true);
		mPaints.setStyle(Paint.Style.FILL);
		mPaints.setColor(mDecorationColor);
		// -----------configurazione delle linee decorazioni------------

		// -----------configurazione delle corona------------
		mPaints_corona = new Paint();
		mPaints_corona.setAntiAlias(true);
		mPaints_corona.setStyle(Paint.Style.STROKE);
		mPaints_corona.setStrokeWidth(7);
		mPaints_corona.setColor(mContornoColor);
		// -----------configurazione delle corona------------

		// -----------configurazione delle corona clipping------------
		mPaints_clipping = new Paint();
		mPaints_clipping.setAntiAlias(true);
		mPaints_clipping.setStyle(Paint.Style.FILL);
		mPaints_clipping.setStrokeWidth(7);
		mPaints_clipping.setColor(mBackgroundColor);
		// -----------configurazione delle corona clipping------------

		// -----------configurazione delle palline------------
		mPaints_palline = new Paint();
		mPaints_palline.setStyle(Paint.Style.FILL);
		mPaints_palline.setColor(mContornoColor);
		// -----------configurazione delle palline------------

		// -----------configurazione del contorno interna base ------
		mContornoColorInterna = new Paint();
		mContornoColorInterna.setAntiAlias(true);
		mContornoColorInterna.setStyle(Paint.Style.STROKE);
		mContornoColorInterna.setStrokeWidth(2);
		mContornoColorInterna.setColor(mContornoColor);
		// -----------configurazione del contorno interna base ------

		// -----definisco la configurazione del paint per i minuti------------
		mPaintsText = new Paint();
		mPaintsText.setAntiAlias(true);
		mPaintsText.setStyle(Paint.Style.FILL);
		mPaintsText.setTextSize(11);
		mPaintsText.setColor(mDecorationColor);
		mPaintsText.setTextAlign(Paint.Align.LEFT);
		// ---definisco la configurazione del paint per i minuti------------
		// ---definisco la configurazione del paint per i mesi------------
		mPaintsTextMonth = new Paint(mPaintsText);
		mPaintsTextMonth.setAntiAlias(true);
		mPaintsTextMonth.setTextAlign(Paint.Align.CENTER);
		// ---definisco la configurazione del paint per i mesi------------
		// ---definisco la configurazione del paint del mese selezionato ------------
		mPaintsTextMonthSelect = new Paint(mPaintsTextMonth);
		mPaintsTextMonthSelect.setARGB(255, 255, 255, 255);
		mPaintsTextMonthSelect.setTextSize(20);
		// ---definisco la configurazione del paint del mese selezionato ------------
		path = new Path();
		// ---definisco il paint del background
		mPaintsBase = new Paint();
		mPaintsBase.setAntiAlias(true);
		mPaintsBase.setStyle(Paint.Style.STROKE);
		mPaintsBase.setStrokeWidth(1);
		mPaintsBase.setColor(mBackgroundColor);
		// ---definisco il paint del background
		base = new RectF(x_zero - w_canvas / 2, y_zero - h_canvas / 2, x_zero
				+ w_canvas / 2, y_zero + h_canvas / 2);
		// --------------------------------------
		fgPaintSel = new Paint();
		fgPaintSel.setARGB(255, 0, 0, 0);
		fgPaintSel.setStyle(Paint.Style.STROKE);
		fgPaintSel.setPathEffect(new DashPathEffect(new float[] { 2, 4 }, 0));
		fgPaintSel.setColor(mDecorationColor);
		mPathClipping = new Path();
		// --------------------------------------
		rotate(0);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Let the ScaleGestureDetector inspect all events.
		mScaleDetector.onTouchEvent(ev);

		// Returning true keeps this view receiving the whole touch sequence for the scale
		// detector.
		return true;
	}

	private class ScaleListener extends
			ScaleGestureDetector.SimpleOnScaleGestureListener {
		@Override
		public boolean onScale(ScaleGestureDetector detector) {
			// Reports the scale event as handled without changing any drawing state.
			return true;
		}
	}
	
	
	
	@Override
	protected void onDraw(Canvas canvas) {
		int i; 
		canvas.drawColor(mBackgroundColor);
		canvas.save();
		// Transform order matters. The canvas is scaled by 1.2, rotated about (330,360), then
		// moved so the dial centre (0,0) sits at that point.
		canvas.scale(scale_factor, scale_factor);
		canvas.rotate(rotazione, x_uno, y_uno);
		canvas.translate(x_uno, y_uno);
		// The path is emptied first and the clip intersects (the platform refuses REPLACE), so
		// each draw clips to the one circle of radius crop_radius.
		mPathClipping.reset();
		mPathClipping.addCircle(x_zero, y_zero, crop_radius, Path.Direction.CW);
		canvas.clipPath(mPathClipping);
		canvas.drawRect(base, mPaintsBase);
		Paint MyPaint = new Paint();
		MyPaint.setStyle(Paint.Style.FILL);
		MyPaint.setAntiAlias(true);

		// The end colour 0x454547 has alpha 0, so the centre glow fades to transparent at radius
		// 30.
		Shader radialGradientShader = new RadialGradient(x_zero, y_zero, 30,
				mDecorationColor, 0x454547, Shader.TileMode.CLAMP);
		MyPaint.setShader(radialGradientShader);
		canvas.drawCircle(x_zero, y_zero, 30, MyPaint);
		canvas.drawCircle(x_zero, y_zero, 10, mPaints);
		canvas.drawCircle(x_zero, y_zero, 180, mPaints_corona);
		// Background-coloured strokes spanning radius 173 to 187.5 cut 12 gaps in the ring of
		// radius 180. Angle -90 for i=0 puts the first gap at the top.
		for (i = 0; i < 12; i++) {

			canvas.drawLine((float) (x_zero + 173
					* Math.cos(Math.toRadians((i / 12f) * 360 - 90))), (float) (y_zero + 175.5
					* Math.sin(Math.toRadians((i / 12f) * 360 - 90))), (float) (x_zero + 185
					* Math.cos(Math.toRadians((i / 12f) * 360 - 90))), (float) (y_zero + 187.5
					* Math.sin(Math.toRadians((i / 12f) * 360 - 90))),
					mPaints_clipping);
		}
		canvas.drawCircle(x_zero, y_zero, 190, mContornoColorInterna);
		for (i = 0; i < 12; i++) {

			// Sector dividers. The x reach of 335 and y reach of 340 make them slightly longer
			// vertically.
			canvas.drawLine(x_zero, y_zero, (float) (x_zero + 335
					* Math.cos(Math.toRadians((i / 12f) * 360 - 90))), (float) (y_zero + 340
					* Math.sin(Math.toRadians((i / 12f) * 360 - 90))), mPaints);
		}
		for (i = 0; i < 6; i++) {
			// visualizzo la corona circolare interna
			path.addCircle(x_zero, y_zero, r - 185, Path.Direction.CW);
			// Distance along the circle, which starts at 3 o'clock and runs clockwise. For i=0 it
			// is 2*165*pi*15/360, about 43.2, so labels sit at 15, 45 and so on up to 165 degrees.
			final float arco = (float) (2 * (r - 185) * Math.PI * (i * 30 + 15)) / 360;
			Log.d("TAG", "Valore Arco = " + arco);
			canvas.drawTextOnPath("" + (i + 2013), path, arco, 0,
					mPaintsTextMonth);
			path.reset();
		}
		// visualizzo le etichette dei minuti
		for (i = 0; i < 4; i++) {
			final float raggio = (60 + i * 30);
			canvas.drawCircle(x_zero, y_zero, raggio, fgPaintSel);

			path.addCircle(x_zero, y_zero, raggio, Path.Direction.CW);
			// Puts each minute label 303 degrees along its ring. For radius 60 that is about
			// 317.3.
			final float arco = (float) (2 * raggio * Math.PI * 303) / 360;
			canvas.drawTextOnPath((int) raggio + "min", path, arco, -4,
					mPaintsText);
			path.reset();
			// centro delle palline
			float yu = (float) (raggio * Math.sin(-Math.PI / 3));
			float xu = (float) (raggio * (0.5));
			// disegno le palline
			canvas.drawCircle(x_zero + xu, y_zero + yu, 2, mPaints_palline);

		}
		// faccio slittare il canvas di 180 gradi
		canvas.save();
		// Rotating 180 degrees about the centre repeats the six number labels on the opposite
		// half. The matching restore follows the loop.
		canvas.rotate(180, x_zero, y_zero);
		for (i = 0; i < 6; i++) {
			// visualizzo la corona circolare interna
			path.addCircle(x_zero, y_zero, r - 185, Path.Direction.CW);
			final float arco = (float) (2 * (r - 185) * Math.PI * (i * 30 + 15)) / 360;
			Log.d("TAG", "Valore Arco = " + arco);
			canvas.drawTextOnPath("" + (i + 2013), path, arco, 0,
					mPaintsTextMonth);
			path.reset();
		}
		canvas.restore(); //ripristino le cose come prima
		for (i = 0; i < 12; i++) {
			// i+0.5 centres each month label in its 30-degree sector instead of on a divider.
			float centro_settore = (float) (i + 0.5);

			path.moveTo(x_zero, y_zero);
			path.lineTo((float) (x_zero + 335
					* Math.cos(Math.toRadians((centro_settore / 12f) * 360 - 90))), (float) (y_zero + 340
					* Math.sin(Math.toRadians((centro_settore / 12f) * 360 - 90))));
			// mesi must hold at least 12 entries. The selected month uses the white 20-size paint,
			// and the others use the 11-size one.
			if (current_mese == i) {
				Log.d("TAG", "PASSAGGIO 0 = " + mesi[(i % 12)]
						+ current_mese + " - " + i);
				canvas.drawTextOnPath(mesi[(i % 12)], path, 80, 0,
						mPaintsTextMonthSelect);
			} else {
				Log.d("TAG", "PASSAGGIO 1 = " + mesi[(i % 12)]
						+ current_mese + " - " + i);
				canvas.drawTextOnPath(mesi[(i % 12)], path, 80, 0,
						mPaintsTextMonth);
			}
			path.reset();

		}

		// Balances the first save, so the next frame starts from an untransformed canvas.
		canvas.restore();

	}


	/**
	 * index_mese is the month index 0-11. The selected sector's centre, at (i+0.5)*30-90
	 * degrees, is turned to -90, the top.
	 */
	public void rotate(int index_mese) {
		current_mese = index_mese;
		// Month 0 gives -30+15=-15 and month 11 gives -360+15=-345. -360*(i+1) is always a
		// multiple of 12, so the integer division is exact.
		rotazione = (-360 * (index_mese + 1) / 12 + 15);

		invalidate();
	}

	
}
