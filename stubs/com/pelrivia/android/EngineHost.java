/*
 * Engine stand-in: the start. It does the host's part under Robolectric and no more: opens the four screens, then
 * creates each plug-in object as the engine's native side does (an Activity, a peer), calls it with sample input and
 * prints what comes back. Run it with: mvn -B test -Dtest=EngineHost
 */
package com.pelrivia.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.priviren.core.common.CommonWindowActivity;
import com.priviren.core.extra.BlankActivity;
import com.priviren.core.extra.EmptyActivity;
import com.priviren.core.extra.PlaceholderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.List;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class EngineHost {
	@Test
	public void run () throws Exception {
		for (Class<? extends Activity> screen : List.of(CommonWindowActivity.class, BlankActivity.class, EmptyActivity.class, PlaceholderActivity.class))
			System.out.println("[host] screen opened: " + Robolectric.buildActivity(screen).setup().get().getLocalClassName());
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		// With activity checking on, Robolectric's startActivity throws ActivityNotFoundException
		// when no installed activity matches the intent, as a device does; by default Robolectric
		// accepts any intent.
		shadowOf(game.getApplication()).checkActivities(true);
		webView(game);
		notificationPreview(game);
		hardware(game);
		tabsAndStore(game);
	}

	static void webView (Activity game) throws Exception {
		EngineWebView ad = new EngineWebView(game, 320, 240, true, 1L, true);
		ad.AttachWebSurface(new EngineWebSurface(2L));
		ad.SetWebContentsDebuggingEnabled(true);
		ad.LoadData("https://ads.example/", "<html><body><a href='next.html'>Ad</a></body></html>");
		WebView page = EngineRenderer.viewOf(ad);
		page.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch (View view, MotionEvent event) {
				System.out.println("[renderer] page touched: " + MotionEvent.actionToString(event.getAction()));
				return true;
			}
		});
		EngineRenderer.callInterface(page, "ResourceBridge", "onResourceEvent", "{\"resource\": \"html\",\"status\": \"domLoaded\"}");
		EngineRenderer.answerScript(page, "true");
		EngineRenderer.callInterface(page, "ResourceBridge", "onResourceEvent", "{\"resource\": \"html\",\"status\": \"loaded\"}");
		EngineRenderer.callInterface(page, "ResourceBridge", "onResourceEvent", "{\"event\": \"json\",\"json\":{\"state\":1}}");
		EngineRenderer.finishLoading(page);
		ad.EvaluateJavascript("document.title");
		EngineRenderer.followLink(page, "https://ads.example/next.html");
		EngineRenderer.followLink(page, "https://advertiser.example/");
		EngineRenderer.failLoading(page, "https://ads.example/pixel.png", -2, "net::ERR_NAME_NOT_RESOLVED");
		ad.Touch(160, 120);
		// Robolectric's main looper runs delayed tasks only when its clock is moved ahead, so this
		// advances it one second to let any task posted with a delay of up to one second run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		ad.Resize(640, 480);
		System.out.println("[host] IsUnderClickProcessing -> " + ad.IsUnderClickProcessing());
		EngineRenderer.crash(page);
		ad.Destroy();
	}

	static void notificationPreview (Activity game) throws Exception {
		EngineNotificationPreview preview = new EngineNotificationPreview(game, 3L, "previewMessenger.postMessage('ready');", "previewMessenger");
		preview.SetSettings(0.3f, 24f, 0.3f, 0.5f, 0.9f, 0.2f, 0.9f);
		byte[] png = image("png");
		preview.SetImage(png, png.length);
		byte[] gif = image("gif");
		preview.SetImage(gif, gif.length);
		preview.Show("https://ads.example/preview.html", "advertiser-42");
		WebView page = EngineRenderer.viewOf(preview);
		EngineRenderer.finishLoading(page);
		EngineRenderer.callInterface(page, "previewMessenger", "postMessage", "ready");
		View window = shadowOf(game.getApplication()).getLatestPopupWindow().getContentView();
		long now = SystemClock.uptimeMillis();
		window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
		RuntimeEnvironment.setQualifiers("+land");
		// On a device the system sends this broadcast when the configuration changes; here the
		// host sends it itself after switching the qualifiers to landscape, and then idles the
		// main looper so receivers run.
		game.sendBroadcast(new Intent(Intent.ACTION_CONFIGURATION_CHANGED));
		shadowOf(Looper.getMainLooper()).idle();
		EngineRenderer.failLoading(page, "https://ads.example/preview.html", -6, "net::ERR_CONNECTION_REFUSED");
		preview.Hide();
		preview.Delete();
	}

	static void hardware (Activity game) throws Exception {
		final EngineHardwareDescriptionProvider device = new EngineHardwareDescriptionProvider(game, 4L);
		System.out.println("[host] GetOSName -> " + device.GetOSName());
		System.out.println("[host] GetModelName -> " + device.GetModelName());
		System.out.println("[host] GetSystemLocale -> " + device.GetSystemLocale());
		System.out.println("[host] GetUserAgent -> " + device.GetUserAgent());
		System.out.println("[host] GetWidthPixels x GetHeightPixels -> " + device.GetWidthPixels() + "x" + device.GetHeightPixels());
		Thread engineThread = new Thread(new Runnable() {
			public void run () {
				System.out.println("[host] UpdateAdvertisingInfo -> " + device.UpdateAdvertisingInfo());
			}
		});
		engineThread.start();
		engineThread.join();
		System.out.println("[host] GetAdvertisingId -> " + device.GetAdvertisingId() + ", IsTrackingLimited -> " + device.IsTrackingLimited());
	}

	static void tabsAndStore (Activity game) {
		EngineBrowser.install(game.getApplication());
		EngineTabs tabs = new EngineTabs(game, 5L);
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("[host] IsTabsSupported -> " + tabs.IsTabsSupported());
		tabs.Open("https://advertiser.example/offer");
		Intent tab = shadowOf(game).getNextStartedActivity();
		System.out.println("[host] started " + tab);
		EngineBrowser.show(tab);
		EngineBrowser.close(tab);
		shadowOf(Looper.getMainLooper()).idle();

		EngineStoreOverlay store = new EngineStoreOverlay(game, 6L);
		store.Show("https://play.google.com/store/apps/details?id=com.priviren.game.vivo");
		System.out.println("[host] started " + shadowOf(game).getNextStartedActivity());
		store.Show("market://details?id=com.priviren.game.vivo");
	}

	static byte[] image (String format) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), format, out);
		return out.toByteArray();
	}
}
