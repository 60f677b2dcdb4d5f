/*
 * Request callback that passes a network reply through unchanged, except that the exact string
 * "+1000" becomes "success"; cached replies are always returned as they came.
 */
package unnamed;

final class CodeResultCallback extends CachedRequest {

    /**************************************************************************
     * Members (Fields)
     */

    final RemoteApiService outer;

    /**************************************************************************
     * Ctors
     */

    CodeResultCallback(RemoteApiService outer, RequestCallback callback) {
        super(callback);

        this.outer = outer;
    }

    /**************************************************************************
     * Implements, overrides
     */

    @Override
    public final Object parseNetwork(String result) {
        Object ret = result;
        // Only an exact match is mapped; "+1000 " or any other reply comes back raw.
        if ("+1000".equals(result)) {
            ret = "success";
        }

        return ret;
    }

    @Override
    public final Object parseCache(String result) {
        return result;
    }
}
