/*
 * Builds a menu that lists exercises under five cognitive areas and shows one progress bar per
 * area. onCreateView inflates the layout, gives every button a game code from esercizi_costants as
 * its tag and attaches the shared button_listener. A tap reads that tag back and passes it through
 * Avvia_game to the host MainActivity's carica_game. The same game code sits under several areas,
 * so those buttons all start the same game. After the buttons are wired, the area statistics are
 * read from preferences and each area value becomes the layout weight of that area's bar.
 */
package it.cynevia.brainwellness.ui;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import it.cynevia.brainwellness.games.costants.esercizi_costants;
import it.cynevia.brainwellness.object.user_statistic.user_statistics_aree;

/**
 * Keeps no state of its own apart from the click listener, so the buttons, tags and bar weights
 * are all rebuilt each time onCreateView runs.
 */
public class FiltriAree_Fragment extends Fragment{

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing null as the root drops the layout_ attributes of the layout's root element. The
        // view then gets its parent's default layout parameters when the fragment manager adds it
        // to the container.
        View v = inflater.inflate(R.layout.fragment_main__filtroaree, null);

        // The font is loaded from the assets folder on every view creation and shared by all the
        // buttons below. getActivity() is non-null here because onCreateView only runs while the
        // fragment is attached.
        Typeface NeuzeitSLTStd_BookHeavy = Typeface.createFromAsset(getActivity().getAssets(), "fonts/NeuzeitSLTStd-BookHeavy.otf");

