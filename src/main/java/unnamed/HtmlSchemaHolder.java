package unnamed;

/**
 * 自定义HTML模式持有者
 */
final class HtmlSchemaHolder {

	/** 自定义HTML模式 */
	final static HtmlSchema schema = new HtmlSchema();

}
