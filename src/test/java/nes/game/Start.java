package nes.game;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import snes.oldgame.GameActivity;

/** Starts GameActivity, then calls JSConnect as the JS bridge does, for each "method arg arg" of -Djs, split by ';'. */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		ShadowLog.stream = System.out;
		Robolectric.buildActivity(GameActivity.class).setup();
		int threads = Thread.activeCount();
		for (String call : System.getProperty("js", "").split(";")) {
			String[] words = call.trim().split(" ");
			for (Method m : JSConnect.class.getMethods()) {
				if (m.getName().equals(words[0]) && m.getParameterCount() == words.length - 1) {
					Object[] args = new Object[words.length - 1];
					for (int i = 0; i < args.length; i++) {
						Class<?> type = m.getParameterTypes()[i];
						args[i] = type == int.class ? Integer.valueOf(words[i + 1])
								: type == boolean.class ? Boolean.valueOf(words[i + 1]) : words[i + 1];
					}
					System.out.println(call.trim() + " -> " + m.invoke(null, args));
				}
			}
			for (int i = 0; i < 100 && Thread.activeCount() > threads; i++) {
				Thread.sleep(50);
			}
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
