/*
 * Keeps the list of purchasable packages and stores it in private SharedPreferences as a count
 * plus one string per package. Both static helpers load a fresh list, seed and save the five
 * default locked packages when storage holds none, and then query it: one returns the lock flag
 * for a package ID, the other a random locked package. Seeding saves at once, so later loads find
 * the stored list instead of seeding again.
 */
package it.cynevia.brainwellness.object.pacchetto;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import it.cynevia.brainwellness.constant.preferences;
import it.cynevia.brainwellness.object.preferences_objec;

import java.util.ArrayList;
import java.util.Random;

public class pacchetti extends preferences_objec {

    /**
     * Created by the first addPacchetti call or replaced by init, and stays null on a new instance
     * until one of them runs.
     */
    private ArrayList<pacchetto> mPacchetti;

    public void addPacchetti(pacchetto pack) {
        if(mPacchetti == null)
            mPacchetti = new ArrayList<>();

        mPacchetti.add(pack);
    }

    public int getSize(){
        return mPacchetti.size();
    }

    public pacchetto getPacchetto(int idx){
        return mPacchetti.get(idx);
    }

    /**
     * Unknown IDs report locked: lock starts true and is returned unchanged when no stored package
     * has a matching ID.
     */
    public static boolean getPacchettoLock(Context ctx, int codice_pacchetto){
        boolean lock = true;

        pacchetti tmp_obj = new pacchetti();
        // load_fromPreferences returns a new instance rather than filling this one, so the result
        // must be reassigned.
        tmp_obj = tmp_obj.load_fromPreferences(ctx);

        if(tmp_obj.isNull()){
            tmp_obj.init(ctx);
            Log.d("CURRENT", "Valore = Inizializzato");
        }

        for(int i=0; i<tmp_obj.getSize(); i++) {
            pacchetto current_pacchetto = tmp_obj.getPacchetto(i);

            Log.d("CURRENT", "ANALISI = " + current_pacchetto.getmTitolo() + " - " +current_pacchetto.getmIDInAppPurchase() + " - " + codice_pacchetto + " - " + current_pacchetto.isLock());

            if (current_pacchetto.getmIDInAppPurchase() == codice_pacchetto) {
                lock = current_pacchetto.isLock();

                return lock;
            }
        }

        return lock;
    }

    /**
     * Discards any current list and adds IDs 0 to 4 in order, so stored entry i holds package ID
     * i; the two-argument constructor marks each one locked.
     */
    public void init(Context ctx){
        mPacchetti = new ArrayList<>();

        pacchetto pack_Percezione = new pacchetto(ctx,0);
        pacchetto pack_Attenzione = new pacchetto(ctx,1);
        pacchetto pack_FunzioniEsecutive = new pacchetto(ctx,2);
        pacchetto pack_Memoria = new pacchetto(ctx,3);
        pacchetto pack_RispostaMotoria = new pacchetto(ctx,4);

        addPacchetti(pack_Percezione);
        addPacchetti(pack_Attenzione);
        addPacchetti(pack_FunzioniEsecutive);
        addPacchetti(pack_Memoria);
        addPacchetti(pack_RispostaMotoria);

        save_toPreferences(ctx);
    }

    @Override
    public pacchetti load_fromPreferences(Context ctx) {
        pacchetti tmp = new pacchetti();

        SharedPreferences prefs= ctx.getSharedPreferences(preferences.PREFERECE__NAME, Context.MODE_PRIVATE);

        // PACCHETTI
        int num_book = prefs.getInt("preferences__pack_num", -1);
        // When the count key is absent, its default of -1 makes this loop run zero times, giving
        // an empty list that isNull reports.
        for(int i=0; i<num_book; i++) {
            pacchetto pack_tmp = pacchetto.loadfromPreferences(prefs.getString("preferences__pack_"  + i, null));

            if (pack_tmp != null)
                tmp.addPacchetti(pack_tmp);

        }

        return tmp;
    }

    @Override
    public void save_toPreferences(Context ctx) {
        SharedPreferences prefs= ctx.getSharedPreferences(preferences.PREFERECE__NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit=prefs.edit();

        // Entries past the new count left by an older, longer save stay in place but are ignored,
        // because loading reads only up to the count.
        edit.putInt("preferences__pack_num", this.getSize());

        for(int i=0; i<this.getSize(); i++) {
            String pack2str = this.getPacchetto(i).save2Preferences();
            edit.putString("preferences__pack_" + i, pack2str);
        }

        edit.commit();
    }

    @Override
    public boolean isNull() {
        // The null check must come first, because getSize dereferences the list.
        return ((mPacchetti == null) || (this.getSize()<=0));
    }

    public static pacchetto getRandomPurchable(Context ctx){
        pacchetti tmp_obj = new pacchetti();

        tmp_obj = tmp_obj.load_fromPreferences(ctx);

        if(tmp_obj.isNull()){
            tmp_obj.init(ctx);
            Log.d("CURRENT", "Valore = Inizializzato");
        }

        // Picks random packages until a locked (not yet purchased) one is found
        Random r = new Random();
        while(true) {

            int i = r.nextInt(tmp_obj.getSize());

            pacchetto current_pacchetto = tmp_obj.getPacchetto(i);

            if (current_pacchetto.isLock()) {
                return current_pacchetto;
            }
        }

    }
}
