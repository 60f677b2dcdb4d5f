/*
 * Marker for a blockquote start tag; its end becomes a QuoteSpan.
 */
package unnamed;

/**
 * 块状引用，用于标签匹配
 * 
 * */
class BlockQuoteTag {
    private BlockQuoteTag() {
    }

    BlockQuoteTag(byte b) {
        this();
    }
}
