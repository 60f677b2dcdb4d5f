package unnamed;

/**
 * The tag rules HtmlXmlReader parses question texts with: TagSoup's HTML schema.
 */
final class HtmlSchema extends org.ccil.cowan.tagsoup.HTMLSchema {
}
