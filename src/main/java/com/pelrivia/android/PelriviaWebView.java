/*
 * Hosts a hidden WebView of a fixed width and height, loads HTML into it, and forwards page events
 * to native callbacks. In slow mode it also copies each finished page into a bitmap. Construction,
 * loading, script evaluation, resizing and destruction are posted to the UI thread, so they run
 * there in call order. Touch instead waits one second on the main looper before sending a
 * synthetic tap. With updateTransform set, a ResourceBridge interface relays the page's resource
 * events to the attached WebSurface; those relays need AttachWebSurface to have been called first.
 */
package com.pelrivia.android;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.ValueCallback;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** @brief WebView implementation using Android WebView object for Advertising content Rendering. */

public class PelriviaWebView {
	/**
	 * Page script calls this on a background thread, so the work moves to the UI thread before
	 * webView is touched; events are recognised by exact substring matches, spacing included.
	 */
	private class ResourceMonitorInterface {
		private String storedPelriviaEnv = null;

		@JavascriptInterface
		public void onResourceEvent (final String json) {
			mainActivity.runOnUiThread(new Runnable() {
				public void run () {
					if (json.contains("\"resource\": \"html\",\"status\": \"domLoaded\"")) {
						// evaluateJavascript hands back the JSON-encoded result, so a defined
						// environment object arrives as the text "true".
						webView.evaluateJavascript("(window.PelriviaEnv!=undefined?true:false);", new ValueCallback<String>() {
							@Override
							public void onReceiveValue (String value) {
								if (value.equals("true")) {webSurface.CallWebPlayerSendMessage("", "WebViewIsPelriviaEnabled", "YES");}
								else                      {webSurface.CallWebPlayerSendMessage("", "WebViewIsPelriviaEnabled", "NO" );}
							}
						});
					}

					if (json.contains("\"resource\": \"html\",\"status\": \"loaded\"")) {
						webSurface.CallWebPlayerSendMessage("", "WebViewIsHtmlLoaded", "YES");
					}

					if (json.contains("{\"event\": \"json\"")) {
						webSurface.CallWebPlayerSendMessage("", "SetCurrentState", json);
						// The raw event is relayed first. Then the event prefix and the closing
						// braces are rewritten into a script that assigns the page global, the
						// script is evaluated, and the field is cleared again.
						storedPelriviaEnv = json.replace("{\"event\": \"json\",\"json\":", "window.PelriviaEnv=").replace("}}", "},isPelriviaLib:false,status:{event:'started',json:true}}");
						webView.evaluateJavascript(storedPelriviaEnv, null);
						storedPelriviaEnv = null;
					}
				}
			});
		}
	}
	private WebViewClient webViewClient;
	private Bitmap bitmap;
	private Canvas bitmapCanvas;
	private WebView webView;
	private Activity mainActivity;
	private WebSurface webSurface;
	private long peer;
	private int width;
	private int height;
	private boolean isAlreadyLoaded = false;
	private boolean isCapturingBitmap = false;
	/**
	 * Set by LoadData and cleared in onPageFinished; Touch drops taps while it is true.
	 */
	private boolean isLoading = false;
	boolean isUnderClickProcessing = false;

	public PelriviaWebView (final Activity activity, int width, int height, final boolean updateTransform, long peer, final boolean isSlowMode) {
		this.width        = width;
		this.height       = height;
		this.peer         = peer;
		this.mainActivity = activity;

		activity.runOnUiThread(new Runnable() {
			@SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
			public void run () {
                webView = new WebView(activity);
				// The view stays GONE and is laid out by hand at the requested size, so it has
				// dimensions for drawing and for Touch scaling without being shown.
				webView.setVisibility(View.GONE);
				webView.setLayoutParams(new ViewGroup.LayoutParams(PelriviaWebView.this.width, PelriviaWebView.this.height));
				webView.layout(0, 0, PelriviaWebView.this.width, PelriviaWebView.this.height);
				if(isSlowMode) {
					// Slow mode uses an ARGB_4444 bitmap and a software layer, the path
					// CaptureTexture uses to draw the view into bitmapCanvas.
					bitmap       = Bitmap.createBitmap(PelriviaWebView.this.width, PelriviaWebView.this.height, Bitmap.Config.ARGB_4444);
					bitmapCanvas = new Canvas(bitmap);
					webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
				}

				webView.getSettings().setJavaScriptEnabled(true);
				webView.getSettings().setDomStorageEnabled(true);
				webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
				webView.getSettings().setDatabaseEnabled(true);
				webView.getSettings().setSupportMultipleWindows(true);
				webView.getSettings().setLoadsImagesAutomatically(true);

				webViewClient = new WebViewClient() {
					@Override
					public boolean shouldOverrideUrlLoading (WebView view, String url) {
						// A URL ending in ".html" loads in this view; any other URL goes to native
						// OnClicked instead. For example, a link to page.html stays here, while a
						// link to /buy is reported.
						String ending = ".html";
						for (int k = 0; k < 5; ++k)
							if (url.endsWith(ending)) {
								view.loadUrl(url);
								return false;
							} else
								ending = ending.concat(".html");
						OnClicked(url);
						return true;
					}

					@Override
					public void onPageFinished (WebView view, String url) {
						// OnHtmlLoaded fires before isLoading is cleared; in slow mode the page is
						// then captured.
						OnHtmlLoaded();
						isLoading = false;
						if (isSlowMode)
							CaptureTexture();
					}

					@Override
					public boolean onRenderProcessGone (WebView view, RenderProcessGoneDetail detail) {
						// Returning true tells WebView the lost render process was handled so the
						// app process keeps running.
						OnCrashed();
						return true;
					}

					@TargetApi (Build.VERSION_CODES.M)
					@Override
					public void onReceivedError (WebView view, WebResourceRequest request, WebResourceError error) {
						super.onReceivedError(view, request, error);
						OnReceivedError(error.getErrorCode(), error.getDescription().toString());
					}
				};
				webView.setWebViewClient(webViewClient);

				// Without the bridge, the page is laid out in overview mode with a wide viewport
				// instead.
				if (updateTransform) {
					webView.addJavascriptInterface(new ResourceMonitorInterface(), "ResourceBridge");
				} else {
					webView.getSettings().setLoadWithOverviewMode(true);
					webView.getSettings().setUseWideViewPort(true);
				}
			}
		});
	}

