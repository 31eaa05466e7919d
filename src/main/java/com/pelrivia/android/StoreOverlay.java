package com.pelrivia.android;

import android.app.Activity;

public class StoreOverlay {
	private final Activity currentActivity;
	private final long peer;
	public StoreOverlay( final Activity activity, long peer) { this.currentActivity = activity; this.peer = peer; }

	public native void OnReceivedError(String message);

	void Show(String url) {  }
}
