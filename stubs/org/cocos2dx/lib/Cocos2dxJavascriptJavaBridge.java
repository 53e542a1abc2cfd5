// Stand-in for the cocos2d-x JavaScript engine, which is not rebuilt here: each script is logged under "JS".
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {

	public static void evalString(String value) {
		Log.i("JS", value);
	}
}
