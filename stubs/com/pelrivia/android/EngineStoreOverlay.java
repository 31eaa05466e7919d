/* Engine stand-in: the engine's side of StoreOverlay, whose native the engine's library implements. */
package com.pelrivia.android;

import android.app.Activity;

public class EngineStoreOverlay extends StoreOverlay {
	public final NativeCalls calls = new NativeCalls("StoreOverlay");

	public EngineStoreOverlay (Activity activity, long peer) {
		super(activity, peer);
	}

	@Override public void OnReceivedError (String message) { calls.record("OnReceivedError", message); }
}