        /**MENU'*/
            {
                {
                    {
                        /**PERCEZIONE*/
                        //PERCEZIONE - PSM
                        Button but_perc_psm = (Button) v.findViewById(R.id.but___trainingcognitivo_eserciziinfo__menu_percezione_psm);
                        // The nested braces only limit the scope of each button variable. Every
                        // button gets the same three steps: listener, font and game-code tag.
                        // Their order does not matter, because a tap cannot be handled until
                        // onCreateView has returned, since both run on the main thread.
                        but_perc_psm.setOnClickListener(button_listener);
                        but_perc_psm.setTypeface(NeuzeitSLTStd_BookHeavy);
                        // The tag must be an Integer because onClick casts it back with (Integer)
                        // and unboxes it. A button left without a tag, or tagged with another
                        // type, would throw when tapped.
                        but_perc_psm.setTag(esercizi_costants.GAMECODE__PSM);

                        //PERCEZIONE - VSTM
                        Button but_perc_vstm = (Button) v.findViewById(R.id.but___trainingcognitivo_eserciziinfo__menu_percezione_vstm);
                        but_perc_vstm.setOnClickListener(button_listener);
                        but_perc_vstm.setTypeface(NeuzeitSLTStd_BookHeavy);
                        but_perc_vstm.setTag(esercizi_costants.GAMECODE__VSTM);

                        //PERCEZIONE - SEGNI
                        Button but_perc_segni = (Button) v.findViewById(R.id.but___trainingcognitivo_eserciziinfo__menu_percezione_segni);
                        but_perc_segni.setOnClickListener(button_listener);
                        but_perc_segni.setTypeface(NeuzeitSLTStd_BookHeavy);
                        but_perc_segni.setTag(esercizi_costants.GAMECODE__SEGNI);

                        //PERCEZIONE - COKTAILPARTY
                        Button but_perc_coktailparty = (Button) v.findViewById(R.id.but___trainingcognitivo_eserciziinfo__menu_percezione_coktailparty);
                        but_perc_coktailparty.setOnClickListener(button_listener);
                        but_perc_coktailparty.setTypeface(NeuzeitSLTStd_BookHeavy);
                        but_perc_coktailparty.setTag(esercizi_costants.GAMECODE__COCKTAILPARTY);
                    }

                    {
                        /**ATTENZIONE'*/
                        //ATTENZIONE - PSM
                        Button but_att_psm = (Button) v.findViewById(R.id.but___trainingcognitivo_eserciziinfo__menu_attenzione_psm);
                        but_att_psm.setOnClickListener(button_listener);
                        but_att_psm.setTypeface(NeuzeitSLTStd_BookHeavy);
                        // PSM is tagged here as well as under perception, so both buttons launch
                        // the same game. The area only changes where the button appears in the
                        // menu.
                        but_att_psm.setTag(esercizi_costants.GAMECODE__PSM);


                        //ATTENZIONE - Metododelluogo
                        Button but_att_metododelluogo = (Button) v.findViewById(R.id.but___trainingcognitivo_eserciziinfo__menu_attenzione_metododelluogo);
                        but_att_metododelluogo.setOnClickListener(button_listener);
                        but_att_metododelluogo.setTypeface(NeuzeitSLTStd_BookHeavy);
                        but_att_metododelluogo.setTag(esercizi_costants.GAMECODE__METODODELLUOGO);


                        //ATTENZIONE - VISUALSEARCH
                        Button but_att_visualsearch = (Button) v.findViewById(R.id.but___trainingcognitivo_eserciziinfo__menu_attenzione_visualsearch);
                        but_att_visualsearch.setOnClickListener(button_listener);
                        but_att_visualsearch.setTypeface(NeuzeitSLTStd_BookHeavy);
                        but_att_visualsearch.setTag(esercizi_costants.GAMECODE__VISUALSEARCH);

                        //ATTENZIONE - COKTAILPARTY
                        Button but_att_coktailparty = (Button) v.findViewById(R.id.but___trainingcognitivo_eserciziinfo__menu_attenzione_coktailparty);
                        but_att_coktailparty.setOnClickListener(button_listener);
                        but_att_coktailparty.setTypeface(NeuzeitSLTStd_BookHeavy);
                        but_att_coktailparty.setTag(esercizi_costants.GAMECODE__COCKTAILPARTY);
                    }

                    {
                        /**RISPOSTA MOTORIA*/
                        //RISPOSTA MOTORIA - PSM
                        Button but_risp_psm = (Button) v.findViewById(R.id.but___trainingcognitivo_eserciziinfo__menu_risostamotoria_psm);
                        but_risp_psm.setOnClickListener(button_listener);
                        but_risp_psm.setTypeface(NeuzeitSLTStd_BookHeavy);
                        but_risp_psm.setTag(esercizi_costants.GAMECODE__PSM);

                        //RISPOSTA MOTORIA - STROOP
                        Button but_risp_stroop = (Button) v.findViewById(R.id.but___trainingcognitivo_eserciziinfo__menu_risostamotoria_stroop);
                        but_risp_stroop.setOnClickListener(button_listener);
                        // Stroop and task switch ask for Typeface.BOLD on top of the asset font,
                        // while PSM and VSTM use its plain style. If the font has no bold face,
                        // TextView simulates bold by emboldening the glyphs.
                        but_risp_stroop.setTypeface(NeuzeitSLTStd_BookHeavy, Typeface.BOLD);
                        but_risp_stroop.setTag(esercizi_costants.GAMECODE__STROOP);

                        //RISPOSTA MOTORIA - TASKSWITCH
                        Button but_risp_taskswitch = (Button) v.findViewById(R.id.but___trainingcognitivo_eserciziinfo__menu_risostamotoria_taskswitch);
                        but_risp_taskswitch.setOnClickListener(button_listener);
                        but_risp_taskswitch.setTypeface(NeuzeitSLTStd_BookHeavy, Typeface.BOLD);
                        but_risp_taskswitch.setTag(esercizi_costants.GAMECODE__TASTKSWITCH);

                        //RISPOSTA MOTORIA - VSTM
                        Button but_risp_vstm = (Button) v.findViewById(R.id.but___trainingcognitivo_eserciziinfo__menu_risostamotoria_vstm);
                        but_risp_vstm.setOnClickListener(button_listener);
                        but_risp_vstm.setTypeface(NeuzeitSLTStd_BookHeavy);
                        but_risp_vstm.setTag(esercizi_costants.GAMECODE__VSTM);
                    }

                    {
                        /**MEMORIA'*/
                        //MEMORIA - VSTM
                        Button but_mem_vstm = (Button) v.findViewById(R.id.but___trainingcognitivo_eserciziinfo__menu_memoria_vstm);
                        but_mem_vstm.setOnClickListener(button_listener);
                        but_mem_vstm.setTypeface(NeuzeitSLTStd_BookHeavy);
                        but_mem_vstm.setTag(esercizi_costants.GAMECODE__VSTM);

                        //MEMORIA - Metododelluogo
                        Button but_mem_metododelluogo = (Button) v.findViewById(R.id.but___trainingcognitivo_eserciziinfo__menu_memoria_metododelluogo);
                        but_mem_metododelluogo.setOnClickListener(button_listener);
                        but_mem_metododelluogo.setTypeface(NeuzeitSLTStd_BookHeavy);
                        but_mem_metododelluogo.setTag(esercizi_costants.GAMECODE__METODODELLUOGO);

                        //MEMORIA - INTEGRATION
                        Button but_mem_integration = (Button) v.findViewById(R.id.but___trainingcognitivo_eserciziinfo__menu_memoria_integration);
                        but_mem_integration.setOnClickListener(button_listener);
                        but_mem_integration.setTypeface(NeuzeitSLTStd_BookHeavy, Typeface.BOLD);
                        // Integration and n-back are the memory entries drawn bold, matching the
                        // bold Stroop and task-switch buttons in the other areas.
                        but_mem_integration.setTag(esercizi_costants.GAMECODE__INTEGRAZIONE);

                        //MEMORIA - NBACK
                        Button but_mem_nback = (Button) v.findViewById(R.id.but___trainingcognitivo_eserciziinfo__menu_memoria_nback);
                        but_mem_nback.setOnClickListener(button_listener);
                        but_mem_nback.setTypeface(NeuzeitSLTStd_BookHeavy, Typeface.BOLD);
                        but_mem_nback.setTag(esercizi_costants.GAMECODE__NBACK);
                    }

                    {
                        /**FUNZIONI ESECUTIVE*/
                        //FUNZIONI ESECUTIVE - PSM
                        Button but_ese_psm = (Button) v.findViewById(R.id.but___trainingcognitivo_eserciziinfo__menu_funzioniesecutive_psm);
                        but_ese_psm.setOnClickListener(button_listener);
                        but_ese_psm.setTypeface(NeuzeitSLTStd_BookHeavy);
                        // The executive-functions group uses the same four game codes as the
                        // motor-response group, so the two blocks launch identical games.
                        but_ese_psm.setTag(esercizi_costants.GAMECODE__PSM);

                        //FUNZIONI ESECUTIVE - STROOP
                        Button but_ese_stroop = (Button) v.findViewById(R.id.but___trainingcognitivo_eserciziinfo__menu_funzioniesecutive_stroop);
                        but_ese_stroop.setOnClickListener(button_listener);
                        but_ese_stroop.setTypeface(NeuzeitSLTStd_BookHeavy, Typeface.BOLD);
                        but_ese_stroop.setTag(esercizi_costants.GAMECODE__STROOP);

                        //FUNZIONI ESECUTIVE - TASKSWITCH
                        Button but_ese_taskswitch = (Button) v.findViewById(R.id.but___trainingcognitivo_eserciziinfo__menu_funzioniesecutive_taskswitch);
                        but_ese_taskswitch.setOnClickListener(button_listener);
                        but_ese_taskswitch.setTypeface(NeuzeitSLTStd_BookHeavy, Typeface.BOLD);
                        but_ese_taskswitch.setTag(esercizi_costants.GAMECODE__TASTKSWITCH);

                        //FUNZIONI ESECUTIVE - VSTM
                        Button but_ese_vstm = (Button) v.findViewById(R.id.but___trainingcognitivo_eserciziinfo__menu_funzioniesecutive_vstm);
                        but_ese_vstm.setOnClickListener(button_listener);
                        but_ese_vstm.setTypeface(NeuzeitSLTStd_BookHeavy);
                        but_ese_vstm.setTag(esercizi_costants.GAMECODE__VSTM);
                    }
                }
            }


