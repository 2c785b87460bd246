/*
 * Shows a menu of three buttons. Each one opens EsercizioActivity with a different game code in
 * EXTRA_GAME_CODE, and that activity picks the exercise from the code. The fragment keeps no state
 * beyond the button references.
 */
package it.cynevia.brainwellness.games.game.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;

import it.cynevia.brainwellness.games.EsercizioActivity;
import it.cynevia.brainwellness.games.R;

public class SistemaMaggioreMainFragment extends Fragment {
	
	private Button btn_codifica;
	private Button btn_test_codifica;
	private Button btn_training;
	
	private String tag="SistemaMaggioreMainFragment";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View view = inflater.inflate(R.layout.fr_sistema_maggiore, container,false);
		
		btn_codifica = (Button) view.findViewById(R.id.btn_sm_codifica);
		btn_test_codifica = (Button) view.findViewById(R.id.btn_sm_test_codifica);
		btn_training = (Button) view.findViewById(R.id.btn_sm_training);
		
		btn_codifica.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Each button builds a new intent, so repeated taps start separate activity
				// instances, each carrying only its own game code.
				Intent intent=new Intent(getActivity(),EsercizioActivity.class);
				intent.putExtra(EsercizioActivity.EXTRA_GAME_CODE, 151);
				startActivity(intent);
			}
		});
		
		btn_test_codifica.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(getActivity(),EsercizioActivity.class);
				intent.putExtra(EsercizioActivity.EXTRA_GAME_CODE, 152);
				startActivity(intent);
			}
		});
		
		btn_training.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(getActivity(),EsercizioActivity.class);
				intent.putExtra(EsercizioActivity.EXTRA_GAME_CODE, 153);
				startActivity(intent);
			}
		});
		
		

		return view;
	}

}
