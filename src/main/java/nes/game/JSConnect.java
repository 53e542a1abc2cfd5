/*
 * Static bridge methods called from the game's cocos2d-x JavaScript layer. They forward ad,
 * billing, download, emulator and save-slot requests to GameActivity.instance, NESBilling and
 * NESDownMgr, and return device and app details as strings. Each details getter starts from a
 * default string and overwrites it inside a try, so any exception returns that default. Results
 * travel back to JavaScript through onResponseProductDetails and onPurchaseSuccess. Methods that
 * use GameActivity.instance need it to be set before JavaScript calls them.
 */
package nes.game;

import android.content.pm.PackageInfo;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.emu.download.NESDownMgr;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import nes.billing.NESBilling;
import nes.billing.Purchase;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

import snes.oldgame.GameActivity;

public class JSConnect {

	/**
	 * AdsNetwork
	 */
	
	public static void visibleAds(String id,boolean visible){
		// Integer.parseInt throws NumberFormatException for a non-numeric id, and nothing here
		// catches it.
		GameActivity.instance.visibleAds(Integer.parseInt(id),visible);
	}
	
	public static void visibleAdsX(String id,boolean visible){
		GameActivity.instance.visibleAdsX(Integer.parseInt(id),visible);
	}
	/**
	 * 
	 * @param jsReq
	 * Init and request products details
	 */
	public static void openIAP(String jsReq) {
		NESBilling.instance().initBilling(jsReq);
	}

	/**
	 * 
	 * @param data
	 *            Purchase products
	 */
	public static void purchaseItem(String data) {
		NESBilling.instance().onPurchaseItem(data);
	}

	/**
	 * 
	 * @param data
	 *            consume products
	 */
	public static void consumeItem(String data, String signature) {
		try {
			Log.i("PlatformUtil", "consume \n - data : " + data
					+ "\n - signature : " + signature);
			// The data and signature are wrapped as an "inapp" Purchase. Any exception from
			// building or consuming it is logged and swallowed, so the JavaScript caller gets no
			// error back.
			Purchase p = new Purchase("inapp", data, signature);
			NESBilling.instance().onConsumeItem(p);
		} catch (Exception e) {
			Log.i("PlatformUtils", "ConsumeJS error " + e.getMessage());
		}
	}
	
	/**
	 * Open google play
	 */
	
	public static void openInStore() {
		GameActivity.instance.openInStore();
	}

	public static String getSourceDownload() {
		return "GooglePlay";
	}

	public static String getDeviceId() {
		String _id = "Android_Unknow";
		try {
			// If the ANDROID_ID lookup throws, "Android_Unknow" is returned instead.
			_id = Settings.Secure.getString(GameActivity.instance.getContentResolver(), Settings.Secure.ANDROID_ID);
		} catch (Exception ex) {
		}
		return _id;
	}
	
	public static String getOSVersion(){
		String str = "1.0";
		try {
			str = Build.VERSION.RELEASE;
		} catch (Exception e) {
		}
		return str;
	}
	
	public static String getModel(){
		 String str = "ANDROID";
         try {
                 String manufacturer = Build.MANUFACTURER;
                 String model = Build.MODEL;
                 // This avoids repeating the brand when the model already includes it.
                 if (model.startsWith(manufacturer)) {
                         str =  capitalize(model);
                 } else {
                         str =  capitalize(manufacturer) + " " + model;
                 }
         } catch (Exception e) {
        
         }
         return str;
	}
	/**
	 * Uppercases the first letter at the start and after each whitespace, and leaves every other
	 * character as it is. Leading non-letters do not clear the flag, so "1st phone" becomes "1St
	 * Phone". A null or empty input is returned unchanged.
	 */
	private static String capitalize(String str) {
		if (TextUtils.isEmpty(str)) {
			return str;
		}
		boolean capitalizeNext = true;

		String phrase = "";
		for (char c : str.toCharArray()) {
			if (capitalizeNext && Character.isLetter(c)) {
				phrase += Character.toUpperCase(c);
				capitalizeNext = false;
				continue;
			} else if (Character.isWhitespace(c)) {
				capitalizeNext = true;
			}
			phrase += c;
		}

		return phrase;
	}
	
	public static String getVersionShort() {
		String _ver = "0";
		try {
			PackageInfo pInfo = GameActivity.instance
					.getPackageManager()
					.getPackageInfo(
							GameActivity.instance.getPackageName(),
							0);
			// Returns the integer versionCode as text, or "0" if the package lookup fails.
			_ver = pInfo.versionCode + "";
		} catch (Exception ex) {
		}
		return _ver;
	}

