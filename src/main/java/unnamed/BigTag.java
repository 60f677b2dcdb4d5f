/*
 * Marker for a big start tag; its end becomes RelativeSizeSpan(1.25f).
 */
package unnamed;

/**
 * 放大为125%字体，用于标签匹配
 * 
 * */
class BigTag {
    private BigTag() {
    }

    BigTag(byte b) {
        this();
    }
}
