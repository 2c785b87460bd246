/*
 * Runs a timed memory game: each round shows a series of words answered with yes/no buttons, then
 * a random letter after every group of words, and finally a 4x4 grid where the player picks the
 * shown letters in order. Click handlers create a startGame task only while no round is running.
 * Its worker thread paces the round with spin-wait loops and sends integer codes through
 * publishProgress, and the UI thread switches layouts and texts for each code. Taps reach the
 * worker through shared volatile fields, and the finished task scores the round, adjusts the level
 * and saves the results.
 */
package it.cynevia.brainwellness.games.game.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cynevia.brainwellness.contentproviders.BWContract.Results;

import it.cynevia.brainwellness.games.GamePreference;
import it.cynevia.brainwellness.games.R;
import it.cynevia.brainwellness.games.costants.esercizi_costants;
import it.cynevia.brainwellness.games.database.BWResultsHelper;
import it.cynevia.brainwellness.games.database.Risultato_DA;
import it.cynevia.brainwellness.games.game.util.DizionarioVerbalCWM;
import it.cynevia.brainwellness.games.game.util.Parola;
import it.cynevia.brainwellness.games.util.EndGameDialog;
import it.cynevia.brainwellness.games.util.EndTextGameDialog;

import java.util.ArrayList;
import java.util.Collections;

public class VerbalCWMFragment extends Fragment {

    /**
     * Codes passed to publishProgress and matched in onProgressUpdate; each selects which layout
     * to show and which text to refresh.
     */
    private final int AGGIORNA_VERBAL=0,MOSTRA_LYT_TESTO=1,MOSTRA_LYT_VERBAL=2,AGGIORNA_TESTO=3,MOSTRA_LYT_RECALL=4;
    private final int AGGIORNA_CELLE=5;

    /**
     * Values held in up, recording which way the previous round's result pointed.
     */
    private final int LEVEL_UP=0,LEVEL_DOWN=1;

    private final String tag="VerbalCWMFragment";

    private Dialog startDialog;

    private Context context;

    /**
     * Recall grid cells in row-major order; index i here is also the position read from
     * lettere_celle when cell i is tapped.
     */
    private TextView[] celle=new TextView[16];
    private LinearLayout lyt_testo, lyt_verbal,lyt_recall;
    private TextView txt_testo, txt_parola, txt_risultati;
    private Button btn_continua, btn_si, btn_no;


    private startGame game;
    private EndTextGameDialog resultDialog;

    /**
     * trial is the number of letters to remember per round, and verbal_per_trial is the number of
     * words shown before each letter, so a round has trial*verbal_per_trial words (8 at level 1).
     */
    private int level=1,trial=2,verbal_per_trial=4;
    /**
     * Index of the last tapped grid cell, or -1 while none is pending; written by cell clicks on
     * the UI thread and polled by the worker thread.
     */
    private volatile int lettera_pressed;

    /**
     * tempo_verbal is the longest wait for a yes/no answer per word and tempo_testo is how long
     * each letter stays on screen, both in milliseconds.
     */
    private long start_time,tempo_verbal=4000,tempo_testo=1000;

    /**
     * round_in_corso blocks a second task while one runs; isSi and button_pressed carry the last
     * yes/no tap to the worker loop.
     */
    private volatile boolean round_in_corso,isSi,button_pressed;
    /**
     * The 21 letters that can be shown; the game stores indices into this array, not the letters.
     */
    private String[]lettere={"A","B","C","D","E","F","G","H","I","L","M","N","O","P","Q","R","S","T","U","V","Z"};
    /**
     * -1 when no direction is pending, otherwise LEVEL_UP or LEVEL_DOWN from the previous round; a
     * level change needs two rounds in a row with the same result.
     */
    private int up;

    private String USERNAME;

    private long end_time,tempo_gioco;

    /**
     * Indices of the letters shown in this round, in display order; the recall phase asks for them
     * back in the same order.
     */
    private ArrayList<Integer> storico_lettere;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v= inflater.inflate(R.layout.fr_verbal_cwm,container,false);

        context=getActivity();


        round_in_corso=false;
        up=-1;

        USERNAME= GamePreference.getPreferenceContext(getActivity());

