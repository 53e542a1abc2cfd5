/*
 * Runs semicolon-separated commands against JSConnect. Each is a static method name followed by
 * space-separated arguments converted by parameter type, and non-null results are joined with
 * trailing spaces. start runs the commands from the js system property, with logs printed to
 * standard output.
 */
package nes.game;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import snes.oldgame.GameActivity;

@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		ShadowLog.stream = System.out;
		Robolectric.setupActivity(GameActivity.class);
		js(System.getProperty("js"));
	}

	static String js(String calls) throws Exception {
		String results = "";
		int threads = Thread.activeCount();
		for (String call : calls.split(";")) {
			String[] words = call.split(" ");
			// Every public method with the matching name is invoked; an argument count that does
			// not fit makes invoke throw.
			for (Method m : JSConnect.class.getMethods()) {
				if (m.getName().equals(words[0])) {
					Object[] args = new Object[words.length - 1];
					for (int i = 0; i < args.length; i++) {
						Class<?> type = m.getParameterTypes()[i];
						String word = words[i + 1];
						// "visibleAds 1 true" becomes the arguments 1 and true; other types get
						// the word unchanged.
						args[i] = type == int.class ? Integer.valueOf(word) : type == boolean.class ? Boolean.valueOf(word) : word;
					}
					Object result = m.invoke(null, args);
					System.out.println(call + " -> " + result);
					results += result != null ? result + " " : "";
				}
			}
			// Waits up to 99 rounds of 50 ms for threads the call started, such as downloads, to
			// finish. It then runs queued main-looper work like startGame's runOnUiThread.
			for (int i = 0; i < 99 && Thread.activeCount() > threads; i++) {
				Thread.sleep(50);
			}
			ShadowLooper.idleMainLooper();
		}
		return results;
	}
}
