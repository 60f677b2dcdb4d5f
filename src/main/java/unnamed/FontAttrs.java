/*
 * Carries a font tag's color and face from its start tag to endFont, which turns them into spans.
 */
package unnamed;

/**
 * font元素，用于标签匹配
 * 
 * */
class FontAttrs {

    /**
     * 字体颜色，颜色名、数字或者@加android颜色资源名
     */
    public String color;

    /**
     * 字体名称，例如monospace,sans,serif
     */
    public String face;

    public FontAttrs(String color, String face) {
        this.color = color;
        this.face = face;
    }
}
