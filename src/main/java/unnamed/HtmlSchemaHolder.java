package unnamed;

import org.ccil.cowan.tagsoup.HTMLSchema;

/**
 * 自定义HTML模式持有者
 */
final class HtmlSchemaHolder {

	/** 自定义HTML模式 */
	final static HTMLSchema schema = new HTMLSchema();

}
