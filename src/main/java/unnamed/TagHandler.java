package unnamed;

import android.text.Editable;

import org.xml.sax.Attributes;

/**
 * 自定义HTML标签处理器
 */
public interface TagHandler {

	/**
	 * 显示一个自定义HTML标签
	 * 
	 * @param opening
	 *            是否开始
	 * @param tag
	 *            标签名
	 * @param output
	 *            要显示的内容
	 * @param attributes
	 *            标签属性名值对
	 */
	public void handleTag(boolean opening, String tag, Editable output, Attributes attributes);

}
