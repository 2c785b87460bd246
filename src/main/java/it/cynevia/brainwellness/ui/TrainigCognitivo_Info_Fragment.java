/*
 * Builds a cognitive-training info screen that shows, for five areas (percezione, attenzione,
 * rispostamotoria, memoria, funzioniesecutive), a header, three justified text blocks in a
 * collapsible detail container, and a pair of weighted bars driven by a user_statistics_aree
 * value. All view lookup, styling and data binding happen once in onCreateView. The five detail
 * containers are stored in fields because the click listeners later reach them through viewToggle,
 * which keeps at most one container open at a time. A second part fills session statistics: counts
 * and durations from Math.random, a fixed weekday pattern rendered as HTML, and a fixed
 * days-since-last-session value.
 */
package it.cynevia.brainwellness.ui;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import it.cynevia.brainwellness.object.user_statistic.user_statistics_aree;
import it.cynevia.brainwellness.ui.components.JustifiedTextView;

/**
 * Fragment that inflates its whole layout and binds everything in onCreateView. Afterwards its
 * only changing state is the visibility of the five detail containers, which the click listeners
 * change.
 */
public class TrainigCognitivo_Info_Fragment extends Fragment {

    /**
     * Expandable detail panels, one per area. They are assigned in onCreateView before any
     * listener is attached. viewToggle compares against all five and calls setVisibility on each,
     * so all five must be non-null by the time a click arrives.
     */
    private LinearLayout container_detail_percezione;
    private LinearLayout container_detail_attenzione;
    private LinearLayout container_detail_rispostamotoria;
    private LinearLayout container_detail_memoria;
    private LinearLayout container_detail_funzioniesecutive;

    /**
     * Main description views for each area, kept as fields. The neuro and qndqlknotwork views of
     * each area stay locals inside onCreateView.
     */
    private JustifiedTextView txt_detail_percezione;
    private JustifiedTextView txt_detail_attenzione;
    private JustifiedTextView txt_detail_rispostamotoria;
    private JustifiedTextView txt_detail_memoria;
    private JustifiedTextView txt_detail_funzioniesecutive;


    /**
     * Each of the five listeners logs under the tag "TAG" and passes its own area's container to
     * viewToggle. The same listener instance is attached to three views of its area, so tapping
     * any of them has the same effect.
     */
    private OnClickListener showPercezione = new OnClickListener() {

        public void onClick(View v) {
            Log.d("TAG", "Pressione Info Percezione");
            viewToggle(container_detail_percezione);
        }
    };
    private OnClickListener showAttenzione = new OnClickListener() {

        public void onClick(View v) {
            Log.d("TAG", "Pressione Info Attenzione");
            viewToggle(container_detail_attenzione);
        }
    };
    private OnClickListener showRispostamotoria = new OnClickListener() {

        public void onClick(View v) {
            Log.d("TAG", "Pressione Info Risposta Motoria");
            viewToggle(container_detail_rispostamotoria);
        }
    };
    private OnClickListener showMemoria = new OnClickListener() {

        public void onClick(View v) {
            Log.d("TAG", "Pressione Info Risposta Motoria");
            viewToggle(container_detail_memoria);
        }
    };
    private OnClickListener showFunzioniesecutive = new OnClickListener() {

        public void onClick(View v) {
            Log.d("TAG", "Pressione Info Risposta Motoria");
            viewToggle(container_detail_funzioniesecutive);
        }
    };

