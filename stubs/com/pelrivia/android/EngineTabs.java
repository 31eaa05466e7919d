/* Engine stand-in: the engine's side of PelriviaTabs, whose natives the engine's library implements. */
package com.pelrivia.android;

import android.app.Activity;

public class EngineTabs extends PelriviaTabs {
	public final NativeCalls calls = new NativeCalls("PelriviaTabs");

	public EngineTabs (Activity activity, long peer) {
		super(activity, peer);
	}

	/**
	 * These overrides only record each call and do not call the superclass methods.
	 */
	@Override public void OnBrowserOpened () { calls.record("OnBrowserOpened"); }
	@Override public void OnBrowserClosed () { calls.record("OnBrowserClosed"); }
	@Override public void OnReceivedError (String loadResult) { calls.record("OnReceivedError", loadResult); }
	@Override public void OnBrowserFinishedLoading (String url) { calls.record("OnBrowserFinishedLoading", url); }
}
