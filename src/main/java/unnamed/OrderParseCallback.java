/*
 * Parses a network reply into an Order, copies its five fields into the caller's Order and records
 * true or false in the shared StringBuffer to report success.
 */
package unnamed;

import com.daltevan.android.threeminuteclassroom.model.Order;

final class OrderParseCallback extends CachedRequest {

    final RemoteApiService repository;
    final StringBuffer resultLog;
    final Order orderTarget;

    OrderParseCallback(RemoteApiService repository, StringBuffer resultLog, Order orderTarget) {
        this.repository = repository;
        this.resultLog = resultLog;
        this.orderTarget = orderTarget;
    }

    @Override
    public Object parseNetwork(String response) {
        Order order = JsonConverter.fromJson(Order.class, response);
        // A reply that cannot be converted logs false and returns the raw text, leaving the target
        // Order unchanged.
        if (order == null) {
            resultLog.append(false);
            return response;
        }

        orderTarget.setBody(order.getBody());
        orderTarget.setNotifyUrl(order.getNotifyUrl());
        orderTarget.setSubject(order.getSubject());
        orderTarget.setTradeNo(order.getTradeNo());
        orderTarget.setUnpaidTimeOut(order.getUnpaidTimeOut());

        resultLog.append(true);
        // The parsed Order is returned while the caller's target already holds a copy of its
        // fields.
        return order;
    }

    @Override
    public Object parseCache(String cachedResponse) {
        // A cached reply always counts as a failure here, so only fresh network data marks
        // success.
        resultLog.append(false);
        return cachedResponse;
    }

}
