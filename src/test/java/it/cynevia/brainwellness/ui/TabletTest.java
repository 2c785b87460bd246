/*
 * Drives the tablet MainActivity and its login screens through clicks, then reads the fragment
 * left in content_frame. Every helper runs the main looper's pending tasks after an action,
 * because committed fragment transactions are executed as posted work and only then appear in the
 * frame. The service type and the area statistics are read back from preferences, so a second
 * MainActivity built in the same test sees what the first one stored.
 */
package it.cynevia.brainwellness.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import it.cynevia.brainwellness.constant.tiposervizio_constants;
import it.cynevia.brainwellness.games.EsercizioActivity;
import it.cynevia.brainwellness.games.database.Risultato_DA;
import it.cynevia.brainwellness.games.game.GameInfo;
import it.cynevia.brainwellness.object.reminder.reminders;
import it.cynevia.brainwellness.object.tipo_servizio;
import it.cynevia.brainwellness.object.user_statistic.user_info;
import it.cynevia.brainwellness.object.user_statistic.user_statistics_aree;
import it.cynevia.brainwellness.ui.graphics.graphics_game;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The tablet program from its launcher, driven by taps as a person uses it. */
@RunWith(RobolectricTestRunner.class)
public class TabletTest {

	/**
	 * Runs the full setup, then the pending tasks, so the first fragment is in the frame when this
	 * returns.
	 */
	private static MainActivity main(Intent intent) {
		MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		idle();
		return main;
	}

