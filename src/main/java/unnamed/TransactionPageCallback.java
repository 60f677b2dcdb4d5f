/*
 * Parses a network reply as a page of Transaction objects, copies its list and total count into
 * the PageList the caller passed in, and returns the parsed page. An unparsable reply leaves
 * target untouched and comes back raw; cached replies are always returned as they came.
 */
package unnamed;

import com.daltevan.android.common.model.PageList;
import com.daltevan.android.threeminuteclassroom.model.Transaction;

final class TransactionPageCallback extends CachedRequest {

    /**************************************************************************
     * Members (Fields)
     */

    final RemoteApiService outer;

    final PageList target;

    /**************************************************************************
     * Ctors
     */

    TransactionPageCallback(RemoteApiService outer, PageList target) {
        super();

        this.outer = outer;
        this.target = target;
    }

    /**************************************************************************
     * Implements, overrides
     */

    @Override
    public final Object parseNetwork(String response) {
        Object result = response;

        PageList li = JsonConverter.fromJsonPageList(Transaction.class, response);
        if (li != null) {
            target.setList(li.getList());
            target.setTotalCount(li.getTotalCount());
            result = li;
        }

        return result;
    }

    @Override
    public final Object parseCache(String result) {
        return result;
    }
}
