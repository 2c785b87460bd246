/*
 * Hosts the smartphone UI in a single fullscreen activity that swaps fragments in one content
 * frame and decides where the back and home keys lead. It also runs in-app billing. On creation it
 * sets up the billing helper, which on success queries the inventory asynchronously. The result
 * turns into five locked or unlocked packages with their prices, which are saved to preferences.
 * Purchases store a random token per SKU in preferences before the purchase flow starts, and that
 * token is later compared with the purchase's developer payload. Navigation methods set
 * NAVIGATION_PLACE and currentCategory, which onBackPressed and the home button read to return to
 * the main list or leave the task.
 */
package it.cynevia.brainwellness.smartphone.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.NavUtils;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.view.Menu;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import it.cynevia.brainwellness.CognitiveTrainingApplication;
import it.cynevia.brainwellness.constant.preferences;
import it.cynevia.brainwellness.games.GamePreference;
import it.cynevia.brainwellness.games.game.GameInfo;
import it.cynevia.brainwellness.object.pacchetto.pacchetti;
import it.cynevia.brainwellness.object.pacchetto.pacchetto;
import it.cynevia.brainwellness.smartphone.ui.constants.navigation_place;
import it.cynevia.brainwellness.ui.R;
import it.cynevia.brainwellness.ui.billing.IabHelper;
import it.cynevia.brainwellness.ui.billing.IabResult;
import it.cynevia.brainwellness.ui.billing.Inventory;
import it.cynevia.brainwellness.ui.billing.Purchase;
import it.cynevia.brainwellness.ui.billing.SkuDetails;
import it.cynevia.brainwellness.ui.billing.publiccodegenerator;
import it.cynevia.brainwellness.utility.RandomString;

import java.util.Arrays;
import java.util.Locale;

public class SP_MainActivity extends FragmentActivity {

    private final String APIKEY = "YOUR_API_KEY";
    /**
     * Fragment currently placed in R.id.content_frame; set by onCreate and kept in step by
     * switchContent.
     */
    private Fragment mContent;
    /**
     * Selects what back and home do: PLACE_MAIN leaves the task, any other value routes to
     * avviaMain with currentCategory.
     */
    private int NAVIGATION_PLACE = navigation_place.PLACE_MAIN;
    /**
     * Item ids compared in onOptionsItemSelected; only MENU_CYNEVIA and MENU_BRAIN_FACTS are added
     * in onCreateOptionsMenu.
     */
    private final int MENU_LEZIONI = 2001;
    private final int MENU_QUESTIONARIO = 2002;
    private final int MENU_TIMER = 2003;
    private final int MENU_CYNEVIA = 2004;
    private final int MENU_BRAIN_FACTS = 2005;

    // BILLING

    private static final String TAG_BILLING = "BILLING";

    // The helper object
    private IabHelper mHelper;

    // (arbitrary) request code for the purchase flow
    static final int RC_REQUEST = 10001;

    // Does the user have the premium upgrade?
    boolean mIsPremium = false;

    // The menu
    private static Menu menu_actionbar;

    // Debug
    private static final String tag = "SP_MainActivity";

    // The current category
    private int currentCategory = -1;

    private String lastPayload = null;

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Level preferences are reset on every creation, after GamePreference gets this activity
        // as its preference context.
        super.onCreate(savedInstanceState);

        Log.d(tag, "INSERISCO LE PREFERENCE");
        GamePreference.setPreferenceContext(this);
        GamePreference.resetLevelsPreferences(this);

        Log.d(tag, "PREFERENCE INSERITE");

        // Fullscreen is requested before setContentView so the window is laid out without the
        // status bar from the start.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.smartphone_activity_main);

        // BILLING DELLA APPLICAZIONE
        AvviaGestionIAPP();

        // Looks for a fragment stored under "mSmartphoneContent"; when there is none, as on a
        // first launch, the fallback below is used.
        if (savedInstanceState != null) {
            mContent = getSupportFragmentManager().getFragment(
                    savedInstanceState, "mSmartphoneContent");
        }

        if (mContent == null) {
            mContent = new SP_TrainingCognitivo_Fragment();
        }