	/**
	 * Runs every task due now on the main looper without moving its clock.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void tap(MainActivity main, int id) {
		main.findViewById(id).performClick();
		idle();
	}

	private static Fragment content(MainActivity main) {
		return main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
	}

	private static String text(MainActivity main, int id) {
		return ((TextView) main.findViewById(id)).getText().toString();
	}

	@Test
	public void aServiceTypeOpensTheMainScreenWithItsNameAndStaysStored() {
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		Tipologia_Activity tipologia = Robolectric.buildActivity(Tipologia_Activity.class, launcher).setup().get();
		// Picking the sport image starts MainActivity and finishes the picker.
		tipologia.findViewById(R.id.img_sport).performClick();
		Intent next = shadowOf(tipologia).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(tipologia.isFinishing());

		MainActivity main = main(next);
		// The welcome title is the welcome_messages string followed by the type's name.
		assertEquals(main.getString(R.string.welcome_messages) + "Sport", text(main, R.id.but___main_welcome__title));
		// the welcome screen reads the type without writing the base type over it
		assertEquals(tiposervizio_constants.TYPE__COD_SPORT, new tipo_servizio().load_fromPreferences(main).getCodice_servizio());
		// A MainActivity started with an empty intent still shows Sport, so the title comes from
		// the stored type.
		assertEquals(main.getString(R.string.welcome_messages) + "Sport",
				text(main(new Intent()), R.id.but___main_welcome__title));
	}

	@Test
	public void theWelcomeSeedsTwoRemindersOnceAndATapOpensThatExercise() {
		MainActivity main = main(new Intent());
		// A fresh install seeds these two reminders, and the science pills text is not empty.
		assertEquals("N-BACK", text(main, R.id.but___main_welcome__reminders_testo_1));
		assertEquals("STROOP", text(main, R.id.but___main_welcome__reminders_testo_2));
		assertTrue(text(main, R.id.txt___main_welcome__pillolescientifiche_testo).length() > 0);

		// The second reminder opens the info fragment for code 2, with that game's name as the
		// subtitle.
		tap(main, R.id.but___main_welcome__reminders_testo_2);
		assertEquals(2, ((TrianingCognitivo_infoesercizio_Fragment) content(main)).getGameCode());
		assertEquals(new GameInfo(main, 2).name, text(main, R.id.txt___subtitle));

		// Building another welcome screen must not add reminders: the count stays 2.
		main(new Intent());
		assertEquals(2, new reminders(main).size());

		// with one reminder left, the second slot opens nothing
		new reminders(main).takeSecond();
		main = main(new Intent());
		tap(main, R.id.but___main_welcome__reminders_testo_2);
		assertTrue(content(main) instanceof Wellcome_Fragment);
	}

	@Test
	public void exercisesByNameAndByAreaOpenTheirInfo() {
		MainActivity main = main(new Intent());
		tap(main, R.id.mnu_gameersecizi);
		// The verbal cwm filter button opens the info fragment for code 14.
		tap(main, R.id.but_filtroesercizi__verbal_cwm);
		assertEquals(14, ((TrianingCognitivo_infoesercizio_Fragment) content(main)).getGameCode());

		// a fresh install has no area statistics: the screen makes them, and the bars show them
		tap(main, R.id.mnu_gamearee);
		user_statistics_aree aree = new user_statistics_aree();
		aree.load_fromPreferences(main);
		float[] stored = { aree.getAreaPercezione_Value(), aree.getAreaAttenzione_Value(), aree.getAreaRispostamotoria_Value(),
				aree.getAreaMemoria_Value(), aree.getAreaFunzioniesecutive_Value() };
		int[] bars = { R.id.filtro_indicatore_percezione, R.id.filtro_indicatore_attenzione, R.id.filtro_indicatore_rispostamotoria,
				R.id.filtro_indicatore_memoria, R.id.filtro_indicatore_funzioniesecutive };
		float sum = 0;
		// Each bar's layout weight must equal its stored value, and the five weights must add up
		// to 1 within 1e-4, so the stored values are shares of one whole.
		for (int i = 0; i < bars.length; i++) {
			float weight = ((LinearLayout.LayoutParams) main.findViewById(bars[i]).getLayoutParams()).weight;
			assertEquals(stored[i], weight, 1e-6);
			sum += weight;
		}
		assertEquals(1, sum, 1e-4);

		// The memory integration button opens the info fragment for code 11.
		tap(main, R.id.but___trainingcognitivo_eserciziinfo__menu_memoria_integration);
		assertEquals(11, ((TrianingCognitivo_infoesercizio_Fragment) content(main)).getGameCode());
	}

	@Test
	public void theBrainTrainingScreenShowsItsMenu() {
		MainActivity main = main(new Intent());
		// Called directly, this shows the brain training info fragment with the home and areas
		// menu items visible.
		main.carica_brain_trianing();
		idle();
		assertTrue(content(main) instanceof TrainigCognitivo_Info_Fragment);
		assertEquals(View.VISIBLE, main.findViewById(R.id.mnu_home).getVisibility());
		assertEquals(View.VISIBLE, main.findViewById(R.id.mnu_gamearee).getVisibility());
	}

	@Test
	public void theInfoShowsTheTextOfEachButtonAndItsTitleStartsTheExercise() {
		MainActivity main = main(new Intent());
		tap(main, R.id.mnu_gameersecizi);
		tap(main, R.id.but_filtroesercizi__vstm);
		// Opening the vstm info places a graphics_game view first inside grafica_sfondo.
		assertTrue(((FrameLayout) main.findViewById(R.id.grafica_sfondo)).getChildAt(0) instanceof graphics_game);
		View details = main.findViewById(R.id.container___trainingcognitivo__estensione);
		assertEquals(View.GONE, details.getVisibility());

		// The buttons share one detail box. A menu button opens it with its own text, another
		// button swaps in its title and text, and tapping the button whose text is shown closes
		// the box.
		tap(main, R.id.but___trainingcognitivo_eserciziinfo__menu_istruzioni);
		assertEquals(View.VISIBLE, details.getVisibility());
		assertEquals(main.getString(R.string.testi__trainingcognitivo__esercizidescrizioni___vstm__istruzioni_valore),
				text(main, R.id.txt___trainingcognitivo_eserciziinfo__descrizione_valore));
		tap(main, R.id.but___trainingcognitivo_eserciziinfo__menu_abilita);
		assertEquals(main.getString(R.string.testi__trainingcognitivo__esercizidescrizioni___vstm__abilita_titolo),
				text(main, R.id.txt___trainingcognitivo_eserciziinfo__descrizione_titolo));
		assertEquals(main.getString(R.string.testi__trainingcognitivo__esercizidescrizioni___vstm__abilita_valore),
				text(main, R.id.txt___trainingcognitivo_eserciziinfo__descrizione_valore));
		tap(main, R.id.but___trainingcognitivo_eserciziinfo__menu_abilita);
		assertEquals(View.GONE, details.getVisibility());

		// The info title starts EsercizioActivity with game_code 5.
		tap(main, R.id.but___trainingcognitivo_eserciziinfo__title);
		Intent play = shadowOf(main).getNextStartedActivity();
		assertEquals(EsercizioActivity.class.getName(), play.getComponent().getClassName());
		assertEquals(5, play.getIntExtra("game_code", 0));
	}

	/** The rightmost column where the game's panel, drawn as it shows, has its ring. */
	private static int ringRight(View panel) {
		// Draws the panel into an ARGB bitmap of its own size and scans every pixel. i % width is
		// the pixel's column, and the largest column whose red channel passes the threshold is
		// kept; the result is -1 if no pixel does.
		Bitmap bitmap = Bitmap.createBitmap(panel.getWidth(), panel.getHeight(), Bitmap.Config.ARGB_8888);
		panel.draw(new Canvas(bitmap));
		int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
		bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
		int right = -1;
		for (int i = 0; i < pixels.length; i++)
			if (Color.red(pixels[i]) > 0x50)
				right = Math.max(right, i % bitmap.getWidth());
		return right;
	}

