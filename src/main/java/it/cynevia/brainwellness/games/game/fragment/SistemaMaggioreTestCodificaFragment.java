/*
 * Runs a matching drill on twenty buttons: ten show the digits 0–9 and ten show consonant strings
 * from resources, and each set is shuffled when a round task starts. onCreateView binds the
 * buttons, builds a two-way map between each digit and its consonant string, and starts the
 * startGame task. The click listeners only record the pressed label in risposta and set press. The
 * task lights a random button, spins until press is set, and compares the answer with the map's
 * entry for the lit label. It then shows a green or red light, and on a miss also lights the
 * correct button, for semforo_time ms before clearing. onPause cancels the task, onResume clears
 * the display and starts a fresh one, and the back key opens EsercizioActivity.
 */
package it.cynevia.brainwellness.games.game.fragment;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import it.cynevia.brainwellness.games.EsercizioActivity;
import it.cynevia.brainwellness.games.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class SistemaMaggioreTestCodificaFragment extends Fragment {
    private startGame game;
    private String tag;

    /**
     * Codes sent as the first value of publishProgress to pick the UI change made in
     * onProgressUpdate; LIGHT_BUTTON and RESET_BUTTON also carry a button index as the second
     * value.
     */
    private final int UPDATE_BUTTONS = 0;
    private final int LIGHT_BUTTON = 1;
    private final int RESET_BUTTON = 2;
    private final int SEMAFORO_ROSSO = 3;
    private final int SEMAFORO_VERDE = 4;
    private final int SEMAFORO_RESET = 5;
    /**
     * Holds the same views as buttons_numeri followed by buttons_consonanti, so indices 0–9 are
     * digit buttons and 10–19 are consonant buttons. This order must match buttonsString in the
     * task, because one index picks both a view and its label.
     */
    private final Button[] buttons = new Button[20];

    private Button[] buttons_numeri = new Button[10];
    private Button[] buttons_consonanti = new Button[10];
    private String[] consonanti = new String[10];
    private String[] numeri = new String[10];
    /**
     * Maps each digit to its consonant string and each consonant string back to its digit, so one
     * lookup gives the expected answer whichever kind of button is lit.
     */
    private HashMap<String, String> risposte;

    /**
     * Written by the click listeners on the UI thread and read by the task's spin loop on a
     * background thread; volatile makes each write visible to that loop.
     */
    private volatile boolean press;
    private volatile String risposta;

    long start_time;
    /**
     * Milliseconds that the red or green light and the lit buttons stay on after an answer before
     * they are cleared.
     */
    long semforo_time = 500;

    LinearLayout semaforo;
    int rosso;
    int verde;
    int semaforo_background;

    Drawable focus;
    Drawable background;

    public SistemaMaggioreTestCodificaFragment() {
        // Used as the log tag for every message in this class.
        tag = "SistemaMaggioreTestCodificaFragment";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fr_sm_test_codifica, container, false);

        semaforo = (LinearLayout) rootView.findViewById(R.id.sm_semaforo);

        rosso = getActivity().getResources().getColor(R.color.red);
        verde = getActivity().getResources().getColor(R.color.green);
        semaforo_background = getActivity().getResources().getColor(R.color.background_game_black);

        // focus marks a lit button and background restores a button to normal.
        focus = getActivity().getResources().getDrawable(R.drawable.button_azzorroarancione_pressed);
        background = getActivity().getResources().getDrawable(R.drawable.button);

        //inizializzo tutti i bottoni
        buttons_numeri[0] = (Button) rootView.findViewById(R.id.btn_sm_num_0);
        buttons_numeri[1] = (Button) rootView.findViewById(R.id.btn_sm_num_1);
        buttons_numeri[2] = (Button) rootView.findViewById(R.id.btn_sm_num_2);
        buttons_numeri[3] = (Button) rootView.findViewById(R.id.btn_sm_num_3);
        buttons_numeri[4] = (Button) rootView.findViewById(R.id.btn_sm_num_4);
        buttons_numeri[5] = (Button) rootView.findViewById(R.id.btn_sm_num_5);
        buttons_numeri[6] = (Button) rootView.findViewById(R.id.btn_sm_num_6);
        buttons_numeri[7] = (Button) rootView.findViewById(R.id.btn_sm_num_7);
        buttons_numeri[8] = (Button) rootView.findViewById(R.id.btn_sm_num_8);
        buttons_numeri[9] = (Button) rootView.findViewById(R.id.btn_sm_num_9);

        buttons_consonanti[0] = (Button) rootView.findViewById(R.id.btn_sm_cons_0);
        buttons_consonanti[1] = (Button) rootView.findViewById(R.id.btn_sm_cons_1);
        buttons_consonanti[2] = (Button) rootView.findViewById(R.id.btn_sm_cons_2);
        buttons_consonanti[3] = (Button) rootView.findViewById(R.id.btn_sm_cons_3);
        buttons_consonanti[4] = (Button) rootView.findViewById(R.id.btn_sm_cons_4);
        buttons_consonanti[5] = (Button) rootView.findViewById(R.id.btn_sm_cons_5);
        buttons_consonanti[6] = (Button) rootView.findViewById(R.id.btn_sm_cons_6);
        buttons_consonanti[7] = (Button) rootView.findViewById(R.id.btn_sm_cons_7);
        buttons_consonanti[8] = (Button) rootView.findViewById(R.id.btn_sm_cons_8);
        buttons_consonanti[9] = (Button) rootView.findViewById(R.id.btn_sm_cons_9);

        buttons[0] = (Button) rootView.findViewById(R.id.btn_sm_num_0);
        buttons[1] = (Button) rootView.findViewById(R.id.btn_sm_num_1);
        buttons[2] = (Button) rootView.findViewById(R.id.btn_sm_num_2);
        buttons[3] = (Button) rootView.findViewById(R.id.btn_sm_num_3);
        buttons[4] = (Button) rootView.findViewById(R.id.btn_sm_num_4);
        buttons[5] = (Button) rootView.findViewById(R.id.btn_sm_num_5);
        buttons[6] = (Button) rootView.findViewById(R.id.btn_sm_num_6);
        buttons[7] = (Button) rootView.findViewById(R.id.btn_sm_num_7);
        buttons[8] = (Button) rootView.findViewById(R.id.btn_sm_num_8);
        buttons[9] = (Button) rootView.findViewById(R.id.btn_sm_num_9);

        buttons[10] = (Button) rootView.findViewById(R.id.btn_sm_cons_0);
        buttons[11] = (Button) rootView.findViewById(R.id.btn_sm_cons_1);
        buttons[12] = (Button) rootView.findViewById(R.id.btn_sm_cons_2);
        buttons[13] = (Button) rootView.findViewById(R.id.btn_sm_cons_3);
        buttons[14] = (Button) rootView.findViewById(R.id.btn_sm_cons_4);
        buttons[15] = (Button) rootView.findViewById(R.id.btn_sm_cons_5);
        buttons[16] = (Button) rootView.findViewById(R.id.btn_sm_cons_6);
        buttons[17] = (Button) rootView.findViewById(R.id.btn_sm_cons_7);
        buttons[18] = (Button) rootView.findViewById(R.id.btn_sm_cons_8);
        buttons[19] = (Button) rootView.findViewById(R.id.btn_sm_cons_9);

        // consonanti and numeri keep a fixed order; each task copies them into lists and shuffles
        // only the copies, so these arrays are the same on every restart.
        consonanti[0] = getActivity().getString(R.string.str_sm_0_lettere);
        consonanti[1] = getActivity().getString(R.string.str_sm_1_lettere);
        consonanti[2] = getActivity().getString(R.string.str_sm_2_lettere);
        consonanti[3] = getActivity().getString(R.string.str_sm_3_lettere);
        consonanti[4] = getActivity().getString(R.string.str_sm_4_lettere);
        consonanti[5] = getActivity().getString(R.string.str_sm_5_lettere);
        consonanti[6] = getActivity().getString(R.string.str_sm_6_lettere);
        consonanti[7] = getActivity().getString(R.string.str_sm_7_lettere);
        consonanti[8] = getActivity().getString(R.string.str_sm_8_lettere);
        consonanti[9] = getActivity().getString(R.string.str_sm_9_lettere);

        numeri[0] = "0";
        numeri[1] = "1";
        numeri[2] = "2";
        numeri[3] = "3";
        numeri[4] = "4";
        numeri[5] = "5";
        numeri[6] = "6";
        numeri[7] = "7";
        numeri[8] = "8";
        numeri[9] = "9";

        risposte = new HashMap<>();

        risposte.put("0", getActivity().getString(R.string.str_sm_0_lettere));
        risposte.put("1", getActivity().getString(R.string.str_sm_1_lettere));
        risposte.put("2", getActivity().getString(R.string.str_sm_2_lettere));
        risposte.put("3", getActivity().getString(R.string.str_sm_3_lettere));
        risposte.put("4", getActivity().getString(R.string.str_sm_4_lettere));
        risposte.put("5", getActivity().getString(R.string.str_sm_5_lettere));
        risposte.put("6", getActivity().getString(R.string.str_sm_6_lettere));
        risposte.put("7", getActivity().getString(R.string.str_sm_7_lettere));
        risposte.put("8", getActivity().getString(R.string.str_sm_8_lettere));
        risposte.put("9", getActivity().getString(R.string.str_sm_9_lettere));
        risposte.put(getActivity().getString(R.string.str_sm_0_lettere), "0");
        risposte.put(getActivity().getString(R.string.str_sm_1_lettere), "1");
        risposte.put(getActivity().getString(R.string.str_sm_2_lettere), "2");
        risposte.put(getActivity().getString(R.string.str_sm_3_lettere), "3");
        risposte.put(getActivity().getString(R.string.str_sm_4_lettere), "4");
        risposte.put(getActivity().getString(R.string.str_sm_5_lettere), "5");
        risposte.put(getActivity().getString(R.string.str_sm_6_lettere), "6");
        risposte.put(getActivity().getString(R.string.str_sm_7_lettere), "7");
        risposte.put(getActivity().getString(R.string.str_sm_8_lettere), "8");
        risposte.put(getActivity().getString(R.string.str_sm_9_lettere), "9");

        // per ognuno dei bottoni imposto un OnClickListener
        for (int i = 0; i < consonanti.length; i++) {
            final int r = i;
            buttons_consonanti[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The answer is the button's current label, not its index, because the task
                    // shuffles labels onto the buttons.
                    risposta = buttons_consonanti[r].getText().toString();
                    press = true;
                }
            });
            buttons_numeri[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    risposta = buttons_numeri[r].getText().toString();
                    press = true;
                }
            });
        }

        // The task starts here each time the view is created; onResume starts another one only if
        // this one was cancelled.
        game = new startGame();
        game.execute();
        Log.v(tag,"Lancio il thread");
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.i(tag, "Cancello il task del gioco");
        if(game != null) {
            Log.i(tag, game.getStatus().toString());
            // Cancelling lets the wait loops in doInBackground see isCancelled() and return. A
            // cancelled task does not reach onPostExecute; onResume starts a new one.
            if(game.cancel(true))
                Log.i(tag, "Task del gioco cancellato");
            else
                Log.e(tag, "Task del gioco non cancellato");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A task that onPause cancelled starts again, with a new shuffle and no button or light
        // left on.
        if(game.isCancelled()) {
            // buttons holds all twenty views, so this clears whichever buttons the cancelled task
            // left lit.
            for (Button b : buttons)
                b.setBackgroundDrawable(background);
            semaforo.setBackgroundColor(semaforo_background);
            game = new startGame();
            game.execute();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState){
        super.onActivityCreated(savedInstanceState);

        // The root view must be focusable and hold focus to receive the key events that the
        // listener below handles.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener(){
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean give_back = false;

                // Returning true consumes the back key's release, so the activity's own back
                // handling does not run. Instead EsercizioActivity is opened with game_code 15 in
                // place of this screen.
                if( keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP ) {
                    Intent backIntent = new Intent(getActivity(), EsercizioActivity.class);
                    backIntent.putExtra(EsercizioActivity.EXTRA_GAME_CODE, 15);
                    startActivity(backIntent);
                    getActivity().finish();
                    give_back = true;
                }
                // Other keys, and the back key's press-down, return false and go on to normal
                // handling.
                return give_back;
            }
        });

    }

    /**
     * Task che gestisce il ciclo di domande del gioco
     */
    class startGame extends AsyncTask<Void, Integer, Void> {

        ArrayList<String> num;
        ArrayList<String> cons;
        ArrayList<String> buttonsString;

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before doInBackground. Each task builds fresh lists, so a
            // restarted task does not append to old ones.
            cons = new ArrayList<String>();
            num = new ArrayList<String>();
            buttonsString = new ArrayList<String>();

            for(int i = 0; i < consonanti.length; i++) {
                cons.add(consonanti[i]);
                num.add(numeri[i]);
            }
        }
        @Override
        protected Void doInBackground(Void... params) {
            // buttonsString becomes the shuffled digits followed by the shuffled consonants. This
            // way buttonsString.get(i) is the same label that UPDATE_BUTTONS puts on buttons[i].
            Collections.shuffle(cons);
            Collections.shuffle(num);
            buttonsString.addAll(num);
            buttonsString.addAll(cons);

            Log.v(tag, "Mescolo i bottoni");
            publishProgress(UPDATE_BUTTONS);
            int domanda;
            while(!isCancelled()) {

                // Math.random() is in [0,1), so domanda ranges from 0 to 19. For example, 0.63
                // gives 12.6, which casts to 12: a consonant button labelled cons.get(2), whose
                // expected answer is that consonant string's digit.
                domanda = (int) (Math.random() * buttons.length);
                Log.v(tag, "Domanda: " + domanda);
                publishProgress(LIGHT_BUTTON, domanda);
                Log.v(tag, "Risposta esatta: " + risposte.get(buttonsString.get(domanda)));

                //aspetto che il player prema un bottone
                press = false;
                while (!press && !isCancelled()){}
                Log.v(tag, "Risposta data: " + risposta);

                // b stays 0 on a right answer, so the second RESET_BUTTON below just sets button 0
                // back to the normal background.
                int b = 0;
                // If the wait ended by cancellation, risposta still holds the previous answer, or
                // null before any press. With null, equals returns false and the wrong-answer
                // branch runs.
                if (risposte.get(buttonsString.get(domanda)).equals(risposta)) {
                    Log.v(tag, "Risposta esatta");
                    publishProgress(SEMAFORO_VERDE);
                } else {
                    //accendo il semaforo rosso
                    publishProgress(SEMAFORO_ROSSO);
                    //devo trovare il valore esatto
                    String risp = risposte.get(buttonsString.get(domanda));
                    // Scans all twenty buttons for the one whose text equals the expected label;
                    // if two buttons match, the later index wins.
                    for (int i = 0; i < buttons.length; i++) {
                        if (risp.equals(buttons[i].getText().toString()))
                            b = i;
                    }
                    Log.d(tag, "Il bottone esatto è " + b);
                    publishProgress(LIGHT_BUTTON, b);
                    Log.v(tag, "Risposta sbagliata");

                }

                // Busy-waits semforo_time ms on the background thread so the feedback stays
                // visible before the reset.
                long t = System.currentTimeMillis();
                while(System.currentTimeMillis() - t < semforo_time) {}

                // Resets the question button and button b (the correct button on a miss, button 0
                // otherwise), then turns the light off.
                publishProgress(RESET_BUTTON, domanda);
                publishProgress(RESET_BUTTON, b);
                publishProgress(SEMAFORO_RESET);
            }
            // Reached only after cancellation; the null result is not used.
            return null;
        }

        @TargetApi(16)
        @Override
        protected void onProgressUpdate(Integer... p) {

            // Runs on the UI thread. p[0] is one of the codes above, and p[1] is a button index
            // for LIGHT_BUTTON and RESET_BUTTON.
            switch (p[0]) {

                case LIGHT_BUTTON:
                    // setBackground needs API level 16, hence the TargetApi annotation on this
                    // method.
                    buttons[p[1]].setBackground(focus);
                    Log.d(tag, "Accendo il bottone "+ p[1]);
                    break;

                case RESET_BUTTON:
                    buttons[p[1]].setBackground(background);
                    break;

                case SEMAFORO_ROSSO:
                    semaforo.setBackgroundColor(rosso);
                    break;

                case SEMAFORO_VERDE:
                    semaforo.setBackgroundColor(verde);
                    break;

                case SEMAFORO_RESET:
                    semaforo.setBackgroundColor(semaforo_background);
                    break;

                // Writes the shuffled labels in list order: digits on buttons_numeri and consonant
                // strings on buttons_consonanti.
                case UPDATE_BUTTONS:
                    for (int i=0; i < consonanti.length; i++){
                        buttons_numeri[i].setText(num.get(i));
                        buttons_consonanti[i].setText(cons.get(i));
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        protected void onPostExecute(Void b) {

        }
    }
}
