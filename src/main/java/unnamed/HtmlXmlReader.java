package unnamed;

/**
 * The HTML parser of question texts: TagSoup's SAX parser, which reads HTML that is not well
 * formed. TagSoup ships with the Android framework (and so with android-all).
 */
final class HtmlXmlReader extends org.ccil.cowan.tagsoup.Parser {
}
