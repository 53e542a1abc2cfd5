// Stand-in for the store's billing: unpaid unless a test sets paid.
package store;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class Store {
	public static boolean paid;
	private static final Set<String> owned = new HashSet<>();

	public static JSONObject details(String id) {
		return new JSONObject(Map.of("productId", id, "type", "inapp"));
	}

	public static String[] buy(String id) {
		if (!paid || !owned.add(id)) {
			return null;
		}
		String json = new JSONObject(Map.of("productId", id, "purchaseToken", id)).toString();
		return new String[] { json, Integer.toHexString(json.hashCode()) };
	}

	public static boolean consume(String token) {
		return owned.remove(token);
	}
}
