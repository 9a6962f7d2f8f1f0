package com.xiaomi.push.service;

import java.util.ArrayList;
import java.util.List;

/*
 * Stand-in for a class of the Xiaomi push SDK, which no package registry serves: the bind
 * states of the push channels. Only what com.xiaomi.stats.a calls.
 */
public class w {

	/** The bind state of a channel. */
	public enum c {
		unbind, binding, binded
	}

	/** One channel and the listeners of its state changes. */
	public static class b {
		/** Told of each change: old state, new state and the reason code. */
		public interface a {
			void a(c oldState, c newState, int reason);
		}

		/** The channel's account id. */
		public String b_3;
		/** The channel's session value, numeric as text. */
		public String h;
		private final List<a> listeners = new ArrayList<a>();

		public void a(a listener) {
			listeners.add(listener);
		}

		public void b(a listener) {
			listeners.remove(listener);
		}
	}
}
