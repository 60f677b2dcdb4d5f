/*
 * Marker for a small start tag; its end becomes RelativeSizeSpan(0.8f).
 */
package unnamed;

/**
 * 缩小为80%字体，用于标签匹配
 * 
 * */
class SmallTag {
    private SmallTag() {
    }

    SmallTag(byte b) {
        this();
    }
}
