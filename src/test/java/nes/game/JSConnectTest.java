/*
 * Robolectric tests drive JSConnect through Start.js command strings. They compare its return
 * values and the lines logged under the tags Ads, Emulator, JS and PlatformUtils with expected
 * text. The tests cover ad keys and visibility, app and device info, billing, and game download,
 * save slots and emulator control.
 */
package nes.game;

import static nes.game.Start.js;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.Signature;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import snes.oldgame.GameActivity;

@RunWith(RobolectricTestRunner.class)
public class JSConnectTest {
	/**
	 * Creating the activity per test sets GameActivity.instance before any command runs.
	 */
	GameActivity activity = Robolectric.setupActivity(GameActivity.class);

	static String logs(String tag) {
		// Joins the messages logged under one tag, in order, one per line.
		return String.join("\n", ShadowLog.getLogsForTag(tag).stream().map(l -> l.msg).toList());
	}

	@Test
	public void ads() throws Exception {
		// The leading "b p " comes from the two getter results; the rest is the Ads log.
		assertEquals("b p show b 1 true\nshow p 2 false\ntrack game 7",
				js("setKeyBanner b;setKeyPage p;visibleAds 1 true;visibleAdsX 2 false;sendTrackGame 7;getKeyBanner;getKeyPage") + logs("Ads"));
	}

	@Test
	public void appInfo() throws Exception {
		ShadowBuild.setManufacturer("xiaomi");
		ShadowBuild.setModel("Redmi Note 8");
		// A fixed signature makes the getAppKey hash predictable.
		shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo("snes.oldgame").signatures =
				new Signature[] { new Signature("abcd") };
		assertEquals("3 1.2 Xiaomi Redmi Note 8 MoJeuY3oQu4+TfAFoHt9ZVIqRqA= market://details?id=snes.oldgame",
				js("getVersionShort;getBuildVersion;getModel;getAppKey;openInStore")
						+ shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void billing() throws Exception {
		JSConnect.openIAP("[\"gold pack\"]");
		// Store.paid is still false, so this purchase is refused and produces no JS call.
		js("purchaseItem gem");
		store.Store.paid = true;
		// The first purchase succeeds and the second is refused as already owned. Consuming token
		// gem frees it, so the third succeeds. The last consume gets malformed JSON and logs an
		// error.
		js("purchaseItem gem;purchaseItem gem;consumeItem {\"purchaseToken\":\"gem\"} x;purchaseItem gem;consumeItem { x");
		String[] calls = logs("JS").split("\n");
		// Three JS lines are expected: product details, with the space sent as %20, and two
		// purchase successes.
		assertTrue(calls.length == 3 && calls[0].contains("gold%20pack"));
		assertTrue(logs("PlatformUtils").startsWith("ConsumeJS error"));
	}

	@Test
	public void play() throws Exception {
		// "1 0 " are isSlotAvailable before and after deleteSlot. file:missing fails and reports
		// start then failure, while file:pom.xml downloads fully.
		assertEquals("1 0 ", js("setDownloaderCallback s p ok no;openGame 2 file:missing;openGameNES 5 file:pom.xml;saveGame 5 0;"
				+ "pauseEmulator 1;enableSound 0;gamePadPress 3;resizeGame;closeGameNES;loadGame 5 0;resetGame 5 x;"
				+ "isSlotAvailable 5 0;deleteSlot 5 0;loadGame 5 0;isSlotAvailable 5 0"));
		assertEquals("s(\"2\");\nno(\"2\");\ns(\"5\");\np(\"5\",100);\nok(\"5\");", logs("JS"));
		// Load lines come from the download, loadGame reading the saved ROM path, and resetGame
		// finding 5.nes present. The final loadGame after deleteSlot logs nothing here.
		assertEquals("L\nresize 320x300\npause true\nsound false\npress 3\nresize 320x300\nclose\nL\nclose\nL\nresize 320x300"
				.replace("L", "load " + activity.getFilesDir() + "/5.nes"), logs("Emulator"));
	}
}
