/*
 * Shows an info page for one training exercise chosen by an integer game code: a collapsible
 * statistics panel, four menu buttons that swap a title and justified text inside a shared details
 * panel, and a title button that asks the hosting activity to start the exercise. onCreateView
 * calls carica_game once to copy that exercise's title and text resources into the string fields,
 * so setGameCode has to run before the view is built for the text to match. menu_action then picks
 * from those fields by the tapped button's tag. enabledisable_detailstate and
 * invert_showhide_details keep the highlighted button in current_select and the panel visibility
 * in display_details in step.
 */
package it.cynevia.brainwellness.ui;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import it.cynevia.brainwellness.games.GamePreference;
import it.cynevia.brainwellness.games.costants.esercizi_costants;
import it.cynevia.brainwellness.ui.components.JustifiedTextView;

/**
 * Must be hosted by MainActivity, because the play button casts getActivity() to that class before
 * calling it.
 */
public class TrianingCognitivo_infoesercizio_Fragment extends Fragment {
	
	/**
	 * Statistics rows; the statistics title button flips this between VISIBLE and GONE.
	 */
	private LinearLayout container_statistiche;

	/**
	 * Panel holding the description title and text; it is visible only while one menu button is
	 * selected.
	 */
	private LinearLayout container_details;
	private JustifiedTextView txt_testodescrizione;
	private TextView txt_titolodescrizione;
	/**
	 * After setup this is true exactly when the details panel is visible, because
	 * invert_showhide_details sets it to the opposite of its argument each time it hides or shows
	 * the panel.
	 */
	private boolean display_details=true;
	/**
	 * Menu button currently highlighted, or null when none is; compared by reference to tell a
	 * second tap on the same button from a tap on another one.
	 */
	private Button current_select; 
	/**
	 * Root of the inflated layout, kept so reset_details_buttonstate can find the menu buttons
	 * after onCreateView has returned.
	 */
	private View v;
	/**
	 * Exercise shown and started; stays VSTM unless setGameCode is called.
	 */
	private int cod_game=esercizi_costants.GAMECODE__VSTM;
	
	/**
	 * Title and text pair for each menu section, filled by carica_game; all start empty, and a
	 * game code matching no branch leaves them that way on first load.
	 */
	private String game_istruzioni_valore="";
	private String game_istruzioni_titolo="";
	private String game_cosaserve_valore="";
	private String game_cosaserve_titolo="";
	private String game_abilita_valore="";
	private String game_abilita_titolo="";
	private String game_lascienza_valore="";
	private String game_lascienza_titolo="";
	private String game_approfondimenti_valore="";
	private String game_approfondimenti_titolo="";
	

 

	
	/**
	 * Builds the view, styles it, wires every listener, then loads the exercise text; on first
	 * creation the details panel starts hidden with no menu button highlighted.
	 */
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		 
		// With a null parent, layout parameters on the layout's root element are not resolved
		// against the container.
		v = inflater.inflate(R.layout.fragment_trainingcognitivo__infoesercizio,  null);

		// Both typefaces are read from the app assets on every call, so the fragment must be
		// attached to an activity here.
		Typeface  NeuzeitSLTStd = Typeface.createFromAsset(getActivity().getAssets(),"fonts/NeuzeitSLTStd-Book.otf");
		
		Typeface  NeuzeitSLTStd_BookHeavy = Typeface.createFromAsset(getActivity().getAssets(),"fonts/NeuzeitSLTStd-BookHeavy.otf");
		
		 
		txt_titolodescrizione=(TextView)v.findViewById(R.id.txt___trainingcognitivo_eserciziinfo__descrizione_titolo);
		txt_testodescrizione=(JustifiedTextView)v.findViewById(R.id.txt___trainingcognitivo_eserciziinfo__descrizione_valore);
		// Colour and size are set in code rather than taken from the layout.
		txt_testodescrizione.setTextColor(Color.WHITE);
		txt_testodescrizione.setTextSize(13);
		
		(	(Button)v.findViewById(R.id.but___trainingcognitivo_eserciziinfo__title)	).setTypeface(NeuzeitSLTStd_BookHeavy);
		
		((Button)v.findViewById(R.id.but___trainingcognitivo_eserciziinfo__title)	).setOnClickListener( openGame);
		
		((Button)v.findViewById(R.id.but___trainingcognitivo_eserciziinfo__statistiche_titolo)	).setTypeface(NeuzeitSLTStd);
		
		((TextView)v.findViewById(R.id.txt___trainingcognitivo_eserciziinfo__statistiche_dati1_titolo)	).setTypeface(NeuzeitSLTStd);
		((TextView)v.findViewById(R.id.txt___trainingcognitivo_eserciziinfo__statistiche_dati1_valore)	).setTypeface(NeuzeitSLTStd);

