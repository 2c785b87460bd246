/*
 * A custom View that draws a fixed clock-like dial centred at (x_zero, y_zero). The dial has a
 * soft radial-gradient centre, an inner ring cut by 12 ticks and 12 spokes. Year labels from 2013
 * to 2018 run along a circle of radius 165, drawn once upright and once turned 180 degrees. Four
 * dashed circles carry minute labels, and month names from mesi_constants sit between the spokes.
 * The constructor builds every Paint and Path once, and onDraw reuses `path`, resetting it after
 * each label. Touch events only reach a scale listener that changes nothing, so the pan stays at 0
 * and scale_factor stays 1.2.
 */
package it.cynevia.brainwellness.ui.graphics;

import android.content.Context;
import android.graphics.Canvas;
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

public class graphics_mindfulness extends View
{
	private static final int INVALID_POINTER_ID = -1;
	private float mLastTouchX;
	private float mLastTouchY;
	private float mPosX;
	private float mPosY;

	/**
	 * Centre and size of the dial; base spans (-270, -310) to (930, 890).
	 */
	private float x_zero=330;
	private float y_zero=290;
	private float w_canvas=1200;
	private float h_canvas=1200;
	private final int r = 350;

	private ScaleGestureDetector mScaleDetector;
	private int mActivePointerId = INVALID_POINTER_ID;
	private float mScaleFactor = 1.0f;
	/**
	 * Month names, read in onDraw with indices taken mod 12.
	 */
	private String[] mesi;
	
	//Colors VARS
	private int mBackgroundColor		= 0xff232324;
	private int mContornoColor			= 0xff6f7075;
	private int mDecorationColor 		= 0xff454547;

	//Crop VARS
	private float crop_radius=500;

	//Scale VARS
	private float scale_factor=1.2f;
	private Paint mPaints,mPaints_clipping,mPaintsText,mPaintsTextMonth, mPaintsBase,mPaints_corona,mPaints_palline, mContornoColorInterna,fgPaintSel;
	private Path mPathClipping, path;
	private RectF base;

