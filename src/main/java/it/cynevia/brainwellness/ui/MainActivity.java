/*
 * Runs the app's main screen as one fragment-hosting activity. It swaps content fragments into
 * R.id.content_frame, sets a matching backdrop through img_sfondo_grafica and the grafica_sfondo
 * frame, and shows or hides side-menu buttons and dividers for each section. Listeners wired in
 * onCreate route menu taps to the avvia_* and caricare_filtri_* methods, while public methods such
 * as carica_brain_trianing, carica_game, carica_gametoplay and publishResult let callers outside
 * the class navigate. After startup, every fragment swap goes through switchContent, which records
 * the fragment in mContent; onSaveInstanceState stores that fragment and onCreate restores it. An
 * intent carrying a "game_result" list opens that game's result detail straight away.
 */
package it.cynevia.brainwellness.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import com.bugsense.trace.BugSenseHandler;

import it.cynevia.brainwellness.games.EsercizioActivity;
import it.cynevia.brainwellness.games.database.Risultato_DA;
import it.cynevia.brainwellness.games.game.GameInfo;
import it.cynevia.brainwellness.services.news_service;
import it.cynevia.brainwellness.ui.graphics.graphics_biofeedback;
import it.cynevia.brainwellness.ui.graphics.graphics_game;
import it.cynevia.brainwellness.ui.graphics.graphics_mindfulness_timer;
import it.cynevia.brainwellness.utility.network_utils;

import java.util.ArrayList;

@SuppressLint("SetJavaScriptEnabled")
public class MainActivity extends FragmentActivity {

	private MediaPlayer mPlayer;

	private graphics_biofeedback drawView_biofeedback;
	private graphics_mindfulness_timer drawView;

	private ImageButton mnu_back;
	private ImageButton mnu_cynevia;
	private Button mnu_home;
	private Button mnu_info;
	private ImageButton mnu_i;
	private Button mnu_guida;
	private ImageButton mnu_grafico;
	private ImageButton mnu_setting;

	/**
	 * Filter buttons inside the sliding drawer. The selected one gets the flat background_color,
	 * and the other keeps the button_nerogrigio drawable; reset_filtri puts both back to the
	 * drawable.
	 */
	private Button menu_filtri__esercizi;
	private Button menu_filtri__aree;

	private Button mnu_gameersecizi;
	private Button mnu_gamearea;

	/**
	 * Looked up again on every hideshow_filtri call. Its close listener clears the filter
	 * highlighting, so a drawer the user drags shut behaves like one closed in code.
	 */
	private SlidingDrawer slide__menu_filtri;

	/**
	 * Fragment currently shown in content_frame. It is saved under the key "mContent" and read
	 * back in onCreate, so the visible section survives recreation of the activity.
	 */
	private Fragment mContent;

	private LinearLayout menu_filtri;
	private LinearLayout main_container;

	private TextView txt_titolo;
	private TextView txt_subtitolo;

	/**
	 * Menu separators. Each *_button method sets the full visibility pattern of divider_1 to
	 * divider_7 for its section, while divider_0 is only looked up and never toggled.
	 */
	private View divider_0;
	private View divider_1;
	private View divider_2;
	private View divider_3;
	private View divider_4;
	private View divider_5;
	private View divider_6;
	private View divider_7;

	/**
	 * Animation view built once in onCreate and reattached to grafica_sfondo each time
	 * carica_brain_trianing runs, so its loaded page is reused rather than reloaded.
	 */
	private WebView wv;

	private final String tag = "MainActivity";

    String APIKEY = "YOUR_BUGSENSE_API_KEY";

	/**
	 * Builds the whole screen in order: crash reporting, fullscreen window, layout and fonts,
	 * every menu listener, the first fragment, the filter drawer, and the animation WebView. Only
	 * then does it check the intent for game results, because avvia_dettaglioGioco needs the views
	 * and fields assigned above.
	 */
	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //attivazione del sistema di crash reporting

        BugSenseHandler.initAndStartSession(this, APIKEY);