	public void AttachWebSurface (WebSurface surface) {
		this.webSurface = surface;
	}

	public boolean IsUnderClickProcessing () {
		return isUnderClickProcessing;
	}

	/**
	 * The flag blocks reentry while drawing. The same Bitmap is reused, so its pixels are
	 * overwritten by the next capture and replaced on Resize.
	 */
	private void CaptureTexture () {
		if (isCapturingBitmap)
			return;
		isCapturingBitmap = true;
		bitmap.eraseColor(Color.TRANSPARENT);
		webView.draw(bitmapCanvas);
		OnBitmapCaptured(bitmap);
		isCapturingBitmap = false;
	}

	public void Destroy () {
		mainActivity.runOnUiThread(new Runnable() {
			public void run () {
				// The teardown runs only when both the surface and the view are set; nulling them
				// makes a second Destroy do nothing.
				if ((webSurface != null) && (webView != null)) {
					webSurface.DestroySurface();
					webView.destroy();
					webSurface = null;
					webView    = null;
				}
			}
		});
	}

	/**
	 * Skipped when no surface is attached; the native callback receives the script text, not the
	 * value it evaluated to.
	 */
	public void EvaluateJavascript ( final String script ) {
		mainActivity.runOnUiThread(new Runnable() {
			public void run () {
				if (webSurface != null) {
					webView.evaluateJavascript(script, null);
					OnEvaluateJavascriptResult(script);
				}
			}
		});
	}

	/**
	 * Null data is ignored; the HTML is decoded as UTF-8, and relative links resolve against
	 * baseUrl.
	 */
	public void LoadData ( final String baseUrl, final String data ) {
            if (data != null) {
        mainActivity.runOnUiThread(new Runnable() {
            public void run () {

                    Log("LoadData: with window size = " + width + "x" + height);
                    isLoading = true;

                    webView.loadDataWithBaseURL(baseUrl, data, "text/html", "utf-8", null);

                }
            });
        }
    }

	/**
	 * An unchanged size returns early. The new size is stored on the calling thread, so Touch
	 * scaling uses it right away, and a new bitmap is allocated whether or not slow mode is on.
	 */
	public void Resize ( final int newWidth, final int newHeight ) {
		if ((newWidth == this.width) && (newHeight == this.height))
			return;

		this.width  = newWidth;
		this.height = newHeight;
		mainActivity.runOnUiThread(new Runnable() {
			@Override
			public void run () {
				webView.getLayoutParams().width      = newWidth;
				webView.getLayoutParams().height     = newHeight;
				webView.layout(0, 0, newWidth, newHeight);
				bitmap       = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_4444);
				bitmapCanvas = new Canvas(bitmap);
			}
		});
	}

	public void SetWebContentsDebuggingEnabled (boolean isEnable) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
		    WebView.setWebContentsDebuggingEnabled(isEnable);
	}

	/**
	 * Scales from the width×height space to the view's actual size: with width 800, a view width
	 * of 400 and absoluteX 200, x = round(200 / 800 × 400) = 100. Down and up share one timestamp,
	 * making a zero-length tap.
	 */
	public void Touch (final int absoluteX, final int absoluteY) {
	Handler handler = new Handler(Looper.getMainLooper());
	handler.postDelayed(new Runnable() {
		@Override
		public void run() {
			if (!isLoading) {
				final int x = Math.round(absoluteX / (float) width * webView.getWidth());
				final int y = Math.round(absoluteY / (float) height * webView.getHeight());

				long downTime = SystemClock.uptimeMillis();
				long eventTime = SystemClock.uptimeMillis();
				int       metaState    = 0;
				MotionEvent motionEventDown = MotionEvent.obtain ( downTime, eventTime, MotionEvent.ACTION_DOWN, x, y, metaState );
				MotionEvent motionEventUp = MotionEvent.obtain ( downTime, eventTime, MotionEvent.ACTION_UP, x, y, metaState );
				webView.dispatchTouchEvent ( motionEventDown );
				webView.dispatchTouchEvent ( motionEventUp );
			}
		}
	},1000);
	}

	public native void OnBitmapCaptured ( Bitmap bitmap );
	public native void OnEvaluateJavascriptResult (String script);
	public native void OnReceivedError ( int code, String message );
	public native void OnHtmlLoaded ();
	public native void OnHtmlLoadedTracked ( int code, String url );
	public native void OnClicked ( String url );
	public native void OnCrashed ();
	public native void Log ( String message );
}
