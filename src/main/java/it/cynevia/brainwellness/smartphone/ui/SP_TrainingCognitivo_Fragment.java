/*
 * Shows one cognitive-training area at a time: a wheel image, a title, a description, two
 * collapsible info panels and a list of three exercises. The selected area code lives in a static
 * field. onCreateView reloads it from shared preferences. doSomething, given a swipe type, steps
 * the code forward or back, saves it, plays a click and calls updateView. updateView also runs
 * once at the end of layout setup. It picks the area's texts, wheel image and colour, builds the
 * exercise list through initData, installs a fresh list adapter and sends an analytics screen hit.
 * Area statistics are loaded in onCreateView before the layout is built so that updateView can
 * read them.
 */
package it.cynevia.brainwellness.smartphone.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import it.cynevia.brainwellness.CognitiveTrainingApplication;
import it.cynevia.brainwellness.constant.aree_constants;
import it.cynevia.brainwellness.constant.preferences;
import it.cynevia.brainwellness.object.user_statistic.user_statistics_aree;
import it.cynevia.brainwellness.smartphone.ui.adapter.esercizi_ArrayAdapter;
import it.cynevia.brainwellness.smartphone.ui.adapter.object.esercizio;
import it.cynevia.brainwellness.smartphone.ui.constants.gesture_control;
import it.cynevia.brainwellness.ui.R;
import it.cynevia.brainwellness.utility.AppVersion;

import java.util.ArrayList;
import java.util.Locale;

