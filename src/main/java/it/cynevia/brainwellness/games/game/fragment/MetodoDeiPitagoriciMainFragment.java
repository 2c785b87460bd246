/*
 * Shows two buttons, each of which starts EsercizioActivity directly with its own game code in
 * EXTRA_GAME_CODE. The giornata button sends 161 and the check button sends 162. Unlike
 * MenuFragment, it does not report to the host activity, so the host needs no callback interface.
 */
package it.cynevia.brainwellness.games.game.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import it.cynevia.brainwellness.games.EsercizioActivity;
import it.cynevia.brainwellness.games.R;

public class MetodoDeiPitagoriciMainFragment extends Fragment {

    private Button btn_giornata;
    private Button btn_check;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fr_metodo_dei_pitagorici, container,
                false);

        btn_giornata = (Button) view.findViewById(R.id.btn_mp_giornata);
        // Both ids must exist in fr_metodo_dei_pitagorici, or the setOnClickListener calls below
        // throw.
        btn_check= (Button) view.findViewById(R.id.btn_mp_check);

        btn_giornata.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v){
                // Each click builds a new explicit intent whose only extra is the game code.
                Intent intent = new Intent(getActivity(),EsercizioActivity.class);
                intent.putExtra(EsercizioActivity.EXTRA_GAME_CODE, 161);
                startActivity(intent);
            }
        });
        btn_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(),EsercizioActivity.class);
                intent.putExtra(EsercizioActivity.EXTRA_GAME_CODE, 162);
                startActivity(intent);
            }
        });

        return view;
    }

}
