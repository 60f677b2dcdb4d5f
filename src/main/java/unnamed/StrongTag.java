/*
 * Marker shared by strong (bold at the end) and cite, dfn and i (italic).
 */
package unnamed;

/**
 * 加强，用于标签匹配
 * 
 * */
class StrongTag {
    private StrongTag() {
    }

    StrongTag(byte b) {
        this();
    }
}
