// Stand-in for the app store's billing service, which is not rebuilt here. It answers unpaid unless
// a test sets paid.
package store;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class Store {
	public static boolean paid;
	private static final Map<String, String> owned = new HashMap<String, String>();

	public static JSONObject details(String id) throws JSONException {
		return new JSONObject().put("productId", id).put("type", "inapp");
	}

	/** Returns the purchase JSON and its signature, or null when refused. */
	public static String[] buy(String id) throws JSONException {
		if (!paid || owned.containsValue(id)) {
			return null;
		}
		String token = UUID.randomUUID().toString();
		owned.put(token, id);
		String json = new JSONObject().put("productId", id).put("purchaseToken", token).toString();
		return new String[] { json, Integer.toHexString(json.hashCode()) };
	}

	public static boolean consume(String token) {
		return owned.remove(token) != null;
	}
}
