/*
 * Checks that the day button on menu screen 16 starts code 161 and the check button starts 162.
 * Each getNextStartedActivity call takes the next queued start in turn.
 */
package it.cynevia.brainwellness.games.game.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import it.cynevia.brainwellness.games.R;

@RunWith(RobolectricTestRunner.class)
public class MetodoDeiPitagoriciTest {

	@Test
	public void theDayAndTheCheckButtonsOpenTheirOwnScreens() {
		Partita p = new Partita(16, 0);
		p.view(R.id.btn_mp_giornata).performClick();
		assertEquals(161, shadowOf(p.controller.get()).getNextStartedActivity().getIntExtra("game_code", 0));
		p.view(R.id.btn_mp_check).performClick();
		assertEquals(162, shadowOf(p.controller.get()).getNextStartedActivity().getIntExtra("game_code", 0));
	}
}
