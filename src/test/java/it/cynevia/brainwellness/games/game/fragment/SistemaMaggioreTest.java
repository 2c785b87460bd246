/*
 * Tests three screens of one exercise: the menu (15), the coding test (152) and the training
 * (153). The test screen lights a question among 20 buttons, digits then consonant groups.
 * bottoni, accesi and codice find its counterpart through the str_sm_<digit>_lettere strings, and
 * semaforo reads the light. The training shows a number that the test answers by typing one
 * syllable per digit. Each test ends its background round by destroying the activity, or by
 * bringing it back to the length screen.
 */
package it.cynevia.brainwellness.games.game.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.TextView;

import it.cynevia.brainwellness.games.R;

/** Sistema maggiore: its menu (15), the coding test (152) and the training (153). */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "it.cynevia.brainwellness.games")
public class SistemaMaggioreTest {

	/** The consonants of each digit, as the coding table shows them. */
	private static String lettere(Partita p, int cifra) {
		// Looks up the string resource named after the digit, str_sm_<digit>_lettere.
		return p.app.getString(p.app.getResources().getIdentifier("str_sm_" + cifra + "_lettere", "string", p.app.getPackageName()));
	}

	private static List<Button> bottoni(Partita p) {
		List<Button> b = new ArrayList<>();
		// Twenty buttons: btn_sm_num_0 to 9, then btn_sm_cons_0 to 9.
		for (String tipo : new String[] { "num", "cons" })
			for (int i = 0; i < 10; i++)
				b.add(p.view(p.app.getResources().getIdentifier("btn_sm_" + tipo + "_" + i, "id", p.app.getPackageName())));
		return b;
	}

	/**
	 * A button counts as lit when its background is the pressed drawable.
	 */
	private static List<String> accesi(Partita p) {
		List<String> a = new ArrayList<>();
		for (Button b : bottoni(p))
			if (Partita.immagine(b.getBackground()) == R.drawable.button_azzorroarancione_pressed)
				a.add(b.getText().toString());
		return a;
	}

	/** The other side of the code: the consonants of a digit, or the digit of some consonants. */
	private static String codice(Partita p, String s) {
		// Digit i pairs with lettere(i) both ways; a text that is neither a digit nor a consonant
		// group fails the test.
		for (int i = 0; i < 10; i++)
			if (s.equals(Integer.toString(i)) || s.equals(lettere(p, i)))
				return s.equals(Integer.toString(i)) ? lettere(p, i) : Integer.toString(i);
		throw new AssertionError(s);
	}

	private static int semaforo(Partita p) {
		return ((ColorDrawable) p.view(R.id.sm_semaforo).getBackground()).getColor();
	}

	@Test
	public void theMenuOpensTheCodingTableTheTestAndTheTraining() {
		Partita p = new Partita(15, 0);
		int[] bottoni = { R.id.btn_sm_codifica, R.id.btn_sm_test_codifica, R.id.btn_sm_training };
		for (int i = 0; i < 3; i++) {
			p.view(bottoni[i]).performClick();
			// The three buttons start 151, 152 and 153 in that order.
			assertEquals(151 + i, shadowOf(p.controller.get()).getNextStartedActivity().getIntExtra("game_code", 0));
		}
	}

	@Test
	public void backOnTheTestAndOnTheTrainingOpensTheMenuOnceInTheirPlace() {
		for (int codice : new int[] { 152, 153 }) {
			Partita p = new Partita(codice, 0);
			// Both the down and the up of the back key are sent, as a real key press would.
			p.controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			p.controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
			assertEquals(15, shadowOf(p.controller.get()).getNextStartedActivity().getIntExtra("game_code", 0));
			// A second call finds nothing queued, so the menu was started exactly once.
			assertNull(shadowOf(p.controller.get()).getNextStartedActivity());
			assertTrue(p.controller.get().isFinishing());
			p.controller.pause().stop().destroy();
		}
	}

	@Test
	public void theTestLightsGreenForTheRightCodeAndShowsItAfterAWrongOne() {
		Partita p = new Partita(152, 0);
		int verde = p.app.getResources().getColor(R.color.green), rosso = p.app.getResources().getColor(R.color.red);
		// A question is ready when exactly one button is lit.
		p.finche(() -> accesi(p).size() == 1, 5000);
		p.passo();
		String domanda = accesi(p).get(0);
		// Tap the button that shows the question's other side.
		for (Button b : bottoni(p))
			if (b.getText().toString().equals(codice(p, domanda)))
				b.performClick();
		p.finche(() -> semaforo(p) == verde, 5000);
		// Paused (screen off) and resumed, the test goes on with a new question alone lit.
		p.controller.pause().resume();

		// After the pause and resume, a single lit button and a light no longer green mean a new
		// question.
		p.finche(() -> accesi(p).size() == 1 && semaforo(p) != verde, 5000);
		p.passo();
		String seconda = accesi(p).get(0);
		Button sbagliato = null;
		// Keeps the last button that is neither the question nor its code.
		for (Button b : bottoni(p))
			if (!b.getText().toString().equals(codice(p, seconda)) && !b.getText().toString().equals(seconda))
				sbagliato = b;
		sbagliato.performClick();
		// A wrong answer turns the light red and lights the code beside the question.
		p.finche(() -> semaforo(p) == rosso && accesi(p).size() == 2, 5000);
		// the question and, lit as a hint, its code
		assertEquals(codice(p, seconda), accesi(p).get(accesi(p).get(0).equals(seconda) ? 1 : 0));
		// Wait for the next question before destroying, so the hint has run its course.
		p.finche(() -> accesi(p).size() == 1 && semaforo(p) != rosso, 5000);
		p.controller.pause().stop().destroy();
	}

