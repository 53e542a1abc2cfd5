package nes.billing;

import android.util.Log;

import nes.game.JSConnect;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import store.Store;

public class NESBilling {
	private static final String TAG = "NESBilling";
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
			Log.e(TAG, "bad products " + jsReq, e);
		}
	}

	public void onPurchaseItem(String data) {
		try {
			String[] purchase = Store.buy(data);
			if (purchase == null) {
				Log.i(TAG, "purchase refused " + data);
				return;
			}
			JSConnect.onPurchaseSuccess(new JSONObject().put("data", purchase[0])
					.put("signature", purchase[1]).toString());
		} catch (JSONException e) {
			Log.e(TAG, "purchase failed " + data, e);
		}
	}

	public void onConsumeItem(Purchase p) {
		Log.i(TAG, "consume " + p.getToken() + ": " + Store.consume(p.getToken()));
	}
}
