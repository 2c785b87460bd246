/*
 * A custom View that shows a circular drawing the user can pan with one finger and pinch to zoom.
 * onTouchEvent moves mPosX/mPosY by each finger delta, and ScaleListener multiplies scale_factor.
 * Both call invalidate, and onDraw applies them as a translate and then a scale before it clips to
 * a circle around (x_zero, y_zero). Inside the clip it draws the base rectangle and a ring of
 * radius 210. init builds the shared Paints, the base rectangle and six random values once. The
 * constructor taking a game code logs that game's name from GameInfo before init.
 */
package it.cynevia.brainwellness.ui.graphics;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import it.cynevia.brainwellness.games.GamePreference;
import it.cynevia.brainwellness.games.game.GameInfo;

public class graphics_game extends View
{
	/**
	 * mPosX/mPosY are the pan offset in screen pixels used by onDraw's translate;
	 * mLastTouchX/mLastTouchY hold the previous pointer position so each move event adds only its
	 * delta.
	 */
	private float mLastTouchX, mLastTouchY,mPosX, mPosY, mScaleFactor = 1.0f;
	private Paint mPaints,mPaints_palline, mPaints_clipping,mPaints_corona, mPaintsBase,mPaintsText,mPaintsTextMonth,mContornoColorInterna,fgPaintSel;
	private Path mPathClipping ,path;
	private RectF base;

	private int n_valori=6;
	private float[] valori;

	/**
	 * Centre and size of the drawing; base spans x_zero±600 and y_zero±600, that is (-270, -310)
	 * to (930, 890).
	 */
	private float x_zero=330, y_zero=290, w_canvas=1200, h_canvas=1200;
	private Context ctx;

	private ScaleGestureDetector mScaleDetector;
	private static final int INVALID_POINTER_ID = -1;
	
	//Colors VARS
	private int mBackgroundColor		= 0xff232324;
	private int mContornoColor			= 0xff6f7075;
	private int mDecorationColor 		= 0xff454547;
	private Typeface custom_font_book;
	
	//Crop VARS
	private float crop_radius=1000;
	/**
	 * Game code from the int constructor; the other constructors leave it 0.
	 */
	private int cod_game =0;

	//Scale VARS
	private float scale_factor=1.2f;
	/**
	 * Id of the finger whose movement pans the drawing, or INVALID_POINTER_ID while no finger is
	 * down.
	 */
	private int mActivePointerId = INVALID_POINTER_ID;


	private String nome_game="ESERCIZIO NAME";

	public graphics_game(Context context) {
		this(context,null, 0);
		ctx=context;


	}
	public graphics_game(Context context,int game) {
		this(context, null, 0);
		ctx=context;
		cod_game=game;
		GameInfo game_conf = new GameInfo(context,game);
		Log.d("TAG", "Codice Gioco ) ="+cod_game+", name = "+game_conf.name);

		init_statistiche();	

		init();
	}
	private void init_statistiche() {
		GamePreference.getPreferenceContext(ctx);
		
		
	}
	public graphics_game(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		ctx=context;
	}
	public graphics_game(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		cod_game =0;
		ctx=context;
		init();
	}
	private void init()
	{
		// Renders this view in software, so the clipPath in onDraw is drawn by the software
		// renderer.
		setLayerType(LAYER_TYPE_SOFTWARE, null);

		//CARICAMENTO FONT
		custom_font_book = Typeface.createFromAsset(ctx.getAssets(),  "fonts/NeuzeitSLTStd-Book.otf");

		// The listener's onScale updates scale_factor, which onDraw reads.
		mScaleDetector = new ScaleGestureDetector(ctx, new ScaleListener());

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
		mPaints_clipping.setColor( mDecorationColor);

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

		// The copy keeps size 11 and the grey colour of mPaintsText; only the alignment changes to
		// centre.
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
		fgPaintSel.setStyle(Paint.Style.STROKE);
		fgPaintSel.setStrokeWidth(2);
		// Dashes of 1.5 px drawn, 3 px skipped, starting at phase 0.
		fgPaintSel.setPathEffect(new DashPathEffect(new float[] {1.5f,3f},0));
		fgPaintSel.setColor(mDecorationColor);

		mPathClipping = new Path(); // Path conterrà il tracciato in cui stamparvi.


		//***********GENERAZIONE fASCIA DI VALORI************
		valori = new float[n_valori];
		// Math.random is in [0, 1), so each value lies in [0, 100).
		for(int i=0; i<n_valori;i++)
		{
			valori[i]= (float) (Math.random()*(100-0));
			Log.d("DATI","V"+i+"] = "+valori[i]);
		}
		// The drawing starts shifted 300 px left; mPosY keeps its default of 0.
		mPosX = -300;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Let the ScaleGestureDetector inspect all events.
		mScaleDetector.onTouchEvent(ev);

		final int action = ev.getAction();

		// Masking drops the pointer-index bits, so ACTION_POINTER_UP matches whichever finger
		// lifted.
		switch (action & MotionEvent.ACTION_MASK)
		{
		case MotionEvent.ACTION_DOWN:
			final float x = ev.getX();
			final float y = ev.getY();

			mLastTouchX = x;
			mLastTouchY = y;
			// The first finger down becomes the one that pans.
			mActivePointerId = ev.getPointerId(0);
			break;

		case MotionEvent.ACTION_MOVE:

			// Pointer indices can shift as fingers lift, so the stored id is mapped to the current
			// index on each move.
			final int pointerIndex = ev.findPointerIndex(mActivePointerId);
			final float x_ = ev.getX(pointerIndex);
			final float y_ = ev.getY(pointerIndex);

			// Only move if the ScaleGestureDetector isn't processing a gesture.
			if (!mScaleDetector.isInProgress()) {
				// Example: last X 100 and now 112 gives dx 12, so the drawing moves 12 px right.
				final float dx = x_ - mLastTouchX;
				final float dy = y_ - mLastTouchY;

				mPosX += dx;
				mPosY += dy;

				invalidate();
			}

			// The last position is updated even during a pinch, so panning resumes from where the
			// finger is without a jump.
			mLastTouchX = x_;
			mLastTouchY = y_;
			break;

		case MotionEvent.ACTION_UP: {
			mActivePointerId = INVALID_POINTER_ID;
			break;
		}

		case MotionEvent.ACTION_CANCEL: {
			mActivePointerId = INVALID_POINTER_ID;
			break;
		}

		case MotionEvent.ACTION_POINTER_UP: {
			// Decodes which pointer index this up event belongs to.
			final int pointerIndex1 = (ev.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK)
					>> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
			final int pointerId = ev.getPointerId(pointerIndex1);
			if (pointerId == mActivePointerId) {
				// This was our active pointer going up. Choose a new
				// active pointer and adjust accordingly.
				final int newPointerIndex = pointerIndex1 == 0 ? 1 : 0;
				// Taking the remaining finger's position as the last touch stops the next move
				// from jumping by the gap between the two fingers.
				mLastTouchX = ev.getX(newPointerIndex);
				mLastTouchY = ev.getY(newPointerIndex);
				mActivePointerId = ev.getPointerId(newPointerIndex);
			}
			break;
		}
		}
		// Returning true keeps this view receiving the rest of the gesture's events.
		return true;   
	}

