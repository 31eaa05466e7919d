/*
 * Opens each of the four screens under Robolectric and checks that the first child of its content
 * frame is a FrameLayout. The assert message is the screen's simple name, so a failure says which
 * screen broke.
 */
package com.priviren.core;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.priviren.core.common.CommonWindowActivity;
import com.priviren.core.extra.BlankActivity;
import com.priviren.core.extra.EmptyActivity;
import com.priviren.core.extra.PlaceholderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
	@Test
	public void eachScreenOpensWithItsLayout () {
		for (Class<? extends Activity> screen : List.of(CommonWindowActivity.class, BlankActivity.class, EmptyActivity.class, PlaceholderActivity.class)) {
			ViewGroup content = Robolectric.buildActivity(screen).setup().get().findViewById(android.R.id.content);
			assertTrue(screen.getSimpleName(), content.getChildAt(0) instanceof FrameLayout);
		}
	}
}
