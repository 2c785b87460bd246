/*
 * Plays the verbal complex working memory game right and checks the results it stores and the
 * level it saves. gioca answers each word yes when it is in the dictionary's yes list, and records
 * the letter shown after every four words. At recall it taps, for each recorded letter in order,
 * the first of the sixteen cells showing it. Each text view is cleared after it is read, so every
 * wait reacts only to new text. The two tests differ in the saved starting level and so in how
 * many letters are recalled.
 */
package it.cynevia.brainwellness.games.game.fragment;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import android.app.Dialog;
import android.widget.TextView;

import it.cynevia.brainwellness.games.R;
import it.cynevia.brainwellness.games.game.util.DizionarioVerbalCWM;
import it.cynevia.brainwellness.games.game.util.Parola;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "it.cynevia.brainwellness.games")
public class VerbalCWMFragmentTest {

	/** Plays a round right: each word judged by its list, then the letters shown, in order. */
	private static Dialog gioca(Partita p, int lettere) {
		// Only the yes list is loaded: any word outside it is answered no.
		Set<String> si = new HashSet<>();
		for (Parola parola : new DizionarioVerbalCWM(p.app).getParole_si())
			si.add(parola.getParola());
		TextView parola = p.view(R.id.txt_vcwm_parola), lettera = p.view(R.id.txt_vcwm_testo);
		TextView[] celle = new TextView[16];
		for (int i = 0; i < 16; i++)
			celle[i] = p.view(p.app.getResources().getIdentifier("vwcm_cella_" + (i / 4 + 1) + (i % 4 + 1), "id", p.app.getPackageName()));
		List<String> mostrate = new ArrayList<>();
		// Both texts start empty, or the first waits would pass on text left from an earlier
		// round.
		parola.setText("");
		lettera.setText("");
		p.inizia();
		for (int i = 0; i < lettere; i++) {
			for (int j = 0; j < 4; j++) {
				p.finche(() -> parola.length() > 0, 5000);
				p.passo();
				boolean tre = si.contains(parola.getText().toString());
				parola.setText("");
				p.view(tre ? R.id.btn_vcwm_si : R.id.btn_vcwm_no).performClick();
			}
			p.finche(() -> lettera.length() > 0, 5000);
			mostrate.add(lettera.getText().toString());
			lettera.setText("");
		}
		for (String l : mostrate) {
			// Clearing the first cell makes the wait hold until the recall grid is filled again
			// after the previous tap.
			celle[0].setText("");
			p.finche(() -> p.view(R.id.lyt_vcwm_recall).isShown() && celle[0].length() > 0, 5000);
			for (TextView c : celle)
				if (c.getText().toString().equals(l)) {
					c.performClick();
					break;
				}
		}
		p.finche(() -> ShadowDialog.getLatestDialog().isShowing(), 5000);
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void theLevelRisesAfterTwoPerfectRoundsInARow() {
		Partita p = new Partita(14, 0);
		Dialog fine = gioca(p, 2);
		// Syllables and letters all right: the level (1, saved as 2) stays after one round.
		assertEquals(100, p.risultati(14).get(17), 0);
		assertEquals(100, p.risultati(14).get(18), 0);
		assertEquals(2, p.risultati(14).get(6), 0);
		fine.findViewById(R.id.btn_risultati_custom_dialog_ripeti).performClick();
		// The second round runs on the same Partita, so it counts as the next round in a row.
		fine = gioca(p, 2);
		// ...and rises after the second one in a row.
		assertEquals(3, p.risultati(14).get(6), 0);
		assertEquals(2, p.esci(fine, 14));
	}

	@Test
	public void aSavedLevelElevenGivesTwelveLettersToRecall() {
		// Twelve letters: at least six different ones to find among sixteen, nearly always.
		Partita p = new Partita(14, 11);
		Dialog fine = gioca(p, 12);
		assertEquals(100, p.risultati(14).get(18), 0);
		assertEquals(12, p.risultati(14).get(6), 0);
		assertEquals(11, p.esci(fine, 14));
	}
}
