/*
 * Plays whole CocktailParty rounds through Partita. Each round starts the sounds, moves the clock
 * in steps to the end of the 90 s, and waits until every playlist sound has made its player. It
 * then answers the question list row by row and submits. f.suoniLevelManager supplies the right
 * counts and the number of questions. The test reads game 8's saved results and the level
 * preference, then plays a wrongly answered round in the recreated screen.
 */
package it.cynevia.brainwellness.games.game.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import it.cynevia.brainwellness.games.EsercizioActivity;
import it.cynevia.brainwellness.games.GamePreference;
import it.cynevia.brainwellness.games.R;
import it.cynevia.brainwellness.games.game.util.sound.Suono;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "it.cynevia.brainwellness.games")
public class CocktailPartyFragmentTest {

	/**
	 * Plays the 90 s of sounds, then answers the questions: each counter with the right count (the
	 * key is the fragment's level manager) unless sbagliato, each yes/no question wrong.
	 */
	private static void gioca(Partita p, boolean sbagliato) {
		CocktailPartyFragment f = (CocktailPartyFragment) p.frammento();
		// The players made so far only read the sounds' lengths, and are released.
		int avvio = p.suoni.size();
		for (ShadowMediaPlayer letto : p.suoni)
			assertEquals(ShadowMediaPlayer.State.END, letto.getState());
		p.view(R.id.btn_cocktailparty_inizia).performClick();
		// Loops while the main looper is idle, so the clock is moved only after the click has
		// posted work to it.
		while (shadowOf(Looper.getMainLooper()).isIdle())
			Partita.dormi(1);
		// The task posts the countdown on every pass: the clock runs on without the main thread.
		for (int s = 0; s < 9; s++)
			p.salta(9100);
		// In the last 50 ms of the 90 s every sound has started (the last at 89.7 s), each once.
		p.salta(8050);
		// Nine steps of 9100 and one of 8050 add up to 89950, 50 short of 90000, by which point
		// every playlist sound should have made exactly one player.
		int tutti = avvio + f.suoniLevelManager.getPlaylist().size();
		// Waits up to 10000 calls for the players, then 50 more, so a player made late would break
		// the equality below.
		for (int n = 0; p.suoni.size() < tutti && n < 10000; n++)
			Partita.dormi(1);
		Partita.dormi(50);
		assertEquals(tutti, p.suoni.size());
		// 89950 + 1050 = 91000, past the end of the sounds; the answer layout is then awaited for
		// up to 1000.
		p.salta(1050);
		p.finche(() -> p.view(R.id.lyt_cocktailparty_answer).getVisibility() == View.VISIBLE, 1000);
		// More than 100 players shows that playback really built many sounds.
		assertTrue(p.suoni.size() > 100);
		ListView risposte = p.view(R.id.lst_cocktailparty_risposte);
		int domande = f.suoniLevelManager.getSuoniDomande().size();
		// Counter questions come first and surprise rows after them, so domande is the index where
		// the surprise rows begin.
		assertEquals(domande + f.suoniLevelManager.getSuoniDomandeSorpresa().size(), risposte.getChildCount());
		for (int i = 0; i < risposte.getChildCount(); i++) {
			View riga = risposte.getChildAt(i);
			Suono s = (Suono) risposte.getItemAtPosition(i);
			// Rows with an ok button are counter questions; the others are yes/no rows.
			if (riga.findViewById(R.id.btn_suoni_risposte_adapter_ok) != null) {
				// Taps + the right count of times, plus one when sbagliato or for a surprise row:
				// a right count of 3 gives 3 taps, or 4 when wrong.
				for (int k = s.getRisposta_esatta() + (sbagliato || i >= domande ? 1 : 0); k > 0; k--)
					riga.findViewById(R.id.btn_suoni_risposte_adapter_piu).performClick();
				// The row rebuilt (scrolled off and back) shows the count given.
				View ricostruita = risposte.getAdapter().getView(i, null, risposte);
				assertEquals(Integer.toString(s.getRisposta()), ((TextView) ricostruita.findViewById(R.id.txt_suoni_risposte_adapter_numero)).getText().toString());
				riga.findViewById(R.id.btn_suoni_risposte_adapter_ok).performClick();
				String esito = ((TextView) riga.findViewById(R.id.txt_suoni_risposte_adapter_messaggio)).getText().toString();
				assertEquals(sbagliato || i >= domande ? "Sbagliato, la risposta esatta era " + s.getRisposta_esatta() : "Esatto!", esito);
			} else {
				// Presses no when the right answer is 1 and yes otherwise, so every yes/no answer
				// is wrong.
				riga.findViewById(s.getRisposta_esatta() == 1 ? R.id.btn_suoni_risposte_adapter2_no : R.id.btn_suoni_risposte_adapter2_si).performClick();
				assertEquals("Sbagliato", ((TextView) riga.findViewById(R.id.txt_suoni_risposte_adapter_messaggio2)).getText().toString());
			}
		}
		p.view(R.id.btn_cocktailparty_check).performClick();
	}

	@Test
	public void levelGoesUpWhenEveryCountIsRightAndStaysOtherwise() {
		Partita p = new Partita(8, 0);
		gioca(p, false);
		// The surprise question does not count: level 1 goes up to 2.
		assertEquals("[6, 7, 11]", p.risultati(8).keySet().toString());
		assertEquals(100.0, p.risultati(8).get(7), 0);
		assertEquals(2, p.risultati(8).get(6), 0);
		assertEquals(2, GamePreference.getLevelFromPreference(p.app, 8));
		// The check recreates the activity, whose new round plays level 2; a wrong count keeps it.
		EsercizioActivity primo = p.controller.get();
		// primo is the instance from before the check. After the step it must not be finishing,
		// and the demo layout shows again for the new round.
		p.passo();
		assertFalse("the recreated screen closes", primo.isFinishing());
		assertEquals(View.VISIBLE, p.view(R.id.lyt_cocktailparty_demo).getVisibility());
		gioca(p, true);
		// The wrong round saves 0 under key 7 and leaves key 6 and the preference at 2.
		assertEquals(0.0, p.risultati(8).get(7), 0);
		assertEquals(2, p.risultati(8).get(6), 0);
		assertEquals(2, GamePreference.getLevelFromPreference(p.app, 8));
		// pause, stop and destroy take the activity through the end of its lifecycle.
		p.controller.pause().stop().destroy();
	}
}
