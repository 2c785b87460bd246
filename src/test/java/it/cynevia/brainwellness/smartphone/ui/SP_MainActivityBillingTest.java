/*
 * Tests the locks on SP_MainActivity's exercise list and the purchase flow that starts from a
 * locked exercise. area writes the chosen area code to the shared preferences and then starts the
 * activity, as home does; locks reads the lock icon's visibility on each row of the exercise list.
 * Purchases recorded in IabHelper are static and so outlive a test, which is why forgetPurchases
 * clears them after each one. The tests cover locks when nothing is owned, a failed purchase that
 * leaves its package locked, and an owned purchase that unlocks its package only when its payload
 * matches the stored one.
 */
package it.cynevia.brainwellness.smartphone.ui;

import static it.cynevia.brainwellness.smartphone.ui.SmartphoneProgramTest.idle;
import static it.cynevia.brainwellness.smartphone.ui.SmartphoneProgramTest.rows;
import static it.cynevia.brainwellness.smartphone.ui.SmartphoneProgramTest.start;
import static it.cynevia.brainwellness.smartphone.ui.SmartphoneProgramTest.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import it.cynevia.brainwellness.object.pacchetto.pacchetti;
import it.cynevia.brainwellness.object.pacchetto.pacchetto_info;
import it.cynevia.brainwellness.ui.R;
import it.cynevia.brainwellness.ui.billing.IabHelper;

/** Locks and purchases, from SP_MainActivity as home opens it, through the unpaid billing stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h720dp-normal-port")
public class SP_MainActivityBillingTest {

	private final Context ctx = RuntimeEnvironment.getApplication();
	/**
	 * This is the preferences file the activity reads; mode 0 is MODE_PRIVATE.
	 */
	private final SharedPreferences prefs = ctx.getSharedPreferences("it.cynevia.bw.tc.preferences", 0);

	@After
	public void forgetPurchases() {
		IabHelper.clearOwnedPurchases();
	}

	/** As SP_HomeActivity does: stores the area, then starts SP_MainActivity. */
	private SP_MainActivity area(int code) {
		// commit writes synchronously, so the code is stored before the activity reads it.
		prefs.edit().putInt("preferences__categoria", code).commit();
		return start(SP_MainActivity.class, new Intent(ctx, SP_MainActivity.class));
	}

	private static List<Integer> locks(SP_MainActivity main) {
		List<Integer> locks = new ArrayList<Integer>();
		for (View row : rows(main, R.id.list__listaesercizi))
			locks.add(row.findViewById(R.id.img__lock).getVisibility());
		return locks;
	}

	/**
	 * The first exercise is open in every case tested; only the second and third carry a lock.
	 */
	private static final List<Integer> OPEN = Arrays.asList(View.INVISIBLE, View.INVISIBLE, View.INVISIBLE);
	private static final List<Integer> LOCKED = Arrays.asList(View.INVISIBLE, View.VISIBLE, View.VISIBLE);

	@Test
	public void unpaidLocksTheSecondAndThirdExerciseAndATapAsksToBuyThenListsThePackages() {
		SP_MainActivity main = area(9001);
		// a game info of Memoria and back, then the wheel turns to the next area
		rows(main, R.id.list__listaesercizi).get(0).performClick();
		idle(100);
		main.onBackPressed();
		idle(100);
		// Every media source is given a 100 ms duration with no preparation delay, so the wheel's
		// sound can play under Robolectric.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
		View wheel = main.findViewById(R.id.img__wheel);
		touch(wheel, MotionEvent.ACTION_DOWN, 300);
		touch(wheel, MotionEvent.ACTION_UP, 100);
		idle(100);
		assertEquals(LOCKED, locks(main));
		assertTrue(pacchetti.getPacchettoLock(ctx, 1));

		rows(main, R.id.list__listaesercizi).get(1).performClick();
		// A locked row asks to buy first, and confirming opens the package list.
		AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(ctx.getString(R.string.inapp_daacquistare_messaggio), shadowOf(ask).getMessage().toString());
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle(100);

		List<View> packages = rows(main, R.id.list_pacchetti);
		// Five packages are listed; row 1 is attention, and each row's price must match
		// pacchetto_info for the same index.
		assertEquals(5, packages.size());
		assertEquals(ctx.getString(R.string.smartphone__inapp__attenzione_name), ((TextView) packages.get(1).findViewById(R.id.txt_titolo)).getText().toString());
		for (int i = 0; i < 5; i++)
			assertEquals(pacchetto_info.getPacchettoCosto(ctx, i), ((TextView) packages.get(i).findViewById(R.id.txt_costo)).getText().toString());

		// Back from the package list returns to the area the user left, still locked.
		main.onBackPressed();
		idle(100);
		assertEquals("back to the area left", "Funzioni esecutive", ((TextView) main.findViewById(R.id.txt___areaesercizi_titolo)).getText().toString());
		assertEquals(LOCKED, locks(main));
	}

	@Test
	public void aPurchaseAttemptFailsTellsTheUserAndLeavesThePackageLocked() {
		SP_MainActivity main = area(9003);
		// Tapping the lock icon itself opens the same purchase question as tapping the row.
		rows(main, R.id.list__listaesercizi).get(2).findViewById(R.id.img__lock).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle(100);

		ListView list = (ListView) main.findViewById(R.id.list_pacchetti);
		// Row 0 is the percezione package, whose lock is package index 0.
		list.performItemClick(list.getChildAt(0), 0, 0);
		idle(100);

		String payload = prefs.getString("devel_payload_purchase_pacchetto_percezione", "");
		// A 32-character alphanumeric payload is stored for the package before the purchase fails.
		assertTrue(payload.matches("[0-9a-zA-Z]{32}"));
		AlertDialog failure = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(failure.isShowing());
		assertTrue(shadowOf(failure).getMessage().toString().startsWith("Error: Error purchasing:"));
		assertTrue(pacchetti.getPacchettoLock(ctx, 0));
		// The price stays as listed after the failure.
		assertEquals(ctx.getString(R.string.smartphone__inapp__percezione_prezzo), ((TextView) list.getChildAt(0).findViewById(R.id.txt_costo)).getText().toString());

		main.onBackPressed();
		idle(100);
		assertEquals(LOCKED, locks(main));
	}

	@Test
	public void anOwnedPurchaseUnlocksItsPackageOnlyWithTheStoredPayload() {
		// The payload saved at purchase time is the one an owned purchase must match.
		prefs.edit().putString("devel_payload_purchase_pacchetto_memoria", "token-saved-at-purchase").commit();

		// The owned purchase carries a different token, so the memoria package, index 3, stays
		// locked.
		IabHelper.recordOwnedPurchase("pacchetto_memoria", "1,09 €", "another-token");
		SP_MainActivity main = area(9001);
		assertEquals(LOCKED, locks(main));
		assertTrue(pacchetti.getPacchettoLock(ctx, 3));
		main.finish();

		// Only after clearing and recording a purchase with the matching token does the package
		// open.
		IabHelper.clearOwnedPurchases();
		IabHelper.recordOwnedPurchase("pacchetto_memoria", "1,09 €", "token-saved-at-purchase");
		main = area(9001);
		assertEquals(OPEN, locks(main));
		assertFalse(pacchetti.getPacchettoLock(ctx, 3));
		assertTrue("other packages stay locked", pacchetti.getPacchettoLock(ctx, 0));

		rows(main, R.id.list__listaesercizi).get(2).performClick();
		idle(100);
		// The preview image is on screen only when the game info has opened.
		assertNotNull("an open exercise opens its game info", main.findViewById(R.id.img___esercizio_preview));
	}
}
