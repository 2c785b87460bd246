/*
 * Shows purchasable packages, each row giving the title, description, content, and either the
 * price or an "owned" label. A new row is inflated on every getView call, and every text uses one
 * Neuzeit font loaded once in the constructor.
 */
package it.cynevia.brainwellness.smartphone.ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import it.cynevia.brainwellness.object.pacchetto.pacchetti;
import it.cynevia.brainwellness.object.pacchetto.pacchetto;
import it.cynevia.brainwellness.ui.R;

public class pacchetti_ArrayAdapter extends BaseAdapter {
    private Context context;
    private final pacchetti values;
    private boolean[] expandlist;
    private final Typeface font_neuzeit;

    public pacchetti_ArrayAdapter(Context context, pacchetti mPacchetti) {
        this.context = context;
        this.values=mPacchetti;
        // One flag is allocated per package when the adapter is built, so its length is the
        // package count at that moment.
        this.expandlist = new boolean[mPacchetti.getSize()];
        for(int i=0;i<this.expandlist.length;i++) {
            this.expandlist[i]=false;
        }
        font_neuzeit = Typeface.createFromAsset(context.getAssets(), "fonts/NeuzeitSLTStd-Book.otf");
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The inflater is fetched from the context on every call instead of being kept in a field.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = inflater.inflate(R.layout.smartphone_row_pacchetti,  parent, false);
        TextView txt_titolo = (TextView) rowView.findViewById(R.id.txt_titolo);
        txt_titolo.setTypeface(font_neuzeit);
        TextView txt_descrizione = (TextView) rowView.findViewById(R.id.txt_descrizione);
        txt_descrizione.setTypeface(font_neuzeit);
        TextView txt_contenuto = (TextView) rowView.findViewById(R.id.txt_contenuto);
        txt_contenuto.setTypeface(font_neuzeit);

        TextView txt_costo = (TextView) rowView.findViewById(R.id.txt_costo);
        txt_costo.setTypeface(font_neuzeit);

        final pacchetto p = getItem(position);
        txt_titolo.setText(p.getmTitolo());
        txt_descrizione.setText(p.getmDescrizione());
        txt_contenuto.setText(p.getmContenuto());

        // A locked package shows its price string. An unlocked one shows the inapp_posseduto
        // resource text instead.
        if(p.isLock()) {
            txt_costo.setText(p.getmCosto());
        } else {
            txt_costo.setText(context.getResources().getString(R.string.inapp_posseduto));
        }

        return rowView;
    }

    @Override
    public  int getCount(){
        // The row count comes straight from the pacchetti object on each call, while expandlist
        // keeps its size from construction.
        return values.getSize();
    }

    @Override
    public pacchetto getItem(int position) {
        return values.getPacchetto(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
}
