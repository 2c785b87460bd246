/*
 * Checks that AssessmentActivity builds the exercise selected by its int extra "assessment". It
 * also checks that a choice made in a MenuFragment hosted on the activity starts a new
 * AssessmentActivity carrying that choice's code. A view id belonging to each exercise serves as
 * evidence that its screen was built.
 */
package it.cynevia.brainwellness.games.game.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Intent;

import it.cynevia.brainwellness.games.R;
import it.cynevia.brainwellness.games.game.fragment.MenuFragment;

@RunWith(RobolectricTestRunner.class)
public class AssessmentActivityTest {

	@Test
	public void showsTheScreenOfItsCodeAndRelaunchesWithTheOneChosenInTheMenu() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AssessmentActivity.class).putExtra("assessment", 14);
		AssessmentActivity assessment = Robolectric.buildActivity(AssessmentActivity.class, intent).setup().get();
		// 14 is Match/no-match here
		assertNotNull(assessment.findViewById(R.id.btn_mnm_match));

		// The menu of exercises, hosted here, reports its choice through the activity's listener.
		assessment.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MenuFragment()).commit();
		// executePendingTransactions runs the commit now, so the menu's buttons exist before
		// findViewById.
		assessment.getSupportFragmentManager().executePendingTransactions();
		assessment.findViewById(R.id.btn_verbal_cwm).performClick();
		Intent scelta = shadowOf(assessment).getNextStartedActivity();
		assertEquals(AssessmentActivity.class.getName(), scelta.getComponent().getClassName());
		// btn_verbal_cwm gives code 12, and the activity rebuilt from that intent shows
		// txt_vcwm_parola.
		assertEquals(12, scelta.getIntExtra("assessment", 0));
		AssessmentActivity nuova = Robolectric.buildActivity(AssessmentActivity.class, scelta).setup().get();
		assertNotNull(nuova.findViewById(R.id.txt_vcwm_parola));
	}
}