public class SP_TrainingCognitivo_Fragment
        extends Fragment {

    /**
     * Shared by all instances, so it outlives any single view. It starts at the perception code,
     * and onCreateView overwrites it with whatever code was last saved, so it holds the area last
     * swiped to.
     */
    private static int codice_categoria = aree_constants.AREA__COD_PERCEZIONE;
    /**
     * Per-area scores that updateView reads in each branch. They must be loaded before initLaytou
     * runs, because initLaytou ends by calling updateView.
     */
    private user_statistics_aree dati_Statistiche;
    /**
     * Set once in initLaytou. Every later updateView installs its own local adapter on the list,
     * so this field keeps pointing at the first adapter only.
     */
    esercizi_ArrayAdapter adapter;
    private ImageView img__wheel;
    private TextView txt___areaesercizi_titolo;
    private TextView txt___areaesercizi_esercizi;
    private TextView txt___areaesercizi_cosafare_titolo;
    private TextView txt___areaesercizi_cosafare_info;
    private TextView txt___areaesercizi_info;
    /**
     * Each of these two panels is switched between VISIBLE and GONE by a header click listener.
     * The opendetail_* arrow images mirror that state: down when closed, up when open.
     */
    private LinearLayout container_info;
    private LinearLayout container_titolo;
    private LinearLayout container_cosa_fare;
    private LinearLayout container_cosa_fare_info;
    private ImageView opendetail_titolo;
    private ImageView opendetail_cosa_fare;
    private Context ctx;
    /**
     * The same ListView receives a brand-new adapter on every updateView call, including the one
     * at the end of initLaytou.
     */
    private ListView esercizi;


    /**
     * The framework re-creates fragments through a public no-argument constructor, so this one
     * must stay and take no arguments.
     */
    public SP_TrainingCognitivo_Fragment() {

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the view is not attached here; the returned view is
        // attached by the fragment's host.
        View main_view = inflater.inflate(R.layout.smartphone_fragment_trainingcognitivo, null);
        // Assigned before initLaytou because initData builds every esercizio with ctx. The read
        // that follows replaces the static area code with the saved one, or the perception code
        // when nothing has been saved yet.
        ctx = getActivity();
        // preferenze
        codice_categoria = getActivity().getSharedPreferences(
                preferences.PREFERECE__NAME,
                Context.MODE_PRIVATE).getInt(
                "preferences__categoria",
                aree_constants.AREA__COD_PERCEZIONE);

        //Statistiche
        dati_Statistiche = new user_statistics_aree();
        // init and then load_fromPreferences, both before initLaytou, since updateView formats
        // values taken from these statistics.
        dati_Statistiche.init(getActivity());
        dati_Statistiche.load_fromPreferences(getActivity());

        //inizializza il layout
        initLaytou(main_view);
        // START - google analitics - tracking
        CognitiveTrainingApplication application = (CognitiveTrainingApplication) getActivity().getApplication();
        // By this point initLaytou has already run updateView, which sent an "Area ..." hit, so
        // this "Package view" hit comes second. getCategoryName returns null for a code outside
        // its five cases, and string concatenation then gives "Package view 'null'".
        Tracker mTracker = application.getTracker();
        mTracker.setScreenName("Package view '" + getCategoryName(codice_categoria) + "'");
        mTracker.send(new HitBuilders.AppViewBuilder().build());
        // Clearing the screen name after the hit stops it from being attached to later hits sent
        // through the same tracker.
        mTracker.setScreenName(null);
        // END - google analitics - tracking
        return main_view;

    }

    /**
     * Maps an area code to the label used in the analytics screen name above. Any code that
     * matches none of the five cases falls through the switch and returns null.
     */
    public static String getCategoryName(int codicearea) {
        String descrizioeArea = null;
        switch (codicearea) {
            case aree_constants.AREA__COD_MEMORIA:
                descrizioeArea = "Memory";
                break;
            case aree_constants.AREA__COD_RISPOSTAMOTORIA:
                descrizioeArea = "Motor response";
                break;
            case aree_constants.AREA__COD_PERCEZIONE:
                descrizioeArea = "Percezione";
                break;
            case aree_constants.AREA__COD_FUNZIONIESECUTIVE:
                descrizioeArea = "Executive functions";
                break;
            case aree_constants.AREA__COD_ATTENZIONE:
                descrizioeArea = "Attention";
                break;
        }

        return descrizioeArea;
    }
    /********************************************************************************/
    /**/
    /*                 INIZIALIZZA IL LAYOUT                                      */
    /**/
    /********************************************************************************/
    private void initLaytou(View view) {
        // INIZIALIZZA LA LISTA DI ESERCIZI
        Typeface font_Roboto = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Roboto-Light.ttf");
        // Filled by initData for the area current at setup time, three entries per area.
        ArrayList<esercizio> listaesercizi = new ArrayList<esercizio>();
        initData(listaesercizi,codice_categoria);

        //lista esercizi
        esercizi = (ListView) view.findViewById(R.id.list__listaesercizi);
        // This adapter is short-lived: updateView, called at the end of this method, replaces it
        // with one built from a fresh list.
        this.adapter = new esercizi_ArrayAdapter(getActivity(), listaesercizi, codice_categoria);
        esercizi.setAdapter(adapter);

        //Altre componeneti grafiche
        this.txt___areaesercizi_titolo = (TextView) view.findViewById(R.id.txt___areaesercizi_titolo);
        // The same light Roboto typeface, loaded once above from assets, is applied to all five
        // text views.
        this.txt___areaesercizi_titolo.setTypeface(font_Roboto);
        this.txt___areaesercizi_esercizi = (TextView) view.findViewById(R.id.txt___areaesercizi_esercizi);
        this.txt___areaesercizi_esercizi.setTypeface(font_Roboto);
        this.txt___areaesercizi_cosafare_titolo = (TextView) view.findViewById(R.id.txt___areaesercizi_cosa_fare);
        this.txt___areaesercizi_cosafare_titolo.setTypeface(font_Roboto);
        this.txt___areaesercizi_cosafare_info = (TextView) view.findViewById(R.id.txt___areaesercizi_cosa_fare_info);
        this.txt___areaesercizi_cosafare_info.setTypeface(font_Roboto);
        this.txt___areaesercizi_info = (TextView) view.findViewById(R.id.txt___areaesercizi_info);
        this.txt___areaesercizi_info.setTypeface(font_Roboto);

        //container
        this.container_info = (LinearLayout) view.findViewById(R.id.container___areaesercizi_info);
        this.container_titolo = (LinearLayout) view.findViewById(R.id.container___areaesercizi_titolo);
        this.container_cosa_fare = (LinearLayout) view.findViewById(R.id.container___areaesercizi_cosa_fare);
        this.container_cosa_fare_info = (LinearLayout) view.findViewById(R.id.container___areaesercizi_cosa_fare_info);

        this.opendetail_titolo = (ImageView) view.findViewById(R.id.img___openclose_titolo);
        this.opendetail_cosa_fare = (ImageView) view.findViewById(R.id.img___openclose_cosa_fare);

        // A tap on the title header flips container_info. Any state other than VISIBLE, including
        // INVISIBLE, counts as closed, so the tap opens it and sets the up arrow.
        container_titolo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Log.d("TAG", "Stato visibilita' = " + (container_info.getVisibility() == View.GONE));

                if (container_info.getVisibility() == View.VISIBLE) {
                    container_info.setVisibility(View.GONE);
                    opendetail_titolo.setImageResource(R.drawable.img_freccia_giu);


                } else {
                    container_info.setVisibility(View.VISIBLE);
                    opendetail_titolo.setImageResource(R.drawable.img_freccia_su);
                }
            }


        });

        // The same toggle for the "what to do" section, acting on container_cosa_fare_info and its
        // own arrow image.
        container_cosa_fare.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Log.d("TAG", "Stato visibilita' = " + (container_info.getVisibility() == View.GONE));

                if (container_cosa_fare_info.getVisibility() == View.VISIBLE) {
                    container_cosa_fare_info.setVisibility(View.GONE);
                    opendetail_cosa_fare.setImageResource(R.drawable.img_freccia_giu);


                } else {
                    container_cosa_fare_info.setVisibility(View.VISIBLE);
                    opendetail_cosa_fare.setImageResource(R.drawable.img_freccia_su);
                }
            }


        });


        //immagine della rotella
        img__wheel = (ImageView) view.findViewById(R.id.img__wheel);
        // The wheel's touch listener is a gesture_control built with this fragment. doSomething is
        // the public entry that takes a swipe type.
        gesture_control activitySwipeDetector = new gesture_control(this);
        this.img__wheel.setOnTouchListener(activitySwipeDetector);

        //updateViews
        updateView();

    }
    /********************************************************************************/
    /**/
    /*                 INIZIALIZZA I DATI                                         */
    /**/
    /********************************************************************************/

    private void initData(ArrayList<esercizio> listaeserci,int codice_categoria) {
        // Cleared first, so a list that already holds entries ends up with exactly three, not six.
        listaeserci.clear();
        // In every branch the first exercise is created unlocked. The other two take this flag, so
        // when isPlayStore() is false all three are open.
        boolean locked = AppVersion.isPlayStore();
        int id_category_forinapp;

        // Each branch passes its own id_category_forinapp (0, 1, 4, 3 or 2) and three exercise
        // numbers to esercizio. The final else handles executive functions and also any code that
        // matches none of the four tests, so even an unknown code yields three exercises.
        if (codice_categoria == aree_constants.AREA__COD_PERCEZIONE) {
            // richiesta di inizializza la lista delle percezione
            id_category_forinapp = 0;

            Log.d("NOW",
                    "id_category_forinapp = " + id_category_forinapp);
            listaeserci.add(new esercizio(ctx, 2, id_category_forinapp, false));
            listaeserci.add(new esercizio(ctx, 7, id_category_forinapp, locked));
            listaeserci.add(new esercizio(ctx, 10, id_category_forinapp, locked));

        }
        else if (codice_categoria == aree_constants.AREA__COD_ATTENZIONE) {
            // richiesta di inizializza la lista delle attenzione

            id_category_forinapp = 1;
            Log.d("NOW", "id_category_forinapp = " + id_category_forinapp);
            listaeserci.add(new esercizio(ctx, 12, id_category_forinapp,false));
            listaeserci.add(new esercizio(ctx, 11, id_category_forinapp,locked));
            listaeserci.add(new esercizio(ctx, 8, id_category_forinapp,locked));

        }
        else if (codice_categoria == aree_constants.AREA__COD_RISPOSTAMOTORIA) {
            // richiesta di inizializza la lista delle rispsota motoria

            id_category_forinapp = 4;
            Log.d("NOW",
                    "id_category_forinapp = " + id_category_forinapp);
            listaeserci.add(new esercizio(ctx, 13, id_category_forinapp,false));
            listaeserci.add(new esercizio(ctx, 4, id_category_forinapp,locked));
            listaeserci.add(new esercizio(ctx, 6, id_category_forinapp,locked));

        }
        else if (codice_categoria == aree_constants.AREA__COD_MEMORIA) {
            // richiesta di inizializza la lista delle Memoria


            id_category_forinapp = 3;
            Log.d("NOW",
                    "id_category_forinapp = " + id_category_forinapp);
            listaeserci.add(new esercizio(ctx, 15, id_category_forinapp,false));
            listaeserci.add(new esercizio(ctx, 14, id_category_forinapp,locked));
            listaeserci.add(new esercizio(ctx, 9, id_category_forinapp,locked));

        }
        else {
            // richiesta di inizializza la lista delle Funzioni esecutive


            id_category_forinapp = 2;
            Log.d("NOW",
                    "id_category_forinapp = " + id_category_forinapp);
            listaeserci.add(new esercizio(ctx, 5, id_category_forinapp,false));
            listaeserci.add(new esercizio(ctx, 3, id_category_forinapp,locked));
            listaeserci.add(new esercizio(ctx, 1, id_category_forinapp,locked));

        }


    }

    /**
     * Only calls super; all setup happens in onCreateView.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Both helpers go through getActivity(), so they work only while the fragment is attached to
     * an activity.
     */
    private String getStringResource(int resourcecod) {
        return getActivity().getResources().getString(resourcecod);
    }

    private int getColorResource(int resourcecod) {
        return getActivity().getResources().getColor(resourcecod);
    }

    /**
     * Moves the wheel to the neighbouring area, stores it, plays the click and redraws. The field
     * is static, so every instance of this fragment sees the new code, and the next onCreateView
     * reads it back from preferences.
     */
    public void doSomething(int swipe_type) {

        // Any swipe type other than LEFT2RIGHT counts as clockwise. The arithmetic keeps a
        // non-negative code within 9000..9004 and wraps at both ends. Clockwise from 9004 gives
        // 9005 % 5 + 9000 = 9000, and anticlockwise from 9000 gives 8999 % 5 + 9000 = 9004. From
        // 9002, clockwise gives 9003 and anticlockwise gives 9001.
        if (swipe_type == gesture_control.LEFT2RIGHT) {
            //anticlock wisw
            this.codice_categoria = (this.codice_categoria - 1) % 5 + 9000;
        }
        else {
            // clockwisw
            this.codice_categoria = (this.codice_categoria + 1) % 5 + 9000;


        }
        // commit() writes synchronously to the same file and key that onCreateView reads, before
        // the sound and redraw. Its boolean result is ignored.
        getActivity().getSharedPreferences(preferences.PREFERECE__NAME, Context.MODE_PRIVATE).edit()
                .putInt("preferences__categoria", codice_categoria).commit();
        // The click plays first, then updateView redraws the screen for the new code.
        this.suono();
        this.updateView();
    }

    /**
     * Each branch sets the title, wheel image and description, rebuilds the exercise list through
     * initData with its matching constant, and sends an area screen hit. color_area is assigned in
     * every branch, which Java requires before its use below. The innermost else also catches
     * unknown codes and shows executive-functions content, while codice_categoria keeps its value.
     */
    private void updateView() {

        // A fresh list on each call, so the previous adapter's data is left untouched.
        ArrayList<esercizio> lista_esercizi = new ArrayList<esercizio>();
        int color_area;
        if (codice_categoria == aree_constants.AREA__COD_PERCEZIONE) {
            color_area = R.color.color_testo__aree___percezione;
            txt___areaesercizi_titolo.setText(getStringResource(R.string.trainingcognitivo___info__percezione_title));
            this.initData(lista_esercizi, aree_constants.AREA__COD_PERCEZIONE);
            String DescrizioneStatistiche = "" + this.arrotondaFormattaValore(dati_Statistiche.getAreaPercezione_Value());
            img__wheel.setImageResource(R.drawable.sm_bt_percezione);
            txt___areaesercizi_info.setText(getStringResource(R.string.smartphone__braintraining__areea_percezione__descriizone));
            // START - google analitics - tracking
            CognitiveTrainingApplication application = (CognitiveTrainingApplication) getActivity().getApplication();
            Tracker mTracker = application.getTracker();
            mTracker.setScreenName("Area perception");
            mTracker.send(new HitBuilders.AppViewBuilder().build());
            // END - google analitics - tracking


        }
        else if (codice_categoria == aree_constants.AREA__COD_ATTENZIONE) {
            color_area = R.color.color_testo__aree___attenzione;


            txt___areaesercizi_titolo.setText(getStringResource(R.string.trainingcognitivo___info__attenzione_title));
            this.initData(lista_esercizi, aree_constants.AREA__COD_ATTENZIONE);
            String DescrizioneStatistiche = "" + this.arrotondaFormattaValore(dati_Statistiche.getAreaAttenzione_Value());
            img__wheel.setImageResource(R.drawable.sm_bt_attenzione);
            txt___areaesercizi_info.setText(getStringResource(R.string.smartphone__braintraining__areea_attenzione__descriizone));
            // START - google analitics - tracking
            CognitiveTrainingApplication application = (CognitiveTrainingApplication) getActivity().getApplication();
            Tracker mTracker = application.getTracker();
            mTracker.setScreenName("Area attention");
            mTracker.send(new HitBuilders.AppViewBuilder().build());
            // END - google analitics - tracking

        }
        else {
            if (codice_categoria == aree_constants.AREA__COD_MEMORIA) {
                color_area = R.color.color_testo__aree___memoria;
                txt___areaesercizi_titolo.setText(getStringResource(R.string.trainingcognitivo___info__memoria_title));
                this.initData(lista_esercizi, aree_constants.AREA__COD_MEMORIA);
                String DescrizioneStatistiche = "" + this.arrotondaFormattaValore(dati_Statistiche.getAreaMemoria_Value());


                img__wheel.setImageResource(R.drawable.sm_bt_memoria);
                txt___areaesercizi_info.setText(getStringResource(R.string.smartphone__braintraining__areea_memoria__descriizone));
                // START - google analitics - tracking
                CognitiveTrainingApplication application = (CognitiveTrainingApplication) getActivity().getApplication();
                Tracker mTracker = application.getTracker();
                mTracker.setScreenName("Area memory");
                mTracker.send(new HitBuilders.AppViewBuilder().build());
                // END - google analitics - tracking

            }
            else {
                if (codice_categoria == aree_constants.AREA__COD_RISPOSTAMOTORIA) {
                    color_area = R.color.color_testo__aree___rispostamotoria;
                    txt___areaesercizi_titolo.setText(getStringResource(R.string.trainingcognitivo___info__rispostamotoria_title));
                    this.initData(lista_esercizi, aree_constants.AREA__COD_RISPOSTAMOTORIA);
                    String DescrizioneStatistiche = "" + this.arrotondaFormattaValore(dati_Statistiche.getAreaRispostamotoria_Value());
                    img__wheel.setImageResource(R.drawable.sm_bt_rispostamotoria);
                    txt___areaesercizi_info.setText(getStringResource(R.string.smartphone__braintraining__areea_rispostamotoria__descriizone));
                    // START - google analitics - tracking
                    CognitiveTrainingApplication application = (CognitiveTrainingApplication) getActivity().getApplication();
                    Tracker mTracker = application.getTracker();
                    mTracker.setScreenName("Area motor response");
                    mTracker.send(new HitBuilders.AppViewBuilder().build());
                    // END - google analitics - tracking

                }
                else {
                    color_area = R.color.color_testo__aree___funzionies;
                    txt___areaesercizi_titolo.setText(getStringResource(R.string.trainingcognitivo___info__funzioniesecutive_title));
                    this.initData(lista_esercizi, aree_constants.AREA__COD_FUNZIONIESECUTIVE);
                    String DescrizioneStatistiche = "" + this.arrotondaFormattaValore(dati_Statistiche.getAreaFunzioniesecutive_Value());


                    img__wheel.setImageResource(R.drawable.sm_bt_funzioni_esecutive);
                    txt___areaesercizi_info.setText(getStringResource(R.string.smartphone__braintraining__areea_funzioniesecutive__descriizone));
                    // START - google analitics - tracking
                    CognitiveTrainingApplication application = (CognitiveTrainingApplication) getActivity().getApplication();
                    Tracker mTracker = application.getTracker();
                    mTracker.setScreenName("Area executive functions");
                    mTracker.send(new HitBuilders.AppViewBuilder().build());
                    // END - google analitics - tracking

                }
            }
        }

        // The adapter is given codice_categoria as it stands. For an unmatched code, that is not
        // the executive-functions code used to fill the list.
        esercizi_ArrayAdapter adapter__new = new esercizi_ArrayAdapter(getActivity(), lista_esercizi, codice_categoria);
        esercizi.setAdapter(adapter__new);

        // Only the title and the two section headers take the area colour; the description texts
        // keep their layout colour.
        txt___areaesercizi_titolo.setTextColor(getColorResource(color_area));
        txt___areaesercizi_esercizi.setTextColor(getColorResource(color_area));
        txt___areaesercizi_cosafare_titolo.setTextColor(getColorResource(color_area));


    }

    /**
     * Turns a 0..1 fraction into a whole percentage. For example, 0.756 times 100 is 75.6, which
     * "%.0f" rounds to "76", giving "76%"; 0 gives "0%". Fixing Locale.ITALY makes the output
     * independent of the device locale.
     */
    private String arrotondaFormattaValore(float Value) {
        float v1 = Value * 100;
        String percentuale;
        percentuale = String.format(Locale.ITALY, "%.0f", v1);
        percentuale += "%";
        return percentuale;
    }

    private void suono() {

        // A new player is created for every click, and released when its sound ends.
        MediaPlayer mp = MediaPlayer.create(getActivity(), R.raw.sound_click);
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
        // The completion listener is attached before start, so the player is released even if the
        // sound ends at once.
        mp.start();
    }


}