	private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
		@Override
		public boolean onScale(ScaleGestureDetector detector) {
			// Each call multiplies by the detector's step, so a scale of 1.2 followed by a step of
			// 1.1 gives 1.32 before the clamp.
			scale_factor *= detector.getScaleFactor();

			// Don't let the object get too small or too large.
			scale_factor = Math.max(0.1f, Math.min(scale_factor, 5.0f));

			invalidate();
			return true;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		//RESET DEL CANVAS
		canvas.drawColor(mBackgroundColor);


		// Translating before scaling keeps the pan offset in screen pixels; the scale then acts
		// about the translated origin.
		canvas.save();
		canvas.translate(mPosX, mPosY);
		//canvas.scale() ridimensiona l'area di gioco
		canvas.scale(scale_factor, scale_factor);

		Log.d("DEBUG", "Scale = "+scale_factor);

		canvas.drawColor(mBackgroundColor);

		//-----------CREO UN AREA CLIPPING------------

		canvas.save();//Save the position of the canvas matrix outside the clipping area

		// Ora aggiungo un cerchio al percorso di clipping specificando un cerchio dal ritaglio di cerchio Raggio per questo :)
		// The path is emptied first, so each frame clips to the one circle of radius crop_radius.
		mPathClipping.reset();
		// Radius 1000 is larger than the distance from the centre to a base corner (about 849), so
		// the clip leaves the whole rectangle visible.
		mPathClipping.addCircle(x_zero, y_zero, crop_radius, Path.Direction.CW);
		canvas.clipPath(mPathClipping);

		// Ora disenga l'elemento sul canvas all'interno del clip
		canvas.drawRect(base, mPaintsBase);

		// Ring drawn with the thin 2 px outline paint.
		int radius_circle =210;
		canvas.drawCircle(x_zero, y_zero, radius_circle, mContornoColorInterna);

		canvas.save();
		// Rotates the canvas by -13 degrees about the centre for whatever is drawn after this
		// point in the frame.
		canvas.rotate(-13f,x_zero, y_zero);

		// These Paints are built anew on every frame.
		Paint mPaints_barra_risultati = new Paint();
		mPaints_barra_risultati.setAntiAlias(true);
		mPaints_barra_risultati.setStyle(Paint.Style.FILL);
		mPaints_barra_risultati.setStrokeWidth(16);
		mPaints_barra_risultati.setColor(mDecorationColor);

		mPaints_barra_risultati.setTypeface(custom_font_book);

		Paint mPaints_titolo = new Paint();
		mPaints_titolo.setAntiAlias(true);
		mPaints_titolo.setStyle(Paint.Style.FILL);
		mPaints_titolo.setTextSize(50);
		mPaints_titolo.setColor(Color.WHITE);
		mPaints_titolo.setTypeface(custom_font_book);

		Paint mPaints_titolo2 = new Paint();
		mPaints_titolo2.setAntiAlias(true);
		mPaints_titolo2.setStyle(Paint.Style.FILL);
		mPaints_titolo2.setTextSize(35);
		mPaints_titolo2.setColor(Color.WHITE);
		mPaints_titolo2.setTypeface(custom_font_book);

		// A copy of the results-bar paint with a 2 px stroke.
		Paint mPaints_assigrafico = new Paint(mPaints_barra_risultati);
		mPaints_assigrafico.setStrokeWidth(2);
		mPaints_assigrafico.setColor( mDecorationColor);

		// A copy of the title paint with text size 25 in grey instead of white.
		Paint mPaints_testoassigrafico = new Paint(mPaints_titolo);
		mPaints_testoassigrafico.setTextSize(25);
		mPaints_testoassigrafico.setColor( mDecorationColor);

		//STILE PEDETTO DEL TESTO
		Paint mName_game = new Paint(mPaints_barra_risultati);
		// 10 px text in the book font, taken from the results-bar paint.
		mName_game.setTextSize(10);
	}
}
