/*
 * Shows one game or assessment screen chosen by the integer extra "assessment" in the launching
 * intent, by picking the matching layout in onCreate. When the menu fragment reports a choice, the
 * activity relaunches itself with the same intent carrying the new code. A missing extras bundle
 * or a code no case matches leaves no content view set.
 */
package it.cynevia.brainwellness.games.game.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import it.cynevia.brainwellness.games.R;
import it.cynevia.brainwellness.games.game.fragment.MenuFragment;

public class AssessmentActivity extends FragmentActivity implements MenuFragment.OnMenufragListener{
	 String tag = "AssessmentActivity";

	String APIKEY = "YOUR_API_KEY";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		// Without extras this is null and the whole switch is skipped.
		Bundle params = getIntent().getExtras();
		
		if (params != null){			 
			// getInt yields 0 when the key is absent, and 0 matches no case, so the screen stays
			// blank.
			int game = params.getInt("assessment");
			switch (game){
			case 1: setContentView(R.layout.activity_game_nback);
				break;
			case 2: setContentView(R.layout.activity_game_integration);
				break;
			case 3: setContentView(R.layout.activity_game_flanker);
				break;
			case 4: setContentView(R.layout.activity_game_visualsearchtest);
				break;
			case 5: setContentView(R.layout.activity_game_segnitest);
				break;
			case 6: setContentView(R.layout.activity_game_mdl_main);
				break;
			case 7: setContentView(R.layout.activity_assessment_task_switch_test);
				break;
			case 8: setContentView(R.layout.activity_assessment_psm_test);
				break;
			case 9: setContentView(R.layout.activity_assessment_vstm_test);
				break;
			case 10: setContentView(R.layout.activity_assessment_stroop_test);
				break;
			case 11: setContentView(R.layout.activity_game_cocktailparty);
				break;
			case 161: setContentView(R.layout.activity_game_sm_codifica);
			break;
			case 162: setContentView(R.layout.activity_game_sm_test_codifica);
			break;
			case 163: setContentView(R.layout.activity_game_sm_training);
			break;
			case 12: setContentView(R.layout.activity_game_verbal_cwm);
			break;
			case 13: setContentView(R.layout.activity_game_spatial_cwm);
			break;
			case 14: setContentView(R.layout.activity_game_match_nomatch);
			break;
			case 15: setContentView(R.layout.activity_game_metodo_dei_pitagorici);
			break;
			case 16: setContentView(R.layout.activity_game_sistema_maggiore);
			break;
			case 61: setContentView(R.layout.activity_game_mdl_instruction);
			break;
			case 62: setContentView(R.layout.activity_game_mdl_salvataggi);
			break;
			case 63: setContentView(R.layout.activity_game_mdl_game);
			break;
			case 64: setContentView(R.layout.activity_game_mdl_check);
			break;
			case 151: 
				setContentView(R.layout.activity_game_mp_giornata);
				break;
			case 152:
				setContentView(R.layout.activity_game_mp_check);
				break;
			
			}
		}
		
	}
	
	/**
	 * Starts a new instance on top of this one without finishing this one; for example,
	 * onMenufrag(3) opens a second activity showing the flanker layout.
	 */
	@Override
	public void onMenufrag(int game) {
		

		// The current intent is reused, so any other extras it holds carry over and only
		// "assessment" is overwritten.
		Intent myIntent = getIntent();
		myIntent.putExtra("assessment", game);
		startActivity(myIntent);
	}	
}
