/*
 * Marker for tt; its end becomes a monospace TypefaceSpan.
 */
package unnamed;

/**
 * 显示模式的代码，用于标签匹配
 * 
 * */
class MonospaceTag {
    private MonospaceTag() {
    }

    MonospaceTag(byte b) {
        this();
    }
}
