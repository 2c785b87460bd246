/*
 * Shows one exercise in a single full-screen activity. onCreate reads an int game code from the
 * launching intent and inflates the layout matched to it. The codes are the esercizi_costants game
 * codes plus the sub-screen codes 91-94, 151-153 and 161-162. onPause closes the activity unless
 * it is being recreated, so each exercise has to be started again with a fresh intent.
 */
package it.cynevia.brainwellness.games;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import it.cynevia.brainwellness.games.costants.esercizi_costants;
import it.cynevia.brainwellness.games.game.fragment.MenuFragment;

/**
 * The class is registered as the menu fragment's listener, but onMenufrag has an empty body, so
 * menu events change nothing here.
 */
public class EsercizioActivity extends FragmentActivity implements MenuFragment.OnMenufragListener {

	/**
	 * Callers must put an int under this key; a value of another type or a missing key reads as 0
	 * in getInt.
	 */
	public static final String EXTRA_GAME_CODE = "game_code";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title feature has to be requested before any setContentView below, because Android
		// throws once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// If the intent carries no extras, no layout is set at all and the activity shows an empty
		// full-screen window.
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// A missing key gives 0, and any code without a case (0 or 17, for example) falls out
			// of the switch with no content view.
			int game_code = extras.getInt(EXTRA_GAME_CODE);
			// 91-94, 151-153 and 161-162 are sub-screens of games 9, 15 and 16, as the mdl, sm and
			// mp layout names show.
			switch (game_code) {
			case esercizi_costants.GAMECODE__NBACK:
				setContentView(R.layout.activity_game_nback);
				break;
			case esercizi_costants.GAMECODE__STROOP:
				setContentView(R.layout.activity_assessment_stroop_test);
				break;
			case esercizi_costants.GAMECODE__TASTKSWITCH:
				setContentView(R.layout.activity_assessment_task_switch_test);
				break;
			case esercizi_costants.GAMECODE__PSM:
				setContentView(R.layout.activity_assessment_psm_test);
				break;
			case esercizi_costants.GAMECODE__VSTM:
				setContentView(R.layout.activity_assessment_vstm_test);
				break;
			case esercizi_costants.GAMECODE__FLANKER:
				setContentView(R.layout.activity_game_flanker);
				break;
			case esercizi_costants.GAMECODE__SEGNI:
				setContentView(R.layout.activity_game_segnitest);
				break;
			case esercizi_costants.GAMECODE__COCKTAILPARTY:
				setContentView(R.layout.activity_game_cocktailparty);
				break;
			case esercizi_costants.GAMECODE__METODODELLUOGO:
				setContentView(R.layout.activity_game_mdl_main);
				break;
			case esercizi_costants.GAMECODE__VISUALSEARCH:
				setContentView(R.layout.activity_game_visualsearchtest);
				break;
			case esercizi_costants.GAMECODE__INTEGRAZIONE:				
				setContentView(R.layout.activity_game_integration);
				break;
			case esercizi_costants.GAMECODE__SPATIAL_CWM:				
				setContentView(R.layout.activity_game_spatial_cwm);
				break;
			case esercizi_costants.GAMECODE__MATCHNOMATCH:				
				setContentView(R.layout.activity_game_match_nomatch);
				break;
			case esercizi_costants.GAMECODE__VERBAL_CWM:				
				setContentView(R.layout.activity_game_verbal_cwm);
				break;
			case esercizi_costants.GAMECODE__SISTEMAMAGGIORE:
				setContentView(R.layout.activity_game_sistema_maggiore);
				break;
			case esercizi_costants.GAMECODE__METODOPITAGORICI:
				setContentView(R.layout.activity_game_metodo_dei_pitagorici);
				break;
			
			case 91:
				setContentView(R.layout.activity_game_mdl_instruction);
				break;
			case 92:
				setContentView(R.layout.activity_game_mdl_salvataggi);
				break;
			case 93:
				setContentView(R.layout.activity_game_mdl_game);
				break;
			case 94:
				setContentView(R.layout.activity_game_mdl_check);
				break;
			
			case 151:
				setContentView(R.layout.activity_game_sm_codifica);
				break;
			case 152:
				setContentView(R.layout.activity_game_sm_test_codifica);
				break;
			case 153:
				setContentView(R.layout.activity_game_sm_training);
				break;
			
			case 161:
				setContentView(R.layout.activity_game_mp_giornata);
				break;
			case 162:
				setContentView(R.layout.activity_game_mp_check);
				break;
			
			}
		}
	}
		
	@Override
	protected void onPause() {
		// Debug trace only; it runs on every pause, including recreations.
		Log.d("BUG", "ONPAUSE");
		// A pause that leaves the foreground ends the activity, so an exercise is never resumed
		// after it; a recreation (Cocktail party's check, a rotation) keeps it.
		if (!isChangingConfigurations())
			finish();
		// finish() only asks for the activity to end, so the superclass onPause still has to run
		// after it, as the lifecycle requires.
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Empty body: the int passed by the menu fragment is ignored.
	 */
	@Override
	public void onMenufrag(int s) {
		
	}

}
