package it.cynevia.brainwellness.ui.billing;

/**
 * Stand-in for Play Store in-app billing, which can't be had here: the store's title and price
 * of one product.
 */
public class SkuDetails {
	String mSku;
	String mTitle;
	String mPrice;

	SkuDetails(String sku, String title, String price) {
		mSku = sku;
		mTitle = title;
		mPrice = price;
	}

	public String getTitle() {
		return mTitle;
	}

	public String getPrice() {
		return mPrice;
	}
}
