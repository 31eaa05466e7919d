/* Engine stand-in: the engine's side of AndroidNotificationPreview, whose natives the engine's library implements. */
package com.pelrivia.android;

import android.app.Activity;

public class EngineNotificationPreview extends AndroidNotificationPreview {
	public final NativeCalls calls = new NativeCalls("AndroidNotificationPreview");

	public EngineNotificationPreview (Activity activity, long peer, String previewJsScript, String previewMessenger) {
		super(activity, peer, previewJsScript, previewMessenger);
	}

	/**
	 * Each override only records the call and its arguments and does not call the superclass
	 * method.
	 */
	@Override public void OnClicked (String id) { calls.record("OnClicked", id); }
	@Override public void OnPageLoaded (String id) { calls.record("OnPageLoaded", id); }
	@Override public void OnShown (int x, int y, int containerHeight, int containerWidth) { calls.record("OnShown", x, y, containerHeight, containerWidth); }
	@Override public void OnReceivedError (String errorDescription) { calls.record("OnReceivedError", errorDescription); }
}