	@Test
	public void aNumberWrittenWithItsConsonantsIsRightAndSavedWithTheHintUsed() {
		// sillabe[d] is the syllable typed for digit d.
		String[] sillabe = { "SA", "TA", "NA", "MA", "RA", "LA", "CIA", "KA", "FA", "PA" };
		Partita p = new Partita(153, 0);
		// One tap on plus takes the length from 1 to 2.
		p.tocca(R.id.btn_sm_piu, () -> p.testo(R.id.txt_sm_lunghezza).equals("2"));
		p.tocca(R.id.btn_sm_ok, () -> p.view(R.id.lyt_sm_gioco).isShown());
		String numero = p.testo(R.id.txt_sm_numero);
		// The two digits of the number, as values 0-9.
		int a = numero.charAt(0) - '0', b = numero.charAt(1) - '0';
		p.tocca(R.id.btn_sm_hint, () -> p.view(R.id.txt_sm_suggerimento).isShown());
		// The hint shows the consonants of each digit between the " ... " separators.
		assertEquals(" ... (" + lettere(p, a) + ") ... (" + lettere(p, b) + ") ... ", p.testo(R.id.txt_sm_suggerimento));
		((TextView) p.view(R.id.txt_sm_risposta)).setText(sillabe[a] + sillabe[b]);
		// Checking the answer opens the result dialog.
		p.tocca(R.id.btn_sm_verifica, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		TextView esito = ShadowDialog.getLatestDialog().findViewById(R.id.txt_risultati_custom_dialog);
		assertEquals(p.app.getString(R.string.str_esatto), esito.getText().toString());
		// length 2, right (0), hint used (0), and the time played
		assertEquals(2, p.risultati(15).get(5), 0);
		assertTrue(p.risultati(15).containsKey(11));
		assertEquals(0, p.risultati(15).get(19), 0);
		assertEquals(0, p.risultati(15).get(20), 0);

		// Again, without the hint and with the digits the other way round (or one more if equal).
		p.finche(() -> p.view(R.id.lyt_sm_lunghezza).isShown(), 5000);
		p.tocca(R.id.btn_sm_ok, () -> p.view(R.id.lyt_sm_gioco).isShown());
		String secondo = p.testo(R.id.txt_sm_numero);
		a = secondo.charAt(0) - '0';
		b = secondo.charAt(1) - '0';
		((TextView) p.view(R.id.txt_sm_risposta)).setText(a == b ? sillabe[a] + sillabe[(b + 1) % 10] : sillabe[b] + sillabe[a]);
		// Waits on the same result view taken from the first dialog.
		p.tocca(R.id.btn_sm_verifica, () -> esito.getText().toString().equals(p.app.getString(R.string.str_errato)));
		// Without the hint, value type 20 is now 1, and the wrong answer makes type 19 1.
		assertEquals(1, p.risultati(15).get(19), 0);
		assertEquals(1, p.risultati(15).get(20), 0);
	}

	@Test
	public void aLongNumberHasEveryDigitAndARoundLeftByAPauseEndsOnTheLengthScreen() {
		Partita p = new Partita(153, 0);
		// 149 taps take the length from 1 to 150.
		for (int i = 1; i < 150; i++)
			p.view(R.id.btn_sm_piu).performClick();
		p.finche(() -> p.testo(R.id.txt_sm_lunghezza).equals("150"), 5000);
		p.tocca(R.id.btn_sm_ok, () -> p.view(R.id.lyt_sm_gioco).isShown());
		String numero = p.testo(R.id.txt_sm_numero);
		// Each digit 0-9 appears somewhere in the 150-digit number.
		for (char cifra = '0'; cifra <= '9'; cifra++)
			assertTrue(cifra + " in " + numero, numero.indexOf(cifra) >= 0);
		// The pause and resume leave the round, which returns to the length screen.
		p.controller.pause().resume();
		p.finche(() -> p.view(R.id.lyt_sm_lunghezza).isShown(), 5000);
		p.tocca(R.id.btn_sm_ok, () -> p.view(R.id.lyt_sm_gioco).isShown());
		// Checking an empty answer also ends on the length screen.
		p.tocca(R.id.btn_sm_verifica, () -> p.view(R.id.lyt_sm_lunghezza).isShown());
	}
}
