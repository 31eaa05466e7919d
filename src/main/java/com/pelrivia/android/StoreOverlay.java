/*
 * Opens a URL through a generic ACTION_VIEW intent from the stored activity and reports through
 * native OnReceivedError when no installed app can handle it; other exceptions propagate to the
 * caller.
 */
package com.pelrivia.android;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

public class StoreOverlay {
	private final Activity currentActivity;
	private final long peer;
	public StoreOverlay( final Activity activity, long peer) { this.currentActivity = activity; this.peer = peer; }

	public native void OnReceivedError(String message);

	void Show(String url) {
		try {
			currentActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} catch (ActivityNotFoundException e) {
			OnReceivedError(e.getMessage());
		}
	}
}
