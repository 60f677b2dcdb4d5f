/*
 * Marker for a sup start tag; its end becomes a SuperscriptSpan.
 */
package unnamed;

/**
 * 上标，用于标签匹配
 * 
 * */
class SuperscriptTag {
    private SuperscriptTag() {
    }

    SuperscriptTag(byte b) {
        this();
    }
}
