// Stand-in for the NES emulator core: it logs calls; a save holds the ROM path.
package emu;

import android.util.Log;

import java.nio.file.Files;
import java.nio.file.Path;

public class Emulator {
	private static String rom;

	public static void load(String path) {
		rom = path;
		Log.i("Emulator", "load " + path);
	}

	public static void close() {
		Log.i("Emulator", "close");
	}

	public static void pause(boolean paused) {
		Log.i("Emulator", "pause " + paused);
	}

	public static void sound(boolean on) {
		Log.i("Emulator", "sound " + on);
	}

	public static void press(int key) {
		Log.i("Emulator", "press " + key);
	}

	public static void resize(int width, int height) {
		Log.i("Emulator", "resize " + width + "x" + height);
	}

	public static void saveState(String path) throws Exception {
		Files.writeString(Path.of(path), rom);
	}

	public static void loadState(String path) throws Exception {
		load(Files.readString(Path.of(path)));
	}
}
