// Stand-in for the native NES emulator core, which is not rebuilt here: each call is logged, and a
// save state holds the running ROM's path.
package emu;

import android.util.Log;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

public class Emulator {
	private static final String TAG = "Emulator";
	private static String rom;

	public static void load(String path) {
		rom = path;
		Log.i(TAG, "load " + path);
	}

	public static void close() {
		Log.i(TAG, "close " + rom);
		rom = null;
	}

	public static void pause(boolean paused) {
		Log.i(TAG, "pause " + paused);
	}

	public static void sound(boolean on) {
		Log.i(TAG, "sound " + on);
	}

	public static void press(int key) {
		Log.i(TAG, "press " + key);
	}

	public static void resize(int width, int height) {
		Log.i(TAG, "resize " + width + "x" + height);
	}

	public static void saveState(String path) throws IOException {
		Files.write(Paths.get(path), rom.getBytes());
		Log.i(TAG, "save " + path);
	}

	public static void loadState(String path) throws IOException {
		load(new String(Files.readAllBytes(Paths.get(path))));
	}
}
