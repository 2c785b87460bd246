/*
 * Inflates fr_mp_check and returns it as the fragment's view without looking up or wiring any of
 * its widgets. Everything this screen shows therefore comes from the layout itself.
 */
package it.cynevia.brainwellness.games.game.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import it.cynevia.brainwellness.games.R;

public class MetodoDeiPitagoriciCheckFragment extends Fragment {
    private String tag = "SistemaMaggioreMainFragment";

    private Button btn_codifica;
    private Button btn_test_codifica;
    private Button btn_training;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container.
        View view = inflater.inflate(R.layout.fr_mp_check, container,
                false);



        return view;
    }
}
