/*
 * Shows a flat list of exercise buttons, one per game, and starts the chosen game in the host
 * MainActivity. onCreateView gives each button the bold asset font, a game-code tag from
 * esercizi_costants and the shared button_listener. onClick reads the tag and hands it through
 * Avvia_game to carica_game. Unlike the area menu, each game appears only once here and no
 * statistics are read.
 */
package it.cynevia.brainwellness.ui;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import it.cynevia.brainwellness.games.costants.esercizi_costants;

public class FiltriEsercizi_Fragment extends Fragment{

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null root, the root element's layout_ attributes are not applied here; the
        // container's defaults take over when the fragment is attached.
        View v = inflater.inflate(R.layout.fragment_main__filtroesercizi, null);

        Typeface NeuzeitSLTStd_BookHeavy = Typeface.createFromAsset(getActivity().getAssets(), "fonts/NeuzeitSLTStd-BookHeavy.otf");

        // each button's tag is the game code passed to carica_game
        Button but;

        // The single variable is reassigned for each button, and each button is fully set up
        // before the next lookup. Every id must exist in this layout: findViewById returns null
        // for an unknown id, and the next call on it would throw.
        but = (Button) v.findViewById(R.id.but_filtroesercizi__stroop);
        // Every button here uses the bold style, unlike the area menu, which mixes plain and bold.
        but.setTypeface(NeuzeitSLTStd_BookHeavy, Typeface.BOLD);
        // The tag has to be an Integer game code, because the listener casts it back with
        // (Integer) and unboxes it.
        but.setTag(esercizi_costants.GAMECODE__STROOP);
        but.setOnClickListener(button_listener);

        but = (Button) v.findViewById(R.id.but_filtroesercizi__nback);
        but.setTypeface(NeuzeitSLTStd_BookHeavy, Typeface.BOLD);
        but.setTag(esercizi_costants.GAMECODE__NBACK);
        but.setOnClickListener(button_listener);

        but = (Button) v.findViewById(R.id.but_filtroesercizi__tasksw);
        but.setTypeface(NeuzeitSLTStd_BookHeavy, Typeface.BOLD);
        but.setTag(esercizi_costants.GAMECODE__TASTKSWITCH);
        but.setOnClickListener(button_listener);

        but = (Button) v.findViewById(R.id.but_filtroesercizi__psmtest);
        but.setTypeface(NeuzeitSLTStd_BookHeavy, Typeface.BOLD);
        but.setTag(esercizi_costants.GAMECODE__PSM);
        but.setOnClickListener(button_listener);

        but = (Button) v.findViewById(R.id.but_filtroesercizi__vstm);
        but.setTypeface(NeuzeitSLTStd_BookHeavy, Typeface.BOLD);
        but.setTag(esercizi_costants.GAMECODE__VSTM);
        but.setOnClickListener(button_listener);

        but = (Button) v.findViewById(R.id.but_filtroesercizi__verbal_cwm);
        but.setTypeface(NeuzeitSLTStd_BookHeavy, Typeface.BOLD);
        but.setTag(esercizi_costants.GAMECODE__VERBAL_CWM);
        but.setOnClickListener(button_listener);

        but = (Button) v.findViewById(R.id.but_filtroesercizi__visual_serach);
        but.setTypeface(NeuzeitSLTStd_BookHeavy, Typeface.BOLD);
        but.setTag(esercizi_costants.GAMECODE__VISUALSEARCH);
        but.setOnClickListener(button_listener);

        but = (Button) v.findViewById(R.id.but_filtroesercizi__flanker);
        but.setTypeface(NeuzeitSLTStd_BookHeavy, Typeface.BOLD);
        but.setTag(esercizi_costants.GAMECODE__FLANKER);
        but.setOnClickListener(button_listener);

        but = (Button) v.findViewById(R.id.but_filtroesercizi__segni);
        but.setTypeface(NeuzeitSLTStd_BookHeavy, Typeface.BOLD);
        but.setTag(esercizi_costants.GAMECODE__SEGNI);
        but.setOnClickListener(button_listener);

        but = (Button) v.findViewById(R.id.but_filtroesercizi__integrazione);
        but.setTypeface(NeuzeitSLTStd_BookHeavy, Typeface.BOLD);
        but.setTag(esercizi_costants.GAMECODE__INTEGRAZIONE);
        but.setOnClickListener(button_listener);

        but = (Button) v.findViewById(R.id.but_filtroesercizi__metodo_del_luogo);
        but.setTypeface(NeuzeitSLTStd_BookHeavy, Typeface.BOLD);
        but.setTag(esercizi_costants.GAMECODE__METODODELLUOGO);
        but.setOnClickListener(button_listener);

        but = (Button) v.findViewById(R.id.but_filtroesercizi__cocktail);
        but.setTypeface(NeuzeitSLTStd_BookHeavy, Typeface.BOLD);
        but.setTag(esercizi_costants.GAMECODE__COCKTAILPARTY);
        but.setOnClickListener(button_listener);

        but = (Button) v.findViewById(R.id.but_filtroesercizi__spatial_cwm);
        but.setTypeface(NeuzeitSLTStd_BookHeavy, Typeface.BOLD);
        but.setTag(esercizi_costants.GAMECODE__SPATIAL_CWM);
        but.setOnClickListener(button_listener);

        but = (Button) v.findViewById(R.id.but_filtroesercizi__match_nomatch);
        but.setTypeface(NeuzeitSLTStd_BookHeavy, Typeface.BOLD);
        but.setTag(esercizi_costants.GAMECODE__MATCHNOMATCH);
        but.setOnClickListener(button_listener);

        return v;
    }

    /**
     * One listener, built when the fragment is constructed, is shared by all fourteen buttons. It
     * tells them apart only by their tags.
     */
    private View.OnClickListener button_listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A missing tag would throw a NullPointerException when unboxed, and a tag of another
            // type would throw a ClassCastException.
            Avvia_game((Integer) v.getTag());
        }
    };

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * The host must be MainActivity, and the fragment must still be attached so that getActivity()
     * is non-null.
     */
    private void Avvia_game (int game_code){
        ((MainActivity)getActivity()).carica_game(game_code);
    }

}