	public static String getBuildVersion() {
		String _ver = "0.0";
		try {
			PackageInfo pInfo = GameActivity.instance
					.getPackageManager()
					.getPackageInfo(
							GameActivity.instance.getPackageName(),
							0);
			// Concatenating with "" turns a null versionName into the string "null".
			_ver = pInfo.versionName + "";
		} catch (Exception ex) {
		}
		return _ver;
	}

	public static String getAppKey() {
		String _key = "nes";
		try {
			_key = GameActivity.instance.generateHashKey();
		} catch (Exception ex) {
		}
		return _key;
	}
	public static void sendTrackGame(String game_id){
		GameActivity.instance.sendTrackGame(game_id);
	}
	/**
	 * Adsplay By ID
	 */
	public static void setKeyBanner(String id){
		GameActivity.instance.setKeyBanner(id);
	}

	public static void setKeyPage(String id){
		GameActivity.instance.setKeyPage(id);
	}
	
	public static  String getKeyBanner(){
		return GameActivity.instance.getBannerAd();
	}
	public static String getKeyPage(){
		return GameActivity.instance.getPageAd();
	}
	public static void onResponseProductDetails(final String obj) {
		// The work is posted to the GL thread, where the cocos2d-x JavaScript engine runs, and
		// evalString is called from there.
		GameActivity.instance.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				try {
					// URL-encoding keeps quotes, backslashes and newlines in obj from breaking the
					// JS string literal built below.
					String arg = URLEncoder.encode(obj, "UTF-8").replace("+", "%20");
					String jsCallFunc = "AndroidConnect.onResponseProductDetails(\""
							+ arg + "\");";
					 Cocos2dxJavascriptJavaBridge.evalString(jsCallFunc);
				} catch (UnsupportedEncodingException e1) {
					e1.printStackTrace();
				}

			}
		});

	}

	public static void onPurchaseSuccess(final String obj) {
		GameActivity.instance.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				try {
					// Uses the same encoding as onResponseProductDetails, so JavaScript can decode
					// both callbacks the same way.
					String arg = URLEncoder.encode(obj, "UTF-8").replace("+", "%20");
					String jsCallFunc = "AndroidConnect.onPurchaseSuccess(\""
							+ arg + "\");";
					 Cocos2dxJavascriptJavaBridge.evalString(jsCallFunc);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * JS Download function
	 */

	public static void setDownloaderCallback(String startCB, String progressCB,
			String successCB, String failCB) {
		// The four strings are handed to NESDownMgr, which keeps them for reporting download
		// start, progress, success and failure.
		NESDownMgr.instance().setCallback(startCB, progressCB, successCB, failCB);
	}

	/**
	 * JS Important function
	 */

	public static void pauseEmulator(int value) {
		// The int is passed through unchanged to GameActivity.doPauseEmulator.
		GameActivity.instance.doPauseEmulator(value);
	}

	public static void openGameNES(String id, String urlGame) {
		// Opening a game goes through NESDownMgr rather than GameActivity.
		NESDownMgr.instance().openGame(id, urlGame);
	}

	public static void closeGameNES() {
		GameActivity.instance.closeGame();
		
	}

	public static void resetGame(String id, String urlGame) {
		GameActivity.instance.resetGame(id, urlGame);
	}

	public static void saveGame(String id, String slot) {
		GameActivity.instance.saveGame(id, slot);

	}

	public static void loadGame(String id, String slot) {
		GameActivity.instance.loadGame(id, slot);
	}

	public static void deleteSlot(String id, String slot) {
		GameActivity.instance.deleteSlot(id, slot);
	}

	public static void enableSound(int enable) {
		GameActivity.instance.enableSound(enable);

	}

	public static void gamePadPress(int key) {
		GameActivity.instance.emulatorAction(key);
	}

	public static void resizeGame() {
		GameActivity.instance.resizeScreen();
	}

	public static int isSlotAvailable(String id, String slot) {
		// The boolean is mapped to 1 or 0 for the JavaScript caller.
		return GameActivity.instance.checkGameSlotAvailable(id, slot) ? 1
				: 0;
	}

	public static String getSlotImage(String id, String slot_id) {
		// Always returns an empty string, whatever the id and slot_id.
		return "";
	}
	
	public static void openGame(String id, String link) {
		// Does the same as openGameNES, under a different name for the JavaScript side.
		NESDownMgr.instance().openGame(id, link);
	}

}
