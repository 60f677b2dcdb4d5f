/*
 * Marker for a sub start tag; its end becomes a SubscriptSpan.
 */
package unnamed;

/**
 * 下标，用于标签匹配
 * 
 * */
class SubscriptTag {
    private SubscriptTag() {
    }

    SubscriptTag(byte b) {
        this();
    }
}
