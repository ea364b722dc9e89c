// Stand-in for Lime's Android extension base class (org.haxe.extension.Extension in a Lime project):
// the host activity sets the statics and forwards its lifecycle to every registered extension.
package org.velritor.extension;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class Extension {

	/**
	 * Lime's class also offers mainView, onLowMemory and onTrimMemory; this stub omits them.
	 */
	public static Activity mainActivity;
	public static Context mainContext;

	/** Lime stops handing the result on at the first extension that returns false. */
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		return true;
	}

	public void onCreate(Bundle savedInstanceState) {}

	public void onDestroy() {}

	public void onPause() {}

	public void onRestart() {}

	public void onResume() {}

	public void onStart() {}

	public void onStop() {}
}
