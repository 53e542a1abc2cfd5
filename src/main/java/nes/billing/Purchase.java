/*
 * Keeps only the purchaseToken parsed from a purchase's JSON.
 */
package nes.billing;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {
	private final String token;

	public Purchase(String itemType, String jsonPurchaseInfo, String signature) throws JSONException {
		// Throws JSONException when the JSON is malformed or lacks purchaseToken.
		token = new JSONObject(jsonPurchaseInfo).getString("purchaseToken");
	}

	public String getToken() {
		return token;
	}
}
