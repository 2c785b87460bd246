/*
 * Runs a timed mental-arithmetic game of 12 rounds. In each round a background task builds a chain
 * of five single-digit operands joined by random +, - or x steps. It shows one operand ahead of
 * time, flashes the chain one step at a time with that operand replaced by '?', then asks the user
 * to type the chain's result. The task paces the screens with polling loops and sends each display
 * change to onProgressUpdate as a numeric code, while click listeners on the UI thread signal it
 * through the volatile press, ok and end_time fields. After the last round onPostExecute stores
 * accuracy and play time, moves the level, and shows the end dialog.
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
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cynevia.brainwellness.contentproviders.BWContract.Results;

import it.cynevia.brainwellness.games.GamePreference;
import it.cynevia.brainwellness.games.R;
import it.cynevia.brainwellness.games.costants.esercizi_costants;
import it.cynevia.brainwellness.games.database.BWResultsHelper;
import it.cynevia.brainwellness.games.database.Risultato_DA;
import it.cynevia.brainwellness.games.game.util.BarraAvanzamento;
import it.cynevia.brainwellness.games.game.util.Levels;
import it.cynevia.brainwellness.games.util.EndGameDialog;

import java.util.ArrayList;

public class IntegrationFragment extends Fragment {
    /**
     * These codes are exactly the values of (int)(Math.random() * 3) in the chain loop, so each of
     * the three operations is drawn with equal chance.
     */
    private final int MOLTIPLICAZIONE = 0;
    private final int SOTTRAZIONE = 1;
    private final int ADDIZIONE = 2;
    private int level;
    private String USERNAME;
    private String tag = IntegrationFragment.class.getSimpleName();
    LinearLayout lyt_integration;
    TextView txt_target;
    TextView txt_risultati;
    EditText txt_risultato;
    /**
     * Operands per round; numeri_domande, domande, tr_somma and preload are computed from it in
     * declaration order, so changing it resizes them too.
     */
    private int numero_operazioni_trial = 5;
    private int numero_round = 12;
    /**
     * The retry loop in doInBackground keeps every intermediate result of the chain, and so the
     * final answer, inside [min, max].
     */
    private int min = 1;
    private int max = 50;
    private BarraAvanzamento barraAvanzamento;
    private int rosso;
    private int sfondo;
    Button btn_integration_ok;
    private int round_esatti;
    /**
     * Per-step display time in ms. Each game start replaces the default with
     * Levels.LEVELS_INTEGRAZIONE[level], and a step with no tap records this full value as its
     * time.
     */
    private long tempo_trial = 2000;
    private long start_time;
    /**
     * end_time, press and ok are written by listeners on the UI thread and polled by the
     * background task; volatile makes those writes visible inside its busy-wait loops.
     */
    private volatile long end_time;
    private long tempo_intra_trial = 500;
    /**
     * Index of the operand shown alone before the chain and later hidden as '?'; with five
     * operands it is 3.
     */
    private int preload = numero_operazioni_trial - 2;
    private long tempo_gioco;
    private Integer[] numeri_domande = new Integer[numero_operazioni_trial];
    private String[] domande = new String[numero_operazioni_trial];
    private Integer[] risultati = new Integer[numero_round];
    /**
     * Running per-step totals of reaction times over all correctly answered rounds; reset to zero
     * when each game starts.
     */
    private Long[] tr_somma = new Long[numero_operazioni_trial];
    private EndGameDialog resultDialog;
    private Dialog startDialog;
    private startGame game = null;
    private volatile boolean press = false;
    private volatile boolean ok = false;
    /**
     * Stops a second task from starting while one runs; set on the start-dialog tap and cleared in
     * onPostExecute and onDestroyView.
     */
    private boolean round_in_corso = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fr_integration, container, false);

        // Retrieve the last username used
        USERNAME = GamePreference.getPreferenceContext(getActivity());

        // The level is a 0-based index into Levels.LEVELS_INTEGRAZIONE and is shown to the user as
        // level + 1.
        this.level = GamePreference.getLevelFromPreference(getActivity(), esercizi_costants.GAMECODE__INTEGRAZIONE);

        this.lyt_integration = (LinearLayout) view.findViewById(R.id.lyt_integration);
        this.txt_target = (TextView) view.findViewById(R.id.txt_integration_target);
        this.txt_risultato = (EditText) view.findViewById(R.id.txt_integration_result);
        this.btn_integration_ok = (Button) view.findViewById(R.id.btn_integration_ok);
        this.sfondo = getResources().getColor(R.color.background_game_black);
        this.rosso = getResources().getColor(R.color.rosso);
        this.barraAvanzamento = (BarraAvanzamento) view.findViewById(R.id.barra_avanzamento_integration);
        // One progress slot per round; code 0 in onProgressUpdate moves it to the current round.
        this.barraAvanzamento.setTrials(this.numero_round);

        /*  Listeners  */
        this.lyt_integration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap time is stored before press is raised, so a polling loop that sees press
                // reads an end_time that is already set.
                end_time = System.currentTimeMillis();
                press = true;
            }
        });
        this.btn_integration_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only raises the flag; the background task reads and parses the EditText itself
                // and clears ok before each wait.
                ok = true;
                Log.v(tag, "" + ok);
            }
        });
        // The start dialog is left only by a tap on its layout, which starts a game, or by the
        // back key, which closes the activity.
        this.startDialog = new Dialog(this.getActivity());
        this.startDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.startDialog.setContentView(R.layout.begin_custom_dialog);
        this.startDialog.setCancelable(false);
        final LinearLayout lyt_startDialog = (LinearLayout) this.startDialog.findViewById(R.id.lyt_nback_custom_allert);
        // Returning true consumes every key, so keys other than back do nothing while the dialog
        // is up.
        this.startDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    getActivity().finish();
                    IntegrationFragment.this.startDialog.dismiss();
                }
                return true;
            }
        });

        this.resultDialog = new EndGameDialog(getActivity());
        this.resultDialog.setName(getResources().getString(R.string.testi__trainingcognitivo__esercizidescrizioni___integrazione__nome));
        this.resultDialog.setEsciButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        // Repeat goes back to the start dialog rather than starting directly, so every game begins
        // through the same tap handler.
        this.resultDialog.setRipetiButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resultDialog.dismiss();
                startDialog.show();
            }
        });
        // The game does not begin here; it waits for a tap on the start dialog's layout.
        if (!round_in_corso)
            startDialog.show();
        lyt_startDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new startGame is built each time because an AsyncTask instance can be executed
                // only once; the flag ignores extra taps while a game runs.
                if (!round_in_corso) {
                    round_in_corso = true;
                    game = new startGame();
                    startDialog.dismiss();
                    game.execute();
                    Log.i(tag, "Gioco partito");
                }
            }
        });

        tempo_gioco = System.currentTimeMillis();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.i(tag, "Cancello il task del gioco");
        // Writes the current, possibly changed, level under game code 11 before the task is
        // cancelled.
        GamePreference.saveLevelToPreferences(getActivity(), 11, level);
        Log.d(tag, "Preferences salvate (LIVELLO)");
        if (game != null) {
            Log.i(tag, game.getStatus().toString());
            // cancel(true) also interrupts the worker thread; the game loops stop because they
            // test isCancelled(), and a cancelled task gets no onPostExecute, so no result dialog
            // appears.
            if (game.cancel(true)) {
                Log.i(tag, "Task del gioco cancellato");
            } else {
                Log.e(tag, "Task del gioco non cancellato");
            }
        }
        round_in_corso = false;
        getActivity().finish();
    }


    /*  Classe che gestisce il gioco "startGame" */
    class startGame extends AsyncTask<Void, Integer, Void> {

        /**
         * Correct answer of the current round, built up one step at a time from the first operand.
         */
        int risultato;

        @Override
        protected Void doInBackground(Void... params) {
            tempo_gioco = System.currentTimeMillis();
            // Read when the game starts, not at view creation, so a level changed by the previous
            // game applies when the user repeats.
            tempo_trial = Levels.LEVELS_INTEGRAZIONE[level];
            round_esatti = 0;

            // Inizializzo la somma dei tempi di tutti i round ad 0
            for (int i = 0; i < numero_operazioni_trial; i++)
                tr_somma[i] = 0L;
            start_time = System.currentTimeMillis();
            while (System.currentTimeMillis() - start_time < esercizi_costants.TIME_START) ;
            for (int round = 0; round < numero_round && !isCancelled(); round++) {
                Long tr_somma_parziale[] = new Long[numero_operazioni_trial];
                for (int i = 0; i < numero_operazioni_trial; i++) {
                    // Each operand is uniform in 1..9, since Math.random() * 9 lies in [0, 9).
                    numeri_domande[i] = (int) (Math.random() * 9 + 1);
                }

                risultato = numeri_domande[0];
                int risultato_parziale = 0;
                domande[0] = Integer.toString(numeri_domande[0]);
                for (int i = 1; i < numero_operazioni_trial && !isCancelled(); i++) {
                    // Resetting to 0, which is below min, makes the loop below draw at least one
                    // operation for every step.
                    risultato_parziale = 0;
                    // Ripeto finché il risultato parziale non cade nell'intervallo [min, max]
                    while (risultato_parziale < min || risultato_parziale > max) {
                        // Each try starts again from the running result; e.g. running 8 with
                        // operand 7: x gives 56 and is redrawn, - gives 1 and + gives 15 and
                        // either is kept. The operation finally kept decides the text in
                        // domande[i].
                        risultato_parziale = risultato;
                        int operazione = (int) (Math.random() * 3);

                        switch (operazione) {
                            case ADDIZIONE:
                                risultato_parziale += numeri_domande[i];
                                domande[i] = "+ " + Integer.toString(numeri_domande[i]);
                                break;
                            case SOTTRAZIONE:
                                risultato_parziale -= numeri_domande[i];
                                domande[i] = "- " + Integer.toString(numeri_domande[i]);
                                break;
                            case MOLTIPLICAZIONE:
                                risultato_parziale *= numeri_domande[i];
                                domande[i] = "x " + Integer.toString(numeri_domande[i]);
                                break;
                        }
                    }
                    risultato = risultato_parziale;
                }
                // Hides the preview operand inside the chain by keeping only the operator and
                // space, so 'x 4' becomes 'x ?'. preload must not be 0, because domande[0] holds
                // only the first number and has no operator prefix.
                domande[preload] = domande[preload].substring(0, 2) + "?";

                // Pulisco il display
                publishProgress(2);
                start_time = System.currentTimeMillis();
                while (!isCancelled() && ((System.currentTimeMillis() - start_time) < tempo_intra_trial)) ;

                // Inizio della vera e propria fase di gioco
                // Mandando publishProgress(0;round) avvio la fase di preloading dove si passa round a onProgressUpdate
                // così si scrive il numero e si cambia colore al TextView
                publishProgress(0, round);
                // press is cleared after the preview is posted, so a tap made during the blank
                // does not end it; the preview ends on a tap or after tempo_trial, and its time is
                // not recorded.
                press = false;
                start_time = System.currentTimeMillis();
                while (!isCancelled() && !press && ((System.currentTimeMillis() - start_time) < tempo_trial)) ;

                // Prendo i dati nella sequenza di gioco
                for (int i = 0; i < numero_operazioni_trial && !isCancelled(); i++) {

                    // Pulisco il display
                    publishProgress(2);
                    start_time = System.currentTimeMillis();
                    while (!isCancelled() && (System.currentTimeMillis() - start_time < tempo_intra_trial)) ;

                    // Mostro l'operazione successiva
                    publishProgress(1, i);
                    // Reaction time for this step is measured from here; without a tap the step
                    // counts as the full tempo_trial.
                    start_time = System.currentTimeMillis();
                    press = false;
                    while (!isCancelled() && !press && ((System.currentTimeMillis() - start_time) < tempo_trial)) ;
                    if (press) {
                        tr_somma_parziale[i] = end_time - start_time;
                    } else {
                        tr_somma_parziale[i] = tempo_trial;
                    }
                }
                // Prendo il risultato inserito dall'utente
                publishProgress(3);

                boolean testo_corretto = false;
                int risultato_utente = 0;

                Log.d(tag, "RISULTATO: " + risultato);
                // Repeats until the typed text parses as an int. Each failed parse, including an
                // empty field or a number outside int range, posts code 5 for a toast and waits
                // for another OK press.
                while (!isCancelled() && !testo_corretto) {
                    ok = false;
                    while (!isCancelled() && !ok) ;

                    testo_corretto = true;

                    try {
                        risultato_utente = Integer.parseInt(txt_risultato.getText().toString());
                    } catch (Exception e) {
                        publishProgress(5);
                        testo_corretto = false;
                    }
                }

                Log.v(tag, "Press: " + press + " Ok: " + ok);
                // If the task was cancelled before a valid entry, risultato_utente stays 0; the
                // answer is at least min, so that never counts as correct.
                if (risultato_utente == risultato) {
                    Log.v(tag, "Giusto");
                    // Mean reaction time over the five steps uses long integer division, e.g.
                    // 800+600+2000+900+700 = 5000 gives 1000 ms. It is saved only for correct
                    // rounds and only when a username is set.
                    long somma_tempi = 0;
                    for (int i = 0; i < numero_operazioni_trial && !isCancelled(); i++) {
                        tr_somma[i] = tr_somma[i] + tr_somma_parziale[i];
                        somma_tempi += tr_somma_parziale[i];
                    }

                    if (!isCancelled() && !"".equals(USERNAME)) {
                        BWResultsHelper database = new BWResultsHelper(getActivity());
                        ArrayList<Risultato_DA> ris = new ArrayList<>();
                        ris.add(new Risultato_DA(Results.VALUE_TYPE_MEAN_RT, esercizi_costants.GAMECODE__INTEGRAZIONE, USERNAME,
                                somma_tempi / numero_operazioni_trial,
                                Long.toString(System.currentTimeMillis()),
                                -1));
                        database.saveResults(ris);
                    }
                    round_esatti++;
                }
                //Setto lo stato risposta
                publishProgress(4);
                // Stores the correct answer for the round, not the user's entry.
                risultati[round] = risultato;
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            // Runs on the UI thread. values[0] is the command posted by doInBackground, and for
            // codes 0 and 1 values[1] is the round or step index.
            switch (values[0]) {
                case 0:     //Mostro il numero iniziale e cambio colore al TextView
                    txt_target.setBackgroundColor(rosso);
                    // Shows the operand that will later appear as '?' in the chain, on a red
                    // background that code 2 resets.
                    txt_target.setText(Integer.toString(numeri_domande[preload]));
                    barraAvanzamento.setTrial(values[1]);
                    break;
                case 1:     //Mostro la domanda
                    txt_target.setText(domande[values[1]]);
                    break;
                case 2:     //Cancello il testo e il colore sfondo
                    txt_target.setBackgroundColor(sfondo);
                    txt_target.setText("");
                    break;
                case 3:     //Prendo la risposta da parte dell'utente
                    txt_target.setVisibility(View.GONE);
                    txt_risultato.setVisibility(View.VISIBLE);
                    btn_integration_ok.setVisibility(View.VISIBLE);
                    txt_risultato.setText("");
                    // The soft keyboard is requested only if the EditText actually took focus.
                    if (txt_risultato.requestFocus()) {
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(txt_risultato, InputMethodManager.SHOW_IMPLICIT);

                    }
                    break;
                case 4:     //Risposta settata
                    txt_risultato.setVisibility(View.GONE);
                    btn_integration_ok.setVisibility(View.GONE);
                    txt_target.setVisibility(View.VISIBLE);
                    txt_risultato.clearFocus();
                    // Moving focus back to the target view gives a window token that is used to
                    // hide the keyboard before the next round.
                    if (txt_target.requestFocus()) {
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(txt_target.getWindowToken(), 0);
                    }
                    break;
                case 5:
                    Toast.makeText(getActivity(), "Inserire un valore numerico", Toast.LENGTH_LONG).show();
                    break;
            }
        }

        @Override
        protected void onPostExecute(Void result) {
            round_in_corso = false;
            if (!isCancelled() && !"".equals(USERNAME)) {
                float percentuale = 0;

                if (round_esatti > 0) {
                    // Accuracy as a fraction of all rounds, e.g. 9 of 12 correct gives 0.75, which
                    // msg shows as 75.0%.
                    percentuale = (float) round_esatti / (float) numero_round;
                    Log.d(tag, "PERCENTUALE: " + percentuale);
                }
                String msg = getActivity().getResources().getString(R.string.str_livello) + " " + (level + 1) + " \n" + percentuale * 100 + "% \n";
                // At the top or bottom level the level stays, and so does this repeat status.
                resultDialog.setGameStatus(EndGameDialog.GameStatus.REPEAT);
                // Level up needs an exact float match with Levels.LEVEL_UP, while level down needs
                // a strict less-than against Levels.LEVEL_DOWN; anything in between keeps the
                // level.
                if (percentuale == Levels.LEVEL_UP) {
                    // Keeps level between 0 and 9; it is used as an index into
                    // Levels.LEVELS_INTEGRAZIONE.
                    if (level < 9) {
                        level++;
                        msg += getActivity().getResources().getString(R.string.str_level_up);
                        resultDialog.setGameStatus(EndGameDialog.GameStatus.LEVEL_UP);
                    }
                } else if (percentuale < Levels.LEVEL_DOWN) {
                    if (level > 0) {
                        level--;
                        msg += getActivity().getResources().getString(R.string.str_level_down);
                        resultDialog.setGameStatus(EndGameDialog.GameStatus.LEVEL_DOWN);
                    }
                } else {
                    msg += getActivity().getResources().getString(R.string.str_level_equal);
                    resultDialog.setGameStatus(EndGameDialog.GameStatus.REPEAT);
                }
                Log.d(tag, "LIVELLO: " + level);

                // Accuracy and total play time are stored once per game, only when the game was
                // not cancelled and a username is set. Play time counts from the start of
                // doInBackground.
                BWResultsHelper database = new BWResultsHelper(getActivity());
                ArrayList<Risultato_DA> ris = new ArrayList<>();
                ris.add(new Risultato_DA(Results.VALUE_TYPE_ACCURACY, esercizi_costants.GAMECODE__INTEGRAZIONE, USERNAME,
                        (double) round_esatti / (double) numero_round,
                        Long.toString(System.currentTimeMillis()),
                        -1));
                database.saveResults(ris);
                database.saveTime(USERNAME, esercizi_costants.GAMECODE__INTEGRAZIONE, System.currentTimeMillis() - tempo_gioco);

                // The dialog shows the level, already adjusted, that the next game will use.
                resultDialog.setLevel(level + 1);
                resultDialog.setAccuratezzaGame(percentuale);
                resultDialog.show();
            }
        }
    }
}
