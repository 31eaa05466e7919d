/*
 * Checks the notification preview under Robolectric through EngineNotificationPreview, whose calls
 * list records each engine callback with its arguments in order. show() applies one fixed set of
 * settings, shows a page for an id and returns the popup that Robolectric saw last. Each test
 * starts from that popup and checks where it is placed, how page messages, taps and load errors
 * reach the engine, how images are set, how hiding and deleting close it, and how it is placed
 * again after rotation. EngineRenderer fires the page, script and error events by hand.
 */
package com.pelrivia.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AndroidNotificationPreviewTest {
	/**
	 * JUnit builds a new test instance for each test method, so every test gets its own activity
	 * and preview with an empty calls list.
	 */
	private final Activity game = Robolectric.buildActivity(Activity.class).setup().get();
	/**
	 * The script is what the preview is expected to evaluate once the page finishes loading, and
	 * the last argument is the interface name the page posts its answer through.
	 */
	private final EngineNotificationPreview preview = new EngineNotificationPreview(game, 3L, "previewMessenger.postMessage('ready');", "previewMessenger");

	private PopupWindow show () {
		// The positions and sizes asserted below, such as OnShown(16, 328, 94, 288) and a width of
		// 288, follow from these seven values on the default test screen, so changing any of them
		// changes those expected numbers.
		preview.SetSettings(0.3f, 24f, 0.3f, 0.5f, 0.5f, 0.2f, 0.9f);
		// The id given here comes back as the argument of OnPageLoaded and OnClicked.
		preview.Show("https://ads.example/preview.html", "advertiser-42");
		return shadowOf(game.getApplication()).getLatestPopupWindow();
	}

	@Test
	public void showPlacesThePopupByTheSettingsAndReportsIt () throws Exception {
		PopupWindow popup = show();
		assertTrue(popup.isShowing());
		// The stub records OnShown as x, y, containerHeight, containerWidth, so 94 is the height
		// and 288 the width, which matches the popup width checked next.
		assertEquals(List.of("OnShown(16, 328, 94, 288)"), preview.calls);
		assertEquals(288, popup.getWidth());
		// 0x80 is 128 of 255, so the background is drawn at about half opacity.
		assertEquals(0x80, ((ColorDrawable) popup.getContentView().getBackground()).getAlpha());
		assertEquals("https://ads.example/preview.html", shadowOf(EngineRenderer.viewOf(preview)).getLastLoadedUrl());
	}

	@Test
	public void pageMessagesTapsAndErrorsReachTheEngine () throws Exception {
		View content = show().getContentView();
		WebView page = EngineRenderer.viewOf(preview);
		EngineRenderer.finishLoading(page);
		// Finishing the load alone only runs the script given to the constructor; OnPageLoaded is
		// expected only after the page answers.
		assertEquals("previewMessenger.postMessage('ready');", shadowOf(page).getLastEvaluatedJavascript());
		// The page's answer on the messenger interface is what produces OnPageLoaded with the
		// preview's id.
		EngineRenderer.callInterface(page, "previewMessenger", "postMessage", "ready");
		// A down and then an up at the same point inside the content view count as one tap and
		// give OnClicked.
		content.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
		content.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
		// Only the description reaches the engine; the URL and the code -6 do not appear in the
		// recorded call.
		EngineRenderer.failLoading(page, "https://ads.example/preview.html", -6, "refused");
		assertEquals(List.of("OnShown(16, 328, 94, 288)", "OnPageLoaded(advertiser-42)", "OnClicked(advertiser-42)", "OnReceivedError(refused)"), preview.calls);
	}

	@Test
	public void setImageShowsAStillImageOrAnimatesAGif () throws Exception {
		// The image view is expected as the second child of the popup's content, so a change to
		// the layout order breaks this cast.
		AndroidNotificationPreview.NotificationImageView image = (AndroidNotificationPreview.NotificationImageView) ((ViewGroup) show().getContentView()).getChildAt(1);
		byte[] gif = EngineHost.image("gif");
		preview.SetImage(gif, gif.length);
		// A GIF is animated rather than set as a still image, so IsImageSet stays false until the
		// PNG below is given.
		assertFalse(image.IsImageSet());
		byte[] png = EngineHost.image("png");
		preview.SetImage(png, png.length);
		assertTrue(image.IsImageSet());
		assertNotNull(image.getDrawable());
		// Measured with an exact 100 by 50 spec, the view keeps the 100 it was given.
		image.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.EXACTLY));
		assertEquals(100, image.getMeasuredWidth());
	}

	@Test
	public void hideAndDeleteCloseThePreview () throws Exception {
		PopupWindow popup = show();
		preview.Hide();
		assertFalse(popup.isShowing());
		preview.Delete();
		assertTrue(shadowOf(EngineRenderer.viewOf(preview)).wasDestroyCalled());
		// Delete must also unregister the configuration-change receiver, so no receiver is left
		// for that broadcast.
		assertFalse(shadowOf(game.getApplication()).hasReceiverForIntent(new Intent(Intent.ACTION_CONFIGURATION_CHANGED)));
	}

	@Test
	public void orientationChangeReplacesAVisiblePreview () {
		show();
		RuntimeEnvironment.setQualifiers("+land");
		game.sendBroadcast(new Intent(Intent.ACTION_CONFIGURATION_CHANGED));
		// The broadcast is only delivered when the main looper runs, so without idle the second
		// OnShown would be missing.
		shadowOf(Looper.getMainLooper()).idle();
		// In landscape the same settings give a new position and size, recorded as the second call
		// after the first OnShown.
		assertEquals("OnShown(117, 176, 96, 235)", preview.calls.get(1));
	}
}
