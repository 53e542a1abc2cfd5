// Stand-in for the cocos2d-x JavaScript engine: it logs each script.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {

	public static void evalString(String value) {
		Log.i("JS", value);
	}
}
