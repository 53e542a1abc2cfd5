/*
 * Activity that publishes itself as the static instance, which NESDownMgr uses for storage, the GL
 * thread and starting games. Its public methods pass requests on to the ad network, the emulator,
 * the store page and the download manager. Save slots are files named id_slot.sav in the app's
 * files directory. Starting a game loads the ROM on the UI thread and then fits the screen.
 */
package snes.oldgame;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;

import ads.AdNetwork;

import com.emu.download.NESDownMgr;

import emu.Emulator;

import java.io.File;
import java.security.MessageDigest;

import org.cocos2dx.lib.Cocos2dxActivity;

public class GameActivity extends Cocos2dxActivity {
	public static GameActivity instance;
	private String bannerAd, pageAd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Until this runs, code reaching GameActivity.instance gets null.
		instance = this;
	}

	public void setKeyBanner(String id) {
		bannerAd = id;
	}

	public void setKeyPage(String id) {
		pageAd = id;
	}

	public String getBannerAd() {
		return bannerAd;
	}

	public String getPageAd() {
		return pageAd;
	}

	public void visibleAds(int id, boolean visible) {
		AdNetwork.show(bannerAd, id, visible);
	}

	public void visibleAdsX(int id, boolean visible) {
		AdNetwork.show(pageAd, id, visible);
	}

	public void openInStore() {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
	}

	public String generateHashKey() throws Exception {
		// Takes the first signing certificate and SHA-1 hashes it. The 20 bytes are Base64 encoded
		// without line breaks into 28 characters.
		byte[] sign = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES).signatures[0].toByteArray();
		return Base64.encodeToString(MessageDigest.getInstance("SHA-1").digest(sign), Base64.NO_WRAP);
	}

	public void sendTrackGame(String id) {
		AdNetwork.track("game", id);
	}

	public void doPauseEmulator(int value) {
		Emulator.pause(value == 1);
	}

	public void enableSound(int enable) {
		Emulator.sound(enable == 1);
	}

	public void emulatorAction(int key) {
		Emulator.press(key);
	}

	public void resizeScreen() {
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// Keeps the 256:240 NES frame ratio. On a 320x470 display, 470*256/240 = 501, so width is
		// 320 and height is 320*240/256 = 300.
		int width = Math.min(dm.widthPixels, dm.heightPixels * 256 / 240);
		Emulator.resize(width, width * 240 / 256);
	}

	public void closeGame() {
		Emulator.close();
	}

	public void resetGame(String id, String url) {
		// The running game is closed first. openGame then starts the stored ROM if it exists, or
		// downloads it again.
		closeGame();
		NESDownMgr.instance().openGame(id, url);
	}

	public void startGame(final File rom) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Emulator.load(rom.getPath());
				resizeScreen();
			}
		});
	}

	private String slot(String id, String slot) {
		// For id 5 and slot 0 this gives <filesDir>/5_0.sav.
		return getFilesDir() + "/" + id + "_" + slot + ".sav";
	}

	public void saveGame(String id, String slot) {
		try {
			Emulator.saveState(slot(id, slot));
		} catch (Exception e) {
			Log.e("GameActivity", "save failed", e);
		}
	}

	public void loadGame(String id, String slot) {
		try {
			Emulator.loadState(slot(id, slot));
		} catch (Exception e) {
			// Loading a missing slot is only logged, leaving the running game as it was.
			Log.e("GameActivity", "no slot " + slot(id, slot));
		}
	}

	public void deleteSlot(String id, String slot) {
		// The result of delete is ignored, so deleting a missing slot is silent.
		new File(slot(id, slot)).delete();
	}

	public boolean checkGameSlotAvailable(String id, String slot) {
		return new File(slot(id, slot)).exists();
	}
}