	public graphics_mindfulness(Context context) {
		this(context, null, 0);
	}
	public graphics_mindfulness(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	public graphics_mindfulness(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Renders this view in software, so the clipPath in onDraw is drawn by the software
		// renderer.
		setLayerType(LAYER_TYPE_SOFTWARE, null);

		//STRINGHE INTERNAZIONALI
		mesi= mesi_constants.mesi ;

		// The listener's onScale returns true without touching scale_factor, so pinching never
		// changes the drawing.
		mScaleDetector = new ScaleGestureDetector(context, new ScaleListener());
		//INIZIALIZZAZIONE DEI PENNELLI
		mPaints = new Paint();
		mPaints.setAntiAlias(true);
		mPaints.setStyle ( Paint.Style.FILL );
		mPaints.setColor( mDecorationColor );

		mPaints_corona = new Paint();
		mPaints_corona.setAntiAlias(true);
		mPaints_corona.setStyle ( Paint.Style.STROKE );
		mPaints_corona.setStrokeWidth ( 7 );
		mPaints_corona.setColor( mContornoColor);

		mPaints_clipping = new Paint();
		mPaints_clipping.setAntiAlias(true);
		mPaints_clipping.setStyle ( Paint.Style.FILL );
		mPaints_clipping.setStrokeWidth ( 7 );
		// Filled with the background colour, this paint draws the ticks so that they cut gaps
		// through the grey ring.
		mPaints_clipping.setColor( mBackgroundColor);

		mPaints_palline = new Paint();
		mPaints_palline.setStyle ( Paint.Style.FILL );
		mPaints_palline.setColor( mContornoColor );

		mContornoColorInterna = new Paint();
		mContornoColorInterna.setAntiAlias(true);
		mContornoColorInterna.setStyle ( Paint.Style.STROKE );
		mContornoColorInterna.setStrokeWidth ( 2 );
		mContornoColorInterna.setColor(mContornoColor);

		mPaintsText = new Paint();
		mPaintsText.setAntiAlias(true);
		mPaintsText.setStyle ( Paint.Style.FILL );
		mPaintsText.setTextSize(11);
		mPaintsText.setColor( mDecorationColor);
		mPaintsText.setTextAlign(Paint.Align.LEFT);

		mPaintsTextMonth = new Paint(mPaintsText);
		mPaintsTextMonth.setAntiAlias(true);
		mPaintsTextMonth.setTextAlign(Paint.Align.CENTER);

		//INIZIALIZZAZIONE DEL PERCORSO
		path = new Path();

		//INIZIALIZZAZIONE AREA BASE
		mPaintsBase = new Paint();
		mPaintsBase.setAntiAlias(true);
		mPaintsBase.setStyle ( Paint.Style.STROKE );
		mPaintsBase.setStrokeWidth ( 1 );
		mPaintsBase.setColor( mBackgroundColor );

		// With the default fields this gives left -270, top -310, right 930, bottom 890.
		base = new  RectF( x_zero-(w_canvas/2),y_zero-(h_canvas/2),x_zero+(w_canvas/2),y_zero+(h_canvas/2));

		fgPaintSel = new Paint();
		fgPaintSel.setARGB(255, 0, 0, 0);
		fgPaintSel.setStyle(Paint.Style.STROKE);
		// Dashes of 2 px drawn, 4 px skipped.
		fgPaintSel.setPathEffect(new DashPathEffect(new float[] {2f,4f},0));
		fgPaintSel.setColor(mDecorationColor);

		mPathClipping = new Path(); // Path conterrà il tracciato in cui stamparvi.
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Let the ScaleGestureDetector inspect all events.
		mScaleDetector.onTouchEvent(ev);
		// Returning true keeps the rest of the gesture coming to this view.
		return true;
	}

	private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
		@Override
		public boolean onScale(ScaleGestureDetector detector) {
			return true;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		//RESET DEL CANVAS
		canvas.drawColor(mBackgroundColor);



		//-----------CREO UN AREA CLIPPING------------

		canvas.save();//Save the position of the canvas matrix outside the clipping area

		//MODIFICO IL PENNELLO E/O IL CANVAS
		canvas.translate(mPosX, mPosY);
		// With zero pan and scale 1.2, the centre (330, 290) lands at (396, 348) on screen.
		canvas.scale(scale_factor, scale_factor);

		// Ora aggiungo un cerchio al percorso di clipping specificando un cerchio dal ritaglio di cerchio Raggio per questo :)
		// The path is emptied first, so each frame clips to the one circle of radius crop_radius.
		mPathClipping.reset();
		// Radius 500 is smaller than the distance to a base corner (about 849), so the rectangle
		// is cut to a circle, while the spokes (at most 340 long) stay inside.
		mPathClipping.addCircle(x_zero, y_zero, crop_radius, Path.Direction.CW);
		canvas.clipPath(mPathClipping);

		// Ora disenga l'elemento sul canvas all'interno del clip
		canvas.drawRect(base, mPaintsBase);



		//DISEGNO UN BEL GRADIENTE RADIALE
		Paint MyPaint = new Paint();
		MyPaint.setStyle(Paint.Style.FILL);
		MyPaint.setAntiAlias(true);

		// Fades from opaque grey at the centre to the same grey at zero alpha at radius 30; CLAMP
		// holds the edge colour beyond that.
		Shader radialGradientShader=new RadialGradient(x_zero,y_zero,30,0xff454547,0x454547,Shader.TileMode.CLAMP);
		MyPaint.setShader(radialGradientShader);
		canvas.drawCircle(x_zero, y_zero, 30, MyPaint);
		canvas.drawCircle(x_zero, y_zero, 10, mPaints);

		//DISEGNO UNA CORONA INTERNA
		canvas.drawCircle(x_zero, y_zero, 180, mPaints_corona);
		// Tick i sits at i/12·360 − 90 degrees, so i = 0 is at the top and i = 3 at the right;
		// each tick runs from radius 173 to 185 across the 7 px ring at radius 180.
		for(int i=0;i<12;i++)
		{
			canvas.drawLine( (float) (x_zero+173* Math.cos( Math.toRadians( ((float)i/(float)12)*360.0f -90.0f) )),
					(float) (y_zero+175.5* Math.sin( Math.toRadians( ((float)i/(float)12)*360.0f -90.0f ) )),
					(float) (x_zero+185* Math.cos( Math.toRadians( ((float)i/(float)12)*360.0f -90.0f) )), 
					(float) (y_zero+187.5* Math.sin( Math.toRadians( ((float)i/(float)12)*360.0f -90.0f ) )),
					mPaints_clipping);

		}
		//DISEGNO UNA CORONA ESTERNA
		canvas.drawCircle(x_zero, y_zero, 190, mContornoColorInterna);
		
		for(int i=0;i<12;i++)
		{
			// Spokes reach 335 px horizontally and 340 px vertically, at the same 12 angles as the
			// ticks.
			canvas.drawLine(x_zero, y_zero, 
					(float) (x_zero+335* Math.cos( Math.toRadians( ((float)i/(float)12)*360.0f -90.0f) )), 
					(float) (y_zero+340* Math.sin( Math.toRadians( ((float)i/(float)12)*360.0f -90.0f ) )), 
					mPaints);

		}

		//DISEGNO GLI ANNI
		for(int i=0;i<6;i++)
		{
			//CALCOLO ARCO
			int val = 15;
			// The label's arc angle is val1 + val = 15, 45, … 165 degrees; for i = 0 the arc
			// length is 2·165·π·15/360 ≈ 43.2 px along the circle path.
			int val1 = i*30+0;
			float rx= 165; 
			path.addCircle(x_zero, y_zero,rx, Path.Direction.CW);
			float arco= (float) ( ((float)(2.0f*rx*Math.PI*(val1+val)))/360.0f);
			Log.d("TAG", "Valore Arco = "+arco);
			canvas.drawTextOnPath(""+(i+2013), path, arco, 0,mPaintsTextMonth);
			// Resetting stops the next circle from being appended to this one.
			path.reset();
		}

		//DISEGNO NUMERI
		for(int i=0;i<4;i++)
		{
			// The dashed circles have radii 60, 90, 120 and 150.
			int val1 = i*30+0;
			int rx= 60+val1+0;
			canvas.drawCircle(x_zero, y_zero, rx,fgPaintSel);
			//CALCOLO ARCO
			path.addCircle(x_zero, y_zero,rx, Path.Direction.CW);
			// The label starts 303 degrees around the circle; for rx = 60 that is 2·60·π·303/360 ≈
			// 317.3 px along the path.
			float arco= (float) ( ((float)(2.0f*rx*Math.PI*(303)))/360.0f);
			// A vertical offset of -4 lifts the text just off the dashed line.
			canvas.drawTextOnPath(""+rx+"min", path, arco, -4,mPaintsText);

			// sin(-π/3) ≈ -0.866 and cos(π/3) = 0.5 place a 2 px dot at -60 degrees; for rx = 60
			// that gives (360, 238.0).
			float altezza_mappa = (float) (rx * Math.sin(-1.0471975511965976));
			float x_mappa = (float) (rx * 0.5);
			canvas.drawCircle(x_zero+x_mappa, y_zero+altezza_mappa,2f, mPaints_palline);

			path.reset();

		}

		// Turns the canvas 180 degrees about the centre, so the same six year labels are drawn
		// again on the opposite side.
		canvas.save();
		canvas.rotate(180f,x_zero, y_zero);
		for(int i=0;i<6;i++)
		{
			//CALCOLO ARCO
			int val = 15;
			int val1 = i*30+0;
			float rx= 165;
			path.addCircle(x_zero, y_zero,rx, Path.Direction.CW);
			float arco= (float) ( ((float)(2.0f*rx*Math.PI*(val1+val)))/360.0f);
			Log.d("TAG", "Valore Arco = "+arco);
			canvas.drawTextOnPath(""+(i+2013), path, arco, 0,mPaintsTextMonth);
			path.reset();
		}

		//RESET
		canvas.restore();

		//DISEGNO I MESI
		for(int i=0;i<12;i++)
		{
			// i + 0.5 puts each label in the middle of its sector; i = 0 gives 15 degrees, between
			// the spokes at 0 and 30.
			float centro_settore = (float)(0+(i+0.5));
			path.moveTo(x_zero, y_zero);
			path.lineTo( (float) (x_zero+335* Math.cos( Math.toRadians( (centro_settore/(float)12)*360.0f -90.0f) )), 
					(float) (y_zero+340* Math.sin( Math.toRadians( (centro_settore/(float)12)*360.0f -90.0f ) )));

			// (i + 13) % 12 equals (i + 1) % 12, so sector 0 shows mesi[1] and sector 11 shows
			// mesi[0]; text starts 80 px out along the spoke.
			canvas.drawTextOnPath(mesi[(0+(i+0+13))%12], path, 80,0, mPaintsTextMonth);
			path.reset();
		}

		//RIPRISTINO IL CANVAS
		canvas.restore();
	}

}
