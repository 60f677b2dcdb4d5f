package com.daltevan.stub.backend;

/**
 * Backend stand-in: an answer with its own HTTP status and content type.
 */
public final class Reply {

	final int status;
	final String contentType;
	final byte[] body;

	public Reply(int status, String contentType, byte[] body) {
		this.status = status;
		this.contentType = contentType;
		this.body = body;
	}

	/** An empty answer with the given HTTP status (404, 500, ...). */
	public static Reply status(int status) {
		return new Reply(status, "text/plain", new byte[0]);
	}
}
