/* Engine stand-in: the native calls that one plug-in object made, each printed as the engine's log would and kept for tests. */
package com.pelrivia.android;

import java.util.ArrayList;

public class NativeCalls extends ArrayList<String> {
	private final String owner;

	public NativeCalls (String owner) {
		this.owner = owner;
	}

	public synchronized void record (String method, Object... args) {
		StringBuilder call = new StringBuilder(method).append('(');
		for (int i = 0; i < args.length; ++i)
			call.append(i == 0 ? "" : ", ").append(args[i]);
		String line = call.append(')').toString();
		System.out.println("[engine] " + owner + "." + line);
		add(line);
	}
}