	/**
	 * NATIVE graphics mode makes drawing produce real pixels, which ringRight reads. The large
	 * landscape qualifier gives the panel a fixed size to be drawn at.
	 */
	@Test
	@Config(qualifiers = "w1280dp-h800dp-xlarge-land")
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void theGamePanelMovesWithTheFinger() {
		MainActivity main = main(new Intent());
		tap(main, R.id.mnu_gameersecizi);
		tap(main, R.id.but_filtroesercizi__vstm);
		View game = ((FrameLayout) main.findViewById(R.id.grafica_sfondo)).getChildAt(0);
		int right = ringRight(game);
		// A 40-pixel drag to the right, from x 300 to 340 at the same height, must move the ring's
		// right edge by exactly 40.
		game.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 300, 0));
		game.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 340, 300, 0));
		game.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 340, 300, 0));
		assertEquals(right + 40, ringRight(game));
	}

	@Test
	public void theSettingsChangeOnTaps() {
		MainActivity main = main(new Intent());
		tap(main, R.id.mnu_setting);
		TextView si = (TextView) main.findViewById(R.id.txt_mindfulness_setting__geolocalizzazione_si);
		int white = main.getResources().getColor(R.color.color_testo__statistiche___bianco);
		int green = main.getResources().getColor(R.color.color_petrolgreen);
		// The first tap on this title turns the yes label green, and the second turns it back to
		// white.
		tap(main, R.id.but___mindfulness_info__statistiche_title);
		assertEquals(green, si.getCurrentTextColor());
		tap(main, R.id.but___mindfulness_info__statistiche_title);
		assertEquals(white, si.getCurrentTextColor());
		// One tap on the days button must give 3 GIORNI, and two taps on the duration button must
		// give 45 MIN.
		tap(main, R.id.but___mindfulness_setting__durata_giorni);
		assertEquals("3 GIORNI", text(main, R.id.txt_mindfulness_setting__durata_giorni));
		tap(main, R.id.but___mindfulness_setting__durata);
		tap(main, R.id.but___mindfulness_setting__durata);
		assertEquals("45 MIN", text(main, R.id.txt___mindfulness_setting__durata));
	}

	@Test
	public void aGameResultShowsItsMeanTimeAndAccuracy() {
		// Three results for game code 5 are passed in the game_result extra, and MainActivity
		// opens GameResult_Fragment at once. The value 2400 is expected to read as 2 SECONDI, and
		// 75.0 as 75%.
		ArrayList<Risultato_DA> results = new ArrayList<Risultato_DA>();
		results.add(new Risultato_DA(6, 5, "u", 3, "1", -1));
		results.add(new Risultato_DA(1, 5, "u", 2400, "1", -1));
		results.add(new Risultato_DA(7, 5, "u", 75.0, "1", -1));
		MainActivity main = main(new Intent().putExtra("game_result", results));
		assertTrue(content(main) instanceof GameResult_Fragment);
		assertEquals(new GameInfo(main, 5).name, text(main, R.id.txt___subtitle));
		assertEquals("2 SECONDI", text(main, R.id.txt___trainingcognitivo_eserciziinfo__statistiche_tempomedio_valore));
		assertEquals("75%", text(main, R.id.txt___trainingcognitivo_eserciziinfo__statistiche_correttezzamedia_valore));
	}

	@Test
	public void theSiteOpensOnlyWhenOnline() {
		MainActivity main = main(new Intent());
		// With Robolectric's default connected network, the site fragment's WebView loads the
		// constant news link.
		tap(main, R.id.mnu_cynevia);
		Fragment site = content(main);
		assertTrue(site instanceof CyneviaWebSite_Fragment);
		assertEquals(main.getString(R.string.constant__newslink_cynevia), shadowOf((WebView) ((ViewGroup) site.getView()).getChildAt(0)).getLastLoadedUrl());

		// Switching to settings first means an unchanged fragment proves the offline tap did
		// nothing, rather than leaving the site on screen.
		tap(main, R.id.mnu_setting);
		// A null active network makes the device offline for the tap that follows.
		shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		Fragment before = content(main);
		tap(main, R.id.mnu_cynevia);
		assertSame(before, content(main));
	}

	@Test
	public void loginOpensTheMainScreenAndRegisterStoresTheUser() {
		Login_Activity login = Robolectric.buildActivity(Login_Activity.class).setup().get();
		EditText password = (EditText) login.findViewById(R.id.inp___login__password);
		password.performClick();
		assertTrue("typed text hidden", password.getTransformationMethod() instanceof PasswordTransformationMethod);
		login.findViewById(R.id.txt___login__login).performClick();
		assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
		// The register link starts Register_Activity. That intent is then used to open it.
		login.findViewById(R.id.txt___login__register).performClick();
		Intent next = shadowOf(login).getNextStartedActivity();
		assertEquals(Register_Activity.class.getName(), next.getComponent().getClassName());

		Register_Activity register = Robolectric.buildActivity(Register_Activity.class, next).setup().get();
		((EditText) register.findViewById(R.id.inp___register__name)).setText("Anna");
		((EditText) register.findViewById(R.id.inp___register__surname)).setText("Rossi");
		((EditText) register.findViewById(R.id.inp___register__username)).setText("arossi");
		// Registering stores the user with the full name as name and surname joined by a space,
		// keeps the username, and closes the screen.
		register.findViewById(R.id.txt___register__register).performClick();
		user_info user = new user_info().load_fromPreferences(register);
		assertEquals("Anna Rossi", user.getFullName());
		assertEquals("arossi", user.getUsername());
		assertTrue(register.isFinishing());
	}
}
