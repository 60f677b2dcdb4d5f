/*
 * Heading marker whose level is the tag digit minus one and indexes HEADING_SCALES.
 */
package unnamed;

/**
 * 标题，用于标签匹配
 * 
 * */
class HeadingTag {
    int level;

    public HeadingTag(int parseInt) {
        level = parseInt;
    }
}
