/*
 * Holds one package's title, description, content, price text, in-app code, lock flag and numeric
 * ID, and converts it to and from the single semicolon-separated string that pacchetti stores for
 * each package. The Context constructors fill the text fields from pacchetto_info by ID. The
 * no-argument one leaves everything unset for loadfromPreferences to fill through the setters.
 */
package it.cynevia.brainwellness.object.pacchetto;

import android.content.Context;

public class pacchetto {

    private String mTitolo;
    private String mDescrizione;
    private String mContenuto;
    private String mCosto;
    private String mCodiceInAppPurchase;
    /**
     * True means locked; the two-argument and text constructors start every package locked.
     */
    private boolean lock;
    private int mIDInAppPurchase;

    public pacchetto(){}

    /**
     * The abilitato flag is stored as the lock value unchanged, so passing true yields a locked
     * package.
     */
    public pacchetto(Context ctx, int id_pacchetto, boolean abilitato){
        mTitolo = pacchetto_info.getPacchettoName(ctx  , id_pacchetto);
        mDescrizione = pacchetto_info.getPacchettoDescrizione(ctx  , id_pacchetto);
        mContenuto= pacchetto_info.getPacchettoContenuto(ctx  , id_pacchetto);
        mCosto = pacchetto_info.getPacchettoCosto(ctx  , id_pacchetto);
        mCodiceInAppPurchase = pacchetto_info.getPacchettoInAppCodice(ctx  , id_pacchetto);
        lock = abilitato;
        mIDInAppPurchase=id_pacchetto;
    }

    public pacchetto(Context ctx, int id_pacchetto){
        mTitolo = pacchetto_info.getPacchettoName(ctx  , id_pacchetto);
        mDescrizione = pacchetto_info.getPacchettoDescrizione(ctx  , id_pacchetto);
        mContenuto= pacchetto_info.getPacchettoContenuto(ctx  , id_pacchetto);
        mCosto = pacchetto_info.getPacchettoCosto(ctx  , id_pacchetto);
        mCodiceInAppPurchase = pacchetto_info.getPacchettoInAppCodice(ctx  , id_pacchetto);
        lock = true;
        mIDInAppPurchase=id_pacchetto;
    }

    public pacchetto(String titolo, String Descrizione, String costo, String contenuto, String inapp, int id_pacchetto){
        mTitolo = titolo;
        mDescrizione = Descrizione;
        mContenuto= contenuto;
        mCosto = costo;
        mCodiceInAppPurchase = inapp;
        lock = true;

        mIDInAppPurchase=id_pacchetto;
    }

    // SALVATAGGIO - LETTURA DA PREFERENCE
    public String save2Preferences(){

        // Field order is title, description, price, content, in-app code, lock, ID, for example
        // "T;D;P;C;pacchetto_memoria;true;3". Text fields must not contain a semicolon, or loading
        // would shift every later field.
        String dati = this.getmTitolo()+ ";" +
                this.getmDescrizione() + ";" +
                this.getmCosto() + ";" +
                this.getmContenuto() + ";" +
                this.getmCodiceInAppPurchase() + ";" +
                this.isLock() + ";" +
                this.getmIDInAppPurchase();

        return dati;
    }

    static public pacchetto loadfromPreferences(String rawdata){
        pacchetto tmp = new pacchetto();

        // split drops trailing empty strings, but the last field is the ID, which is never empty,
        // so a string made by save2Preferences always yields all seven slots.
        String separated[] = rawdata.split("\\;");

        tmp.setmDescrizione(separated[1]);
        tmp.setmTitolo(separated[0]);
        tmp.setmCosto(separated[2]);
        tmp.setmContenuto(separated[3]);
        tmp.setmCodiceInAppPurchase(separated[4]);
        // parseBoolean yields true only for "true" in any letter case, so any other text reads as
        // unlocked.
        tmp.setLock(Boolean.parseBoolean(separated[5]));
        // A non-numeric last field makes Integer.valueOf throw NumberFormatException.
        tmp.setmIDInAppPurchase(Integer.valueOf(separated[6]));

        return tmp;
    }

    @Override
    public String toString() {
        // Lists title, description, price and in-app code with the lock flag; content and ID are
        // left out.
        return "Lezione: " +"T:"+ this.getmTitolo() +
                ", D:" + this.getmDescrizione()+
                ", C:" + this.getmCosto()+
                ", C:" + this.getmCosto()+
                ", iApp:" + this.getmCodiceInAppPurchase() +
                ", lock: " + this.isLock();
    }

    public String getmDescrizione() {
        return mDescrizione;
    }

    public String getmTitolo() {
        return mTitolo;
    }

    public String getmContenuto() {
        return mContenuto;
    }

    public String getmCosto() {
        return mCosto;
    }

    public  void setmDescrizione(String mDescrizione) {
        this.mDescrizione = mDescrizione;
    }

    public void setmTitolo(String mTitolo) {
        this.mTitolo = mTitolo;
    }

    public void setmContenuto(String mContenuto) {
        this.mContenuto = mContenuto;
    }


    public void setmCosto(String mCosto) {  this.mCosto = mCosto;    }

    public String getmCodiceInAppPurchase() {
        return mCodiceInAppPurchase;
    }

    public void setmCodiceInAppPurchase(String mCodiceInAppPurchase) {
        this.mCodiceInAppPurchase = mCodiceInAppPurchase;
    }


    public int getmIDInAppPurchase() {
        return mIDInAppPurchase;
    }

    public void setmIDInAppPurchase(int mIDInAppPurchase) {
        this.mIDInAppPurchase = mIDInAppPurchase;
    }

    public boolean isLock() {
        return lock;
    }

    public void setLock(boolean lock) {
        this.lock = lock;
    }
}