		((TextView)v.findViewById(R.id.txt___trainingcognitivo_eserciziinfo__statistiche_dati2_titolo)	).setTypeface(NeuzeitSLTStd);
		((TextView)v.findViewById(R.id.txt___trainingcognitivo_eserciziinfo__statistiche_dati2_valore)	).setTypeface(NeuzeitSLTStd);

		
		
		(	(TextView)v.findViewById(R.id.txt___trainingcognitivo_eserciziinfo__descrizione_titolo)	).setTypeface(NeuzeitSLTStd_BookHeavy);
		
		
		((Button)v.findViewById(R.id.but___trainingcognitivo_eserciziinfo__menu_istruzioni)	).setTypeface(NeuzeitSLTStd);
		((Button)v.findViewById(R.id.but___trainingcognitivo_eserciziinfo__menu_cosaserver)	).setTypeface(NeuzeitSLTStd);
		((Button)v.findViewById(R.id.but___trainingcognitivo_eserciziinfo__menu_abilita)	).setTypeface(NeuzeitSLTStd);
		((Button)v.findViewById(R.id.but___trainingcognitivo_eserciziinfo__menu_approfondimenti)	).setTypeface(NeuzeitSLTStd);

		
		container_statistiche =(LinearLayout) v.findViewById(R.id.container___trainingcognitivo__eserciziinfo_statistiche_dati);
		// Both containers are looked up before the visibility calls below, which read them.
		container_details =(LinearLayout) v.findViewById(R.id.container___trainingcognitivo__estensione);
		
