/*
 * Marker for u or an underline-styled span; its end becomes an UnderlineSpan.
 */
package unnamed;

/**
 * 下划线，用于标签匹配
 * 
 * */
class UnderlineTag {
    private UnderlineTag() {
    }

    UnderlineTag(byte b) {
        this();
    }
}
