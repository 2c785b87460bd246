/*
 * The constructor hooks media player creation, sets the preference context and level, and only
 * then builds the activity, so the exercise starts with them in place. Tests then alternate inizia
 * and rounds of tocca and finche, which advance the clock through passo or salta, and read the end
 * dialog through fine. After a dialog they call ripeti for the next round or esci to end it.
 * risultati reads back what the exercise stored for UTENTE. regolaDelLivello chains three rounds
 * of a Round into the level checks shared by several exercise tests.
 */
package it.cynevia.brainwellness.games.game.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeMap;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

import com.cynevia.brainwellness.contentproviders.BWContract;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import it.cynevia.brainwellness.games.EsercizioActivity;
import it.cynevia.brainwellness.games.GamePreference;
import it.cynevia.brainwellness.games.R;
import it.cynevia.brainwellness.games.util.EndGameDialog;

/**
 * One exercise played under Robolectric as the program starts it (EsercizioActivity with its
 * game_code), for the exercise tests of this package: taps, a clock that the test moves on step by
 * step while the exercise's background task watches it, the end dialog and the saved results.
 * The tests instrument the games package (@Config(instrumentedPackages)), so that the tasks'
 * System.currentTimeMillis reads that clock; each test lets its rounds end (or ends the activity),
 * since the tasks share AsyncTask's one serial executor.
 */
class Partita {

	/**
	 * Used both as the preference context and as the context filter of risultati, so saved rows
	 * are found only under this name.
	 */
	static final String UTENTE = "anna";

	final Application app = RuntimeEnvironment.getApplication();
	final ActivityController<EsercizioActivity> controller;
	/** The players the exercise created, in order (the tests read which sound each plays). */
	final List<ShadowMediaPlayer> suoni = Collections.synchronizedList(new ArrayList<ShadowMediaPlayer>());
	/** Clock milliseconds of one step. */
	long passo = 20;
	/** Clock milliseconds that the player waits before each tap of tocca. */
	long risposta = 0;

