package com.renvador.app.bean;

/**
 * The server's current sequence id, sent back with a 40014 (sequence id already used) reply.
 */
public class Sequence {
	private String sequence_id;

	public String getSequence_id() {
		return sequence_id;
	}
}
