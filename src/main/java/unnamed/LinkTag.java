/*
 * Link marker whose href endLink turns into a URLSpan when it is not null.
 */
package unnamed;

/**
 * 链接，用于标签匹配
 * 
 * */
class LinkTag {
    public String href;

    public LinkTag(String href) {
        this.href = href;
    }
}
