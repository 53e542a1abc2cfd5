/*
 * Fetches a game ROM into app storage on a background thread, or starts it at once when the file
 * is already there, and reports start, percent progress, success or failure to JavaScript. The
 * four strings from setCallback are JS function names, so setCallback must run before openGame.
 * Each report is built as the name plus ("id" and an optional ",percent", then closed with ");" by
 * callJS. Reports go through GameActivity.instance to its GL thread.
 */
package com.emu.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

import snes.oldgame.GameActivity;

public class NESDownMgr {
	private static NESDownMgr instance;
	private String startCB, progressCB, successCB, failCB;

	public static NESDownMgr instance() {
		if (instance == null) {
			instance = new NESDownMgr();
		}
		return instance;
	}

	public void setCallback(String start, String progress, String success, String fail) {
		startCB = start;
		progressCB = progress;
		successCB = success;
		failCB = fail;
	}

	public void openGame(String id, final String url) {
		final File rom = new File(GameActivity.instance.getFilesDir(), id + ".nes");
		if (rom.exists()) {
			GameActivity.instance.startGame(rom);
			return;
		}
		// For id 5 this is ("5"; progress appends ,100 and callJS adds ");", giving p("5",100);.
		final String arg = "(\"" + id + "\"";
		new Thread(new Runnable() {
			@Override
			public void run() {
				callJS(startCB + arg);
				try {
					URLConnection conn = new URL(url).openConnection();
					long size = conn.getContentLengthLong(), done = 0;
					try (InputStream in = conn.getInputStream(); FileOutputStream out = new FileOutputStream(rom)) {
						byte[] buffer = new byte[8192];
						// The loop ends when read signals end of stream by returning -1.
						for (int n; (n = in.read(buffer)) > 0;) {
							out.write(buffer, 0, n);
							done += n;
							// An unknown content length is -1, so no progress is sent then;
							// otherwise 4096 of 8192 bytes reports 50.
							if (size > 0) {
								callJS(progressCB + arg + "," + done * 100 / size);
							}
						}
					}
					callJS(successCB + arg);
					GameActivity.instance.startGame(rom);
				} catch (Exception e) {
					// The partial file is removed because openGame would otherwise treat any
					// existing file as a complete ROM and start it.
					rom.delete();
					callJS(failCB + arg);
				}
			}
		}).start();
	}

	private void callJS(final String call) {
		GameActivity.instance.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				Cocos2dxJavascriptJavaBridge.evalString(call + ");");
			}
		});
	}
}
