/* Engine stand-in: the web renderer's part on Robolectric's WebView, which fires no page or JavaScript events itself. */
package com.pelrivia.android;

import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.ValueCallback;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.FutureTask;

public final class EngineRenderer {
	private EngineRenderer () {}

	/** The WebView that a plug-in object renders into. */
	public static WebView viewOf (Object plugin) throws ReflectiveOperationException {
		Class<?> type = plugin.getClass();
		while (type.getSuperclass() != Object.class)
			type = type.getSuperclass();
		Field field = type.getDeclaredField("webView");
		field.setAccessible(true);
		return (WebView) field.get(plugin);
	}

	public static void finishLoading (WebView view) {
		shadowOf(view).getWebViewClient().onPageFinished(view, view.getUrl());
	}

	public static void failLoading (WebView view, String url, final int code, final String description) {
		shadowOf(view).getWebViewClient().onReceivedError(view, request(url), new WebResourceError() {
			@Override public int getErrorCode () { return code; }
			@Override public CharSequence getDescription () { return description; }
		});
	}

	/** The user follows a link in the page; the WebView opens it unless the client takes it over. */
	public static void followLink (WebView view, String url) {
		if (!shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, request(url)))
			view.loadUrl(url);
	}

	public static void crash (WebView view) {
		shadowOf(view).getWebViewClient().onRenderProcessGone(view, new RenderProcessGoneDetail() {
			@Override public boolean didCrash () { return true; }
			@Override public int rendererPriorityAtExit () { return 0; }
		});
	}

	/** The page's script calls method(argument) on the JavaScript interface added under name, on the WebView's own bridge thread;
	 *  then the UI thread runs what it was handed. */
	public static void callInterface (WebView view, String name, String method, final String argument) throws Exception {
		final Object bridge = shadowOf(view).getJavascriptInterface(name);
		final Method call = bridge.getClass().getMethod(method, String.class);
		call.setAccessible(true);
		FutureTask<Object> onBridge = new FutureTask<>(() -> call.invoke(bridge, argument));
		Thread thread = new Thread(onBridge, "JavaBridge");
		thread.start();
		thread.join();
		onBridge.get();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The last script handed to evaluateJavascript returns value. */
	public static void answerScript (WebView view, String value) {
		shadowOf(view).getLastEvaluatedJavascriptCallback().onReceiveValue(value);
	}

	/** Like a device's WebView, refuses scripts handed to it off the UI thread. */
	@Implements(WebView.class)
	public static class UiThreadWebView extends ShadowWebView {
		@Implementation
		@Override
		protected void evaluateJavascript (String script, ValueCallback<String> callback) {
			if (Looper.myLooper() != Looper.getMainLooper())
				throw new IllegalStateException("A WebView method was called on thread '" + Thread.currentThread().getName() + "'");
			super.evaluateJavascript(script, callback);
		}
	}

	private static WebResourceRequest request (final String url) {
		return new WebResourceRequest() {
			@Override public Uri getUrl () { return Uri.parse(url); }
			@Override public boolean isForMainFrame () { return true; }
			@Override public boolean isRedirect () { return false; }
			@Override public boolean hasGesture () { return true; }
			@Override public String getMethod () { return "GET"; }
			@Override public Map<String, String> getRequestHeaders () { return Collections.emptyMap(); }
		};
	}
}
