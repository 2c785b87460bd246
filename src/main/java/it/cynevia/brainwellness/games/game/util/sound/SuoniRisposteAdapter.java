/*
 * Builds one list row per Suono for an answer screen, and the sound's flags pick the layout. Rows
 * for non-surprise sounds, and for surprise sounds without the yes/no flag, use a counter layout:
 * the plus and minus buttons change the Suono's risposta, and OK compares it with risposta_esatta.
 * Surprise yes/no rows use a second layout with a play button and yes/no buttons, each checked
 * against risposta_esatta. In every case, answering hides the input area, shows a result message
 * and colours the row green or red.
 */
package it.cynevia.brainwellness.games.game.util.sound;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import it.cynevia.brainwellness.games.R;

import java.util.ArrayList;

public class SuoniRisposteAdapter extends ArrayAdapter<Suono> {
    /**
     * Used to inflate rows, to read the colours and strings for result messages, and to create the
     * MediaPlayer for the play button.
     */
    private Context context;

    /**
     * getView reads items from this list by position, so the Suono objects that the listeners
     * change are the ones in this list.
     */
    private ArrayList<Suono> suoni;

    /**
     * Log tag for the verbose line written for each row that is built.
     */
    private String tag = "SuoniAdapter";

    public SuoniRisposteAdapter(Context context, ArrayList<Suono> suoni) {
        super(context, R.layout.row_suoni_adapter, suoni);
        this.context = context;
        this.suoni = suoni;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Declared final so every click listener below can capture it; they all read and write
        // this same Suono instance.
        final Suono suono = suoni.get(position);

        View rowView;

        // Non-surprise sounds always get the counter row. Surprise sounds get the yes/no row only
        // when isYesOrNo is set, and otherwise get the same counter row as below.
        if(!suono.isSorpresa()) {


            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // convertView is not reused, so every call inflates a new row; the current count comes
            // back from the Suono when txt_numero is filled in.
            rowView = inflater.inflate(R.layout.row_suoni_risposte_adapter1, parent, false);

            final LinearLayout lyt_messaggio = (LinearLayout) rowView.findViewById(R.id.lyt_suoni_risposte_adapter_messaggio);
            final LinearLayout lyt_number_picker = (LinearLayout) rowView.findViewById(R.id.lyt_suoni_risposte_adapter_numberpicker);
            final LinearLayout lyt_parent = (LinearLayout) rowView.findViewById(R.id.lyt_suoni_risposte_adapter_parent);
            final TextView txt_nome = (TextView) rowView.findViewById(R.id.txt_suoni_risposte_adapter_name);
            final TextView txt_numero = (TextView) rowView.findViewById(R.id.txt_suoni_risposte_adapter_numero);
            final TextView txt_messaggio = (TextView) rowView.findViewById(R.id.txt_suoni_risposte_adapter_messaggio);
            final Button btn_piu = (Button) rowView.findViewById(R.id.btn_suoni_risposte_adapter_piu);
            final Button btn_meno = (Button) rowView.findViewById(R.id.btn_suoni_risposte_adapter_meno);
            final Button btn_ok = (Button) rowView.findViewById(R.id.btn_suoni_risposte_adapter_ok);


            btn_piu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // No upper limit applies. The count is stored in the Suono before it is shown,
                    // so for example 4 becomes 5 both in the model and on screen.
                    int i = suono.getRisposta();
                    i++;
                    suono.setRisposta(i);
                    txt_numero.setText(Integer.toString(i));
                }

            });
            btn_meno.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int i = suono.getRisposta();
                    // The count never goes below zero: 3 becomes 2, but 0 stays 0, and setRisposta
                    // is still called with 0.
                    if (i > 0) {
                        i--;
                    }
                    suono.setRisposta(i);
                    txt_numero.setText(Integer.toString(i));
                }

            });

            btn_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // An exact match wins. For example, choosing 3 when risposta_esatta is 3 turns
                    // the row green; choosing 2 turns it red.
                    if (suono.getRisposta() == suono.getRisposta_esatta()) {
                        lyt_number_picker.setVisibility(View.GONE);
                        lyt_messaggio.setVisibility(View.VISIBLE);
                        lyt_parent.setBackgroundColor(context.getResources().getColor(R.color.verde));
                        txt_messaggio.setText(context.getResources().getString(R.string.str_esatto));
                    } else {
                        lyt_number_picker.setVisibility(View.GONE);
                        lyt_messaggio.setVisibility(View.VISIBLE);
                        lyt_parent.setBackgroundColor(context.getResources().getColor(R.color.rosso));
                        // The wrong-answer text is the resource string, a space, and the expected
                        // number, so with risposta_esatta 3 it ends in " 3".
                        txt_messaggio.setText(context.getResources().getString(R.string.str_la_risposta_esatta_era) + " " + Integer.toString(suono.getRisposta_esatta()));
                    }
                }
            });

            txt_nome.setText(suono.getNome());
            // Because the count lives in the Suono, a row rebuilt later shows the last chosen
            // number. The green or red result and its message exist only in this inflated view.
            txt_numero.setText(Integer.toString(suono.getRisposta()));
        }else{
            // Yes/no surprise row: it has no counter, and a play button lets the sound be heard
            // again.
            if(suono.isYesOrNo()) {

                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                rowView = inflater.inflate(R.layout.row_suoni_risposte_adapter2, parent, false);

                final LinearLayout lyt_messaggio = (LinearLayout) rowView.findViewById(R.id.lyt_suoni_risposte_adapter_messaggio2);
                final LinearLayout lyt_parent = (LinearLayout) rowView.findViewById(R.id.lyt_suoni_risposte_adapter_parent2);
                final LinearLayout lyt_yes_no = (LinearLayout) rowView.findViewById(R.id.lyt_suoni_risposte_adapter2_yes_no);
                final TextView txt_messaggio = (TextView) rowView.findViewById(R.id.txt_suoni_risposte_adapter_messaggio2);

                final Button btn_si = (Button) rowView.findViewById(R.id.btn_suoni_risposte_adapter2_si);
                final Button btn_no = (Button) rowView.findViewById(R.id.btn_suoni_risposte_adapter2_no);
                final Button btn_play = (Button) rowView.findViewById(R.id.btn_suoni_risposte_adapter2_play);

                btn_play.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The Suono id is passed to MediaPlayer.create as a raw resource id. Each
                        // press creates a new player, released when its sound ends.
                        MediaPlayer player = MediaPlayer.create(context, suono.getId());
                        player.setOnCompletionListener(SuoniAdapter.RILASCIA);
                        player.start();
                    }
                });

                btn_si.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Yes is judged correct only when risposta_esatta is 1, and No only when
                        // it is 0. Any other value makes both buttons show the wrong message.
                        // Neither button writes risposta.
                        if (suono.getRisposta_esatta() == 1) {
                            lyt_parent.setBackgroundColor(context.getResources().getColor(R.color.verde));
                            lyt_yes_no.setVisibility(View.GONE);
                            lyt_messaggio.setVisibility(View.VISIBLE);
                            txt_messaggio.setText(context.getResources().getString(R.string.str_esatto));
                        } else {
                            lyt_parent.setBackgroundColor(context.getResources().getColor(R.color.rosso));
                            lyt_yes_no.setVisibility(View.GONE);
                            lyt_messaggio.setVisibility(View.VISIBLE);
                            txt_messaggio.setText(context.getResources().getString(R.string.str_sbagliato));
                        }
                    }
                });
                btn_no.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Mirror of the Yes check: 0 counts as the expected No.
                        if (suono.getRisposta_esatta() == 0) {
                            lyt_parent.setBackgroundColor(context.getResources().getColor(R.color.verde));
                            lyt_yes_no.setVisibility(View.GONE);
                            lyt_messaggio.setVisibility(View.VISIBLE);
                            txt_messaggio.setText(context.getResources().getString(R.string.str_esatto));
                        } else {
                            lyt_parent.setBackgroundColor(context.getResources().getColor(R.color.rosso));
                            lyt_yes_no.setVisibility(View.GONE);
                            lyt_messaggio.setVisibility(View.VISIBLE);
                            txt_messaggio.setText(context.getResources().getString(R.string.str_sbagliato));
                        }
                    }
                });
            }else{
                // Surprise sound without the yes/no flag: the layout and wiring are identical to
                // the non-surprise branch, so the counter and OK behave the same way.
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                rowView = inflater.inflate(R.layout.row_suoni_risposte_adapter1, parent, false);

                final LinearLayout lyt_messaggio = (LinearLayout) rowView.findViewById(R.id.lyt_suoni_risposte_adapter_messaggio);
                final LinearLayout lyt_number_picker = (LinearLayout) rowView.findViewById(R.id.lyt_suoni_risposte_adapter_numberpicker);
                final LinearLayout lyt_parent = (LinearLayout) rowView.findViewById(R.id.lyt_suoni_risposte_adapter_parent);
                final TextView txt_nome = (TextView) rowView.findViewById(R.id.txt_suoni_risposte_adapter_name);
                final TextView txt_numero = (TextView) rowView.findViewById(R.id.txt_suoni_risposte_adapter_numero);
                final TextView txt_messaggio = (TextView) rowView.findViewById(R.id.txt_suoni_risposte_adapter_messaggio);
                final Button btn_piu = (Button) rowView.findViewById(R.id.btn_suoni_risposte_adapter_piu);
                final Button btn_meno = (Button) rowView.findViewById(R.id.btn_suoni_risposte_adapter_meno);
                final Button btn_ok = (Button) rowView.findViewById(R.id.btn_suoni_risposte_adapter_ok);


                // Same unbounded increment as the non-surprise counter.
                btn_piu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int i = suono.getRisposta();
                        i++;
                        suono.setRisposta(i);
                        txt_numero.setText(Integer.toString(i));
                    }

                });
                btn_meno.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int i = suono.getRisposta();
                        // Same floor at zero as the non-surprise counter.
                        if (i > 0) {
                            i--;
                        }
                        suono.setRisposta(i);
                        txt_numero.setText(Integer.toString(i));
                    }

                });

                btn_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Same exact-match rule: for example, 1 chosen against 1 expected turns
                        // the row green.
                        if (suono.getRisposta() == suono.getRisposta_esatta()) {
                            lyt_number_picker.setVisibility(View.GONE);
                            lyt_messaggio.setVisibility(View.VISIBLE);
                            lyt_parent.setBackgroundColor(context.getResources().getColor(R.color.verde));
                            txt_messaggio.setText(context.getResources().getString(R.string.str_esatto));
                        } else {
                            lyt_number_picker.setVisibility(View.GONE);
                            lyt_messaggio.setVisibility(View.VISIBLE);
                            lyt_parent.setBackgroundColor(context.getResources().getColor(R.color.rosso));
                            txt_messaggio.setText(context.getResources().getString(R.string.str_la_risposta_esatta_era) + " " + Integer.toString(suono.getRisposta_esatta()));
                        }
                    }
                });

                // Row label and the stored count, shown when the row is built.
                txt_nome.setText(suono.getNome());
                txt_numero.setText(Integer.toString(suono.getRisposta()));
            }

        }

        // Logs each sound name at verbose level whenever a row is built.
        Log.v(tag,suono.getNome());


        return rowView;
    }
}
