/*
 * Serves as the network and cache parser of a request: parseNetwork decodes the JSON text into a
 * Version and returns it, possibly null, while parseCache hands back the cached text as it is.
 */
package unnamed;

import com.daltevan.android.common.model.Version;

/**
 * Stores a parsed Version into slot 0 of the shared array; a null parse leaves the slot unchanged.
 */
final class VersionParser extends CachedRequest {
	
    final Version[] versions;

    VersionParser(final Version[] versions) {
        this.versions = versions;
    }
    
    @Override
	public final Object parseNetwork(final String data) {
        Version newVersion =  JsonConverter.fromJson(Version.class, data);
        if (newVersion != null) {
            this.versions[0] = newVersion;
        }
        return newVersion;
    }

	@Override
	public final Object parseCache(final String cacheData) {
		return cacheData;
	}
}
