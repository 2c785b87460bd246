/*
 * Shows the exercise's main menu with three buttons. Each button opens EsercizioActivity with a
 * different code in EXTRA_GAME_CODE. When attached, the fragment requires its host activity to
 * implement MenuFragment.OnMenufragListener and keeps a reference to it.
 */
package it.cynevia.brainwellness.games.game.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import it.cynevia.brainwellness.games.EsercizioActivity;
import it.cynevia.brainwellness.games.R;

public class MdlMainFragment extends Fragment{
	private Button btn_istruzioni, btn_salvataggi, btn_game;
	private MenuFragment.OnMenufragListener menufragListener;
	String tag = "MdlMainFragment";
		
	/**
	 * onAttach casts to MenuFragment.OnMenufragListener, not to this nested interface of the same
	 * name.
	 */
	public interface OnMenufragListener {
        public void onMenufrag(int position);
    }
	
	@Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A failed cast is rethrown with the activity's description, so a host without the
            // interface fails as soon as the fragment attaches.
            menufragListener = (MenuFragment.OnMenufragListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnMenufragListener");
        }
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState){
		super.onActivityCreated(savedInstanceState);
    }
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		View view = inflater.inflate(R.layout.fr_mdl_main, container, false);
		btn_istruzioni = (Button) view.findViewById(R.id.btn_mdl_istruzioni);
        btn_salvataggi = (Button) view.findViewById(R.id.btn_mdl_salvataggi);
        btn_game = (Button) view.findViewById(R.id.btn_mdl_game);
        
        // Each button starts EsercizioActivity and only the code differs: 91 for btn_istruzioni,
        // 92 for btn_salvataggi and 93 for btn_game.
        btn_istruzioni.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), EsercizioActivity.class);
				intent.putExtra(EsercizioActivity.EXTRA_GAME_CODE, 91);
				startActivity(intent);
			}
		});
        
        btn_salvataggi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), EsercizioActivity.class);
				intent.putExtra(EsercizioActivity.EXTRA_GAME_CODE, 92);
				startActivity(intent);
			}
		});
        
        btn_game.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), EsercizioActivity.class);
				intent.putExtra(EsercizioActivity.EXTRA_GAME_CODE, 93);
				startActivity(intent);
			}
		});
		return view;
	}
}
