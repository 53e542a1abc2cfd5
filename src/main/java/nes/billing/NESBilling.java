/*
 * Connects store billing to JavaScript. initBilling turns a JSON array of product ids into a JSON
 * array of store details for JSConnect. onPurchaseItem forwards a granted purchase as {data,
 * signature}, and onConsumeItem consumes by purchase token and logs the store's answer.
 */
package nes.billing;

import android.util.Log;

import java.util.Map;

import nes.game.JSConnect;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import store.Store;

public class NESBilling {
	private static NESBilling instance;

	public static NESBilling instance() {
		if (instance == null) {
			instance = new NESBilling();
		}
		return instance;
	}

	public void initBilling(String jsReq) {
		try {
			JSONArray ids = new JSONArray(jsReq);
			JSONArray details = new JSONArray();
			for (int i = 0; i < ids.length(); i++) {
				details.put(Store.details(ids.getString(i)));
			}
			JSConnect.onResponseProductDetails(details.toString());
		} catch (JSONException e) {
			// A malformed id list is only logged, and JS receives no details.
			Log.e("NESBilling", "bad products " + jsReq);
		}
	}

	public void onPurchaseItem(String data) {
		String[] purchase = Store.buy(data);
		// A null from Store.buy is a refusal; it is logged and JS gets no callback.
		if (purchase == null) {
			Log.i("NESBilling", "purchase refused " + data);
		} else {
			JSConnect.onPurchaseSuccess(new JSONObject(Map.of("data", purchase[0], "signature", purchase[1])).toString());
		}
	}

	public void onConsumeItem(Purchase p) {
		Log.i("NESBilling", "consume " + p.getToken() + ": " + Store.consume(p.getToken()));
	}
}