        // The replace runs even when the fragment was restored, so the frame always holds
        // mContent.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content_frame, mContent).commit();

        // Google Analytics
        // Get tracker.
        Tracker t = ((CognitiveTrainingApplication) getApplication()).getTracker();

        // Set screen name.
        t.setScreenName("Packages view");

        // Send a screen view.
        t.send(new HitBuilders.AppViewBuilder().build());

        // Clears the screen name after the screen view is sent so later hits on the shared tracker
        // don't carry it.
        t.setScreenName(null);
    }

    ////////////////////////////////////////////
    ////////////////////////////////////////////
    ////////////// IN APP BILLING //////////////
    ////////////////////////////////////////////
    ////////////////////////////////////////////

    // Listener that's called when we finish querying the items and subscriptions we own
    IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        // Runs after the query started in AvviaGestionIAPP; on failure the user sees an error
        // dialog and the saved packages are left untouched.
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
            Log.d(TAG_BILLING, "Query inventory finished.");
            if (result.isFailure()) {
                complain("Failed to query inventory: " + result);
                return;
            }
            Inizializza_pacchetti(inventory);

            Log.d(TAG_BILLING, "Query inventory was successful.");
        };
    };

    /**
     * Crea il gestore IAB
     */
    private void AvviaGestionIAPP() {
        // The public key comes from publiccodegenerator and is passed to IabHelper, which uses it
        // for purchases and inventory.
        String base64EncodedPublicKey = publiccodegenerator.code();
        mHelper = new IabHelper(this, base64EncodedPublicKey);

        // Inizializza ..
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            // Asynchronous setup callback; the inventory is only queried after setup succeeds,
            // since querying needs a ready helper.
            public void onIabSetupFinished(IabResult result) {
                Log.d(TAG_BILLING, "Setup finished.");

                if (!result.isSuccess()) {
                    // Oops, we have a problem
                    complain("Problem setting up in-app billing: " + result);
                    return;
                }
                // Effettuo una query sull'inventory per avere delle informazioni sui
                // prodotti acquistabili

                Log.d(TAG_BILLING, "Setup successful. Querying inventory.");

                String[] SKU = {
                        "pacchetto_percezione",
                        "pacchetto_mindfulness",
                        "pacchetto_attenzione",
                        "pacchetto_funzioni_esecutive",
                        "pacchetto_memoria",
                        "pacchetto_risposta_motoria"};

                // Passing true requests SKU details as well as owned purchases, so
                // Inizializza_pacchetti can read titles and prices; the result goes to
                // mGotInventoryListener.
                mHelper.queryInventoryAsync(true, Arrays.asList(SKU), mGotInventoryListener);
            }
        });
    }

    /**
     * Imposta i parametri nell'applicazione
     *
     * @param inventory : Inventario che indica gli eseguibili
     */
    private void Inizializza_pacchetti(Inventory inventory) {
        // Builds the five packages with indices 0 to 4, each locked only when no verified purchase
        // exists, and persists them through save_toPreferences.
        pacchetti pacchetti_da_caricare = new pacchetti();

        pacchetto pack_Percezione = new pacchetto(this, 0);

        pacchetto pack_Attenzione = new pacchetto(this, 1);

        pacchetto pack_FunzioniEsecutive = new pacchetto(this, 2);

        pacchetto pack_Memoria = new pacchetto(this, 3);

        pacchetto pack_RispostaMotoria = new pacchetto(this, 4);

        // When the inventory has no details for a SKU, the package keeps the lock state and cost
        // its constructor gave it.
        if (inventory.hasDetails("pacchetto_percezione")) {
            SkuDetails details = inventory.getSkuDetails("pacchetto_percezione");
            Log.d(TAG_BILLING, "pacchetto_percezione: " + details.getTitle() + "," + details.getPrice());
            Purchase Purchase = inventory.getPurchase("pacchetto_percezione");
            // A purchase counts only when its payload matches the stored token, e.g. a purchase
            // with no stored token gives own=false and setLock(true).
            Boolean own = Purchase != null && verifyDeveloperPayload(Purchase);
            pack_Percezione.setLock(!own); // Lock solo se NON lo posseggo
            pack_Percezione.setmCosto(details.getPrice());
        }

        if (inventory.hasDetails("pacchetto_attenzione")) {
            SkuDetails details = inventory.getSkuDetails("pacchetto_attenzione");
            Log.d(TAG_BILLING, "pacchetto_attenzione: " + details.getTitle() + "," + details.getPrice());
            Purchase Purchase = inventory.getPurchase("pacchetto_attenzione");
            Boolean own = Purchase != null && verifyDeveloperPayload(Purchase);
            pack_Attenzione.setLock(!own); // Lock solo se NON lo posseggo
            pack_Attenzione.setmCosto(details.getPrice());
        }

        if (inventory.hasDetails("pacchetto_funzioni_esecutive")) {
            SkuDetails details = inventory.getSkuDetails("pacchetto_funzioni_esecutive");
            Log.d(TAG_BILLING, "pacchetto_funzioni_esecutive: " + details.getTitle() + "," + details.getPrice());
            Purchase Purchase = inventory.getPurchase("pacchetto_funzioni_esecutive");
            Boolean own = Purchase != null && verifyDeveloperPayload(Purchase);
            pack_FunzioniEsecutive.setLock(!own); // Lock solo se NON lo posseggo
            pack_FunzioniEsecutive.setmCosto(details.getPrice());
        }

        if (inventory.hasDetails("pacchetto_memoria")) {
            SkuDetails details = inventory.getSkuDetails("pacchetto_memoria");
            Log.d(TAG_BILLING, "pacchetto_memoria: " + details.getTitle() + "," + details.getPrice());
            Purchase Purchase = inventory.getPurchase("pacchetto_memoria");
            Boolean own = Purchase != null && verifyDeveloperPayload(Purchase);
            pack_Memoria.setLock(!own); // Lock solo se NON lo posseggo
            pack_Memoria.setmCosto(details.getPrice());
        }

        if (inventory.hasDetails("pacchetto_risposta_motoria")) {
            SkuDetails details = inventory.getSkuDetails("pacchetto_risposta_motoria");
            Log.d(TAG_BILLING, "pacchetto_risposta_motoria: " + details.getTitle() + "," + details.getPrice());
            Purchase Purchase = inventory.getPurchase("pacchetto_risposta_motoria");
            Boolean own = Purchase != null && verifyDeveloperPayload(Purchase);
            pack_RispostaMotoria.setLock(!(own)); // Lock solo se NON lo posseggo
            pack_RispostaMotoria.setmCosto(details.getPrice());
        }

        // Added in index order 0 to 4 before the whole set is saved to preferences in one call.
        pacchetti_da_caricare.addPacchetti(pack_Percezione);
        pacchetti_da_caricare.addPacchetti(pack_Attenzione);
        pacchetti_da_caricare.addPacchetti(pack_FunzioniEsecutive);
        pacchetti_da_caricare.addPacchetti(pack_Memoria);
        pacchetti_da_caricare.addPacchetti(pack_RispostaMotoria);

        // Salvo nelle preferenze
        pacchetti_da_caricare.save_toPreferences(this);
    }

    /**
     * Avvia la gestione di un acquisto.
     *
     * @param sku      Codice del pacchetto da acquistare
     * @param listener Listener che viene avviato al termine dell'acquisto.
     */
    public void acquistaPacchetto(String sku, PurchaseFinishedListener listener) {
        // Starts a purchase whose result reaches the caller's listener only after success and
        // payload verification.
        Log.d(TAG_BILLING, "Upgrade button clicked; launching purchase flow for upgrade.");

        // Creo il payload che utilizzerò per indicare una transazione. Questo contiene una stringa unica di token.
        RandomString tickets = new RandomString(32);
        // A fresh token is made for each attempt, so each new attempt on the same SKU overwrites
        // the previous token.
        String payload = tickets.nextString();

        // The token is written with commit, synchronously, before the flow starts, so
        // verifyDeveloperPayload can find it when the result arrives.
        SharedPreferences settings = getSharedPreferences(preferences.PREFERECE__NAME, 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("devel_payload_purchase_" + sku, payload);
        editor.commit();

        // Any exception from launching the flow is shown as a long Toast; the stored token stays
        // in preferences.
        try {
            mHelper.launchPurchaseFlow(this, sku, RC_REQUEST, getPurchaseFinishedListener(listener), payload);
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(),
                    "An error occurred while trying to purchase the item. " + e.getLocalizedMessage() + " Possible causes: Play Store is not set up", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Purchase results come back here with RC_REQUEST and must be handed to mHelper, or the
        // purchase listener is never called.
        Log.d(TAG_BILLING, "onActivityResult(" + requestCode + "," + resultCode + "," + data);

        // Pass on the activity result to the helper for handling
        if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
            // not handled, so handle it ourselves (here's where you'd
            // perform any handling of activity results not related to in-app
            // billing...
            super.onActivityResult(requestCode, resultCode, data);
        } else {
            Log.d(TAG_BILLING, "onActivityResult handled by IABUtil.");
        }
    }

    /**
     * Listener generato al termine di un acquisto
     *
     * @param listener Listener finale che deve essere richiamato.
     * @return Listener generato
     */
    private IabHelper.OnIabPurchaseFinishedListener getPurchaseFinishedListener(final PurchaseFinishedListener listener) {
        // Wraps the caller's listener: a failed result or a payload mismatch shows an error dialog
        // and the caller is not notified.
        return new IabHelper.OnIabPurchaseFinishedListener() {
            public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
                Log.d(TAG_BILLING, "Purchase finished: " + result + ", purchase: " + purchase);

                if (!result.isSuccess()) {
                    complain("Error purchasing: " + result);
                    return;
                }
                if (!SP_MainActivity.this.verifyDeveloperPayload(purchase)) {
                    complain("Error purchasing. Authenticity verification failed.");
                    return;
                }

                Log.d(TAG_BILLING, "Purchase successful.");

                // A null listener is allowed; verification and logging still happen.
                if (listener != null) {
                    listener.purchaseFinished(result, purchase);
                }
            }
        };
    }

    /**
     * Reads the token saved for this purchase's SKU. It returns false when none was stored, for
     * example after preferences are cleared, and otherwise requires an exact string match.
     */
    boolean verifyDeveloperPayload(Purchase p) {
        /*
		 * CONTROLLO SUL TOKEN DELL'ACQUISTO:
		 * LO CONFRONTA CON QUELLO SALVATO NELLE PREFERENCE DURANTE L'ACQUISTO
		 */
        String payload = getSharedPreferences(preferences.PREFERECE__NAME, 0).getString("devel_payload_purchase_" + p.getSku(), null);
        return payload != null && payload.equals(p.getDeveloperPayload());
    }

    public interface PurchaseFinishedListener {
        void purchaseFinished(IabResult result, Purchase purchase);
    }

    /**
     * Releases the billing helper's resources when the activity ends.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        // very important:
        if (mHelper != null) mHelper.dispose();
        // Nulled so the null check above skips dispose if onDestroy runs again.
        mHelper = null;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Logs the message and shows it to the user in a modal dialog.
     */
    void complain(String message) {
        Log.e("ERROR", "**** Error: " + message);
        alert("Error: " + message);
    }

    void alert(String message) {
        // The neutral button has no listener, so pressing it only dismisses the dialog.
        new AlertDialog.Builder(this).setMessage(message).setNeutralButton(R.string.ok, null).create().show();
    }

    ////////////////////////////////////////////
    ////////////////////////////////////////////
    ////////////////// MENU ////////////////////
    ////////////////////////////////////////////
    ////////////////////////////////////////////

    /**
     * Imposta un nuovo menu di operazione
     */
    @Override
    public boolean onCreateOptionsMenu(android.view.Menu menu) {
        //
        // Menu Cynevia
        //
        menu.add(0, MENU_CYNEVIA, 0, "Mindvale").setIcon(R.drawable.mnu_cynevia).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        //
        // Informazioni
        //
        menu.add(0, MENU_BRAIN_FACTS, 0, "Info").setIcon(R.drawable.mnu_brain).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        // return superiore
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Viene attivato quando si clicca sul tasto FISICO del back del dispositivo.
     */
    public void onBackPressed() {
        // Replaces the default back behaviour entirely, and super is never called. Away from the
        // main place, back reloads the main list for the category saved by avviaInfoGame.
        switch (NAVIGATION_PLACE) {
            case navigation_place.PLACE_MAIN: // Chiudo
                // From the main place, back navigates up to this activity's parent and closes the
                // current screen.
                NavUtils.navigateUpFromSameTask(this);
                break;

            default:
                avviaMain(currentCategory);
                break;
        }
    }

    /**
     * Gestisce la selezione delle voci del menu
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        // The three selector cases mark the chosen item with its "_on" icon and give the other two
        // their plain icons; items are read by position 0, 1 and 2 of menu_actionbar.
        switch (item.getItemId()) {
            //
            // Questo itemmenu gestice le animazioni dei selettori
            //
            case MENU_LEZIONI:
                //
                // Selettori
                menu_actionbar.getItem(2).setIcon(R.drawable.ic_action_alarms); // Timer
                menu_actionbar.getItem(1).setIcon(R.drawable.ic_action_paste); // Questionario
                menu_actionbar.getItem(0).setIcon(R.drawable.ic_action_storage_on); // Lezioni
                break;

            case MENU_QUESTIONARIO:
                //
                // Selettori
                menu_actionbar.getItem(2).setIcon(R.drawable.ic_action_alarms); // Timer
                menu_actionbar.getItem(1).setIcon(R.drawable.ic_action_paste_on); // Questionario
                menu_actionbar.getItem(0).setIcon(R.drawable.ic_action_storage); // Lezioni
                break;

            case MENU_TIMER:
                //
                // Selettori
                menu_actionbar.getItem(2).setIcon(R.drawable.ic_action_alarms_on); // Timer
                menu_actionbar.getItem(1).setIcon(R.drawable.ic_action_paste); // Questionario
                menu_actionbar.getItem(0).setIcon(R.drawable.ic_action_storage); // Lezioni
                break;

            case MENU_CYNEVIA:
                //
                // Si apre il link delle notizie
                //
                avvia_neocogitainfo(this);
                break;

            case MENU_BRAIN_FACTS:
                //
                // Si mostra la finestra dei brain facts
                //
                showBrainFactsDialog(this);
                break;

            // The home button follows the same rule as onBackPressed.
            case android.R.id.home:
                switch (NAVIGATION_PLACE) {
                    case navigation_place.PLACE_MAIN:
                        // Se sei nel NAVIGATION_PLACE 0 allora
                        // puoi anche tornare indietro quindi
                        // lo si chiude
                        NavUtils.navigateUpFromSameTask(this);
                        break;

                    default:
                        avviaMain(currentCategory); // Navigo sull'ID della categoria
                        break;
                }
                break;


            default:
                // Returning false leaves unhandled items to the rest of the menu handling chain.
                Log.d("Luca", "---> 3");
                return false;
        }
        // Every handled case falls through to here and consumes the event.
        return true;
    }

    /**
     * Mostra una finestra di dialogo che fornisce delle informazioni riguardo
     * all'utilizzo del cervello.
     *
     * @param context
     */
    public static void showBrainFactsDialog(Context context) {
        // START
        // Google Analytics
        // Get tracker.
        Application m_application = ((Activity) context).getApplication();
        // The context must be an Activity whose Application is CognitiveTrainingApplication, or
        // these casts throw ClassCastException.
        Tracker t = ((CognitiveTrainingApplication) m_application).getTracker();

        t.send(new HitBuilders.EventBuilder()
                .setCategory("Brain Facts")
                .setAction("Showing brain facts")
                .setLabel("Brain facts opened")
                .build());
        // END

        // Crea una finestra di dialogo di caricamento..
        final Dialog dialog = new Dialog(context);
        // The title bar is removed before setContentView, as window features must be requested
        // before content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.brain_facts_dialog);

        // Mostra
        dialog.show();

        // Ottiene i valori delle note
        TextView txtTitle = (TextView) dialog.findViewById(R.id.brain_facts_dialog_txt_title);
        // The facts text doubles as the button: each tap logs an analytics event and loads another
        // fact.
        final TextView txtFacts = (TextView) dialog.findViewById(R.id.brain_facts_dialog_txt_facts);

        // Listener sulle note
        View.OnClickListener listener = new View.OnClickListener() {
            public void onClick(View v) {
                // START
                t.send(new HitBuilders.EventBuilder()
                        .setCategory("Brain Facts")
                        .setAction("Showing brain facts")
                        .setLabel("Brain facts updated")
                        .build());
                // END
                txtFacts.setText(SP_Menu_Fragment.grab_grainfact(context));
            }
        };

        // Imposta i listener
        txtFacts.setOnClickListener(listener);

        // Imposta
        txtFacts.setText(SP_Menu_Fragment.grab_grainfact(context));
    }

    /**
     * Apre nel browser la pagina delle notizie
     */
    public static void avvia_neocogitainfo(Context context) {
        //
        // Dichiara i valori da popolare
        String constant__newslink_cynevia_it = "";

        //
        // Verifica la lingua per inserire gli indirizzi corretti
        //
        if (Locale.getDefault().getLanguage().equals("it")) {
            // ITALIANO
            constant__newslink_cynevia_it = context.getResources().getString(R.string.constant__newslink_cynevia);
        } else {
            // INGLESE
            constant__newslink_cynevia_it = context.getResources().getString(R.string.constant__newslink_cynevia_en);
        }

        // START
        // Google Analytics
        // Get tracker.
        Application m_application = ((Activity) context).getApplication();
        // Same casts as in showBrainFactsDialog, so this also needs an Activity context from
        // CognitiveTrainingApplication.
        Tracker t = ((CognitiveTrainingApplication) m_application).getTracker();

        t.send(new HitBuilders.EventBuilder()
                .setCategory("Link")
                .setAction("Icon pressed")
                .setLabel("Icon pressed")
                .build());
        // END

        Intent i = new Intent(Intent.ACTION_VIEW);
        // The Italian link is chosen only when the default locale language is "it"; every other
        // language gets the English link.
        i.setData(Uri.parse(constant__newslink_cynevia_it));
        context.startActivity(i);
    }

    /**
     * Returns to the training fragment with all four menu items hidden, whereas avviaMain keeps
     * item 3 visible.
     */
    public void avviaBrainTraining() {
        //
        // Imposta il livello di navigazione della pagina.
        NAVIGATION_PLACE = navigation_place.PLACE_MAIN;

        //
        // Elimina gli item del menu, se il menu dell'activity è stato inizializzato
        if (menu_actionbar != null) {
            // Items are hidden by position, so the menu must hold at least four items or getItem
            // throws.
            menu_actionbar.getItem(0).setVisible(false);
            menu_actionbar.getItem(1).setVisible(false);
            menu_actionbar.getItem(2).setVisible(false);
            menu_actionbar.getItem(3).setVisible(false);
        }

        //
        // La funzione main è "avviaBrainTraining"
        SP_TrainingCognitivo_Fragment main_frame = new SP_TrainingCognitivo_Fragment();
        switchContent(main_frame);

        //
        // Imposta il titolo
        setTitle(getResources().getString(R.string.main___menu__titolo_trainingcognitivo));
    }

    /**
     * Called by back and home with currentCategory, so after a game info page the list returns to
     * that game's category.
     */
    public void avviaMain(int startingCategory) {
        //
        // Imposta il titolo
        setTitle(getResources().getString(R.string.app_name));

        //
        // Imposta il livello di navigazione della pagina.
        NAVIGATION_PLACE = navigation_place.PLACE_MAIN;

        //
        // Controllo se il menu dell'activity è stato inizializzato.
        if (menu_actionbar != null) {
            // Elimina gli item del menu
            // Sono specifici per gli ultimi 2 livelli.
            menu_actionbar.getItem(0).setVisible(false);
            // Only item 3 stays visible, and the three selector icons return to their plain state.
            menu_actionbar.getItem(1).setVisible(false);
            menu_actionbar.getItem(2).setVisible(false);
            menu_actionbar.getItem(3).setVisible(true);

            // Resetta anche le animazioni
            menu_actionbar.getItem(2).setIcon(R.drawable.ic_action_alarms); // Timer
            menu_actionbar.getItem(1).setIcon(R.drawable.ic_action_paste); // Questionario
            menu_actionbar.getItem(0).setIcon(R.drawable.ic_action_storage); // Lezioni

            // Reading item 3 here assumes the menu holds at least four items, like the calls
            // above.
            Log.d("Info", "Valore = " + menu_actionbar.size() + " = " + menu_actionbar.getItem(3).getTitle());
        }

        //
        // Si carica il fragment principale
        if (startingCategory >= 0) {
            // Carico l'indice di ricerca delle preferenze per caricare
            // poi tutto in automatico
            SharedPreferences settings = getSharedPreferences(preferences.PREFERECE__NAME, 0);
            SharedPreferences.Editor editor = settings.edit();
            // Committed synchronously before the fragment is switched in, so the preference is
            // written before the new fragment starts.
            editor.putInt("preferences__categoria", startingCategory);
            editor.commit();
        }

        // Imposta il contenuto
        SP_TrainingCognitivo_Fragment newFragment = new SP_TrainingCognitivo_Fragment();
        switchContent(newFragment);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * The fragment is not added to the back stack; back navigation instead goes through
     * onBackPressed and NAVIGATION_PLACE.
     */
    public void switchContent(Fragment fragment) {
        mContent = fragment;
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
    }

    public void avviaInfoGame(int categoria, int codice) {
        // Leaving the main place makes back and home return to the list, and the category is kept
        // for that return.
        NAVIGATION_PLACE = navigation_place.PLACE_BRAINTRAINING_INFOGAME;
        currentCategory = categoria;

        // Carica le impostazioni grafiche
        GameInfo game_info = new GameInfo(this, codice);
        // GameInfo built from the game code supplies the name used as the activity title.
        setTitle(game_info.name);

        Log.d("NOW", "CODICE PRIMA = " + codice);

        // Carica la pagina
        switchContent(new SP_GameInfo_Fragment(codice));
    }

    public void avvia_Acquisti(int codice) {
        // Asks for confirmation first; the purchase screen opens only if the user presses OK.
        showAlertAcquisti(codice);
    }

    public void avvia_UIAcquisti(int codice) {
        // Back and home route through avviaMain whenever this value differs from PLACE_MAIN.
        NAVIGATION_PLACE = 1;
        // Back returns to the stored area, the list the user left
        currentCategory = -1;
        // Carica la schermata
        switchContent(new SP_Acquisti_Fragment(codice));
    }

    /**
     * Alert che informa sull'acquisto di un pacchetto
     */
    private void showAlertAcquisti(final int codice) {
        // Confirmation dialog: OK opens the purchase screen for codice, and No only dismisses it.
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle(getResources().getString(R.string.inapp_daacquistare_titolo));
        dialog.setMessage(getResources().getString(R.string.inapp_daacquistare_messaggio));

        // Se "ok" viene premuto
        dialog.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Apre la schermata degli acquisti
                avvia_UIAcquisti(codice);
            }
        });

        // Se "no" viene premuto si chiude
        dialog.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        // The dialog is built and shown right away; no reference to it is kept.
        final AlertDialog alert = dialog.create();
        alert.show();
    }

    /**
     * Prende il codice univoco del dispositivo
     *
     * @param context
     * @return Ritorna IMEI del telefono, altrimenti
     * se non si riesce ritorna il seriale del dispositivo.
     */
    public static String getDeviceId(Context context) {
        // Uses the TelephonyManager device id when one is returned.
        String deviceId = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        // Falls back to Build.SERIAL when the telephony id is null, for example on devices without
        // telephony.
        if (deviceId == null) deviceId = Build.SERIAL;
        return deviceId;
    }

}
