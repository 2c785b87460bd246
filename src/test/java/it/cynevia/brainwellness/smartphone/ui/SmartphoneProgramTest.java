/*
 * Drives the phone screens end to end under Robolectric, opening each activity from the intent the
 * previous screen started, so every hop checks the navigation as well as the screen. The static
 * helpers start an activity and then advance the main looper's clock, because splash timers, list
 * layout and click sounds all run as posted tasks. rows and exercises read the laid-out list
 * children, and the tests compare them with names built from GameInfo codes. The class qualifiers
 * fix one screen size for every test, and one test overrides it with a shorter screen.
 */
package it.cynevia.brainwellness.smartphone.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import it.cynevia.brainwellness.games.EsercizioActivity;
import it.cynevia.brainwellness.games.GamePreference;
import it.cynevia.brainwellness.games.database.BWResultsHelper;
import it.cynevia.brainwellness.games.database.Risultato_DA;
import it.cynevia.brainwellness.games.game.GameInfo;
import it.cynevia.brainwellness.ui.R;

/** The smartphone program from its launcher: splash, home, area lists, game info, play, back. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h720dp-normal-port")
public class SmartphoneProgramTest {

	/**
	 * Application context shared by the helpers; preferences and the results database written
	 * through it are seen by the activities built later in the same test.
	 */
	private final Context ctx = RuntimeEnvironment.getApplication();

	@Before
	public void sounds() {
		// ShadowMediaPlayer needs media info for every source it is given. Here each sound lasts
		// 100 ms and prepares with no delay, so an idle of 100 ms lets a played sound reach its
		// end.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
	}

	/**
	 * Moves the main looper's clock forward by ms and runs each task that falls due on the way,
	 * which is how posted delays such as the splash wait elapse.
	 */
	static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/**
	 * Runs the full create, start and resume setup with the given intent, then idles 100 ms. That
	 * 100 ms also counts towards any timer the activity has just posted.
	 */
	static <T extends Activity> T start(Class<T> type, Intent intent) {
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		idle(100);
		return activity;
	}

	/**
	 * Starts the splash from a launcher intent, as the device's home screen would.
	 */
	private SP_SplashActivity launch() {
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName(ctx, SP_SplashActivity.class.getName());
		return start(SP_SplashActivity.class, intent);
	}

	private SP_HomeActivity home() {
		SP_SplashActivity splash = launch();
		// Together with the 100 ms idle inside start, this reaches 3100 ms, past the splash's
		// three-second wait. The intent the splash started is then used to open home.
		idle(3000);
		return start(SP_HomeActivity.class, shadowOf(splash).getNextStartedActivity());
	}

	/** Taps an area tile on home and opens the intent it starts. */
	private SP_MainActivity area(int tile) {
		SP_HomeActivity home = home();
		// The tile's click is expected to start SP_MainActivity; that intent, with whatever the
		// tile put in it, opens the area screen.
		home.findViewById(tile).performClick();
		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals(SP_MainActivity.class.getName(), next.getComponent().getClassName());
		return start(SP_MainActivity.class, next);
	}

	/**
	 * Collects the list's attached child views that follow its header views. getChildAt covers
	 * only rows that are currently laid out, so off-screen rows are missing, and the indices match
	 * adapter positions only while the list sits at its top.
	 */
	static List<View> rows(Activity activity, int listId) {
		ListView list = (ListView) activity.findViewById(listId);
		List<View> rows = new ArrayList<View>();
		for (int i = list.getHeaderViewsCount(); i < list.getChildCount(); i++)
			rows.add(list.getChildAt(i));
		return rows;
	}

	/**
	 * Reads each exercise row's name in on-screen order, so a comparison with names() also checks
	 * the order.
	 */
	static List<String> exercises(Activity activity) {
		List<String> names = new ArrayList<String>();
		for (View row : rows(activity, R.id.list__listaesercizi))
			names.add(((TextView) row.findViewById(R.id.txt__nomeesercizio)).getText().toString());
		return names;
	}

	/**
	 * Expected names come from GameInfo for each code, so the tests do not depend on the wording
	 * of the name strings.
	 */
	private List<String> names(int... codes) {
		List<String> names = new ArrayList<String>();
		for (int code : codes)
			names.add(new GameInfo(ctx, code).name);
		return names;
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Sends one touch event at horizontal position x. Down time and event time are both 0 and y is
	 * fixed at 50, so gestures differ only in x and action.
	 */
	static void touch(View view, int action, float x) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 50, 0));
	}

	@Test
	public void splashGoesHomeAtThreeSecondsOrOnATapAfterOneAndAHalf() {
		SP_SplashActivity splash = launch();
		View screen = splash.findViewById(R.id.lyt_splash_screen);
		// A tap this early, before the 1.5-second mark, must not start home ahead of time.
		touch(screen, MotionEvent.ACTION_DOWN, 10);
		idle(1000);
		// 1100 ms have passed (100 inside start plus 1000), and nothing has started yet.
		assertNull(shadowOf(splash).getNextStartedActivity());
		idle(2000);
		// At 3100 ms the wait has ended: home is started and the splash finishes itself.
		assertEquals(SP_HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());

		SP_SplashActivity tapped = launch();
		// 1700 ms is past the 1.5-second mark, so the tap below starts home at once, with no
		// idling.
		idle(1600);
		touch(tapped.findViewById(R.id.lyt_splash_screen), MotionEvent.ACTION_DOWN, 10);
		assertEquals(SP_HomeActivity.class.getName(), shadowOf(tapped).getNextStartedActivity().getComponent().getClassName());
		idle(2000);
		// The pending three-second wait must not start home a second time after the tap already
		// did.
		assertNull("only one start", shadowOf(tapped).getNextStartedActivity());

		// A fresh splash, recreated 1000 ms in as on a rotation. Home is started once from the new
		// instance, and a second read finds nothing more.
		ActivityController<SP_SplashActivity> rotated = Robolectric.buildActivity(SP_SplashActivity.class, tapped.getIntent()).setup();
		idle(1000);
		rotated.recreate();
		idle(3000);
		assertNotNull(shadowOf(rotated.get()).getNextStartedActivity());
		assertNull("a rotation starts home once", shadowOf(rotated.get()).getNextStartedActivity());
		ActivityController<SP_SplashActivity> left = Robolectric.buildActivity(SP_SplashActivity.class, tapped.getIntent()).setup();
		// Paused and stopped before its wait ends, the splash must start nothing while in the
		// background. After restart and resume, home starts 3000 ms later.
		left.pause().stop();
		idle(3000);
		assertNull("nothing starts in the background", shadowOf(left.get()).getNextStartedActivity());
		left.restart().resume();
		idle(3000);
		assertNotNull("the wait starts again on return", shadowOf(left.get()).getNextStartedActivity());
	}

	@Test
	public void homeActionBarOpensNewsAndBrainFactsAndBannerOpensPlay() {
		SP_HomeActivity home = home();
		// Menu item id 4000 is expected to fire a view intent for the news site address.
		assertTrue(shadowOf(home).clickMenuItem(4000));
		Intent news = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, news.getAction());
		assertTrue(news.getDataString().startsWith("http://localhost:8765"));

		// Item 4001 opens the facts dialog. Its text must be one of the lines of the raw facts
		// file.
		assertTrue(shadowOf(home).clickMenuItem(4001));
		Dialog facts = ShadowDialog.getLatestDialog();
		TextView fact = (TextView) facts.findViewById(R.id.brain_facts_dialog_txt_facts);
		// With the \A delimiter, Scanner returns the whole stream as a single token, which is then
		// split into lines.
		List<String> lines = Arrays.asList(new Scanner(ctx.getResources().openRawResource(R.raw.brainfatcs), "UTF-8").useDelimiter("\\A").next().split("\n"));
		assertTrue(lines.contains(fact.getText().toString()));
		// Tapping the fact replaces its text, and the new text must still be a line of the same
		// file.
		fact.performClick();
		assertTrue(lines.contains(fact.getText().toString()));

		// The home banner opens a Play store page.
		home.findViewById(R.id.img_home_banner).performClick();
		assertTrue(shadowOf(home).getNextStartedActivity().getDataString().startsWith("https://play.google.com/"));
	}

	@Test
	public void appRaterAsksToRateFromTheFifthLaunch() {
		// Each setup counts as a launch. Preferences persist for the whole test, so the count
		// builds up across these four activities without any splash.
		for (int i = 1; i <= 4; i++)
			Robolectric.buildActivity(SP_HomeActivity.class).setup();
		assertNull(ShadowDialog.getLatestDialog());
		SP_HomeActivity fifth = Robolectric.buildActivity(SP_HomeActivity.class).setup().get();
		AlertDialog rate = (AlertDialog) ShadowDialog.getLatestDialog();
		// Accepting the dialog. The short idle lets a start posted by the click run before its
		// intent is read.
		rate.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle(10);
		Intent play = shadowOf(fifth).getNextStartedActivity();
		assertTrue(play.getDataString().startsWith("https://play.google.com/"));
		// reset clears the recorded latest dialog, so a null afterwards proves the sixth launch
		// showed none.
		ShadowDialog.reset();
		Robolectric.buildActivity(SP_HomeActivity.class).setup();
		assertNull("rated: never asks again", ShadowDialog.getLatestDialog());
	}

	@Test
	public void eachTileOpensItsAreaWithItsThreeExercisesAndTheBoxesOpenAndClose() {
		// tiles, codes and games line up by index. Each tile must store its code under
		// preferences__categoria and list exactly its three games, in that order.
		int[] tiles = { R.id.lyt_percezione, R.id.lyt_attenzione, R.id.lyt_rispostamotoria, R.id.lyt_memoria, R.id.lyt_funzioniesecutive };
		int[] codes = { 9003, 9004, 9000, 9001, 9002 };
		int[][] games = { { 2, 7, 10 }, { 12, 11, 8 }, { 13, 4, 6 }, { 15, 14, 9 }, { 5, 3, 1 } };
		for (int i = 0; i < tiles.length; i++) {
			// Each pass goes through splash and home again, so every area is reached as it would
			// be after a fresh launch.
			SP_MainActivity main = area(tiles[i]);
			assertEquals(codes[i], ctx.getSharedPreferences("it.cynevia.bw.tc.preferences", 0).getInt("preferences__categoria", 0));
			assertEquals(names(games[i]), exercises(main));
		}

		SP_MainActivity main = area(R.id.lyt_attenzione);
		assertEquals("Attenzione", text(main, R.id.txt___areaesercizi_titolo));
		// Both boxes start hidden, and each one toggles between GONE and VISIBLE on every tap of
		// its own header.
		View info = main.findViewById(R.id.container___areaesercizi_info);
		View todo = main.findViewById(R.id.container___areaesercizi_cosa_fare_info);
		assertEquals(View.GONE, info.getVisibility());
		main.findViewById(R.id.container___areaesercizi_titolo).performClick();
		assertEquals(View.VISIBLE, info.getVisibility());
		main.findViewById(R.id.container___areaesercizi_titolo).performClick();
		assertEquals(View.GONE, info.getVisibility());
		main.findViewById(R.id.container___areaesercizi_cosa_fare).performClick();
		assertEquals(View.VISIBLE, todo.getVisibility());
		main.findViewById(R.id.container___areaesercizi_cosa_fare).performClick();
		assertEquals(View.GONE, todo.getVisibility());
	}

	@Test
	public void wheelSwipesTurnToTheNeighbourArea() {
		SP_MainActivity main = area(R.id.lyt_attenzione);
		// Players are recorded only from here on, so only the sounds made by the wheel are
		// counted.
		List<ShadowMediaPlayer> clicks = new ArrayList<ShadowMediaPlayer>();
		ShadowMediaPlayer.setCreateListener((player, shadow) -> clicks.add(shadow));
		View wheel = main.findViewById(R.id.img__wheel);
		// A 200-pixel drag to the left, from x 300 to 100, turns from Attenzione to the next area
		// in tile order, Risposta motoria.
		touch(wheel, MotionEvent.ACTION_DOWN, 300);
		touch(wheel, MotionEvent.ACTION_UP, 100);
		idle(100);
		assertEquals("Risposta motoria", text(main, R.id.txt___areaesercizi_titolo));
		assertEquals(names(13, 4, 6), exercises(main));

		// Two 200-pixel drags to the right step back two areas: from Risposta motoria to
		// Attenzione, then to Percezione.
		touch(wheel, MotionEvent.ACTION_DOWN, 100);
		touch(wheel, MotionEvent.ACTION_UP, 300);
		touch(wheel, MotionEvent.ACTION_DOWN, 100);
		touch(wheel, MotionEvent.ACTION_UP, 300);
		idle(100);
		assertEquals("Percezione", text(main, R.id.txt___areaesercizi_titolo));
		assertEquals(names(2, 7, 10), exercises(main));

		// A 50-pixel drag does not count as a swipe, so the area stays where it was.
		touch(wheel, MotionEvent.ACTION_DOWN, 300);
		touch(wheel, MotionEvent.ACTION_UP, 250);
		idle(100);
		assertEquals("a short move is no swipe", "Percezione", text(main, R.id.txt___areaesercizi_titolo));
		// Three turns made three players; the short move played none.
		assertEquals(3, clicks.size());
		for (ShadowMediaPlayer click : clicks)
			assertEquals("each click's player is released when it ends", ShadowMediaPlayer.State.END, click.getState());
	}

	/** Opens the game info of the first (always open) exercise of the perception area. */
	private SP_MainActivity gameInfoOfStroop() {
		SP_MainActivity main = area(R.id.lyt_percezione);
		// The first row of the perception list opens the game info for code 2 in the same
		// activity.
		rows(main, R.id.list__listaesercizi).get(0).performClick();
		idle(100);
		return main;
	}

	@Test
	public void gameInfoShowsTheStatisticsOfTheResultsStoreAndOpensItsSections() {
		// The level saved here is expected to read as 4 on the statistics screen.
		GamePreference.saveLevelToPreferences(ctx, 2, 3);
		String user = GamePreference.PREFERENCE_NO_CONTEXT;
		long now = System.currentTimeMillis();
		// Three results are stored directly in the results database before the screen opens. The
		// expected maximum is 7, not 9, so the row whose second argument is 3 instead of 2 is left
		// out of game 2's statistics.
		new BWResultsHelper(ctx).saveResults(new ArrayList<Risultato_DA>(Arrays.asList(
				new Risultato_DA(6, 2, user, 5, Long.toString(now), -1),
				new Risultato_DA(6, 2, user, 7, Long.toString(now), -1),
				new Risultato_DA(6, 3, user, 9, Long.toString(now), -1))));
		new BWResultsHelper(ctx).saveTime(user, 2, 125000);

		SP_MainActivity main = gameInfoOfStroop();
		List<View> sections = rows(main, R.id.list__listaesercizi);
		// This exercise has four sections: statistics, instructions, a third one not checked here,
		// and references.
		assertEquals(4, sections.size());
		View statistics = sections.get(0);
		assertEquals("4", ((TextView) statistics.findViewById(R.id.txt___areaesercizi_statistiche__1_valore_livello_attuale)).getText().toString());
		assertEquals("7", ((TextView) statistics.findViewById(R.id.txt___areaesercizi_statistiche__1_valore_livello_massimo)).getText().toString());
		// The time is checked against Tempo's own formatting, then by its leading number alone.
		assertEquals(it.cynevia.brainwellness.games.game.util.Tempo.getTimeString(125000, ctx),
				((TextView) statistics.findViewById(R.id.txt___areaesercizi_statistiche__1_valore_tempo)).getText().toString());
		assertTrue(((TextView) statistics.findViewById(R.id.txt___areaesercizi_statistiche__1_valore_tempo)).getText().toString().startsWith("2 "));

		View detail = statistics.findViewById(R.id.smartphone__container_detail);
		// A section starts closed. Tapping its bar opens the detail and repaints the bar in the
		// open-section colour.
		assertEquals(View.GONE, detail.getVisibility());
		View bar = statistics.findViewById(R.id.container__voce);
		bar.performClick();
		assertEquals(View.VISIBLE, detail.getVisibility());
		assertEquals("an open section's bar", ctx.getColor(R.color.background_openschede), ((ColorDrawable) bar.getBackground()).getColor());

		GameInfo stroop = new GameInfo(ctx, 2);
		View instructions = sections.get(1);
		// The instructions section shows the same text GameInfo gives for code 2.
		assertEquals(stroop.instructions, ((TextView) instructions.findViewById(R.id.txt___esercizio_testo)).getText().toString());

		ViewGroup references = (ViewGroup) sections.get(3).findViewById(R.id.container_references);
		// There is one child view per reference. Clicking the second one opens its own url.
		assertEquals(stroop.references.length, references.getChildCount());
		references.getChildAt(1).performClick();
		Intent link = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertEquals(stroop.references[1].url, link.getDataString());
	}

	@Test
	public void eachReferenceOfSistemaMaggioreOpensItsOwnPage() {
		SP_MainActivity main = area(R.id.lyt_memoria);
		rows(main, R.id.list__listaesercizi).get(0).performClick();
		idle(100);
		// No statistics section for this exercise: the references are the third.
		ViewGroup references = (ViewGroup) rows(main, R.id.list__listaesercizi).get(2).findViewById(R.id.container_references);
		List<String> links = new ArrayList<String>();
		for (int i = 0; i < references.getChildCount(); i++) {
			// Each start is read right after its click, so every link is matched to the reference
			// that was tapped.
			references.getChildAt(i).performClick();
			links.add(shadowOf(main).getNextStartedActivity().getDataString());
		}
		// The two references must open different pages, and the second must open the url from its
		// string resource.
		assertEquals(2, links.size());
		assertNotEquals(links.get(1), links.get(0));
		assertEquals(main.getString(R.string.testi__trainingcognitivo__esercizidescrizioni___sitemamaggiore__approfondimenti_2_url), links.get(1));
	}

	@Test
	@Config(qualifiers = "w320dp-h480dp-normal-port")
	public void openingTheReferencesScrollsTheListRowsToShowTheWholeSection() {
		SP_MainActivity main = gameInfoOfStroop();
		ListView list = (ListView) main.findViewById(R.id.list__listaesercizi);
		// Scrolling far past the end brings the last row, the references, on screen; that row is
		// then the list's last child.
		list.scrollListBy(1000);
		idle(100);
		View references = list.getChildAt(list.getChildCount() - 1);
		assertEquals(list.getCount() - 1, list.getPositionForView(references));
		references.findViewById(R.id.container__voce).performClick();
		// Opening the section makes the row taller. The 1000 ms idle lets the list's own scrolling
		// settle.
		idle(1000);
		// ListView moves its rows rather than its own scroll offset, so scrollY stays 0. The last
		// position must be visible, and the whole row must fit between the list's top and bottom.
		assertEquals(0, list.getScrollY());
		assertEquals(list.getCount() - 1, list.getLastVisiblePosition());
		assertTrue(references.getTop() >= 0 && references.getBottom() <= list.getHeight());
		assertEquals(View.VISIBLE, references.findViewById(R.id.smartphone__container_detail).getVisibility());
	}

	@Test
	public void previewExerciseLabelAndArrowStartTheExerciseWithItsCode() {
		SP_MainActivity main = gameInfoOfStroop();
		// The preview image, the practise label and the arrow must each start EsercizioActivity
		// with game_code 2. getNextStartedActivity removes the intent it returns, so every pass
		// checks the start made by its own click.
		for (int id : new int[] { R.id.img___esercizio_preview, R.id.txt___esercizio_esercitati, R.id.img___openclose }) {
			main.findViewById(id).performClick();
			Intent play = shadowOf(main).getNextStartedActivity();
			assertEquals(EsercizioActivity.class.getName(), play.getComponent().getClassName());
			assertEquals(2, play.getIntExtra("game_code", -1));
		}
	}

	@Test
	public void loginScreensOpenTheMainScreen() {
		SP_SplashScreen_Activity buttons = start(SP_SplashScreen_Activity.class, new Intent(ctx, SP_SplashScreen_Activity.class));
		// The anonymous button goes straight to the main screen, as the login button does below.
		buttons.findViewById(R.id.but___login__anonimo).performClick();
		assertEquals(SP_MainActivity.class.getName(), shadowOf(buttons).getNextStartedActivity().getComponent().getClassName());
		SP_Login_Activity login = start(SP_Login_Activity.class, new Intent(ctx, SP_Login_Activity.class));
		EditText password = (EditText) login.findViewById(R.id.inp___login__password);
		// Tapping the password field must leave its text hidden.
		password.performClick();
		assertTrue("typed text hidden", password.getTransformationMethod() instanceof PasswordTransformationMethod);
		login.findViewById(R.id.txt___login__login).performClick();
		assertEquals(SP_MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void backFromGameInfoShowsTheListAndUpFromTheListGoesHome() {
		SP_MainActivity main = gameInfoOfStroop();
		assertNotNull(main.findViewById(R.id.img___esercizio_preview));
		// Back from the game info returns to the list: the preview view is gone and the perception
		// exercises show again.
		main.onBackPressed();
		idle(100);
		assertNull(main.findViewById(R.id.img___esercizio_preview));
		assertEquals(names(2, 7, 10), exercises(main));
		// Calling avviaBrainTraining, as the main fragment does, must leave the same list in
		// place.
		main.avviaBrainTraining();
		idle(100);
		assertEquals("brain training, as the main fragment starts it", names(2, 7, 10), exercises(main));

		// Back from the list is expected to start home.
		main.onBackPressed();
		Intent up = shadowOf(main).getNextStartedActivity();
		assertEquals(SP_HomeActivity.class.getName(), up.getComponent().getClassName());
	}
}
