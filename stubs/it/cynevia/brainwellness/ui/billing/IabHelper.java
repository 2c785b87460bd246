package it.cynevia.brainwellness.ui.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Play Store in-app billing, which can't be had here. It answers unpaid: setup
 * succeeds, the inventory describes no product and owns nothing, and a purchase flow ends failed
 * without a purchase. It makes no key and checks none. Only a test's own call to
 * recordOwnedPurchase puts an owned product (with its details) into the inventories it answers.
 */
public class IabHelper {
	public static final int BILLING_RESPONSE_RESULT_OK = 0;
	public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;

	/**
	 * These lists are static, so what a test records is seen by every helper and stays for later
	 * tests until clearOwnedPurchases is called; unlike store billing, ownership comes only from
	 * these lists.
	 */
	private static final List<Purchase> sOwned = new ArrayList<Purchase>();
	private static final List<SkuDetails> sOwnedDetails = new ArrayList<SkuDetails>();

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inv);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase info);
	}

	public IabHelper(Context ctx, String base64PublicKey) {
	}

	/** For tests only: the inventory answered from now on owns sku, bought with this payload. */
	public static void recordOwnedPurchase(String sku, String price, String developerPayload) {
		sOwned.add(new Purchase(sku, developerPayload));
		sOwnedDetails.add(new SkuDetails(sku, sku, price));
	}

	/** For tests only: forgets what recordOwnedPurchase recorded. */
	public static void clearOwnedPurchases() {
		sOwned.clear();
		sOwnedDetails.clear();
	}

	public void startSetup(OnIabSetupFinishedListener listener) {
		listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
	}

	/** Answers at once, on the caller's thread. */
	public void queryInventoryAsync(boolean querySkuDetails, List<String> moreSkus, QueryInventoryFinishedListener listener) {
		// moreSkus is ignored and details exist only for recorded purchases, unlike Play billing,
		// which also looks up the skus in moreSkus.
		Inventory inv = new Inventory();
		for (int i = 0; i < sOwned.size(); i++) {
			inv.mPurchaseMap.put(sOwned.get(i).getSku(), sOwned.get(i));
			if (querySkuDetails)
				inv.mSkuMap.put(sOwnedDetails.get(i).mSku, sOwnedDetails.get(i));
		}
		listener.onQueryInventoryFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful."), inv);
	}

	/** No buy screen can be shown: the flow ends failed, without a purchase. */
	public void launchPurchaseFlow(Activity act, String sku, int requestCode, OnIabPurchaseFinishedListener listener, String extraData) {
		if (listener != null)
			listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "Unable to buy item"), null);
	}

	/** No buy screen is ever started, so no activity result belongs to this helper. */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	public void dispose() {
	}
}
