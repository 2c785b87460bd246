/*
 * Home screen in full screen, with a banner and five category panels. The banner is visible only
 * on Play Store builds; tapping it logs an event and opens a store page. Each panel writes its
 * area code under "preferences__categoria" in the shared preferences file and then starts
 * SP_MainActivity, leaving the chosen category there for the next screen. On Play Store builds it
 * also calls AppRater and sends a "Home" screen hit. Two always-visible action-bar items delegate
 * to static helpers of SP_MainActivity.
 */
package it.cynevia.brainwellness.smartphone.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import it.cynevia.brainwellness.CognitiveTrainingApplication;
import it.cynevia.brainwellness.constant.aree_constants;
import it.cynevia.brainwellness.constant.preferences;
import it.cynevia.brainwellness.ui.R;
import it.cynevia.brainwellness.utility.AppRater;
import it.cynevia.brainwellness.utility.AppVersion;

public class SP_HomeActivity extends Activity {



	/**
	 * Holds the activity itself, so the anonymous listeners can pass it as a Context.
	 */
	private Context mContext;
	// MENU
	private final int MENU_CYNEVIA = 4000;
	/**
	 * Item id for the info entry. It must differ from the other menu id, because
	 * onOptionsItemSelected tells the items apart by id alone.
	 */
	private final int MENU_BRAIN_FACTS = 4001;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The full-screen flag is set before setContentView, so the layout is drawn without the
		// status bar.
		getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN );

		setContentView(R.layout.activity_home);
		
		mContext = this;
		final ImageView banner = (ImageView) findViewById(R.id.img_home_banner);
		// INVISIBLE keeps the banner's space in the layout, unlike GONE, so the panels sit in the
		// same place on every build.
		banner.setVisibility( (AppVersion.isPlayStore()) ? View.VISIBLE : View.INVISIBLE );
		
		
		banner.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				Tracker t = ((CognitiveTrainingApplication)getApplication()).getTracker();
				// Logs a Link event with the same action and label text each time the banner is
				// tapped.
				t.send(new HitBuilders.EventBuilder()
				.setCategory("Link")
				.setAction("Banner pressed")
				.setLabel("Banner pressed")
				.build());
				// ACTION_VIEW opens the link in whichever installed app handles it.
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.cynevia.mindfulness"));
				startActivity(browserIntent);
			}
		});

		
		// ogni categoria salva il proprio codice e apre la schermata principale
		
		LinearLayout lyt_percezione = (LinearLayout) findViewById(R.id.lyt_percezione);
		lyt_percezione.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {


                // Every panel uses the same preferences file and key and differs only in the area
                // code it stores.
                SharedPreferences settings = mContext.getSharedPreferences(preferences.PREFERECE__NAME, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = settings.edit();
                editor.putInt("preferences__categoria", aree_constants.AREA__COD_PERCEZIONE);
                // commit writes synchronously, so the category is stored before SP_MainActivity
                // starts.
                editor.commit();

				Intent intent = new Intent(mContext, SP_MainActivity.class);
                startActivity(intent);
            }

        });

        LinearLayout lyt_attenzione = (LinearLayout) findViewById(R.id.lyt_attenzione);
        lyt_attenzione.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                SharedPreferences settings = mContext.getSharedPreferences(preferences.PREFERECE__NAME, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = settings.edit();
                editor.putInt("preferences__categoria", aree_constants.AREA__COD_ATTENZIONE);
                editor.commit();

				Intent intent = new Intent(mContext, SP_MainActivity.class);
                startActivity(intent);
            }
        });
        
        LinearLayout lyt_rispostamotoria = (LinearLayout) findViewById(R.id.lyt_rispostamotoria);
        lyt_rispostamotoria.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                SharedPreferences settings = mContext.getSharedPreferences(preferences.PREFERECE__NAME, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = settings.edit();
                editor.putInt("preferences__categoria", aree_constants.AREA__COD_RISPOSTAMOTORIA);
                editor.commit();

				Intent intent = new Intent(mContext, SP_MainActivity.class); 
				startActivity(intent);
            }
        });
        
        LinearLayout lyt_memoria = (LinearLayout) findViewById(R.id.lyt_memoria);
        lyt_memoria.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                SharedPreferences settings = mContext.getSharedPreferences(preferences.PREFERECE__NAME, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = settings.edit();
                editor.putInt("preferences__categoria", aree_constants.AREA__COD_MEMORIA);
                editor.commit();

				Intent intent = new Intent(mContext, SP_MainActivity.class);
				startActivity(intent);
            }
        });
        
        LinearLayout lyt_funzioniesecutive = (LinearLayout) findViewById(R.id.lyt_funzioniesecutive);
        lyt_funzioniesecutive.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                SharedPreferences settings = mContext.getSharedPreferences(preferences.PREFERECE__NAME, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = settings.edit();
                editor.putInt("preferences__categoria", aree_constants.AREA__COD_FUNZIONIESECUTIVE);
                editor.commit();


				Intent intent = new Intent(mContext, SP_MainActivity.class);
				startActivity(intent);
            }
        });

		// richiesta di valutazione dell'app
		if (AppVersion.isPlayStore()){
			// The rating prompt is started only on Play Store builds, the same condition that
			// shows the banner.
			AppRater.app_launched(this);
		}
		
		
		// TRACK
		Tracker mTracker = ((CognitiveTrainingApplication) getApplication())
				.getTracker();

		// The screen name is set before the hit is sent, so the hit is recorded as Home.
		mTracker.setScreenName("Home");
		mTracker.send(new HitBuilders.AppViewBuilder().build());
	}
	
	
	
	// MENU TOP RIGHT
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
    	// Both items use SHOW_AS_ACTION_ALWAYS, so they appear as action-bar icons rather than in
    	// the overflow menu.
    	menu.add(0, MENU_CYNEVIA, 0, "Cynevia").setIcon(R.drawable.mnu_cynevia)
		.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    	
    	menu.add(0, MENU_BRAIN_FACTS, 0, "Info").setIcon(R.drawable.mnu_brain)
		.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    	
    	return super.onCreateOptionsMenu(menu);
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
    	// Stays false for unknown ids, so items this activity does not handle are reported as not
    	// consumed.
    	boolean risultato = false;
        switch (item.getItemId()) {
            case MENU_CYNEVIA:
				SP_MainActivity.avvia_neocogitainfo(this);
                return true;
            case MENU_BRAIN_FACTS:
				SP_MainActivity.showBrainFactsDialog(this);
                return true;

            default:
                break;
        }
        return risultato;
    }
    
}
