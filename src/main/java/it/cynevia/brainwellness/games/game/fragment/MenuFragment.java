/*
 * Shows the main menu of sixteen buttons and reports each press to the host activity as a number.
 * Every button's click calls onMenufrag on the host with a fixed value from 1 to 16, so navigation
 * is decided by the activity, not here. The host must implement OnMenufragListener. onAttach casts
 * it and fails at attach time otherwise. Because onAttach runs before onCreateView in the fragment
 * lifecycle, the listener is already set when the click handlers are created and can fire.
 */
package it.cynevia.brainwellness.games.game.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import it.cynevia.brainwellness.games.R;

public class MenuFragment extends Fragment {

    /**
     * Package-private handles to the menu buttons, assigned in onCreateView after the layout is
     * inflated and used only to attach click listeners.
     */
    Button btn_nback;
    Button btn_integration;
    Button btn_flanker;
    Button btn_visualsearchtest;
    Button btn_segnitest;
    Button btn_mdl;
    Button btn_task_switch_test;
    Button btn_psm_test;
    Button btn_vstm_test;
    Button btn_stroop_test;
    Button btn_cocktail_party;
    Button btn_verbal_cwm;
    Button btn_spatial_cwm;
    Button btn_match_nomatch;
    Button btn_metodo_dei_pitagorici;

    Button btn_sistemi_maggiori;

    /**
     * The host activity seen through the callback interface; set in onAttach and called by every
     * button listener.
     */
    private OnMenufragListener menufragListener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // This makes sure that the container activity has implemented
        // the callback interface. If not, it throws an exception
        try {
            // Fails here, at attach time, rather than later at the first click, which would
            // otherwise dereference an unset field.
            menufragListener = (OnMenufragListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnMenufragListener");
        }
    }

    /**
     * Adds nothing beyond the superclass call; there is no state to restore at this stage.
     */
    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
    }

    /**
     * Likewise only delegates to the superclass; all view work happens in onCreateView.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The button ids below must exist in fr_menu, or findViewById yields null and setting the
        // listener throws.
        View view = inflater.inflate(R.layout.fr_menu, container,
                false);

        btn_nback = (Button) view.findViewById(R.id.btn_nback);
        btn_integration = (Button) view.findViewById(R.id.btn_integration);
        btn_flanker = (Button) view.findViewById(R.id.btn_flanker);
        btn_visualsearchtest = (Button) view.findViewById(R.id.btn_visualsearchtest);
        btn_segnitest = (Button) view.findViewById(R.id.btn_segnitest);
        btn_mdl = (Button) view.findViewById(R.id.btn_mdl);
        // The id here is btn_task_switch_test_menu, not the field's name; keep the two in step
        // when editing the layout.
        btn_task_switch_test = (Button) view.findViewById(R.id.btn_task_switch_test_menu);
        btn_psm_test = (Button) view.findViewById(R.id.btn_psm_test);
        btn_vstm_test = (Button) view.findViewById(R.id.btn_vstm_test);
        btn_stroop_test = (Button) view.findViewById(R.id.btn_stroop_test);
        btn_cocktail_party= (Button) view.findViewById(R.id.btn_cocktail_party);
        btn_verbal_cwm = (Button) view.findViewById(R.id.btn_verbal_cwm);
        btn_spatial_cwm = (Button) view.findViewById(R.id.btn_spatial_cwm);
        btn_match_nomatch = (Button) view.findViewById(R.id.btn_match_nomatch);
        // This id is spelled btn_metodi_dei_pitagorici while the field says metodo, so search the
        // layout by the id, not by the field name.
        btn_metodo_dei_pitagorici = (Button) view.findViewById(R.id.btn_metodi_dei_pitagorici);

        btn_sistemi_maggiori = (Button) view.findViewById(R.id.btn_sistemi_maggiori);

        // Each listener passes only its number, so the number is all the activity learns about
        // which button was pressed. The values run 1 to 16 in the order the buttons are assigned
        // above, with no duplicates.
        btn_nback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menufragListener.onMenufrag(1);
            }
        });
        btn_integration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menufragListener.onMenufrag(2);
            }
        });
        btn_flanker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menufragListener.onMenufrag(3);
            }
        });
        btn_visualsearchtest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menufragListener.onMenufrag(4);
            }
        });
        btn_segnitest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menufragListener.onMenufrag(5);
            }
        });
        btn_mdl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Value 6 comes from btn_mdl; the file list in MdlSalvataggiFragment reuses the
                // same listener interface.
                menufragListener.onMenufrag(6);
            }
        });
        btn_task_switch_test.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menufragListener.onMenufrag(7);
            }
        });
        btn_psm_test.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menufragListener.onMenufrag(8);
            }
        });
        btn_vstm_test.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menufragListener.onMenufrag(9);
            }
        });
        btn_stroop_test.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menufragListener.onMenufrag(10);
            }
        });
        btn_cocktail_party.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menufragListener.onMenufrag(11);
            }
        });
        btn_verbal_cwm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menufragListener.onMenufrag(12);
            }
        });
        btn_spatial_cwm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menufragListener.onMenufrag(13);
            }
        });
        btn_match_nomatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menufragListener.onMenufrag(14);
            }
        });
        btn_metodo_dei_pitagorici.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Value 15 comes from the metodo dei pitagorici button.
                menufragListener.onMenufrag(15);
            }
        });

        btn_sistemi_maggiori.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Value 16, from btn_sistemi_maggiori, is the highest number this menu sends.
                menufragListener.onMenufrag(16);
            }
        });

        return view;
    }
    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated to
     * the activity and potentially other fragments contained in that activity.
     */
    public interface OnMenufragListener {
        /**
         * n is the button's number, 1 to 16 as assigned in onCreateView; implementers receive
         * nothing else about the press.
         */
        public void onMenufrag(int n);
    }
}
