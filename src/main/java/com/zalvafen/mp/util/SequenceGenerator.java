package com.zalvafen.mp.util;

/**
 * Sequence ids of the frames the client sends: 1, 2, 3, ... and never 0, which marks an unset id.
 */
public class SequenceGenerator {
	private static int sequence;

	public static synchronized int nextSequence() {
		sequence = sequence == Integer.MAX_VALUE ? 1 : sequence + 1;
		return sequence;
	}
}
