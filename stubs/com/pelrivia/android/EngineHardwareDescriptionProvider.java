/* Engine stand-in: the engine's side of HardwareDescriptionProvider, whose native the engine's library implements. */
package com.pelrivia.android;

import android.app.Activity;

public class EngineHardwareDescriptionProvider extends HardwareDescriptionProvider {
	public final NativeCalls calls = new NativeCalls("HardwareDescriptionProvider");

	public EngineHardwareDescriptionProvider (Activity activity, long peer) {
		super(activity, peer);
	}

	@Override public void Log (String message) { calls.record("Log", message); }
}