    /**
     * Inflates the layout, loads two fonts, reads area statistics, and styles and fills the five
     * area sections. It then sizes each area's indicator bars, attaches the toggle listeners and
     * writes the session statistics. It returns the finished view tree. Any missing id or
     * mismatched view type in the layout fails here with an exception, because every findViewById
     * result is cast and used without a null check.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflated without a parent view. The returned view is handed back to the framework, which
        // attaches it to the container.
        View v = inflater.inflate(R.layout.fragment_trainingcognitivo__info, null);


        // Both typefaces are loaded from the activity's assets on every onCreateView call. The
        // regular one styles body titles. The heavy one, combined with Typeface.BOLD, styles
        // headings and statistic values.
        Typeface NeuzeitSLTStd = Typeface.createFromAsset(getActivity().getAssets(), "fonts/NeuzeitSLTStd-Book.otf");
        Typeface NeuzeitSLTStd_BookHeavy = Typeface.createFromAsset(getActivity().getAssets(), "fonts/NeuzeitSLTStd-BookHeavy.otf");

        // The top title button uses the heavy font with the bold style. When the font has no bold
        // face, the platform applies synthetic emboldening.
        Button but_title = (Button) v.findViewById(R.id.but___trainingcognitivo_info__title);
        but_title.setTypeface(NeuzeitSLTStd_BookHeavy,Typeface.BOLD);


        // A fresh statistics object is built each time the view is created. init runs before
        // load_fromPreferences, and the five getArea..._Value calls below read what that load
        // produced.
        user_statistics_aree dati_Statistiche = new user_statistics_aree();
        dati_Statistiche.init(getActivity());
        dati_Statistiche.load_fromPreferences(getActivity());



        // Shared styling for all fifteen justified detail text views: every one gets the size 13
        // and white text. Changing these two locals restyles every area at once.
        int txt_details_textsize = 13;
        int  txt_details_tetcolor = Color.WHITE;

        //***************************************************************************************************
        //PERCEZIONE
        //***************************************************************************************************
        container_detail_percezione = (LinearLayout) v.findViewById(R.id.container___braintraining__percezione_detail);

        // Each area repeats the same three steps. Its three sub-heading TextViews get the regular
        // font. Then its three JustifiedTextViews get text from string resources, white colour and
        // size 13.
        TextView txt_detail_percezione_titolo = (TextView) v.findViewById(R.id.txt_trainingcognitivo_info__statistiche_percezione_description_titolo);
        txt_detail_percezione_titolo.setTypeface(NeuzeitSLTStd);
        TextView txt_detail_percezione_neurocognizione_titolo = (TextView) v.findViewById(R.id.txt_trainingcognitivo_info__statistiche_percezione_neuroscienza_titolo);
        txt_detail_percezione_neurocognizione_titolo.setTypeface(NeuzeitSLTStd);
        TextView txt_detail_percezione_qndqlknotwork_titolo = (TextView) v.findViewById(R.id.txt_trainingcognitivo_info__statistiche_percezione_qndqlknotwork_titolo);
        txt_detail_percezione_qndqlknotwork_titolo.setTypeface(NeuzeitSLTStd);



        // The general description text comes from the area's ___generale string through
        // getStringResource, which needs the fragment to be attached to an activity.
        txt_detail_percezione = (JustifiedTextView)v.findViewById(R.id.txt_trainingcognitivo_info__statistiche_percezione_description);
        txt_detail_percezione.setText(getStringResource(R.string.trianingcognitivo_info__percezione___generale));
        txt_detail_percezione.setTextColor(txt_details_tetcolor);
        txt_detail_percezione.setTextSize(txt_details_textsize);

        // Second block of the area, filled from the ___neurocognizione string.
        JustifiedTextView txt_detail_percezione_neuro = (JustifiedTextView)v.findViewById(R.id.txt_trainingcognitivo_info__statistiche_percezione_neuroscienza);
        txt_detail_percezione_neuro.setText(getStringResource(R.string.trianingcognitivo_info__percezione___neurocognizione) );
        txt_detail_percezione_neuro.setTextColor(txt_details_tetcolor);
        txt_detail_percezione_neuro.setTextSize(txt_details_textsize);

        // Third block, filled from the ___qaundoqlknonfunziona string. The resource name is used
        // exactly as it is declared.
        JustifiedTextView txt_detail_percezione_qndqlknotwork = (JustifiedTextView)v.findViewById(R.id.txt_trainingcognitivo_info__statistiche_percezione_qndqlknotwork);
        txt_detail_percezione_qndqlknotwork.setText(getStringResource(R.string.trianingcognitivo_info__percezione___qaundoqlknonfunziona) );
        txt_detail_percezione_qndqlknotwork.setTextColor(txt_details_tetcolor);
        txt_detail_percezione_qndqlknotwork.setTextSize(txt_details_textsize);


        //***************************************************************************************************
        //ATTENZIONE
        //***************************************************************************************************
        container_detail_attenzione = (LinearLayout) v.findViewById(R.id.container___braintraining__attenzione_detail);

        // Attention section. The regular font is applied to its three sub-headings, the same as
        // for the percezione block above.
        TextView txt_detail_attenzione_titolo = (TextView) v.findViewById(R.id.txt_trainingcognitivo_info__statistiche_attenzione_description_titolo);
        txt_detail_attenzione_titolo.setTypeface(NeuzeitSLTStd);
        TextView txt_detail_attenzione_neurocognizione_titolo = (TextView) v.findViewById(R.id.txt_trainingcognitivo_info__statistiche_attenzione_neuroscienza_titolo);
        txt_detail_attenzione_neurocognizione_titolo.setTypeface(NeuzeitSLTStd);
        TextView txt_detail_attenzione_qndqlknotwork_titolo = (TextView) v.findViewById(R.id.txt_trainingcognitivo_info__statistiche_attenzione_qndqlknotwork_titolo);
        txt_detail_attenzione_qndqlknotwork_titolo.setTypeface(NeuzeitSLTStd);


        // Attention texts use the attenzione string resources with the same colour and size as
        // every other area.
        txt_detail_attenzione = (JustifiedTextView)v.findViewById(R.id.txt_trainingcognitivo_info__statistiche_attenzione_description);
        txt_detail_attenzione.setText(getStringResource(R.string.trianingcognitivo_info__attenzione___generale));
        txt_detail_attenzione.setTextColor(txt_details_tetcolor);
        txt_detail_attenzione.setTextSize(txt_details_textsize);
        JustifiedTextView txt_detail_attenzione_neuro = (JustifiedTextView)v.findViewById(R.id.txt_trainingcognitivo_info__statistiche_attenzione_neuroscienza);
        txt_detail_attenzione_neuro .setText(getStringResource(R.string.trianingcognitivo_info__attenzione___neurocognizione) );
        txt_detail_attenzione_neuro.setTextColor(txt_details_tetcolor);
        txt_detail_attenzione_neuro.setTextSize(txt_details_textsize);
        JustifiedTextView txt_detail_attenzione_qndqlknotwork = (JustifiedTextView)v.findViewById(R.id.txt_trainingcognitivo_info__statistiche_attenzione_qndqlknotwork);
        txt_detail_attenzione_qndqlknotwork.setText(getStringResource(R.string.trianingcognitivo_info__attenzione___qaundoqlknonfunziona) );
        txt_detail_attenzione_qndqlknotwork.setTextColor(txt_details_tetcolor);
        txt_detail_attenzione_qndqlknotwork.setTextSize(txt_details_textsize);


        //***************************************************************************************************
        //RISPOSTA MOTORIA
        //***************************************************************************************************
        container_detail_rispostamotoria = (LinearLayout) v.findViewById(R.id.container___braintraining__rispostamotoria_detail);

        // Motor-response section. It repeats the sub-heading styling with the regular font.
        TextView txt_detail_rispostamotoria_titolo = (TextView) v.findViewById(R.id.txt_trainingcognitivo_info__statistiche_rispostamotoria_description_titolo);
        txt_detail_rispostamotoria_titolo.setTypeface(NeuzeitSLTStd);
        TextView txt_detail_rispostamotoria_neurocognizione_titolo = (TextView) v.findViewById(R.id.txt_trainingcognitivo_info__statistiche_rispostamotoria_neuroscienza_titolo);
        txt_detail_rispostamotoria_neurocognizione_titolo.setTypeface(NeuzeitSLTStd);
        TextView txt_detail_rispostamotoria_qndqlknotwork_titolo = (TextView) v.findViewById(R.id.txt_trainingcognitivo_info__statistiche_rispostamotoria_qndqlknotwork_titolo);
        txt_detail_rispostamotoria_qndqlknotwork_titolo.setTypeface(NeuzeitSLTStd);


        // Motor-response texts are filled from the rispostamotoria string resources.
        txt_detail_rispostamotoria = (JustifiedTextView)v.findViewById(R.id.txt_trainingcognitivo_info__statistiche_rispostamotoria_description);
        txt_detail_rispostamotoria.setText(getStringResource(R.string.trianingcognitivo_info__rispostamotoria___generale));
        txt_detail_rispostamotoria.setTextColor(txt_details_tetcolor);
        txt_detail_rispostamotoria.setTextSize(txt_details_textsize);
        JustifiedTextView txt_detail_rispostamotoria_neuro = (JustifiedTextView)v.findViewById(R.id.txt_trainingcognitivo_info__statistiche_rispostamotoria_neuroscienza);
        txt_detail_rispostamotoria_neuro .setText(getStringResource(R.string.trianingcognitivo_info__rispostamotoria___neurocognizione) );
        txt_detail_rispostamotoria_neuro.setTextColor(txt_details_tetcolor);
        txt_detail_rispostamotoria_neuro.setTextSize(txt_details_textsize);
        JustifiedTextView txt_detail_rispostamotoria_qndqlknotwork = (JustifiedTextView)v.findViewById(R.id.txt_trainingcognitivo_info__statistiche_rispostamotoria_qndqlknotwork);
        txt_detail_rispostamotoria_qndqlknotwork.setText(getStringResource(R.string.trianingcognitivo_info__rispostamotoria___qaundoqlknonfunziona) );
        txt_detail_rispostamotoria_qndqlknotwork.setTextColor(txt_details_tetcolor);
        txt_detail_rispostamotoria_qndqlknotwork.setTextSize(txt_details_textsize);

        //***************************************************************************************************
        //MEMORIA
        //***************************************************************************************************

        container_detail_memoria = (LinearLayout) v.findViewById(R.id.container___braintraining__memoria_detail);

        // Memory section sub-headings, styled with the regular font.
        TextView txt_detail_memoria_titolo = (TextView) v.findViewById(R.id.txt_trainingcognitivo_info__statistiche_memoria_description_titolo);
        txt_detail_memoria_titolo.setTypeface(NeuzeitSLTStd);
        TextView txt_detail_memoria_neurocognizione_titolo = (TextView) v.findViewById(R.id.txt_trainingcognitivo_info__statistiche_memoria_neuroscienza_titolo);
        txt_detail_memoria_neurocognizione_titolo.setTypeface(NeuzeitSLTStd);
        TextView txt_detail_memoria_qndqlknotwork_titolo = (TextView) v.findViewById(R.id.txt_trainingcognitivo_info__statistiche_memoria_qndqlknotwork_titolo);
        txt_detail_memoria_qndqlknotwork_titolo.setTypeface(NeuzeitSLTStd);


        // Memory texts are filled from the memoria string resources.
        txt_detail_memoria = (JustifiedTextView)v.findViewById(R.id.txt_trainingcognitivo_info__statistiche_memoria_description);
        txt_detail_memoria.setText(getStringResource(R.string.trianingcognitivo_info__memoria___generale));
        txt_detail_memoria.setTextColor(txt_details_tetcolor);
        txt_detail_memoria.setTextSize(txt_details_textsize);
        JustifiedTextView txt_detail_memoria_neuro = (JustifiedTextView)v.findViewById(R.id.txt_trainingcognitivo_info__statistiche_memoria_neuroscienza);
        txt_detail_memoria_neuro .setText(getStringResource(R.string.trianingcognitivo_info__memoria___neurocognizione) );
        txt_detail_memoria_neuro.setTextColor(txt_details_tetcolor);
        txt_detail_memoria_neuro.setTextSize(txt_details_textsize);
        JustifiedTextView txt_detail_memoria_qndqlknotwork = (JustifiedTextView)v.findViewById(R.id.txt_trainingcognitivo_info__statistiche_memoria_qndqlknotwork);
        txt_detail_memoria_qndqlknotwork.setText(getStringResource(R.string.trianingcognitivo_info__memoria___qaundoqlknonfunziona) );
        txt_detail_memoria_qndqlknotwork.setTextColor(txt_details_tetcolor);
        txt_detail_memoria_qndqlknotwork.setTextSize(txt_details_textsize);


        //***************************************************************************************************
        //FUNZIONE ESECUTIVE
        //***************************************************************************************************

        container_detail_funzioniesecutive = (LinearLayout) v.findViewById(R.id.container___braintraining__funzioniesecutive_detail);

        // Executive-functions section sub-headings, styled with the regular font.
        TextView txt_detail_funzioniesecutive_titolo = (TextView) v.findViewById(R.id.txt_trainingcognitivo_info__statistiche_funzioniesecutive_description_titolo);
        txt_detail_funzioniesecutive_titolo.setTypeface(NeuzeitSLTStd);
        TextView txt_detail_funzioniesecutive_neurocognizione_titolo = (TextView) v.findViewById(R.id.txt_trainingcognitivo_info__statistiche_funzioniesecutive_neuroscienza_titolo);
        txt_detail_funzioniesecutive_neurocognizione_titolo.setTypeface(NeuzeitSLTStd);
        TextView txt_detail_funzioniesecutive_qndqlknotwork_titolo = (TextView) v.findViewById(R.id.txt_trainingcognitivo_info__statistiche_funzioniesecutive_qndqlknotwork_titolo);
        txt_detail_funzioniesecutive_qndqlknotwork_titolo.setTypeface(NeuzeitSLTStd);

        // Executive-functions texts are filled from the funzioniesecutive string resources.
        txt_detail_funzioniesecutive = (JustifiedTextView)v.findViewById(R.id.txt_trainingcognitivo_info__statistiche_funzioniesecutive_description);
        txt_detail_funzioniesecutive.setText(getStringResource(R.string.trianingcognitivo_info__funzioniesecutive___generale));
        txt_detail_funzioniesecutive.setTextColor(txt_details_tetcolor);
        txt_detail_funzioniesecutive.setTextSize(txt_details_textsize);
        JustifiedTextView txt_detail_funzioniesecutive_neuro = (JustifiedTextView)v.findViewById(R.id.txt_trainingcognitivo_info__statistiche_funzioniesecutive_neuroscienza);
        txt_detail_funzioniesecutive_neuro.setText(getStringResource(R.string.trianingcognitivo_info__funzioniesecutive___neurocognizione) );

        // Colour and size are applied after the text here. The order of setText and the styling
        // calls within a block does not change the final values set on the view.
        txt_detail_funzioniesecutive_neuro.setTextColor(txt_details_tetcolor);
        txt_detail_funzioniesecutive_neuro.setTextSize(txt_details_textsize);
        JustifiedTextView txt_detail_funzioniesecutive_qndqlknotwork = (JustifiedTextView)v.findViewById(R.id.txt_trainingcognitivo_info__statistiche_funzioniesecutive_qndqlknotwork);
        txt_detail_funzioniesecutive_qndqlknotwork.setText(getStringResource(R.string.trianingcognitivo_info__funzioniesecutive___qaundoqlknonfunziona) );
        txt_detail_funzioniesecutive_qndqlknotwork.setTextColor(txt_details_tetcolor);
        txt_detail_funzioniesecutive_qndqlknotwork.setTextSize(txt_details_textsize);

        //***************************************************************************************************



        TextView txt_statistichepercezione_title = (TextView) v.findViewById(R.id.txt_trainingcognitivo_info__statistiche_percezione_title);
        // Area headings use the heavy font with the bold style. These same TextViews are also
        // click targets that toggle their area's detail container.
        txt_statistichepercezione_title.setTypeface(NeuzeitSLTStd_BookHeavy, Typeface.BOLD);
        TextView txt_statisticheattenzione_title = (TextView) v.findViewById(R.id.txt_trainingcognitivo_info__statistiche_attenzione_title);
        txt_statisticheattenzione_title.setTypeface(NeuzeitSLTStd_BookHeavy,Typeface.BOLD);
        TextView txt_statisticherispostamotoria_title = (TextView) v.findViewById(R.id.txt_trainingcognitivo_info__statistiche_rispostamotoria_title);
        txt_statisticherispostamotoria_title.setTypeface(NeuzeitSLTStd_BookHeavy,Typeface.BOLD);
        TextView txt_statistichememoria_title = (TextView) v.findViewById(R.id.txt_trainingcognitivo_info__statistiche_memoria_title);
        txt_statistichememoria_title.setTypeface(NeuzeitSLTStd_BookHeavy,Typeface.BOLD);
        TextView txt_statistichefunzioniesecutive_title = (TextView) v.findViewById(R.id.txt_trainingcognitivo_info__statistiche_funzioniesecutive_title);
        txt_statistichefunzioniesecutive_title.setTypeface(NeuzeitSLTStd_BookHeavy,Typeface.BOLD);


        // The completo titles get the regular font. Right below, every area's title, header
        // RelativeLayout and completo title are given that area's listener, for five areas in
        // total.
        TextView txt_statistichepercezione_completo_title = (TextView) v.findViewById(R.id.txt_trainingcognitivo_info__statistiche_percezione_completo_title);
        txt_statistichepercezione_completo_title.setTypeface(NeuzeitSLTStd);
        TextView txt_statisticheattenzione_completo_title = (TextView) v.findViewById(R.id.txt_trainingcognitivo_info__statistiche_attenzione_completo_title);
        txt_statisticheattenzione_completo_title.setTypeface(NeuzeitSLTStd);
        TextView txt_statisticherispostamotoria_completo_title = (TextView) v.findViewById(R.id.txt_trainingcognitivo_info__statistiche_rispostamotoria_completo_title);
        txt_statisticherispostamotoria_completo_title.setTypeface(NeuzeitSLTStd);

        TextView txt_statistichefunzioniesecutive_completo_title = (TextView) v.findViewById(R.id.txt_trainingcognitivo_info__statistiche_funzioniesecutive_completo_title);
        txt_statistichefunzioniesecutive_completo_title.setTypeface(NeuzeitSLTStd);

        //**** gestione eventi apertura descrizioni
        ((TextView) v.findViewById(R.id.txt_trainingcognitivo_info__statistiche_percezione_title)).setOnClickListener(showPercezione);
        ((RelativeLayout) v.findViewById(R.id.container_trainingcognitivo_info__statistiche_percezione)).setOnClickListener(showPercezione);
        ((TextView) v.findViewById(R.id.txt_trainingcognitivo_info__statistiche_percezione_completo_title)).setOnClickListener(showPercezione);

        ((TextView) v.findViewById(R.id.txt_trainingcognitivo_info__statistiche_attenzione_title)).setOnClickListener(showAttenzione);
        ((RelativeLayout) v.findViewById(R.id.container_trainingcognitivo_info__statistiche_attenzione)).setOnClickListener(showAttenzione);
        ((TextView) v.findViewById(R.id.txt_trainingcognitivo_info__statistiche_attenzione_completo_title)).setOnClickListener(showAttenzione);

        ((TextView) v.findViewById(R.id.txt_trainingcognitivo_info__statistiche_rispostamotoria_title)).setOnClickListener(showRispostamotoria);
        ((RelativeLayout) v.findViewById(R.id.container_trainingcognitivo_info__statistiche_rispostamotoria)).setOnClickListener(showRispostamotoria);
        ((TextView) v.findViewById(R.id.txt_trainingcognitivo_info__statistiche_rispostamotoria_completo_title)).setOnClickListener(showRispostamotoria);

        ((TextView) v.findViewById(R.id.txt_trainingcognitivo_info__statistiche_memoria_title)).setOnClickListener(showMemoria);
        ((RelativeLayout) v.findViewById(R.id.container_trainingcognitivo_info__statistiche_memoria)).setOnClickListener(showMemoria);
        ((TextView) v.findViewById(R.id.txt_trainingcognitivo_info__statistiche_memoria_completo_title)).setOnClickListener(showMemoria);

        ((TextView) v.findViewById(R.id.txt_trainingcognitivo_info__statistiche_funzioniesecutive_title)).setOnClickListener(showFunzioniesecutive);
        ((RelativeLayout) v.findViewById(R.id.container_trainingcognitivo_info__statistiche_funzioniesecutive)).setOnClickListener(showFunzioniesecutive);
        ((TextView) v.findViewById(R.id.txt_trainingcognitivo_info__statistiche_funzioniesecutive_completo_title)).setOnClickListener(showFunzioniesecutive);


        //****indicatori aree dei valori
        View indicatore_percezione = v.findViewById(R.id.filtro_indicatore_percezione);
        // The area value decides how the two bars of the indicator share space. The bar gets
        // weight 1 minus the value and its complementary view gets the value, so the two weights
        // always sum to 1.
        float valore_percezione = dati_Statistiche.getAreaPercezione_Value();
        // Fresh LayoutParams replace the view's layout ones, with WRAP_CONTENT on the first axis
        // and MATCH_PARENT on the second. The weight set next only takes effect because the parent
        // is a LinearLayout.
        LinearLayout.LayoutParams params_percezione = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        // Set the weight of this LinearLayout
        params_percezione.weight = (1 - valore_percezione);
        // Worked case: a value of 0.7 gives this bar weight 0.3 and the complementary view weight
        // 0.7. The parent then splits its spare space 3 to 7 between them.
        indicatore_percezione.setLayoutParams(params_percezione);

        // The percezione complement is looked up by the id filtro_indicatore_complementare, which
        // carries no area name, unlike the four other areas.
        View indicatore_percezione_complementare = v.findViewById(R.id.filtro_indicatore_complementare);
        LinearLayout.LayoutParams  params_percezione_complementare = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        // Set the weight of this LinearLayout
        params_percezione_complementare.weight = valore_percezione;
        // The complementary weight equals the raw value. A value of 0 gives this view weight 0 and
        // leaves all spare space to the bar above.
        indicatore_percezione_complementare.setLayoutParams(params_percezione_complementare);


        // Attention indicator, built the same way: weight 1 minus the value for the bar and the
        // value for its complement.
        View indicatore_attenzione = v.findViewById(R.id.filtro_indicatore_attenzione);
        float valore_attenzione = dati_Statistiche.getAreaAttenzione_Value();
        LinearLayout.LayoutParams params_attenzione = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        // Set the weight of this LinearLayout
        params_attenzione.weight = (1 - valore_attenzione);
        indicatore_attenzione.setLayoutParams(params_attenzione);

        View indicatore_attenzione_complementare = v.findViewById(R.id.filtro_indicatore_attenzione_complementare);
        LinearLayout.LayoutParams  params_attenzione_complementare = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        // Set the weight of this LinearLayout
        params_attenzione_complementare.weight = valore_attenzione;
        // For example, an attention value of 0.25 gives the bar weight 0.75 and this complementary
        // view weight 0.25.
        indicatore_attenzione_complementare.setLayoutParams(params_attenzione_complementare);


        // Motor-response indicator, weighted the same way from getAreaRispostamotoria_Value.
        View indicatore_rispostamotoria = v.findViewById(R.id.filtro_indicatore_rispostamotoria);
        float valore_rispostamotoria = dati_Statistiche.getAreaRispostamotoria_Value();
        LinearLayout.LayoutParams params_rispostamotoria = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        // Set the weight of this LinearLayout
        params_rispostamotoria.weight = (1 - valore_rispostamotoria);
        indicatore_rispostamotoria.setLayoutParams(params_rispostamotoria);

        View indicatore_rispostamotoria_complementare = v.findViewById(R.id.filtro_indicatore_rispostamotoria_complementare);
        LinearLayout.LayoutParams  params_rispostamotoria_complementare = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        // Set the weight of this LinearLayout
        params_rispostamotoria_complementare.weight = valore_rispostamotoria;
        indicatore_rispostamotoria_complementare.setLayoutParams(params_rispostamotoria_complementare);


        // Memory indicator, weighted the same way from getAreaMemoria_Value.
        View indicatore_memoria = v.findViewById(R.id.filtro_indicatore_memoria);
        float valore_memoria = dati_Statistiche.getAreaMemoria_Value();
        LinearLayout.LayoutParams params_memoria = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        // Set the weight of this LinearLayout
        params_memoria.weight = (1 - valore_memoria);
        indicatore_memoria.setLayoutParams(params_memoria);

        View indicatore_memoria_complementare = v.findViewById(R.id.filtro_indicatore_memoria_complementare);
        LinearLayout.LayoutParams  params_memoria_complementare = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        // Set the weight of this LinearLayout
        params_memoria_complementare.weight = valore_memoria;
        indicatore_memoria_complementare.setLayoutParams(params_memoria_complementare);


        // Executive-functions indicator, weighted the same way from
        // getAreaFunzioniesecutive_Value.
        View indicatore_funzioniesecutive = v.findViewById(R.id.filtro_indicatore_funzioniesecutive);
        float valore_funzioniesecutive = dati_Statistiche.getAreaFunzioniesecutive_Value();
        LinearLayout.LayoutParams params_funzioniesecutive = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        // Set the weight of this LinearLayout
        params_funzioniesecutive.weight = (1 - valore_funzioniesecutive);
        indicatore_funzioniesecutive.setLayoutParams(params_funzioniesecutive);

        View indicatore_funzioniesecutive_complementare = v.findViewById(R.id.filtro_indicatore_funzioniesecutive_complementare);
        LinearLayout.LayoutParams  params_funzioniesecutive_complementare = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        // Set the weight of this LinearLayout
        params_funzioniesecutive_complementare.weight = valore_funzioniesecutive;
        // This is the last layout change to the indicators. From here on, onCreateView only fills
        // text.
        indicatore_funzioniesecutive_complementare.setLayoutParams(params_funzioniesecutive_complementare);



        // The intro paragraph uses size 14, one step above the detail text's 13, also in white.
        int txt_info_textsize = 14;
        JustifiedTextView txt_titolo_info = (JustifiedTextView) v.findViewById(R.id.txt___trainingcognitivo_info__testodescrizione);
        // This reads the string through getResources() on the fragment itself, not through the
        // activity as the helper methods do. Both paths resolve the same resource id.
        txt_titolo_info.setText(getResources().getString(R.string.trainingcognitivo___info__testodescrizione));
        txt_titolo_info.setTextColor(Color.WHITE);
        txt_titolo_info.setTextSize(txt_info_textsize);


        // The statistics heading button is styled like the top title button, with the heavy font
        // and bold style.
        Button but_statistics_title = (Button) v.findViewById(R.id.but___trainingcognitivo_info__statistiche_title);
        but_statistics_title.setTypeface(NeuzeitSLTStd_BookHeavy,Typeface.BOLD);

        //SESSIONI REALIZZATE
        TextView sessionieffettuale_valore = (TextView) v.findViewById(R.id.txt_trainingcognitivo_info__statistiche_sessionieffettuate_valore);
        // Math.random returns a value in [0, 1). Multiplying by 20 and truncating to int gives a
        // session count from 0 to 19.
        int valore = (int) (Math.random() * 20);
        // Concatenating with "" turns the int into its decimal text. For example, 7 becomes "7".
        sessionieffettuale_valore.setText("" + valore);
        sessionieffettuale_valore.setTypeface(NeuzeitSLTStd_BookHeavy, Typeface.BOLD);
        //DURATA SESSIONI REALIZZATE
        TextView mediaduratasessioni_valore = (TextView) v.findViewById(R.id.txt_trainingcognitivo_info__statistiche_mediaduratasessioni_valore);
        // The average duration is an integer from 0 to 119, followed by a space and the short
        // minutes unit string.
        valore = (int) (Math.random() * 120);
        mediaduratasessioni_valore.setText("" + valore + " " + getResource(R.string.units___tempo__minuti_short));
        mediaduratasessioni_valore.setTypeface(NeuzeitSLTStd_BookHeavy, Typeface.BOLD);
        //DURATA SESSIONI
        TextView totaleduratasessioni_valore = (TextView) v.findViewById(R.id.txt_trainingcognitivo_info__statistiche_duratatotalesessioni_valore);
        // The total is the product of two independent truncated draws, one from 0 to 119 and one
        // from 0 to 19. The result therefore ranges from 0 to 2261 and is 0 whenever either draw
        // is 0.
        valore = (int) (Math.random() * 120) * (int) (Math.random() * 20);
        totaleduratasessioni_valore.setText("" + valore + " " + getResource(R.string.units___tempo__minuti_short));
        totaleduratasessioni_valore.setTypeface(NeuzeitSLTStd_BookHeavy, Typeface.BOLD);
        //FREQUENZA SETTIMANALE SESSIONI
        TextView frequanzasettimanalesessioni_valore = (TextView) v.findViewById(R.id.txt_trainingcognitivo_info__statistiche_frequenzasettimana_title);
        // The weekly frequency is an integer from 0 to 6. Inside Html.fromHtml, the count and the
        // sessions word are wrapped in <b> and followed by " / " and the week unit.
        valore = (int) (Math.random() * 7);
        frequanzasettimanalesessioni_valore.setText(Html.fromHtml("<b>" + valore + " " + getResource(R.string.mindfulness___info__statistiche_sessioni) + "</b> / " + getResource(R.string.units___tempo__settimana)));
        frequanzasettimanalesessioni_valore.setTypeface(NeuzeitSLTStd_BookHeavy, Typeface.BOLD);
        //FREQUENZA MENSILE SESSIONI
        TextView frequanzamensilesessioni_valore = (TextView) v.findViewById(R.id.txt_trainingcognitivo_info__statistiche_frequenzamese_title);
        // The monthly frequency uses the same 0 to 6 range and markup pattern, with the month unit
        // after the slash.
        valore = (int) (Math.random() * 7);
        frequanzamensilesessioni_valore.setText(Html.fromHtml("<b>" + valore + " " + getResource(R.string.mindfulness___info__statistiche_sessioni) + "</b> / " + getResource(R.string.units___tempo__mese)));
        frequanzamensilesessioni_valore.setTypeface(NeuzeitSLTStd_BookHeavy, Typeface.BOLD);
        //FREQUENZA ANNUALE SESSIONI
        TextView frequanzaannualesessioni_valore = (TextView) v.findViewById(R.id.txt_trainingcognitivo_info__statistiche_frequenzaanno_title);
        // The yearly frequency ranges from 0 to 11 and uses the year unit after the slash.
        valore = (int) (Math.random() * 12);
        frequanzaannualesessioni_valore.setText(Html.fromHtml("<b>" + valore + " " + getResource(R.string.mindfulness___info__statistiche_sessioni) + "</b> / " + getResource(R.string.units___tempo__anno)));
        frequanzaannualesessioni_valore.setTypeface(NeuzeitSLTStd_BookHeavy, Typeface.BOLD);

        //REGOLARITA' SETTIMANA CORRENTE
        TextView txt_regolarita = (TextView) v.findViewById(R.id.txt_trainingcognitivo_info__statistiche_regolarita_valore);
        //CONTINUITà DI PRATICA	ultimasessione
        TextView txt_ultimosessione = (TextView) v.findViewById(R.id.txt_trainingcognitivo_info__statistiche_continuita_valore);

        // Hex colour used in the <font color> tag for weekdays without a session.
        String colore_selezione = "#797979";

        //REGOLARITà
        String frequenza = "";
        // Seven flags indexed from Sunday at 0 to Saturday at 6, as the per-line comments below
        // mark. A new boolean array already starts all false, so the explicit false assignments
        // only make the pattern readable.
        boolean sessioni_ultima_settimana[] = new boolean[7];

        // A fixed pattern: sessions on Monday, Friday and Saturday.
        sessioni_ultima_settimana[0] = false; //domenica
        sessioni_ultima_settimana[1] = true; //lunedi
        sessioni_ultima_settimana[2] = false; //martedi
        sessioni_ultima_settimana[3] = false; //mercoledi
        sessioni_ultima_settimana[4] = false; //giovedi
        sessioni_ultima_settimana[5] = true; //venerdi
        sessioni_ultima_settimana[6] = true; //sabato

        // The string is built Monday first, with index 1 through 6 and then index 0 last, so
        // Sunday ends the line. A day with a session is bolded. A day without one is wrapped in a
        // font tag with colore_selezione.
        if (sessioni_ultima_settimana[1])
            frequenza += "<b>" + getResource(R.string.units___tempo__giornosettimana_lunedi) + "</b> ";
        else
            frequenza += "<font color=\"" + colore_selezione + "\">" + getResource(R.string.units___tempo__giornosettimana_lunedi) + "</font> ";
        // Each day's name is taken from its units___tempo__giornosettimana string and followed by
        // one space, so the names stay separated after HTML rendering.
        if (sessioni_ultima_settimana[2])
            frequenza += "<b>" + getResource(R.string.units___tempo__giornosettimana_martedi) + "</b> ";
        else
            frequenza += "<font color=\"" + colore_selezione + "\">" + getResource(R.string.units___tempo__giornosettimana_martedi) + "</font> ";
        if (sessioni_ultima_settimana[3])
            frequenza += "<b>" + getResource(R.string.units___tempo__giornosettimana_mercoledi) + "</b> ";
        else
            frequenza += "<font color=\"" + colore_selezione + "\">" + getResource(R.string.units___tempo__giornosettimana_mercoledi) + "</font> ";
        if (sessioni_ultima_settimana[4])
            frequenza += "<b>" + getResource(R.string.units___tempo__giornosettimana_giovedi) + "</b> ";
        else
            frequenza += "<font color=\"" + colore_selezione + "\">" + getResource(R.string.units___tempo__giornosettimana_giovedi) + "</font> ";
        // With the fixed pattern, Friday and Saturday are rendered bold, while Tuesday, Wednesday
        // and Thursday fall into the coloured branch.
        if (sessioni_ultima_settimana[5])
            frequenza += "<b>" + getResource(R.string.units___tempo__giornosettimana_venerdi) + "</b> ";
        else
            frequenza += "<font color=\"" + colore_selezione + "\">" + getResource(R.string.units___tempo__giornosettimana_venerdi) + "</font> ";
        if (sessioni_ultima_settimana[6])
            frequenza += "<b>" + getResource(R.string.units___tempo__giornosettimana_sabato) + "</b> ";
        else
            frequenza += "<font color=\"" + colore_selezione + "\">" + getResource(R.string.units___tempo__giornosettimana_sabato) + "</font> ";
        // Sunday comes last and has no trailing space, so the finished string ends right after its
        // closing tag.
        if (sessioni_ultima_settimana[0])
            frequenza += "<b>" + getResource(R.string.units___tempo__giornosettimana_domenica) + "</b>";
        else
            frequenza += "<font color=\"" + colore_selezione + "\">" + getResource(R.string.units___tempo__giornosettimana_domenica) + "</font>";

        // The HTML string is converted to styled text only once, after all seven days have been
        // appended. The result here is Monday, Friday and Saturday bold and the other four days in
        // the chosen colour.
        txt_regolarita.setText(Html.fromHtml(frequenza));

        //CONTINUITà DI PRATICA	ultimasessione
        int giorni_ultima_session = 2;
        // Any value of 1 or more uses the units___tempo__giorni string, and only 0 or below uses
        // units___tempo__giorno. With the fixed 2, the text is "2", the giorni string and the
        // statistiche_fa string, separated by spaces.
        if (giorni_ultima_session >= 1)
            txt_ultimosessione.setText("" + giorni_ultima_session + " " + getResource(R.string.units___tempo__giorni) + " " + getResource(R.string.mindfulness___info__statistiche_fa));
        else
            txt_ultimosessione.setText("" + giorni_ultima_session + " " + getResource(R.string.units___tempo__giorno) + " " + getResource(R.string.mindfulness___info__statistiche_fa));

        // The returned tree holds all the listeners, which capture the fragment and through it the
        // container fields assigned above.
        return v;
    }


    /**
     * Accordion toggle. It first hides every detail container that is not v, then flips v between
     * VISIBLE and GONE. For example, with percezione open, tapping attenzione hides percezione and
     * shows attenzione, and a second tap on attenzione closes it, leaving all five closed.
     */
    private void viewToggle(View v) {

        // The checks use reference equality, so only the exact container passed in is spared. A
        // view that is not one of the five causes all five to be hidden before v itself is
        // flipped.
        if (container_detail_percezione != v)
            container_detail_percezione.setVisibility(View.GONE);
        if (container_detail_attenzione != v)
            container_detail_attenzione.setVisibility(View.GONE);
        if (container_detail_rispostamotoria != v)
            container_detail_rispostamotoria.setVisibility(View.GONE);
        if (container_detail_memoria != v)
            container_detail_memoria.setVisibility(View.GONE);
        if (container_detail_funzioniesecutive != v)
            container_detail_funzioniesecutive.setVisibility(View.GONE);

        // Only VISIBLE counts as open. A view that is INVISIBLE or GONE becomes VISIBLE.
        if (v.getVisibility() == View.VISIBLE) {
            v.setVisibility(View.GONE);
        } else {
            v.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Resolves a string resource id through the host activity's Resources. getActivity() returns
     * null when the fragment is not attached, so this is only called during onCreateView.
     */
    private String getStringResource(int resourcecod) {

        Resources res = getActivity().getResources();

        return res.getString(resourcecod);

    }


    /**
     * Adds nothing beyond the superclass call. All setup is done in onCreateView.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

    }

    /**
     * Same lookup as getStringResource, through the activity's Resources. It has the same
     * precondition that the fragment must be attached.
     */
    private String getResource(int id_risorsa) {
        return getActivity().getResources().getString(id_risorsa);
    }
}
