package it.cynevia.brainwellness.ui.billing;

public class publiccodegenerator {

	/**
	 * Returns the fixed key string below as written; nothing here checks or decodes it.
	 */
	public static String code()
	{
		// Base64-encoded public key used for billing
		String publicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
		
		return publicKey;
	}
	
}