        level= GamePreference.getLevelFromPreference(getActivity(),esercizi_costants.GAMECODE__VERBAL_CWM);
        // trial moves with level (2 letters at level 1), so it follows the saved level.
        trial=level+1;

        txt_parola=(TextView)v.findViewById(R.id.txt_vcwm_parola);
        txt_testo=(TextView)v.findViewById(R.id.txt_vcwm_testo);
        btn_no=(Button)v.findViewById(R.id.btn_vcwm_no);
        btn_si=(Button)v.findViewById(R.id.btn_vcwm_si);
        btn_continua=(Button)v.findViewById(R.id.btn_vcwm_continua);

        lyt_verbal=(LinearLayout)v.findViewById(R.id.lyt_vcwm_verbal);
        lyt_testo=(LinearLayout)v.findViewById(R.id.lyt_vcwm_testo);
        lyt_recall=(LinearLayout)v.findViewById(R.id.lyt_vcwm_recall);

        celle[0]=(TextView)v.findViewById(R.id.vwcm_cella_11);
        celle[1]=(TextView)v.findViewById(R.id.vwcm_cella_12);
        celle[2]=(TextView)v.findViewById(R.id.vwcm_cella_13);
        celle[3]=(TextView)v.findViewById(R.id.vwcm_cella_14);
        celle[4]=(TextView)v.findViewById(R.id.vwcm_cella_21);
        celle[5]=(TextView)v.findViewById(R.id.vwcm_cella_22);
        celle[6]=(TextView)v.findViewById(R.id.vwcm_cella_23);
        celle[7]=(TextView)v.findViewById(R.id.vwcm_cella_24);
        celle[8]=(TextView)v.findViewById(R.id.vwcm_cella_31);
        celle[9]=(TextView)v.findViewById(R.id.vwcm_cella_32);
        celle[10]=(TextView)v.findViewById(R.id.vwcm_cella_33);
        celle[11]=(TextView)v.findViewById(R.id.vwcm_cella_34);
        celle[12]=(TextView)v.findViewById(R.id.vwcm_cella_41);
        celle[13]=(TextView)v.findViewById(R.id.vwcm_cella_42);
        celle[14]=(TextView)v.findViewById(R.id.vwcm_cella_43);
        celle[15]=(TextView)v.findViewById(R.id.vwcm_cella_44);

