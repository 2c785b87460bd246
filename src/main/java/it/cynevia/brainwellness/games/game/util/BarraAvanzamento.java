/*
 * Custom view that draws a trial progress bar as tot_trials grey notches. The first `trial`
 * notches are painted green over them. setTrials sets the notch count, setTrial takes a zero-based
 * index, and both invalidate the view to trigger a redraw.
 */
package it.cynevia.brainwellness.games.game.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import it.cynevia.brainwellness.games.R;

public class BarraAvanzamento extends View{
	
	private String tag = "BarraAvanzamento";

	private float highScreen = 0; 
	private float widthScreen = 0;
	private int tot_trials = 10; 	//numero totale di tacche
	private int trial = 0; 	//numero di tacche riempite
	
	private float tacca = 0;

	private Paint pTacca = new Paint();
	private Paint pSfondo = new Paint();
	
	private  int VERDE_PETROLIO;
	private  int GRIGIO;

	
	private float spazioTacca = 0;
	private static final int SPAZIO = 6;
	
	public BarraAvanzamento(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		//inizializzo i colori selezionati
		VERDE_PETROLIO = context.getResources().getColor(R.color.button_color_green);
		GRIGIO = context.getResources().getColor(R.color.color_bg_barra);

		
		
		pTacca.setColor(VERDE_PETROLIO);
		pSfondo.setColor(GRIGIO);

	}//end costruttore


	@Override
	protected void onDraw(Canvas canvas) {
		
		widthScreen = canvas.getWidth();
		highScreen = canvas.getHeight();

		Log.d(tag, "BARRA LIVELLI: "+widthScreen+" x "+highScreen);
		Log.d(tag, "TRIAL: "+ trial);
		
	
		// SPAZIO pixels are left free at the right. Example: width 506 with 20 trials gives tacca
		// 25 and a gap of 2.5, so notch i spans from i*25+2.5 to (i+1)*25.
		tacca = (widthScreen-SPAZIO)/tot_trials;
		spazioTacca = tacca*0.1f;
		
		
		//draw Quadrato esterno
		for(int i=0; i<tot_trials; i++)
			canvas.drawRect(i*tacca+spazioTacca, 0, i*tacca + tacca, highScreen, pSfondo);
		
		// The count is not clamped; a value above tot_trials draws green notches past the grey
		// ones.
		for(int i=0; i<trial; i++)
			canvas.drawRect(i*tacca+spazioTacca, 0, i*tacca + tacca, highScreen, pTacca);
		
		
		

	}//end_onDraw

	
	public BarraAvanzamento setTrials(int trials){
		this.tot_trials = trials;
		
		invalidate();
		return this;
	}
	
	/**
	 * Converts the zero-based index to a count of filled notches, so setTrial(0) fills one notch.
	 */
	public BarraAvanzamento setTrial(int trial){
		
		this.trial = trial+1;
		
		invalidate();
		return this;
	}
	
}//end class
