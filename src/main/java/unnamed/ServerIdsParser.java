/*
 * Parses the reply to an error-question creation. It reads server_ids, strips the first and last
 * characters, splits the rest on commas and writes each id into the ErrorHistory at the same
 * position. It returns the updated list, marked cacheable, only when the count matches the list
 * size; otherwise the raw reply comes back uncached.
 */
package unnamed;

import com.daltevan.android.threeminuteclassroom.model.ErrorHistory;

import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 该响应解析器用于解析错题创建的响应
 */
final class ServerIdsParser extends CachedRequest {

    final ResponseParserFactory factory;
    final List errorHistories;

    ServerIdsParser(ResponseParserFactory factory, List errorHistories) {
        this.factory = factory;
        this.errorHistories = errorHistories;
    }

    @Override
    public Object parseNetwork(String response) {
        Object result = response;
        // A reply that startsWithDash accepts skips parsing and is not cached.
        if (OptionChecker.startsWithDash(response)) {
            result = response;
            cacheable = false;
        } else {
            try {
                JSONObject root = new JSONObject(response);
                String idsResult = root.getString("server_ids");
                // Drops the surrounding brackets, so "[17,18]" becomes "17,18" and then splits
                // into "17" and "18".
                String ids = idsResult.substring(1, idsResult.length() - 1);
                String[] errIds = ids.split(",");
                // With the factory's one-entry list, "[17]" passes and "[17,18]" is rejected with
                // the raw reply.
                if (errIds.length != errorHistories.size()) {
                    cacheable = false;
                    return result;
                }
                Iterator it = errorHistories.iterator();
                int i = 0;
                while (it.hasNext()) {
                    ErrorHistory errorHistory = ((ErrorHistory) it.next());
                    // Ids are assigned by position, so errIds[0] goes to the first history in the
                    // list.
                    errorHistory.setId(Long.valueOf(errIds[i]));
                    i++;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                cacheable = false;
                return result;
            }
            result = errorHistories;
            cacheable = true;
        }
        return result;
    }

    @Override
    public Object parseCache(String response) {
        // Cached text is returned unparsed and never marked cacheable again.
        cacheable = false;
        return response;
    }
}
