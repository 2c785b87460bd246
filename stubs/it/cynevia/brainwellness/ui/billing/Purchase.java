package it.cynevia.brainwellness.ui.billing;

/**
 * Stand-in for Play Store in-app billing, which can't be had here: one owned product with the
 * developer payload given when it was bought.
 */
public class Purchase {
	String mSku;
	String mDeveloperPayload;

	Purchase(String sku, String developerPayload) {
		mSku = sku;
		mDeveloperPayload = developerPayload;
	}

	public String getSku() {
		return mSku;
	}

	public String getDeveloperPayload() {
		return mDeveloperPayload;
	}

	public String toString() {
		return "PurchaseInfo:" + mSku;
	}
}
