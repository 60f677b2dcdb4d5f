/*
 * Marker pushed by both em and b; its end becomes bold.
 */
package unnamed;

/**
 * 强调，用于标签匹配
 * 
 * */
class EmTag {
    private EmTag() {
    }

    EmTag(byte b) {
        this();
    }
}