        // Each cell only records its own index; the worker maps that index to a letter through
        // lettere_celle.
        for (int i=0;i<celle.length;i++ ){
            final int indice_cella=i;
            celle[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    lettera_pressed=indice_cella;
                }
            });
        }



        startDialog=new Dialog(getActivity());
        startDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        startDialog.setContentView(R.layout.begin_custom_dialog);
        startDialog.setCancelable(false);

        LinearLayout lyt_startDialog=(LinearLayout)startDialog.findViewById(R.id.lyt_nback_custom_allert);

        // Returns true for every key, so the dialog consumes all key events, and Back closes the
        // whole activity instead of only the dialog.
        startDialog.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                if(keyCode == KeyEvent.KEYCODE_BACK){

                    getActivity().finish();
                    startDialog.dismiss();
                }

                return true;
            }
        });


        resultDialog=new EndTextGameDialog(getActivity());
        resultDialog.setName(getResources().getString(R.string.testi__trainingcognitivo__esercizidescrizioni___vcwm__nome));


        // Repeating goes back to the start dialog; the new round begins only when its layout is
        // tapped.
        resultDialog.setRipetiButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                resultDialog.dismiss();

                startDialog.show();
            }
        });

        resultDialog.setEsciButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                getActivity().finish();

            }
        });

        // round_in_corso was just set to false above, so the start dialog is shown on every view
        // creation.
        if (!round_in_corso)
            startDialog.show();



        // Tapping the start dialog is the normal way to launch a round; the round_in_corso check
        // stops a double tap from running two tasks.
        lyt_startDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!round_in_corso) {
                    round_in_corso=true;
                    game=new startGame();

                    startDialog.dismiss();

                        game.execute();

                    Log.i(tag,"Gioco partito");
                }

            }
        });

        // The flags are set before the start check, so a tap that launches a round also leaves
        // isSi set, and that value is recorded for a word if no later tap comes before its
        // timeout.
        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isSi=false;
                button_pressed=true;
                if(!round_in_corso) {
                    round_in_corso=true;
                    game=new startGame();


                    game.execute();

                    Log.i(tag,"Gioco partito");
                }

                Log.v(tag,"Bottone NO toccato");
            }
        });

        btn_si.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                isSi=true;
                button_pressed=true;

                if(!round_in_corso) {
                    round_in_corso=true;
                    game=new startGame();


                    game.execute();

                    Log.i(tag,"Gioco partito");
                }

                Log.v(tag,"Bottone SI toccato");

            }
        });

        // The continue button and the verbal layout can also launch a round when none is running,
        // with the same guard.
        btn_continua.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!round_in_corso) {
                    round_in_corso=true;
                    game=new startGame();


                    game.execute();

                    Log.i(tag,"Gioco partito");
                }
            }
        });

        lyt_verbal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!round_in_corso) {
                    round_in_corso=true;
                    game=new startGame();


                    game.execute();

                    Log.i(tag,"Gioco partito");
                }
            }
        });



        // Reset again in onPreExecute; the saved play time is measured from that later value.
        tempo_gioco=System.currentTimeMillis();

        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        Log.i(tag,"Cancello il task del gioco");

        GamePreference.saveLevelToPreferences(getActivity(),14,level);
        Log.d(tag,"Preferences salvate (LIVELLO)");

        if (game!=null){

            Log.i(tag,game.getStatus().toString());

            while(game.cancel(true));

            if(game.cancel(true))
                Log.i(tag,"Task del gioco cancellato");
            else
                Log.e(tag,"Task del gioco non cancellato");
        }

        round_in_corso=false;

        getActivity().finish();
    }

    /**
     * One round of the game; a new instance is created for every round because an AsyncTask can
     * run only once.
     */
    class startGame extends AsyncTask<Void,Integer,Void>{

        private ArrayList<Integer> lettere_celle;
        private double percentuale_verbal,percentuale_lettere;
        private int si_no_esatte,lettere_esatte;

        private boolean[] risposte_si_no;
        /**
         * Sized from trial when the task object is created, so a level change in onPostExecute
         * applies to the next round's task.
         */
        private Integer[]risposte_lettere=new Integer[trial];

        private ArrayList<Parola> listaParole,risposte_esatte_parole;
        private int i_dizionario;
        private String parola;
        private ArrayList<Integer> supp;

        /**
         * Runs on the UI thread before the worker and rebuilds all per-round lists, so each round
         * starts with no stored answers or letters.
         */
        @Override
        protected void onPreExecute() {

            lettere_celle=new ArrayList<Integer>();

            lettera_pressed=-1;

            listaParole=new ArrayList<Parola>();
            risposte_esatte_parole=new ArrayList<Parola>();
            storico_lettere=new ArrayList<Integer>();

            i_dizionario=0;


            DizionarioVerbalCWM diz=new DizionarioVerbalCWM(context);

            // Takes the first half of the needed words from each list; with trial=2 and 4 words
            // per trial, that gives 4 "yes" and 4 "no" words, which are then shuffled together.
            for(int i=0;i<(trial*verbal_per_trial)/2;i++)
                listaParole.add(diz.getParole_si().get(i));

            for (int i=0;i<(trial*verbal_per_trial)/2;i++)
                listaParole.add(diz.getParole_no().get(i));

            Collections.shuffle(listaParole);

            risposte_si_no=new boolean[listaParole.size()];

            tempo_gioco=System.currentTimeMillis();

        }

        @Override
        protected Void doInBackground(Void... params) {

            start_time=System.currentTimeMillis();

            while (System.currentTimeMillis()-start_time<esercizi_costants.TIME_START);


            // Each trial shows verbal_per_trial words, then one letter; cancellation is checked
            // only at these loop heads and in the waits.
            for(int i=0;i<trial&&!isCancelled();i++){

                // Reset to all 21 letter indices each trial; the recall phase uses the list left
                // by the last trial.
                supp=new ArrayList<Integer>();

                for(int f=0;f<lettere.length;f++)
                    supp.add(f);

                publishProgress(MOSTRA_LYT_VERBAL);

                for (int n_verbal=0;n_verbal<verbal_per_trial;n_verbal++){

                    parola=listaParole.get(i_dizionario).getParola();

                    Log.v(tag,"Risposta corretta: "+listaParole.get(i_dizionario).isRisposta());

                    risposte_esatte_parole.add(listaParole.get(i_dizionario));

                    Log.v(tag,parola);

                    publishProgress(AGGIORNA_VERBAL);


                    // The wait ends after tempo_verbal ms, on a yes/no tap, or on cancellation;
                    // button_pressed is cleared first so an earlier tap does not end it early.
                    start_time=System.currentTimeMillis();

                    button_pressed=false;

                    while (System.currentTimeMillis()-start_time<tempo_verbal&&!button_pressed&&!isCancelled());

                    // Stored at the word's position in listaParole, so risposte_si_no lines up
                    // index by index with risposte_esatte_parole.
                    risposte_si_no[i_dizionario]=isSi;



                    i_dizionario++;
                }


                // Math.random() is below 1, so the index ranges from 0 to 20 and never runs past
                // lettere; letters can repeat across trials.
                int indice_lettera=(int)(Math.random()*lettere.length);
                storico_lettere.add(indice_lettera);


                parola=lettere[indice_lettera];

                publishProgress(AGGIORNA_TESTO);

                start_time=System.currentTimeMillis();

                // Holds the letter on screen for tempo_testo ms; this wait does not check
                // cancellation.
                while (System.currentTimeMillis()-start_time<tempo_testo){
                }

            }

            publishProgress(MOSTRA_LYT_RECALL);

            // For each shown letter, builds a grid of that letter plus 15 shuffled other letters
            // and waits for a tap.
            for(int i=0;i<trial&&!isCancelled();i++) {

                System.gc();

                Collections.shuffle(supp);

                lettere_celle.clear();

                lettere_celle.add(storico_lettere.get(i));

                // Wrapping the value in an Integer makes this remove(Object), which drops the
                // letter with that value rather than the element at that position.
                supp.remove(new Integer( storico_lettere.get(i)));

                // Reads supp indices 1 to 15, so supp must keep at least 16 entries. The target
                // goes back after each recall step, so every step draws from the other 20.
                for(int f=1;f<celle.length;f++){
                    lettere_celle.add(supp.get(f));
                }
                // Puts the target back so it can serve as a distractor for later recall steps.
                supp.add(storico_lettere.get(i));

                Collections.shuffle(lettere_celle);

                publishProgress(AGGIORNA_CELLE);

                while (lettera_pressed==-1&&!isCancelled());

                Log.v(tag,"E' stata premuta la lettera: "+lettere[lettere_celle.get(lettera_pressed)]);

                risposte_lettere[i]=lettere_celle.get(lettera_pressed);
                lettera_pressed=-1;

            }

            si_no_esatte=0;
            lettere_esatte=0;

            // A word counts as correct when the recorded tap matches the word's expected answer.
            for(int i=0;i<risposte_si_no.length;i++)
                if (risposte_si_no[i]==risposte_esatte_parole.get(i).isRisposta())
                    si_no_esatte++;

            for(int i=0;i<risposte_lettere.length;i++)
                if (risposte_lettere[i]==storico_lettere.get(i))
                    lettere_esatte++;


            // With 8 words and 7 correct, percentuale_verbal is 87.5; with 2 letters both right,
            // percentuale_lettere is 100.
            percentuale_verbal=((double)si_no_esatte/(double)(trial*verbal_per_trial))*100;
            percentuale_lettere=((double)lettere_esatte/(double)trial)*100;


            // parola now holds the result text that onPostExecute extends and shows.
            parola=getString(R.string.verbal_cwm_result_string,Double.toString(percentuale_verbal),Double.toString(percentuale_lettere));


            return null;
        }



        @Override
        protected void onProgressUpdate(Integer... values) {

            switch (values[0]){
                case AGGIORNA_VERBAL:
                    Log.v(tag,"Aggiorno il Verbal con "+parola);
                    txt_parola.setText(parola);
                    lyt_testo.setVisibility(View.GONE);
                    lyt_recall.setVisibility(View.GONE);
                    lyt_verbal.setVisibility(View.VISIBLE);
                    btn_continua.setVisibility(View.GONE);
                    break;

                case MOSTRA_LYT_VERBAL:

                    lyt_testo.setVisibility(View.GONE);
                    lyt_recall.setVisibility(View.GONE);
                    lyt_verbal.setVisibility(View.VISIBLE);
                    btn_continua.setVisibility(View.GONE);
                    break;

                case AGGIORNA_TESTO:
                    Log.v(tag,"Aggiorno il testo con "+parola);
                    txt_testo.setText(parola);
                    lyt_testo.setVisibility(View.VISIBLE);
                    lyt_verbal.setVisibility(View.GONE);
                    btn_continua.setVisibility(View.GONE);
                    lyt_recall.setVisibility(View.GONE);
                    break;

                case MOSTRA_LYT_TESTO:
                    lyt_testo.setVisibility(View.VISIBLE);
                    lyt_verbal.setVisibility(View.GONE);
                    lyt_recall.setVisibility(View.GONE);
                    btn_continua.setVisibility(View.GONE);
                    break;

                case MOSTRA_LYT_RECALL:
                    lyt_testo.setVisibility(View.GONE);
                    lyt_recall.setVisibility(View.VISIBLE);
                    lyt_verbal.setVisibility(View.GONE);
                    btn_continua.setVisibility(View.GONE);
                    break;

                // Labels cell i with the letter at lettere_celle position i, so the mapping used
                // when a tap is read matches what the player sees.
                case AGGIORNA_CELLE:

                    for (int i=0;i<celle.length;i++)
                        celle[i].setText(lettere[lettere_celle.get(i)]);

                    break;
            }
        }

        @Override
        protected void onPostExecute(Void result) {

            // Il livello cambia solo dopo due round consecutivi nello stesso verso (up tiene traccia del round precedente)
            if((percentuale_verbal>=90)&&(percentuale_lettere==100)){
                // A passing round (at least 90 verbal and all letters right) sets up on the first
                // pass and raises level and trial on the second; for example, pass, pass raises
                // the level, while pass, fail, pass raises nothing yet.
                if(up==LEVEL_UP) {
                    Log.v(tag, "Sei salito di livello");

                    parola = parola + "\n " + getResources().getString(R.string.str_level_up);
                    level++;
                    trial++;
                    up=-1;
                }else
                    up=LEVEL_UP;

                // The status follows this round's result even when the level did not change.
                resultDialog.setGameStatus(EndGameDialog.GameStatus.LEVEL_UP);
            }else {

                // At level 1 up stays LEVEL_DOWN, so trial never drops below 2.
                if (up==LEVEL_DOWN){
                    if (level>1) {
                        Log.v(tag, "Sei sceso di livello");
                        parola = parola + "\n " + getResources().getString(R.string.str_level_down);
                        level--;
                        trial--;
                        up=-1;
                    }

                }else
                    up=LEVEL_DOWN;

                resultDialog.setGameStatus(EndGameDialog.GameStatus.LEVEL_DOWN);
            }


            // False here when onDestroyView has already ended the round, in which case no results
            // or time are written.
            if(round_in_corso) {
                //Setto i risultati nel database
                BWResultsHelper database= new BWResultsHelper(getActivity());

                long data=System.currentTimeMillis();

                ArrayList<Risultato_DA>ris=new ArrayList<Risultato_DA>();


                ris.add(new Risultato_DA(Results.VALUE_TYPE_LEVEL,esercizi_costants.GAMECODE__VERBAL_CWM,USERNAME,level+1,Long.toString(data),-1));

                ris.add(new Risultato_DA(Results.VALUE_TYPE_TARGET_ACCURACY_1,esercizi_costants.GAMECODE__VERBAL_CWM,USERNAME,percentuale_verbal,Long.toString(data),-1));
                ris.add(new Risultato_DA(Results.VALUE_TYPE_TARGET_ACCURACY_2,esercizi_costants.GAMECODE__VERBAL_CWM,USERNAME,percentuale_lettere,Long.toString(data),-1));

                database.saveResults(ris);

                database.saveTime(USERNAME,esercizi_costants.GAMECODE__VERBAL_CWM,System.currentTimeMillis()-tempo_gioco);

            }

            // The result dialog offers repeat or exit; round_in_corso is cleared afterwards so any
            // start control can launch the next round.
            resultDialog.setTesto(parola);
            resultDialog.show();

            round_in_corso=false;

        }

    }

}
