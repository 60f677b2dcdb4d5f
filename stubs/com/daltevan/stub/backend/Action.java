package com.daltevan.stub.backend;

/**
 * Backend stand-in: one ".action" path of the stand-in server. It reads the request, works on the
 * store and returns the answer: a JSONObject, JSONArray or String is sent as JSON with status 200,
 * a byte[] as it is, a {@link Reply} with its own status and body.
 */
public interface Action {

	Object handle(Req req, Store store) throws Exception;
}
