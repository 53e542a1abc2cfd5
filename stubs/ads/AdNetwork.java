// Stand-in for the ad network: it logs each call.
package ads;

import android.util.Log;

public class AdNetwork {

	public static void show(String key, int id, boolean visible) {
		Log.i("Ads", "show " + key + " " + id + " " + visible);
	}

	public static void track(String event, String value) {
		Log.i("Ads", "track " + event + " " + value);
	}
}
