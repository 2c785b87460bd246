package it.cynevia.brainwellness.ui;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

public class FiltriEsercizi_Fragment extends Fragment{

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_main__filtroesercizi, null);

        Typeface NeuzeitSLTStd_BookHeavy = Typeface.createFromAsset(getActivity().getAssets(), "fonts/NeuzeitSLTStd-BookHeavy.otf");

        // each button's tag is the game code passed to carica_game
        Button but;

        but = (Button) v.findViewById(R.id.but_filtroesercizi__stroop);
        but.setTypeface(NeuzeitSLTStd_BookHeavy, Typeface.BOLD);
        but.setTag(2);
        but.setOnClickListener(button_listener);

        but = (Button) v.findViewById(R.id.but_filtroesercizi__nback);
        but.setTypeface(NeuzeitSLTStd_BookHeavy, Typeface.BOLD);
        but.setTag(1);
        but.setOnClickListener(button_listener);

        but = (Button) v.findViewById(R.id.but_filtroesercizi__tasksw);
        but.setTypeface(NeuzeitSLTStd_BookHeavy, Typeface.BOLD);
        but.setTag(3);
        but.setOnClickListener(button_listener);

        but = (Button) v.findViewById(R.id.but_filtroesercizi__psmtest);
        but.setTypeface(NeuzeitSLTStd_BookHeavy, Typeface.BOLD);
        but.setTag(4);
        but.setOnClickListener(button_listener);

        but = (Button) v.findViewById(R.id.but_filtroesercizi__vstm);
        but.setTypeface(NeuzeitSLTStd_BookHeavy, Typeface.BOLD);
        but.setTag(5);
        but.setOnClickListener(button_listener);

        but = (Button) v.findViewById(R.id.but_filtroesercizi__verbal_cwm);
        but.setTypeface(NeuzeitSLTStd_BookHeavy, Typeface.BOLD);
        but.setTag(14);
        but.setOnClickListener(button_listener);

        but = (Button) v.findViewById(R.id.but_filtroesercizi__visual_serach);
        but.setTypeface(NeuzeitSLTStd_BookHeavy, Typeface.BOLD);
        but.setTag(10);
        but.setOnClickListener(button_listener);

        but = (Button) v.findViewById(R.id.but_filtroesercizi__flanker);
        but.setTypeface(NeuzeitSLTStd_BookHeavy, Typeface.BOLD);
        but.setTag(6);
        but.setOnClickListener(button_listener);

        but = (Button) v.findViewById(R.id.but_filtroesercizi__segni);
        but.setTypeface(NeuzeitSLTStd_BookHeavy, Typeface.BOLD);
        but.setTag(7);
        but.setOnClickListener(button_listener);

        but = (Button) v.findViewById(R.id.but_filtroesercizi__integrazione);
        but.setTypeface(NeuzeitSLTStd_BookHeavy, Typeface.BOLD);
        but.setTag(11);
        but.setOnClickListener(button_listener);

        but = (Button) v.findViewById(R.id.but_filtroesercizi__metodo_del_luogo);
        but.setTypeface(NeuzeitSLTStd_BookHeavy, Typeface.BOLD);
        but.setTag(9);
        but.setOnClickListener(button_listener);

        but = (Button) v.findViewById(R.id.but_filtroesercizi__cocktail);
        but.setTypeface(NeuzeitSLTStd_BookHeavy, Typeface.BOLD);
        but.setTag(8);
        but.setOnClickListener(button_listener);

        but = (Button) v.findViewById(R.id.but_filtroesercizi__spatial_cwm);
        but.setTypeface(NeuzeitSLTStd_BookHeavy, Typeface.BOLD);
        but.setTag(12);
        but.setOnClickListener(button_listener);

        but = (Button) v.findViewById(R.id.but_filtroesercizi__match_nomatch);
        but.setTypeface(NeuzeitSLTStd_BookHeavy, Typeface.BOLD);
        but.setTag(13);
        but.setOnClickListener(button_listener);

        return v;
    }

    private View.OnClickListener button_listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Avvia_game((Integer) v.getTag());
        }
    };

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void Avvia_game (int game_code){
        ((MainActivity)getActivity()).carica_game(game_code);
    }

}