        Log.d(tag, "INSERISCO LE PREFERENCE");
		Log.d(tag, "PREFERENCE INSERITE");

		// Hides the status bar for the whole activity.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setTitle(Html.fromHtml(getResources().getString(R.string.app_name__brainwellnes)));
		setContentView(R.layout.fragment_main);

		Typeface.createFromAsset(getAssets(), "fonts/NeuzeitSLTStd-Book.otf");
		Typeface NeuzeitSLTStd_BookHeavy = Typeface.createFromAsset(getAssets(), "fonts/NeuzeitSLTStd-BookHeavy.otf");

		// Low-profile mode dims the navigation bar. reset_button and the section *_button methods
		// apply the same flag again on each section change.
		findViewById(R.id.menu_filtri__esercizi).getRootView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);

		txt_titolo = (TextView) findViewById(R.id.txt___title);
		txt_subtitolo = (TextView) findViewById(R.id.txt___subtitle);

		// Title and subtitle start hidden and appear only when set_titolo is called for a section
		// that needs a heading.
		reset_titolo();

		txt_titolo.setTypeface(NeuzeitSLTStd_BookHeavy);

		// ORGANIZZAZIONE DEL MENU DI SINISTRA ( INIZIALIZZAZINE VARIABILI )
		divider_0 = findViewById(R.id.divider_0);
		divider_1 = findViewById(R.id.divider_1);
		divider_2 = findViewById(R.id.divider_2);
		divider_3 = findViewById(R.id.divider_3);
		divider_4 = findViewById(R.id.divider_4);
		divider_5 = findViewById(R.id.divider_5);
		divider_6 = findViewById(R.id.divider_6);
		divider_7 = findViewById(R.id.divider_7);

		mnu_home = (Button) findViewById(R.id.mnu_home);
		mnu_grafico = (ImageButton) findViewById(R.id.mnu_grafico);
		mnu_guida = (Button) findViewById(R.id.mnu_guida);

		mnu_back = (ImageButton) findViewById(R.id.mnu_back);
		mnu_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});

		menu_filtri__esercizi = (Button) findViewById(R.id.menu_filtri__esercizi);
		menu_filtri__esercizi.setTypeface(NeuzeitSLTStd_BookHeavy, Typeface.BOLD);
		menu_filtri__esercizi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				caricare_filtri_Esercizi();
			}
		});

		menu_filtri__aree = (Button) findViewById(R.id.menu_filtri__aree);
		menu_filtri__aree.setTypeface(NeuzeitSLTStd_BookHeavy, Typeface.BOLD);
		menu_filtri__aree.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				caricare_filtri_Aree();
			}
		});

		mnu_i = (ImageButton) findViewById(R.id.mnu_i);
		mnu_i.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				avvia_i();
			}
		});

		mnu_info = (Button) findViewById(R.id.mnu_info);
		mnu_info.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				avvia_info();
			}
		});

		mnu_cynevia = (ImageButton) findViewById(R.id.mnu_cynevia);
		mnu_cynevia.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				avvia_cynevia();
			}
		});

		mnu_setting = (ImageButton) findViewById(R.id.mnu_setting);
		mnu_setting.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				avvia_setting();
			}
		});

		// Side-menu shortcuts that call the same two loaders as the drawer's filter buttons. Only
		// braintraining_button makes them visible.
		mnu_gameersecizi = (Button) findViewById(R.id.mnu_gameersecizi);
		mnu_gameersecizi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				caricare_filtri_Esercizi();
			}
		});

		mnu_gamearea = (Button) findViewById(R.id.mnu_gamearee);
		mnu_gamearea.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				caricare_filtri_Aree();
			}
		});

		// After recreation the fragment manager returns the saved fragment, so the welcome screen
		// and its blurred backdrop below are set up only on a fresh start.
		if (savedInstanceState != null) {
			mContent = getSupportFragmentManager().getFragment(savedInstanceState, "mContent");
		}

		ImageView img_sfondo_grafica = (ImageView) findViewById(R.id.img_sfondo_grafica);

		main_container = (LinearLayout) findViewById(R.id.main_container);
		// Fresh start: the welcome fragment sits over the blurred graphic, which has 100 px of
		// bottom padding, on a near-black container.
		if (mContent == null) {
			mContent = new Wellcome_Fragment();
			img_sfondo_grafica.setImageResource(R.drawable.main_graphics_blurry);
			img_sfondo_grafica.setPadding(0, 0, 0, 100);
			main_container.setBackgroundColor(Color.parseColor("#080808"));
		}

		/* grafica di settaggio sfondo */

		getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, mContent).commit();

		// Dragging the drawer shut triggers this listener, which resets the filter highlighting
		// just as hideshow_filtri does when it closes the drawer.
		slide__menu_filtri = (SlidingDrawer) findViewById(R.id.slide__menu_filtri);
		slide__menu_filtri.setOnDrawerCloseListener(new SlidingDrawer.OnDrawerCloseListener() {
			@Override
			public void onDrawerClosed() {
				reset_filtri();
			}
		});

		/* web view per la gestione dell' animazione */
		wv = new WebView(this);

		// Fixed 700 x 700 pixel box, left-aligned with a 100 px left margin. The values are raw
		// pixels, so the box's physical size changes with screen density.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(700, 700);
		lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp.setMargins(100, 0, 0, 0);
		wv.setLayoutParams(lp);
		// The color int 0x000000 has an alpha of 0, so the WebView background is fully transparent
		// and the backdrop shows through the page.
		wv.setBackgroundColor(0x000000);
		// The animation page needs JavaScript. The class-level SuppressLint silences the lint
		// warning for this call.
		wv.getSettings().setJavaScriptEnabled(true);
		wv.loadUrl("file:///android_asset/www/modello.html");
		// Returning false for touches other than moves keeps taps working on the page, while drags
		// cannot scroll it.
		wv.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// consuma solo i movimenti, lascia passare gli altri eventi
				if (event.getAction() == MotionEvent.ACTION_MOVE)
					return true;
				else
					return false;
			}
		});

		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getRealSize(size);

		new news_service(this);

		/* apertura del dettaglio del gioco se l'intent porta dei risultati */
		@SuppressWarnings("unchecked")
		ArrayList<Risultato_DA> game_result = (ArrayList<Risultato_DA>) getIntent().getSerializableExtra("game_result");
		// Only the first result's game id is used, for both the log and the detail title. An empty
		// list would throw at get(0).
		if (game_result != null) {
			Log.d("INFO", "Avvio finstre di dettaglio informazioni gioco = " + game_result.get(0).getId_giochi());

			avvia_dettaglioGioco(game_result);
		}
	}

	/**
	 * Closes the filter drawer and looks up the game name from the first result's id. It then
	 * restores the full backdrop without padding and shows a GameResult_Fragment that holds the
	 * whole list, titled with the training heading and the game name.
	 */
	private void avvia_dettaglioGioco(ArrayList<Risultato_DA> game_result) {

		reset_filtri();
		hideshow_filtri(false);

		GameInfo gameInfo = new GameInfo(this, game_result.get(0).getId_giochi());
		String titolo_game = gameInfo.name;

		ImageView img_sfondo_grafica = (ImageView) findViewById(R.id.img_sfondo_grafica);
		img_sfondo_grafica.setImageResource(R.drawable.main_graphics);
		img_sfondo_grafica.setVisibility(View.VISIBLE);
		img_sfondo_grafica.setPadding(0, 0, 0, 0);

		main_container.setBackgroundColor(getResources().getColor(R.color.background_color));

		// The result list is handed over before the fragment is committed, so the fragment already
		// holds it when the transaction attaches it.
		Fragment inforesult_game = new GameResult_Fragment();
		((GameResult_Fragment) inforesult_game).setResult(game_result);

		set_titolo(getResources().getString(R.string.trainingcognitivo___info__title), titolo_game);
		switchContent(inforesult_game);
	}

	private void reset_titolo() {
		txt_titolo.setVisibility(View.GONE);
		txt_subtitolo.setVisibility(View.GONE);
	}

	/**
	 * A null subtitle leaves the subtitle view untouched, so a subtitle from an earlier call stays
	 * visible. For example, after carica_game shows a game name, carica_brain_trianing's null
	 * subtitle keeps that name under the new title.
	 */
	private void set_titolo(String titolo, String sottotitolo) {
		txt_titolo.setVisibility(View.VISIBLE);
		txt_titolo.setText(titolo);
		if (sottotitolo != null) {
			txt_subtitolo.setVisibility(View.VISIBLE);
			txt_subtitolo.setText(sottotitolo);
		}
	}

	/**
	 * Baseline for every section layout: it hides all menu buttons and every divider from
	 * divider_1 to divider_7 except divider_6. Callers then turn on only what their section needs.
	 */
	private void reset_button() {
		mnu_home.setVisibility(View.GONE);
		mnu_back.setVisibility(View.GONE);
		mnu_grafico.setVisibility(View.GONE);
		mnu_guida.setVisibility(View.GONE);
		mnu_i.setVisibility(View.GONE);
		mnu_info.setVisibility(View.GONE);
		mnu_cynevia.setVisibility(View.GONE);
		mnu_setting.setVisibility(View.GONE);
		mnu_gameersecizi.setVisibility(View.GONE);
		mnu_gamearea.setVisibility(View.GONE);

		// controllo delle grsfica delle linee del menu
		divider_1.setVisibility(View.GONE);
		divider_2.setVisibility(View.GONE);
		divider_3.setVisibility(View.GONE);
		divider_4.setVisibility(View.GONE);
		divider_5.setVisibility(View.GONE);
		divider_6.setVisibility(View.VISIBLE);
		divider_7.setVisibility(View.GONE);

		findViewById(R.id.menu_filtri__esercizi).getRootView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
	}

	@SuppressWarnings("unused")
	private void mindfulness_button() {
		mnu_home.setVisibility(View.VISIBLE);
		mnu_back.setVisibility(View.GONE);
		mnu_grafico.setVisibility(View.VISIBLE);
		mnu_guida.setVisibility(View.VISIBLE);
		mnu_i.setVisibility(View.GONE);
		mnu_info.setVisibility(View.VISIBLE);
		mnu_cynevia.setVisibility(View.VISIBLE);
		mnu_setting.setVisibility(View.VISIBLE);

		// controllo delle grsfica delle linee del menu
		divider_1.setVisibility(View.GONE);
		divider_2.setVisibility(View.GONE);
		divider_3.setVisibility(View.VISIBLE);
		divider_4.setVisibility(View.GONE);
		divider_5.setVisibility(View.VISIBLE);
		divider_6.setVisibility(View.VISIBLE);
		divider_7.setVisibility(View.VISIBLE);
		findViewById(R.id.menu_filtri__esercizi).getRootView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
	}

	/**
	 * After reset_button, the visible menu matches main_button's: home, info and mnu_cynevia, with
	 * only divider_6. It also closes the filter drawer and resets its highlighting.
	 */
	private void biofeedback_button() {
		reset_button();
		mnu_home.setVisibility(View.VISIBLE);
		mnu_i.setVisibility(View.GONE);
		mnu_info.setVisibility(View.VISIBLE);
		mnu_back.setVisibility(View.GONE);
		mnu_cynevia.setVisibility(View.VISIBLE);

		// controllo delle grsfica delle linee del menu
		divider_1.setVisibility(View.GONE);
		divider_2.setVisibility(View.GONE);
		divider_3.setVisibility(View.GONE);
		divider_4.setVisibility(View.GONE);
		divider_5.setVisibility(View.GONE);
		divider_6.setVisibility(View.VISIBLE);
		divider_7.setVisibility(View.GONE);

		reset_filtri();

		View main_layout = findViewById(R.id.menu_filtri__esercizi).getRootView();

		hideshow_filtri(false);

		main_layout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);

	}

	/**
	 * Brain-training layout: the home layout plus the two game-filter shortcuts, with divider_1
	 * and divider_2 visible around them.
	 */
	private void braintraining_button() {
		reset_button();
		mnu_home.setVisibility(View.VISIBLE);
		mnu_i.setVisibility(View.GONE);
		mnu_info.setVisibility(View.VISIBLE);
		mnu_back.setVisibility(View.GONE);
		mnu_cynevia.setVisibility(View.VISIBLE);
		mnu_gameersecizi.setVisibility(View.VISIBLE);
		mnu_gamearea.setVisibility(View.VISIBLE);

		// controllo delle grsfica delle linee del menu
		divider_1.setVisibility(View.VISIBLE);
		divider_2.setVisibility(View.VISIBLE);
		divider_3.setVisibility(View.GONE);
		divider_4.setVisibility(View.GONE);
		divider_5.setVisibility(View.GONE);
		divider_6.setVisibility(View.VISIBLE);
		divider_7.setVisibility(View.GONE);

		reset_filtri();

		View main_layout = findViewById(R.id.menu_filtri__esercizi).getRootView();

		hideshow_filtri(false);

		main_layout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
	}

	/**
	 * Home layout: home, info and mnu_cynevia, with only divider_6. It closes the filter drawer
	 * before reapplying low-profile mode.
	 */
	private void main_button() {

		reset_button();
		mnu_home.setVisibility(View.VISIBLE);
		mnu_i.setVisibility(View.GONE);
		mnu_info.setVisibility(View.VISIBLE);
		mnu_cynevia.setVisibility(View.VISIBLE);

		// controllo delle grsfica delle linee del menu
		divider_1.setVisibility(View.GONE);
		divider_2.setVisibility(View.GONE);
		divider_3.setVisibility(View.GONE);
		divider_4.setVisibility(View.GONE);
		divider_5.setVisibility(View.GONE);
		divider_6.setVisibility(View.VISIBLE);
		divider_7.setVisibility(View.GONE);

		reset_filtri();

		View main_layout = findViewById(R.id.menu_filtri__esercizi).getRootView();

		hideshow_filtri(false);

		main_layout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
	}

	/**
	 * Gives both filter buttons the default drawable again. It runs whenever the drawer closes or
	 * a screen outside the filters loads.
	 */
	private void reset_filtri() {
		menu_filtri__aree.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_nerogrigio));
		menu_filtri__esercizi.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_nerogrigio));
	}

	private void avvia_i() {
	}

	/**
	 * Shared pattern for plain screens: clear the image, use the solid background color, and empty
	 * grafica_sfondo so that any animation or game drawing is removed before the fragment swap.
	 */
	private void avvia_info() {
		ImageView img_sfondo_grafica = (ImageView) findViewById(R.id.img_sfondo_grafica);
		img_sfondo_grafica.setVisibility(View.VISIBLE);
		img_sfondo_grafica.setImageBitmap(null);
		main_container.setBackgroundColor(getResources().getColor(R.color.background_color));

		FrameLayout sfondo_grafica = (FrameLayout) findViewById(R.id.grafica_sfondo);
		sfondo_grafica.removeAllViews();

		switchContent(new News_Fragment());
	}

	private void avvia_setting() {
		ImageView img_sfondo_grafica = (ImageView) findViewById(R.id.img_sfondo_grafica);
		img_sfondo_grafica.setVisibility(View.VISIBLE);
		img_sfondo_grafica.setImageBitmap(null);
		main_container.setBackgroundColor(getResources().getColor(R.color.background_color));

		FrameLayout sfondo_grafica = (FrameLayout) findViewById(R.id.grafica_sfondo);
		sfondo_grafica.removeAllViews();

		switchContent(new MindSetting_Fragment());
	}

	/**
	 * The backdrop is cleared even when offline, but the fragment is swapped only when
	 * network_utils reports a connection. Offline, the previous fragment stays over the emptied
	 * backdrop.
	 */
	private void avvia_cynevia() {
		ImageView img_sfondo_grafica = (ImageView) findViewById(R.id.img_sfondo_grafica);
		img_sfondo_grafica.setVisibility(View.VISIBLE);
		img_sfondo_grafica.setImageBitmap(null);
		main_container.setBackgroundColor(getResources().getColor(R.color.background_color));

		FrameLayout sfondo_grafica = (FrameLayout) findViewById(R.id.grafica_sfondo);
		sfondo_grafica.removeAllViews();

		if (network_utils.isOnline(this))
			switchContent(new CyneviaWebSite_Fragment());
	}

	/**
	 * Marks this filter as selected by giving it the flat background color and returning the other
	 * filter to the default drawable. Passing a color resource to setImageResource fills the image
	 * with that solid color.
	 */
	private void caricare_filtri_Esercizi() {
		ImageView img_sfondo_grafica = (ImageView) findViewById(R.id.img_sfondo_grafica);
		img_sfondo_grafica.setVisibility(View.VISIBLE);
		img_sfondo_grafica.setImageResource(R.color.background_color);
		img_sfondo_grafica.setPadding(0, 0, 0, 0);
		main_container.setBackgroundColor(getResources().getColor(R.color.background_color));

		menu_filtri__esercizi.setBackgroundColor(getResources().getColor(R.color.background_color));
		menu_filtri__aree.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_nerogrigio));

		FrameLayout sfondo_grafica = (FrameLayout) findViewById(R.id.grafica_sfondo);

		sfondo_grafica.removeAllViews();
		switchContent(new FiltriEsercizi_Fragment());
	}

	/**
	 * Mirror of caricare_filtri_Esercizi, with the two filter buttons' roles swapped and the area
	 * filter fragment shown.
	 */
	private void caricare_filtri_Aree() {
		ImageView img_sfondo_grafica = (ImageView) findViewById(R.id.img_sfondo_grafica);
		img_sfondo_grafica.setVisibility(View.VISIBLE);
		img_sfondo_grafica.setImageResource(R.color.background_color);
		img_sfondo_grafica.setPadding(0, 0, 0, 0);
		main_container.setBackgroundColor(getResources().getColor(R.color.background_color));

		menu_filtri__aree.setBackgroundColor(getResources().getColor(R.color.background_color));
		menu_filtri__esercizi.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_nerogrigio));
		FrameLayout sfondo_grafica = (FrameLayout) findViewById(R.id.grafica_sfondo);

		sfondo_grafica.removeAllViews();
		switchContent(new FiltriAree_Fragment());
	}

	/**
	 * Passing false closes the drawer, and resets the highlighting, only if it is open; on a
	 * closed drawer it does nothing. Passing true animates the drawer open.
	 */
	public void hideshow_filtri(boolean visibility) {
		slide__menu_filtri = (SlidingDrawer) findViewById(R.id.slide__menu_filtri);

		if (slide__menu_filtri.isOpened() && visibility == false) {
			slide__menu_filtri.animateClose();
			reset_filtri();
		} else if (visibility == true) {
			slide__menu_filtri.animateOpen();
		}
	}

	/**
	 * Loads the brain training screen
	 */
	@SuppressLint("SetJavaScriptEnabled")
	public void carica_brain_trianing() {
		braintraining_button();
		// The image is hidden so that the animation WebView added to grafica_sfondo below serves
		// as the backdrop.
		ImageView img_sfondo_grafica = (ImageView) findViewById(R.id.img_sfondo_grafica);
		img_sfondo_grafica.setVisibility(View.GONE);
		img_sfondo_grafica.setPadding(0, 0, 0, 0);
		main_container.setBackgroundColor(getResources().getColor(R.color.background_color));

		FrameLayout sfondo_grafica = (FrameLayout) findViewById(R.id.grafica_sfondo);
		sfondo_grafica.removeAllViews();
		// removeAllViews runs first because wv is only ever added to grafica_sfondo. This ensures
		// it has no parent, and adding a view that already has a parent throws
		// IllegalStateException.
		sfondo_grafica.addView(wv);

		sfondo_grafica.setPadding(100, 50, 0, 0);

		set_titolo(getResources().getString(R.string.main___menu__titolo_trainingcognitivo), null);
		switchContent(new TrainigCognitivo_Info_Fragment());

	}

	public void manageBiofeedbcack(float x, float y) {
		drawView_biofeedback.manageAreaZoome(x, y);
	}

	/**
	 * Stores the current fragment under the same key that onCreate reads back.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		getSupportFragmentManager().putFragment(outState, "mContent", mContent);
	}

	/**
	 * replace removes whatever is in content_frame, and no back-stack entry is added, so there is
	 * no fragment history to return to.
	 */
	public void switchContent(Fragment fragment) {
		mContent = fragment;

		getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
	}

	/**
	 * The back key is consumed by returning true, so back never finishes this activity. All other
	 * keys get the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * Game info screen: it closes the drawer, draws the game's graphics_game view on white to fill
	 * grafica_sfondo, titles the screen with the game's name, and shows the info fragment with
	 * that game code.
	 */
	public void carica_game(int game_code) {
		reset_filtri();
		hideshow_filtri(false);

		GameInfo gameInfo = new GameInfo(this, game_code);

		ImageView img_sfondo_grafica = (ImageView) findViewById(R.id.img_sfondo_grafica);
		img_sfondo_grafica.setVisibility(View.VISIBLE);
		img_sfondo_grafica.setPadding(0, 0, 0, 0);
		img_sfondo_grafica.setImageBitmap(null);
		main_container.setBackgroundColor(getResources().getColor(R.color.background_color));

		Fragment info_game = new TrianingCognitivo_infoesercizio_Fragment();
		((TrianingCognitivo_infoesercizio_Fragment) info_game).setGameCode(game_code);

		FrameLayout sfondo_grafica = (FrameLayout) findViewById(R.id.grafica_sfondo);
		// The deprecation suppression covers FILL_PARENT used in the layout params below.
		@SuppressWarnings("deprecation")
		graphics_game drawView = new graphics_game(this, ((TrianingCognitivo_infoesercizio_Fragment) info_game).getGameCode());
		drawView.setBackgroundColor(Color.WHITE);
		drawView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));

		set_titolo(getResources().getString(R.string.trainingcognitivo___info__title), gameInfo.name);

		sfondo_grafica.removeAllViews();
		sfondo_grafica.addView(drawView);

		switchContent(info_game);

	}

	/**
	 * Closes the drawer and starts EsercizioActivity with the game code as an extra. This
	 * activity's own content is left unchanged.
	 */
	public void carica_gametoplay(int game_code) {
		reset_filtri();
		hideshow_filtri(false);

		Intent intent = new Intent(this, EsercizioActivity.class);
		intent.putExtra(EsercizioActivity.EXTRA_GAME_CODE, game_code);
		startActivity(intent);

	}

	public void mindfulness_play_notificationui(boolean stato) {
		drawView.notifyPLayStop(stato);
	}

	/**
	 * Shows the full backdrop and a fresh GameResult_Fragment, then passes it the mean time and
	 * accuracy. Unlike avvia_dettaglioGioco, it sets no title and leaves main_container and
	 * grafica_sfondo as they were.
	 */
	public void publishResult(long media_tempi, long accuratezza) {
		ImageView img_sfondo_grafica = (ImageView) findViewById(R.id.img_sfondo_grafica);
		img_sfondo_grafica.setImageResource(R.drawable.main_graphics);
		img_sfondo_grafica.setVisibility(View.VISIBLE);
		img_sfondo_grafica.setPadding(0, 0, 0, 0);

		GameResult_Fragment gr = new GameResult_Fragment();
		switchContent(gr);
		gr.aggiorna_valore(media_tempi, accuratezza);
	}
}