            // params and indicatoreavanzamento are reused by the five blocks below, but each bar
            // gets a new LayoutParams object. setLayoutParams keeps the object it is given, so
            // reusing one instance and only changing its weight would leave every bar with the
            // last weight set.
            LinearLayout.LayoutParams params;
            View indicatoreavanzamento;
            // The statistics are read from preferences once per view creation. The bars therefore
            // show the values stored when the menu is built and are not refreshed while it stays
            // on screen.
            user_statistics_aree dati_Statistiche = new user_statistics_aree();
            dati_Statistiche.load_fromPreferences(getActivity());
            // On a fresh install nothing is stored yet: init fills and saves the areas first.
            if (dati_Statistiche.getAreaPercezione() == null)
                dati_Statistiche.init(getActivity());

            /**INDICATORE DI AVANZAMENTO**/
            {
                // A width of 0 plus a weight lets a horizontal LinearLayout parent share spare
                // width in proportion to its children's weights. For example, weight 3 next to a
                // sibling of weight 7 takes 3/(3+7), or 30%, of the spare width, and weight 0
                // leaves the bar with no width.
                params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);

                indicatoreavanzamento = v.findViewById(R.id.filtro_indicatore_percezione);
                // The area value goes straight into the weight with no scaling, so its range alone
                // sets how long the bar is compared with its siblings.
                params.weight = dati_Statistiche.getAreaPercezione_Value();
                indicatoreavanzamento.setLayoutParams(params);
            }

            {
                params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);

                indicatoreavanzamento = v.findViewById(R.id.filtro_indicatore_attenzione);
                // Each of the five blocks repeats the perception step with a different bar id and
                // area getter. A new area bar needs its own fresh LayoutParams in the same way.
                params.weight = dati_Statistiche.getAreaAttenzione_Value();
                indicatoreavanzamento.setLayoutParams(params);
            }

            {
                params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);

                indicatoreavanzamento = v.findViewById(R.id.filtro_indicatore_rispostamotoria);
                params.weight = dati_Statistiche.getAreaRispostamotoria_Value();
                indicatoreavanzamento.setLayoutParams(params);
            }

            {
                params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);

                indicatoreavanzamento = v.findViewById(R.id.filtro_indicatore_memoria);
                params.weight = dati_Statistiche.getAreaMemoria_Value();
                indicatoreavanzamento.setLayoutParams(params);
            }

            {
                params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);

                indicatoreavanzamento = v.findViewById(R.id.filtro_indicatore_funzioniesecutive);
                params.weight = dati_Statistiche.getAreaFunzioniesecutive_Value();
                indicatoreavanzamento.setLayoutParams(params);
            }

        // The view is returned with every tag and weight already set. Clicks are handled later
        // through button_listener.
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * The cast assumes the fragment is hosted by MainActivity. With another host, or after
     * detaching, when getActivity() returns null, this call throws.
     */
    private void Avvia_game (int game_code){
        ((MainActivity)getActivity()).carica_game(game_code);
    }

    /**BUTTON_HANDLER*/
    private View.OnClickListener button_listener = new View.OnClickListener() {
        // Created as an instance field, so the listener already exists when onCreateView attaches
        // it. This single listener serves every button and tells them apart only by their tags.
        @Override
        public void onClick(View v) {
            // v is the tapped button, so its own tag picks the game. For example, tapping the
            // memory n-back button passes GAMECODE__NBACK to carica_game.
            Avvia_game((Integer) v.getTag());
        }
    };
}
