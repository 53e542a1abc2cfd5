package com.emu.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;
import java.net.URL;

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

	public void openGame(final String id, final String url) {
		final File rom = new File(GameActivity.instance.getFilesDir(), id + ".nes");
		if (rom.exists()) {
			GameActivity.instance.startGame(rom);
			return;
		}
		final String arg = "\"" + id + "\"";
		new Thread(new Runnable() {
			@Override
			public void run() {
				callJS(startCB, arg);
				try {
					URLConnection conn = new URL(url).openConnection();
					long size = conn.getContentLengthLong();
					try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(rom)) {
						byte[] buffer = new byte[8192];
						long done = 0;
						int n;
						while ((n = in.read(buffer)) > 0) {
							out.write(buffer, 0, n);
							done += n;
							if (size > 0) {
								callJS(progressCB, arg + "," + done * 100 / size);
							}
						}
					}
				} catch (IOException e) {
					rom.delete();
					callJS(failCB, arg);
					return;
				}
				callJS(successCB, arg);
				GameActivity.instance.startGame(rom);
			}
		}).start();
	}

	private void callJS(String func, String args) {
		final String js = func + "(" + args + ");";
		GameActivity.instance.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				Cocos2dxJavascriptJavaBridge.evalString(js);
			}
		});
	}
}