	/** Starts exercise gameCode, with the level saved in GamePreference when livello > 0. */
	Partita(int gameCode, int livello) {
		// Every raw sound is a 300 ms clip, as the placeholder tones are.
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(300, 0));
		// The listener is static, so each new Partita takes over the players created after it is
		// built.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> suoni.add(shadow));
		// Must come before saving the level and before the activity starts, which read preferences
		// under this context.
		GamePreference.setPreferenceContext(app, UTENTE);
		if (livello > 0)
			GamePreference.saveLevelToPreferences(app, gameCode, livello);
		Intent intent = new Intent(app, EsercizioActivity.class).putExtra(EsercizioActivity.EXTRA_GAME_CODE, gameCode);
		// setup() takes the activity through create, start and resume, so the start dialog is
		// already showing.
		controller = Robolectric.buildActivity(EsercizioActivity.class, intent).setup();
	}

	@SuppressWarnings("unchecked")
	<T extends View> T view(int id) {
		// The cast is unchecked; a wrong type fails with ClassCastException where the result is
		// assigned.
		return (T) controller.get().findViewById(id);
	}

	String testo(int id) {
		return ((TextView) view(id)).getText().toString();
	}

	/** Taps the start dialog that the exercise shows (begin_custom_dialog). */
	void inizia() {
		// Needs a start dialog as the latest dialog; with none, getLatestDialog returns null and
		// this throws.
		ShadowDialog.getLatestDialog().findViewById(R.id.lyt_nback_custom_allert).performClick();
	}

	/** One step: the clock moves on, the background task sees it, the main thread runs what it posted. */
	void passo() {
		// idleFor moves the clock and runs main-thread work due by then. The 1 ms sleep gives the
		// background task real time to read the new time, and idle then runs what it posted.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(passo));
		dormi(1);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Moves the clock alone, without running the main thread: for the spans in which a background
	 * loop posts an update on every pass, which the main thread would never finish running. The
	 * task gets some time before and after, to see a tap and then the new time.
	 */
	void salta(long ms) {
		dormi(20);
		// Only the clock moves here; posted work stays queued until the next passo.
		ShadowSystemClock.advanceBy(Duration.ofMillis(ms));
		dormi(20);
	}

	/**
	 * Steps until the condition holds, for at most max ms of clock, but no fewer than 10000 steps
	 * (10 s of real time): a task can be slow to start while its classes load.
	 */
	void finche(BooleanSupplier condizione, long max) {
		// t counts clock ms. Failure needs both limits passed: with passo 20 and max 5000, 250
		// steps reach max, but stepping goes on until 10000 steps.
		for (long t = 0, n = 0; !condizione.getAsBoolean(); t += passo, n++) {
			assertTrue("still waiting after " + t + " ms", t < max || n < 10000);
			passo();
		}
	}

	/**
	 * Taps a view, then steps until the exercise moves on (the condition holds). Where the activity
	 * layout holds the fragment in a frame (exercises 1-8), the task clears its press flag just after
	 * it shows a trial, and a tap that this clears is made again; elsewhere (exercises 9-16, whose
	 * tests were written for it) the one tap is waited on.
	 */
	void tocca(int id, BooleanSupplier finito) {
		// A set risposta delays the tap by that much clock time, with the main thread not run.
		if (risposta > 0)
			salta(risposta);
		view(id).performClick();
		if (frammento() == null) {
			finche(finito, 5000);
			return;
		}
		for (int n = 0;; n++) {
			// The flag is read before the step; if it was already false, the task cleared the tap,
			// so it is made again once the step has not finished the trial.
			boolean preso = (Boolean) ReflectionHelpers.getField(frammento(), "press");
			passo();
			if (finito.getAsBoolean())
				return;
			assertTrue("still waiting after " + n + " steps", n < 10000);
			if (!preso)
				view(id).performClick();
		}
	}

	/** The exercise's fragment, held in a frame by the activity layout (exercises 1-8); else null. */
	Fragment frammento() {
		ViewGroup contenuto = (ViewGroup) controller.get().findViewById(android.R.id.content);
		// The fragment's frame is the first child of the layout's first child; the lookup returns
		// null when no fragment has that id.
		int id = ((ViewGroup) contenuto.getChildAt(0)).getChildAt(0).getId();
		return controller.get().getSupportFragmentManager().findFragmentById(id);
	}

	/** The end dialog, once shown. */
	EndGameDialog fine() {
		// The allowance is 300000 ms, because a whole round can pass before the dialog shows.
		finche(() -> ShadowDialog.getLatestDialog() instanceof EndGameDialog && ShadowDialog.getLatestDialog().isShowing(), 300000);
		return (EndGameDialog) ShadowDialog.getLatestDialog();
	}

	boolean finito() {
		Dialog d = ShadowDialog.getLatestDialog();
		return d instanceof EndGameDialog && d.isShowing();
	}

	/** Level and accuracy text shown by the end dialog. */
	static int livelloMostrato(Dialog d) {
		// The shown level is the private livello field of the level bar view.
		return (Integer) ReflectionHelpers.getField(d.findViewById(R.id.barra_livello), "livello");
	}

	static String accuratezza(Dialog d) {
		return ((TextView) d.findViewById(R.id.txt_risultato)).getText().toString();
	}

	static String bottone(Dialog d) {
		return ((TextView) d.findViewById(R.id.btn_risultati_custom_dialog_ripeti)).getText().toString();
	}

	/** Repeat on the end dialog, then the start dialog: the next round. */
	void ripeti(Dialog d) {
		d.findViewById(R.id.btn_risultati_custom_dialog_ripeti).performClick();
		inizia();
	}

	/** Exit on the end dialog; the activity goes as Android ends it. Returns the saved level. */
	int esci(Dialog d, int gameCode) {
		d.findViewById(R.id.btn_risultati_custom_dialog_esci).performClick();
		controller.pause().stop().destroy();
		// The level is read after the activity is destroyed, so it is the value saved by then.
		return GamePreference.getLevelFromPreference(app, gameCode);
	}

	/** The rows the exercise saved through the results provider: value type to value, in order. */
	TreeMap<Integer, Double> risultati(int game) {
		TreeMap<Integer, Double> righe = new TreeMap<Integer, Double>();
		// Rows come in _id order into a TreeMap, so a later row of the same value type replaces an
		// earlier one, and keys print sorted, for example "[6, 7, 11]".
		try (Cursor c = app.getContentResolver().query(BWContract.Results.CONTENT_URI, new String[] { "value_type", "value" },
				"game_id = ? AND context = ?", new String[] { Integer.toString(game), UTENTE }, "_id")) {
			while (c.moveToNext())
				righe.put(c.getInt(0), c.getDouble(1));
		}
		return righe;
	}

	/** The trials that a progress bar shows as done. */
	int avanzamento(int id) {
		// The count is the bar's private trial field.
		return (Integer) ReflectionHelpers.getField(view(id), "trial");
	}

	/** A round of an exercise, with wrong answers at the given trials. */
	interface Round {
		Dialog gioca(Partita p, Integer... sbagliate);
	}

	/**
	 * The level rule of an exercise with ten levels (0-9, shown 1-10): from level 8 a round at 100%
	 * goes up to the top, where the next round plays and stays; a round with the given wrong answers
	 * (under 80%) goes one down, and the level is saved.
	 */
	static Partita regolaDelLivello(int gameCode, Round round, Integer... sottoL80) {
		// Level 8 is shown as 9, one round below the top.
		Partita p = new Partita(gameCode, 8);
		// A round with no wrong answers raises the level to 9, shown as 10, and the button reads
		// "Continua".
		Dialog fine = round.gioca(p);
		assertEquals(10, livelloMostrato(fine));
		assertEquals("Continua", bottone(fine));
		p.ripeti(fine);
		fine = round.gioca(p);
		assertEquals("100 %", accuratezza(fine));
		assertEquals(10, livelloMostrato(fine));
		// Value type 6 stores the shown level, 10 here.
		assertEquals(10, p.risultati(gameCode).get(6), 0);
		p.ripeti(fine);
		fine = round.gioca(p, sottoL80);
		assertEquals(9, livelloMostrato(fine));
		assertEquals("Ripeti", bottone(fine));
		// Going down one from the top leaves the saved level at 8.
		assertEquals(8, p.esci(fine, gameCode));
		return p;
	}

	/** The drawable resource an image shows (0 for none). */
	static int immagine(Drawable d) {
		// The drawable's shadow gives the resource id it was inflated from.
		return d == null ? 0 : shadowOf(d).getCreatedFromResId();
	}

	static void dormi(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			// An interrupt becomes an AssertionError, so the test fails instead of waiting on
			// silently.
			throw new AssertionError(e);
		}
	}
}