		// With display_details true, as on first creation, this hides the details panel and sets
		// the flag to false, so the check below resets every menu button background. If the flag
		// is false when the view is rebuilt, this call shows the panel instead, sets the flag to
		// true and skips the reset.
		invert_showhide_details(display_details);
		if(!display_details)
			reset_details_buttonstate();
		
		
		((Button)v.findViewById(R.id.but___trainingcognitivo_eserciziinfo__statistiche_titolo)	)
			.setOnClickListener( new View.OnClickListener() {
				public void onClick(View v) {
					
					// GONE becomes VISIBLE; any other state, INVISIBLE included, becomes GONE.
					container_statistiche.setVisibility((container_statistiche.getVisibility() ==View.GONE)?View.VISIBLE:View.GONE);
				}
			});
		
 		
		((Button)v.findViewById(R.id.but___trainingcognitivo_eserciziinfo__menu_cosaserver))
			.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// All four menu buttons share menu_action, which tells them apart by view tag,
					// not by id.
					menu_action(v);
				}
			});
		
		
		((Button)v.findViewById(R.id.but___trainingcognitivo_eserciziinfo__menu_abilita))
			.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					menu_action(v);
				}
			});
		
		
		((Button)v.findViewById(R.id.but___trainingcognitivo_eserciziinfo__menu_approfondimenti))
			.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					menu_action(v);
				}
			});
		

		((Button)v.findViewById(R.id.but___trainingcognitivo_eserciziinfo__menu_istruzioni))
		.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				menu_action(v);
			}
		});
		

		// Called with the hosting activity before the exercise text is loaded; its return value is
		// not used.
		GamePreference.getPreferenceContext(getActivity());
		
		 // Runs after the listeners are set but before the view is returned, so the fields are
		 // filled before any menu button can be tapped; the text views themselves are written only
		 // when a button is tapped.
		 carica_game(cod_game);
		 
	
		 
		return v;	
	}
	
	/**
	 * Returns the current code, which can differ from the exercise whose text is loaded if
	 * setGameCode ran after onCreateView.
	 */
	public int getGameCode()
	{
		return cod_game;
	}
	/**
	 * Resolves a string resource through the hosting activity, so it works only while the fragment
	 * is attached.
	 */
	private String getRes(int id_res)
	{
		return getActivity().getResources().getString(id_res);
	}
	/**
	 * Copies one exercise's title and text pairs into the fields by comparing the code with each
	 * constant in turn. A code matching no branch leaves every field as it was. The parameter
	 * shadows the field of the same name.
	 */
	private void carica_game(int cod_game)
	{
		
		 if(cod_game==esercizi_costants.GAMECODE__VSTM)
		 {
			 game_istruzioni_valore=getRes(R.string.testi__trainingcognitivo__esercizidescrizioni___vstm__istruzioni_valore);
			 game_istruzioni_titolo=getRes(R.string.testi__trainingcognitivo__esercizidescrizioni___vstm__istruzioni_titolo);
			 
			 game_cosaserve_valore=getRes(R.string.testi__trainingcognitivo__esercizidescrizioni___vstm__cosaserve_valore);
			 game_cosaserve_titolo=getRes(R.string.testi__trainingcognitivo__esercizidescrizioni___vstm__cosaserve_titolo);
			 
			 game_abilita_valore=getRes(R.string.testi__trainingcognitivo__esercizidescrizioni___vstm__abilita_valore);
			 game_abilita_titolo=getRes(R.string.testi__trainingcognitivo__esercizidescrizioni___vstm__abilita_titolo);
			 
			 game_approfondimenti_valore=getRes(R.string.testi__trainingcognitivo__esercizidescrizioni___vstm__approfondimenti_valore);
			 game_approfondimenti_titolo=getRes(R.string.testi__trainingcognitivo__esercizidescrizioni___vstm__approfondimenti_titolo);
		 }
		 else if(cod_game==esercizi_costants.GAMECODE__STROOP)
		 {
			 game_istruzioni_valore=getRes(R.string.testi__trainingcognitivo__esercizidescrizioni___stroop__istruzioni_valore);
			 game_istruzioni_titolo=getRes(R.string.testi__trainingcognitivo__esercizidescrizioni___stroop__istruzioni_titolo);
			 
			 game_cosaserve_valore=getRes(R.string.testi__trainingcognitivo__esercizidescrizioni___stroop__cosaserve_valore);
			 game_cosaserve_titolo=getRes(R.string.testi__trainingcognitivo__esercizidescrizioni___stroop__cosaserve_titolo);
			 
			 game_abilita_valore=getRes(R.string.testi__trainingcognitivo__esercizidescrizioni___stroop__abilita_valore);
			 game_abilita_titolo=getRes(R.string.testi__trainingcognitivo__esercizidescrizioni___stroop__abilita_titolo);
			 
			 game_approfondimenti_valore=getRes(R.string.testi__trainingcognitivo__esercizidescrizioni___stroop__approfondimenti_valore);
			 game_approfondimenti_titolo=getRes(R.string.testi__trainingcognitivo__esercizidescrizioni___stroop__approfondimenti_titolo);
		 }
		 else if(cod_game==esercizi_costants.GAMECODE__PSM)
		 {
			 game_istruzioni_valore=getRes(R.string.testi__trainingcognitivo__esercizidescrizioni___psm__istruzioni_valore);
			 game_istruzioni_titolo=getRes(R.string.testi__trainingcognitivo__esercizidescrizioni___psm__istruzioni_titolo);
			 
			 game_cosaserve_valore=getRes(R.string.testi__trainingcognitivo__esercizidescrizioni___psm__cosaserve_valore);
			 game_cosaserve_titolo=getRes(R.string.testi__trainingcognitivo__esercizidescrizioni___psm__cosaserve_titolo);
			 
			 game_abilita_valore=getRes(R.string.testi__trainingcognitivo__esercizidescrizioni___psm__abilita_valore);
			 game_abilita_titolo=getRes(R.string.testi__trainingcognitivo__esercizidescrizioni___psm__abilita_titolo);
			 
			 game_approfondimenti_valore=getRes(R.string.testi__trainingcognitivo__esercizidescrizioni___psm__approfondimenti_valore);
			 game_approfondimenti_titolo=getRes(R.string.testi__trainingcognitivo__esercizidescrizioni___psm__approfondimenti_titolo);
		 }
		 else if(cod_game==esercizi_costants.GAMECODE__TASTKSWITCH)
		 {
			 game_istruzioni_valore=getRes(R.string.testi__trainingcognitivo__esercizidescrizioni___taskswitch__istruzioni_valore);
			 game_istruzioni_titolo=getRes(R.string.testi__trainingcognitivo__esercizidescrizioni___taskswitch__istruzioni_titolo);
			 
			 game_cosaserve_valore=getRes(R.string.testi__trainingcognitivo__esercizidescrizioni___taskswitch__cosaserve_valore);
			 game_cosaserve_titolo=getRes(R.string.testi__trainingcognitivo__esercizidescrizioni___taskswitch__cosaserve_titolo);
			 
			 game_abilita_valore=getRes(R.string.testi__trainingcognitivo__esercizidescrizioni___taskswitch__abilita_valore);
			 game_abilita_titolo=getRes(R.string.testi__trainingcognitivo__esercizidescrizioni___taskswitch__abilita_titolo);
			 
			 game_approfondimenti_valore=getRes(R.string.testi__trainingcognitivo__esercizidescrizioni___taskswitch__approfondimenti_valore);
			 game_approfondimenti_titolo=getRes(R.string.testi__trainingcognitivo__esercizidescrizioni___taskswitch__approfondimenti_titolo);
		 }
		 else if(cod_game==esercizi_costants.GAMECODE__NBACK)
		 {
			 game_istruzioni_valore=getRes(R.string.testi__trainingcognitivo__esercizidescrizioni___nback__istruzioni_valore);
			 game_istruzioni_titolo=getRes(R.string.testi__trainingcognitivo__esercizidescrizioni___nback__istruzioni_titolo);
			 
			 game_cosaserve_valore=getRes(R.string.testi__trainingcognitivo__esercizidescrizioni___nback__cosaserve_valore);
			 game_cosaserve_titolo=getRes(R.string.testi__trainingcognitivo__esercizidescrizioni___nback__cosaserve_titolo);
			 
			 game_abilita_valore=getRes(R.string.testi__trainingcognitivo__esercizidescrizioni___nback__abilita_valore);
			 game_abilita_titolo=getRes(R.string.testi__trainingcognitivo__esercizidescrizioni___nback__abilita_titolo);
			 
			 game_approfondimenti_valore=getRes(R.string.testi__trainingcognitivo__esercizidescrizioni___nback__approfondimenti_valore);
			 game_approfondimenti_titolo=getRes(R.string.testi__trainingcognitivo__esercizidescrizioni___nback__approfondimenti_titolo);
		 }
		 else if(cod_game==esercizi_costants.GAMECODE__VERBAL_CWM)
		 {
			 game_istruzioni_valore=getRes(R.string.testi__trainingcognitivo__esercizidescrizioni___verbal_cwm__istruzioni_valore);
			 game_istruzioni_titolo=getRes(R.string.testi__trainingcognitivo__esercizidescrizioni___stroop__istruzioni_titolo);
			 
			 game_cosaserve_valore=getRes(R.string.testi__trainingcognitivo__esercizidescrizioni___verbal_cwm__cosaserve_valore);
			 game_cosaserve_titolo=getRes(R.string.testi__trainingcognitivo__esercizidescrizioni___stroop__cosaserve_titolo);
			 
			 game_approfondimenti_valore=getRes(R.string.testi__trainingcognitivo__esercizidescrizioni___verbal_cwm__approfondimenti_valore);
			 game_approfondimenti_titolo=getRes(R.string.testi__trainingcognitivo__esercizidescrizioni___stroop__approfondimenti_titolo);
		 }
		 else if(cod_game==esercizi_costants.GAMECODE__SPATIAL_CWM)
		 {
			 game_istruzioni_valore=getRes(R.string.testi__trainingcognitivo__esercizidescrizioni___spatial_cwm__istruzioni_valore);
			 game_istruzioni_titolo=getRes(R.string.testi__trainingcognitivo__esercizidescrizioni___stroop__istruzioni_titolo);
			 
			 game_cosaserve_valore=getRes(R.string.testi__trainingcognitivo__esercizidescrizioni___spatial_cwm__cosaserve_valore);
			 game_cosaserve_titolo=getRes(R.string.testi__trainingcognitivo__esercizidescrizioni___stroop__cosaserve_titolo);
			 
			 game_approfondimenti_valore=getRes(R.string.testi__trainingcognitivo__esercizidescrizioni___spatial_cwm__approfondimenti_valore);
			 game_approfondimenti_titolo=getRes(R.string.testi__trainingcognitivo__esercizidescrizioni___stroop__approfondimenti_titolo);
		 }
		 else if(cod_game==esercizi_costants.GAMECODE__METODODELLUOGO)
		 {
			 game_istruzioni_valore=getRes(R.string.testi__trainingcognitivo__esercizidescrizioni___mdl__istruzioni_valore);
			 game_istruzioni_titolo=getRes(R.string.testi__trainingcognitivo__esercizidescrizioni___stroop__istruzioni_titolo);
			 
			 game_cosaserve_valore=getRes(R.string.testi__trainingcognitivo__esercizidescrizioni___mdl__cosaserve_valore);
			 game_cosaserve_titolo=getRes(R.string.testi__trainingcognitivo__esercizidescrizioni___stroop__cosaserve_titolo);
			 
			 game_approfondimenti_valore=getRes(R.string.testi__trainingcognitivo__esercizidescrizioni___mdl__approfondimenti_valore);
			 game_approfondimenti_titolo=getRes(R.string.testi__trainingcognitivo__esercizidescrizioni___stroop__approfondimenti_titolo);
		 }
	}
	/**
	 * Handles a tap on any menu button. It first updates the highlight and panel visibility, then
	 * copies the section matching the button's tag into the title and text views. The tag must be
	 * non-null, or the toString or equals call throws. A tag matching none of the five strings
	 * writes an empty title and text. Text is also written when the tap closes the panel.
	 */
	private void menu_action(View v)
	{
		enabledisable_detailstate((Button)v, display_details);
		 
		
 		String tmp_titolo="";
		String tmp_valore="";
		
		
		 
		// Only this test converts the tag with toString; the others call equals on the tag object
		// itself, which for a String tag gives the same result.
		if(   v.getTag().toString().equals("cod_istruzioni") )
		{
			tmp_titolo=game_istruzioni_titolo;
			tmp_valore=game_istruzioni_valore;
			 
		}
		else if(   v.getTag().equals("cod_cosaserve") )
		{
			tmp_titolo=game_cosaserve_titolo;
			tmp_valore=game_cosaserve_valore;
		}
		else if(   v.getTag().equals("cod_abilita") )
		{
			tmp_titolo=game_abilita_titolo;
			tmp_valore=game_abilita_valore;
		}
		else if(   v.getTag().equals("cod_lascienza") )
		{
			tmp_titolo=game_lascienza_titolo;
			tmp_valore=game_lascienza_valore;
		}
		else if(   v.getTag().equals("cod_approfondimenti") )
		{
			tmp_titolo=game_approfondimenti_titolo;
			tmp_valore=game_approfondimenti_valore;
		}
	
		// Both views are written on every tap, so switching sections replaces the whole title and
		// text.
		txt_titolodescrizione.setText(tmp_titolo);
		txt_testodescrizione.setText(tmp_valore);
		
	}
	
	  /**
	   * Hides the panel for true and shows it for false, then stores the opposite of the argument
	   * in display_details.
	   */
	  private void invert_showhide_details(boolean state)
		{
			container_details.setVisibility(state?View.GONE:View.VISIBLE);
			display_details=!state;
		}
	  /**
	   * Gives all four menu buttons the same unselected background, so that afterwards at most one
	   * button, the newly selected one, carries the highlight.
	   */
	  private void reset_details_buttonstate()
	  {
			((Button)v.findViewById(R.id.but___trainingcognitivo_eserciziinfo__menu_istruzioni)).setBackgroundResource(R.drawable.button_verdeverdepetrolio);
			((Button)v.findViewById(R.id.but___trainingcognitivo_eserciziinfo__menu_cosaserver)).setBackgroundResource(R.drawable.button_verdeverdepetrolio);
			((Button)v.findViewById(R.id.but___trainingcognitivo_eserciziinfo__menu_abilita)).setBackgroundResource(R.drawable.button_verdeverdepetrolio);
			((Button)v.findViewById(R.id.but___trainingcognitivo_eserciziinfo__menu_approfondimenti)).setBackgroundResource(R.drawable.button_verdeverdepetrolio);
	  }
	  /**
	   * Toggles the selection. Example: nothing is selected and Istruzioni is tapped, so it is
	   * highlighted and the panel opens. Then Abilita is tapped: every background is reset,
	   * Abilita is highlighted and the panel stays open. Tapping Abilita again matches
	   * current_select, so the panel closes and the selection is cleared.
	   */
	  private void enabledisable_detailstate(Button current,boolean state)
	  {
		  // Reset comes first so the previous highlight disappears in both branches.
		  reset_details_buttonstate();

		  // Reference equality: only the exact button object that is already selected counts as a
		  // second tap.
		  if(current_select ==current)
			{
				invert_showhide_details(true);
				current_select =null;
			}
			else 
			{
				current_select =current;
				current_select.setBackgroundResource(R.drawable.button_verdepetrolioverde);
		  
				invert_showhide_details(false);
			}
			
	  }
	  /**
	   * Reads cod_game at tap time, so a setGameCode after onCreateView changes which exercise
	   * starts even though the loaded text stays the same. Any host other than MainActivity makes
	   * the cast throw ClassCastException.
	   */
	  private View.OnClickListener openGame=new View.OnClickListener() {
		
		public void onClick(View v) {
			Log.v("TAG", "PREMUTA ESERCITI CON UN GIOCO");
			((MainActivity)getActivity()).carica_gametoplay(cod_game);	
		}
	};
	/**
	 * Only defers to the superclass; all setup happens in onCreateView.
	 */
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	/**
	 * Only stores the code. The description text follows it only if this runs before onCreateView,
	 * where carica_game is called; the play button uses the new value at once.
	 */
	public void setGameCode(int game_code)
	{
		this.cod_game=game_code;
		
	}

}
