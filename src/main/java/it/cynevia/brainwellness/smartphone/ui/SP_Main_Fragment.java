/*
 * Builds the home screen of two panels, brain training and mindfulness, and switches it between
 * three display states in response to gesture codes. initLaytou binds every view into fields,
 * loads the font and texts, and hands a gesture_control_main detector a reference to this
 * fragment. doSomething takes the TOP2BOTTOM, BOTTOM2TOP, CLICK_UP and CLICK_DOWN codes defined in
 * gesture_control_main. It moves the state field among main, brain training details and
 * mindfulness details, and each move rewrites the same visibility and image settings. Starting
 * brain training always goes through the host activity.
 */
package it.cynevia.brainwellness.smartphone.ui;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import it.cynevia.brainwellness.smartphone.ui.constants.gesture_control_main;
import it.cynevia.brainwellness.ui.R;

/**
 * @class 	SP_Main_Fragment
 *  Gestisce il layout del fragment dalla MainActivity
 *   
 */
public class SP_Main_Fragment extends Fragment { 
	
	// Stati di visualizzazione dei dettagli
	private static final int STATE_DETAILS__MAIN = 0;
	private static final int STATE_DETAILS__BRAINTREINING = 1;
	private static final int STATE_DETAILS__MINDFULNESS = 2;
	/**
	 * Starts in the main state, and only doSomething changes it; each value must match the
	 * visibility set up by the branch that assigned it.
	 */
	private  int state = STATE_DETAILS__MAIN;
    
  	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View main_view = inflater.inflate(R.layout.smartphone_fragment_main, null);
		// The view fields stay null until this call binds them, so doSomething works only after
		// onCreateView has run.
		initLaytou(main_view);
        return main_view;
	}
	
	
	// Layout Management  
		private RelativeLayout container_mf;
		private RelativeLayout container_bt;
		private TextView txt_mf_descrizione;
		private TextView txt_bt_descrizione;
		private TextView testo_bt_lungo; 
		private TextView testo_ml_lungo; 
		
		private ImageView  img_graphics_bt;
		private ImageView  img_graphics_mf; 
		
		private void initLaytou(View view){
			
			 // The font is read from the app assets on every view creation; getActivity() must be
			 // non-null here, which holds while the fragment is attached.
			 Typeface font_Roboto = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Roboto-Light.ttf");
			 int txt_details_textsize = 13;
			 
			 // Bind Layout variabili
			 container_mf = (RelativeLayout) view.findViewById(R.id.smartphone___container__mindfulness);
			 container_bt = (RelativeLayout) view.findViewById(R.id.smartphone___container__braintraining);
			 testo_bt_lungo = (TextView) view.findViewById(R.id.smartphone___txt_bt__description_txtlungo);
			 testo_ml_lungo = (TextView) view.findViewById(R.id.smartphone___txt_ml__description_txtlungo);
			 // The long description texts are filled in once here; doSomething only toggles their
			 // visibility.
			 testo_bt_lungo.setText(getStringResource(R.string.trainingcognitivo___info__testodescrizione));
			 testo_ml_lungo.setText(getStringResource(R.string.mindfulness_info__testodescrizione));
			 
			 // 	Instanzio la View di controllo gesti e gli assegno un EventListener  
			 View view_sensible = view.findViewById(R.id.smartphone___view_main__pad);
			 // The detector gets this fragment, and only touches on the pad view reach it, not
			 // touches on the rest of the layout.
			 gesture_control_main activitySwipeDetector = new gesture_control_main(SP_Main_Fragment.this);
			 view_sensible.setOnTouchListener(activitySwipeDetector);
				
			 img_graphics_bt = (ImageView) view.findViewById(R.id.smartphone___img_bt_graphic);
			 img_graphics_mf = (ImageView) view.findViewById(R.id.smartphone___img_mf_graphic);
			
			 txt_mf_descrizione =  (TextView) view.findViewById(R.id.smartphone___txt_mf__description);
			 txt_bt_descrizione =  (TextView) view.findViewById(R.id.smartphone___txt_bt__description);
			 
			 TextView txt_bt_titolo =  (TextView) view.findViewById(R.id.smartphone___txt_bt__titolo);
			 TextView txt_mf_titolo =  (TextView) view.findViewById(R.id.smartphone___txt_mf__titolo);
			 
			 txt_mf_titolo.setTypeface(font_Roboto);
			 txt_bt_titolo.setTypeface(font_Roboto);
			 
			 // With setTextSize(float) the value is in scaled pixels, so 13 grows with the user's
			 // font-size setting.
			 txt_bt_descrizione.setTextSize(txt_details_textsize);
			 txt_mf_descrizione.setTextSize(txt_details_textsize);
			 
			 // Tapping the brain training title starts training in every state, unlike the CLICK
			 // gestures, which depend on state.
			 txt_bt_titolo.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						avviaBrainTraining();
					}
				});
			
			 
		}
 
		/**
		 * Fails with a ClassCastException if the fragment is hosted by any activity other than
		 * SP_MainActivity.
		 */
		private void avviaBrainTraining(){
			((SP_MainActivity) getActivity()).avviaBrainTraining();
		}
		
		@Override
		public void onActivityCreated(Bundle savedInstanceState) {
			super.onActivityCreated(savedInstanceState);
		}
		
		// return the  localized string-based resource from Strings.xml
	  	private String getStringResource(int resourcecod){
	  		return getActivity().getResources().getString(resourcecod);
	  	}
	  	
	  	
	  	// Aggiorna il layout in base al gesto ricevuto
	  	public void doSomething(int codice) {
	  		
	  		// Downward swipe: main opens the brain training details, mindfulness details go back
	  		// to main, and in brain training details nothing changes.
	  		if (codice == gesture_control_main.TOP2BOTTOM) {
	  			Log.d("TAG", "TOP 2 BOTTOM");
	  			
	  			// Container BrainTraining - Stato BASE
	  			if (state == STATE_DETAILS__MAIN) {
	  				// The details view hides the other panel and the short description and shows
	  				// the long text and a cropped graphic.
	  				testo_bt_lungo.setVisibility(View.VISIBLE);
	  				container_mf.setVisibility(View.GONE);
	  				container_bt.setVisibility(View.VISIBLE);
	  				txt_bt_descrizione.setVisibility(View.GONE);
	  				// Imposto grafica
	  				img_graphics_bt.setImageResource(R.drawable.grafica_training_crop);
	  				state = STATE_DETAILS__BRAINTREINING;
	  			} else if (state == STATE_DETAILS__MINDFULNESS){
	  				// Main State
	  				testo_bt_lungo.setVisibility(View.GONE);
	  				testo_ml_lungo.setVisibility(View.GONE);
	  				// Restores every view that either details state changed, so this block and the
	  				// one in the upward-swipe branch are the same.
	  				container_mf.setVisibility(View.VISIBLE);
	  				container_bt.setVisibility(View.VISIBLE);
	  				txt_bt_descrizione.setVisibility(View.VISIBLE);
	  				txt_mf_descrizione.setVisibility(View.VISIBLE);
	  				//Imposto grafica
	  			    img_graphics_bt.setImageResource(R.drawable.smartphone_bt_graphic);
	  			    img_graphics_mf.setImageResource(R.drawable.smartphone_mf_graphic);
	  				state = STATE_DETAILS__MAIN;
	  			} 
	  			
	  		} else if ((codice == gesture_control_main.BOTTOM2TOP)) {
	  			// Mirror of the downward branch: main opens mindfulness details, brain training
	  			// details go back to main, and mindfulness details stay put.
	  			Log.d("TAG", "BOTTOM 2 TOP");
	  			// Container Mindfulness - Stato BASE
	  			if (state == STATE_DETAILS__MAIN) {
	  				testo_ml_lungo.setVisibility(View.VISIBLE);
	  				container_bt.setVisibility(View.GONE);
	  				container_mf.setVisibility(View.VISIBLE);
	  				txt_mf_descrizione.setVisibility(View.GONE);
	  				// Imposto grafica
	  				img_graphics_mf.setImageResource(R.drawable.grafica_mindfulness_crop);
	  				state = STATE_DETAILS__MINDFULNESS;
	  			} else if (state == STATE_DETAILS__BRAINTREINING){
	  				// Main State
	  				testo_bt_lungo.setVisibility(View.GONE);
	  				testo_ml_lungo.setVisibility(View.GONE);
	  				container_mf.setVisibility(View.VISIBLE);
	  				container_bt.setVisibility(View.VISIBLE);
	  				txt_bt_descrizione.setVisibility(View.VISIBLE);
	  				txt_mf_descrizione.setVisibility(View.VISIBLE);
	  				//Imposto grafica
	  			    img_graphics_bt.setImageResource(R.drawable.smartphone_bt_graphic);
	  			    img_graphics_mf.setImageResource(R.drawable.smartphone_mf_graphic);
	  				state = STATE_DETAILS__MAIN;
	  			}
	  		} else if (codice == gesture_control_main.CLICK_UP) {
	  			// Example: in main (0) or brain training details (1) an upward click starts
	  			// training; in mindfulness details (2) it is ignored.
	  			if (state != STATE_DETAILS__MINDFULNESS) {
	  				avviaBrainTraining();
	  			}
	  		} else  if (codice == gesture_control_main.CLICK_DOWN) {
	  			// A downward click starts training only from the brain training details state; in
	  			// the other two states it does nothing.
	  			if (state == STATE_DETAILS__BRAINTREINING) {
	  				avviaBrainTraining();
	  			}
	  		}

	  	}
		
		
		

}
