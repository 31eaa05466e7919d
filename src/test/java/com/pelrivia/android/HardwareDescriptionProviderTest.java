/*
 * Checks what the device description provider reports under Robolectric, with the maker, model,
 * locale, screen size and WebView user agent set for each test through shadows and qualifiers. The
 * engine's Log callback is recorded in calls, which the advertising test reads for the failure
 * messages.
 */
package com.pelrivia.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowWebSettings;

@RunWith(RobolectricTestRunner.class)
public class HardwareDescriptionProviderTest {
	private final EngineHardwareDescriptionProvider device = new EngineHardwareDescriptionProvider(Robolectric.buildActivity(Activity.class).setup().get(), 4L);

	@Test
	public void modelNameNamesTheMakerOnce () {
		// "samsung" with "SM-G960F" gives "Samsung SM-G960F"; "Google" with "google Pixel 8" gives
		// "Google Pixel 8", so the maker's name appears once even when the model already starts
		// with it.
		ShadowBuild.setManufacturer("samsung");
		ShadowBuild.setModel("SM-G960F");
		assertEquals("Samsung SM-G960F", device.GetModelName());
		ShadowBuild.setManufacturer("Google");
		ShadowBuild.setModel("google Pixel 8");
		assertEquals("Google Pixel 8", device.GetModelName());
	}

	@Test
	@Config(qualifiers = "fr-rFR")
	public void localeAndUserAgentAreTheDevicesOwn () {
		ShadowWebSettings.setDefaultUserAgent("Mozilla/5.0 (Linux; Android 15) Test");
		// The fr-rFR qualifier is reported as language_COUNTRY, "fr_FR".
		assertEquals("fr_FR", device.GetSystemLocale());
		assertEquals("Mozilla/5.0 (Linux; Android 15) Test", device.GetUserAgent());
	}

	@Test
	@Config(qualifiers = "w400dp-h600dp-xhdpi")
	public void displaySizeIsInPixels () {
		// 400dp at xhdpi, two pixels per dp, gives 800 pixels; 600dp gives 1200.
		assertEquals(800, device.GetWidthPixels());
		assertEquals(1200, device.GetHeightPixels());
	}

	@Test
	public void advertisingInfoFailsWithoutPlayServicesAndOnTheMainThread () throws Exception {
		// On the test thread the update fails and logs a message about the main thread; on a
		// separate thread it fails and logs the missing Play Services exception instead.
		assertFalse(device.UpdateAdvertisingInfo());
		assertTrue(device.calls.get(0), device.calls.get(0).contains("main thread"));
		Thread engineThread = new Thread(() -> assertFalse(device.UpdateAdvertisingInfo()));
		engineThread.start();
		engineThread.join();
		assertTrue(device.calls.get(1), device.calls.get(1).contains("GooglePlayServicesNotAvailableException"));
		// After failed updates the id stays null and tracking is reported as not limited.
		assertNull(device.GetAdvertisingId());
		assertFalse(device.IsTrackingLimited());
	}
}
