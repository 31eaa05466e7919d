/*
 * Checks the ad web view under Robolectric: start() builds a 320 by 240 view, attaches the shared
 * surface and loads HTML with a base URL. EngineRenderer then fires page events, bridge calls and
 * script answers by hand, and the tests read the engine callbacks from the view's calls and the
 * surface messages from the surface's calls. With updateTransform set, the page's ResourceBridge
 * events become messages to the web player; with slow mode set, the page is captured once it
 * loads.
 */
package com.pelrivia.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PelriviaWebViewTest {
	private final Activity game = Robolectric.buildActivity(Activity.class).setup().get();
	/**
	 * One surface is shared by every view a test starts, so its calls list collects messages from
	 * all of them.
	 */
	private final EngineWebSurface surface = new EngineWebSurface(2L);

	private EngineWebView start (boolean updateTransform, boolean isSlowMode) {
		EngineWebView ad = new EngineWebView(game, 320, 240, updateTransform, 1L, isSlowMode);
		ad.AttachWebSurface(surface);
		ad.LoadData("https://ads.example/", "<html>ad</html>");
		return ad;
	}

	@Test
	public void loadDataReportsPageEventsAndLinks () throws Exception {
		EngineWebView ad = start(false, false);
		WebView page = EngineRenderer.viewOf(ad);
		// LoadData is expected to go through loadDataWithBaseURL with the HTML unchanged.
		assertEquals("<html>ad</html>", shadowOf(page).getLastLoadDataWithBaseURL().data);
		EngineRenderer.finishLoading(page);
		// A failed sub-resource is reported with its code and description, here -2 and the name
		// error.
		EngineRenderer.failLoading(page, "https://ads.example/pixel.png", -2, "net::ERR_NAME_NOT_RESOLVED");
		// A link on the ad's own host loads in the view, while a link elsewhere is only reported
		// through OnClicked, so the last loaded URL stays next.html.
		EngineRenderer.followLink(page, "https://ads.example/next.html");
		EngineRenderer.followLink(page, "https://advertiser.example/");
		assertEquals("https://ads.example/next.html", shadowOf(page).getLastLoadedUrl());
		assertEquals(List.of("Log(LoadData: with window size = 320x240)", "OnHtmlLoaded()",
				"OnReceivedError(-2, net::ERR_NAME_NOT_RESOLVED)", "OnClicked(https://advertiser.example/)"), ad.calls);
	}

	@Test
	public void evaluateJavascriptRunsAndReports () throws Exception {
		EngineWebView ad = start(false, false);
		ad.EvaluateJavascript("document.title");
		assertEquals("document.title", shadowOf(EngineRenderer.viewOf(ad)).getLastEvaluatedJavascript());
		// The recorded result is expected to carry the script text.
		assertTrue(ad.calls.contains("OnEvaluateJavascriptResult(document.title)"));
	}

	@Test
	public void resourceBridgeHandsEventsToTheSurface () throws Exception {
		// updateTransform true is what adds the ResourceBridge interface used below.
		WebView page = EngineRenderer.viewOf(start(true, false));
		EngineRenderer.callInterface(page, "ResourceBridge", "onResourceEvent", "{\"resource\": \"html\",\"status\": \"domLoaded\"}");
		// The answer "false" to the script run on domLoaded gives WebViewIsPelriviaEnabled with
		// NO, sent with an empty object name.
		EngineRenderer.answerScript(page, "false");
		EngineRenderer.callInterface(page, "ResourceBridge", "onResourceEvent", "{\"resource\": \"html\",\"status\": \"loaded\"}");
		// A json event is sent whole as SetCurrentState, and its json part is also written into
		// window.PelriviaEnv, with isPelriviaLib false from the earlier answer.
		EngineRenderer.callInterface(page, "ResourceBridge", "onResourceEvent", "{\"event\": \"json\",\"json\":{\"a\":{\"b\":1}}}");
		assertEquals(List.of("CallWebPlayerSendMessage(, WebViewIsPelriviaEnabled, NO)", "CallWebPlayerSendMessage(, WebViewIsHtmlLoaded, YES)",
				"CallWebPlayerSendMessage(, SetCurrentState, {\"event\": \"json\",\"json\":{\"a\":{\"b\":1}}})"), surface.calls);
		assertTrue(shadowOf(page).getLastEvaluatedJavascript().startsWith("window.PelriviaEnv={\"a\":{\"b\":1},isPelriviaLib:false"));
	}

	@Test
	public void touchWaitsForTheLoadThenTapsAndResizeAndDestroyWork () throws Exception {
		EngineWebView ad = start(false, false);
		WebView page = EngineRenderer.viewOf(ad);
		final List<Integer> taps = new ArrayList<>();
		page.setOnTouchListener((view, event) -> taps.add(event.getAction()));
		// A touch before the page has loaded does nothing, even after a second of looper time.
		ad.Touch(10, 20);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(List.of(), taps);
		EngineRenderer.finishLoading(page);
		ad.Touch(10, 20);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// After loading, a touch gives a down (0) and then an up (1), delivered within a second.
		assertEquals(List.of(0, 1), taps);
		ad.Resize(640, 480);
		assertEquals(640, page.getLayoutParams().width);
		ad.Destroy();
		assertTrue(shadowOf(page).wasDestroyCalled());
		// Destroy also tells the surface to destroy itself, and that is the only message the
		// surface receives in this test.
		assertEquals(List.of("DestroySurface()"), surface.calls);
	}

	@Test
	public void slowModeCapturesThePageWhenLoaded () throws Exception {
		// In slow mode the page is captured at the window size once it loads; the fast view
		// records only its Log and OnHtmlLoaded calls, two in all.
		EngineWebView ad = start(false, true);
		EngineRenderer.finishLoading(EngineRenderer.viewOf(ad));
		assertTrue(ad.calls.contains("OnBitmapCaptured(320x240)"));
		EngineWebView fast = start(false, false);
		EngineRenderer.finishLoading(EngineRenderer.viewOf(fast));
		assertEquals(2, fast.calls.size());
	}

	@Test
	public void rendererCrashIsReported () throws Exception {
		EngineWebView ad = start(false, false);
		// A renderer process that crashed is reported to the engine as OnCrashed.
		EngineRenderer.crash(EngineRenderer.viewOf(ad));
		assertTrue(ad.calls.contains("OnCrashed()"));
	}
}
