/* Engine stand-in: the engine's side of PelriviaWebView, whose natives the engine's library implements. */
package com.pelrivia.android;

import android.app.Activity;
import android.graphics.Bitmap;

public class EngineWebView extends PelriviaWebView {
	public final NativeCalls calls = new NativeCalls("PelriviaWebView");

	public EngineWebView (Activity activity, int width, int height, boolean updateTransform, long peer, boolean isSlowMode) {
		super(activity, width, height, updateTransform, peer, isSlowMode);
	}

	/**
	 * Records only the bitmap's size, such as 8x8, not its pixels, and does not call the
	 * superclass method.
	 */
	@Override public void OnBitmapCaptured (Bitmap bitmap) { calls.record("OnBitmapCaptured", bitmap.getWidth() + "x" + bitmap.getHeight()); }
	@Override public void OnEvaluateJavascriptResult (String script) { calls.record("OnEvaluateJavascriptResult", script); }
	@Override public void OnReceivedError (int code, String message) { calls.record("OnReceivedError", code, message); }
	@Override public void OnHtmlLoaded () { calls.record("OnHtmlLoaded"); }
	@Override public void OnHtmlLoadedTracked (int code, String url) { calls.record("OnHtmlLoadedTracked", code, url); }
	@Override public void OnClicked (String url) { calls.record("OnClicked", url); }
	@Override public void OnCrashed () { calls.record("OnCrashed"); }
	@Override public void Log (String message) { calls.record("Log", message); }
}
