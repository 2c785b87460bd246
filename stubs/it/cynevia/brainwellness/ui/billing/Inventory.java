package it.cynevia.brainwellness.ui.billing;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Play Store in-app billing, which can't be had here: the products the store
 * describes and the purchases the user owns, by sku.
 */
public class Inventory {
	Map<String, SkuDetails> mSkuMap = new HashMap<String, SkuDetails>();
	Map<String, Purchase> mPurchaseMap = new HashMap<String, Purchase>();

	Inventory() {
	}

	public SkuDetails getSkuDetails(String sku) {
		return mSkuMap.get(sku);
	}

	public Purchase getPurchase(String sku) {
		return mPurchaseMap.get(sku);
	}

	public boolean hasDetails(String sku) {
		return mSkuMap.containsKey(sku);
	}
}
