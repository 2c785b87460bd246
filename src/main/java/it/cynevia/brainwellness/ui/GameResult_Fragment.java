/*
 * Displays the mean time and accuracy of a finished game. setResult scans the result rows, keeps
 * the mean-RT and accuracy values and passes them to aggiorna_valore. That method writes both
 * values into the two text views and also stores them in fields. Because onCreateView re-applies
 * the stored pair, a result delivered before the view exists, or before it is recreated, still
 * appears.
 */
package it.cynevia.brainwellness.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cynevia.brainwellness.contentproviders.BWContract.Results;

import it.cynevia.brainwellness.games.database.Risultato_DA;

import java.util.ArrayList;

public class GameResult_Fragment extends Fragment{

    private View v;

    /**
     * Both values start at 0, so a view built before any result arrives shows 0 seconds and 0%.
     */
    private long valore_salvato = 0;
    private long correttezza_salvata = 0;

    private TextView txt_valore;
    private TextView txt_correttezza;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_gameresult, null);

        txt_valore = (TextView) v.findViewById(R.id.txt___trainingcognitivo_eserciziinfo__statistiche_tempomedio_valore);
        txt_correttezza = (TextView) v.findViewById(R.id.txt___trainingcognitivo_eserciziinfo__statistiche_correttezzamedia_valore);
        aggiorna_valore(valore_salvato, correttezza_salvata);

        return v;
    }

    public void aggiorna_valore (long valore, long correttezza){
        // The null checks cover calls made before onCreateView; the values are still stored and
        // shown once the view is created.
        if(txt_valore != null)txt_valore.setText(valore + " SECONDI");
        if(txt_correttezza != null)txt_correttezza.setText(correttezza + "%");
        valore_salvato = valore;
        correttezza_salvata = correttezza;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    public void setResult(ArrayList<Risultato_DA> game_result){
        // value type 1 is the mean time in milliseconds, value type 7 the accuracy in percent
        long tempo_medio = 0, correttezza = 0;
        for (Risultato_DA ris : game_result) {
            // Milliseconds are divided by 1000 to match the " SECONDI" label. If several rows
            // share a value type the last one wins, and a type that is absent stays 0.
            if (ris.getId_valore() == Results.VALUE_TYPE_MEAN_RT) tempo_medio = Math.round(ris.getValore() / 1000);
            else if (ris.getId_valore() == Results.VALUE_TYPE_ACCURACY) correttezza = Math.round(ris.getValore());
        }
        aggiorna_valore(tempo_medio, correttezza);
    }

}
