/*
 * Appends the raw network response to a caller-owned buffer, which TrackApi reads after the
 * request; cached data is returned as is.
 */
package unnamed;

final class WrongAnswerDeleteHandler extends CachedRequest {
	
	final TrackApi api;
	final StringBuffer success;

    WrongAnswerDeleteHandler(TrackApi api, StringBuffer success) {
    	this.api = api;
    	this.success = success;
	}

	@Override
	public final Object parseNetwork(String data) {
        success.append(data);
        return data;
    }

    @Override
	public final Object parseCache(String data) {
        return data;
    }
}
