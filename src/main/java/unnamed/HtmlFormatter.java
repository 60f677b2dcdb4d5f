package unnamed;

import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

import org.ccil.cowan.tagsoup.Parser;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;

/**
 * HTML格式化器
 */
public final class HtmlFormatter {

	/**
	 * 从HTML文本中获取显示内容
	 * 
	 * @param html
	 *            要显示的内容
	 * @param imageGetter
	 *            图片获取器
	 * @param tagHandler
	 *            标签处理器
	 * @param charMaxLength
	 *            不做首尾换行处理的前缀长度，为0时不截取
	 * @return 可显示的内容
	 */
	public static Spanned fromHtml(String html, Html.ImageGetter imageGetter, TagHandler tagHandler, int charMaxLength) {
		// Null input gives null, not empty text.
		if (html == null) {
			return null;
		}
		Parser parser = new Parser();
		try {
			// Installs the shared schema so every parse uses the same tag rules.
			parser.setProperty("http://www.ccil.org/~cowan/tagsoup/properties/schema", HtmlSchemaHolder.schema);
		} catch (SAXNotRecognizedException e) {
			// Should not happen.
			throw new RuntimeException(e);
		} catch (SAXNotSupportedException e) {
			// Should not happen.
			throw new RuntimeException(e);
		}

		HtmlSpanHandler string2html = new HtmlSpanHandler(html, imageGetter, tagHandler, parser);
		SpannableStringBuilder builder = (SpannableStringBuilder) string2html.toSpanned();
		SpannableStringBuilder charBuilder = new SpannableStringBuilder();
		// The first charMaxLength characters are held aside untouched; only the rest is trimmed.
		// Example: limit 10 on 25 characters trims only characters 10 to 24.
		boolean isLimit = charMaxLength != 0 && builder.length() > charMaxLength;
		if (isLimit) {
			charBuilder = (SpannableStringBuilder) builder.subSequence(0, charMaxLength);
			builder = (SpannableStringBuilder) builder.subSequence(charMaxLength, builder.length());
		}
		if (builder.length() > 0) {
			// Strip potential leading and trailing newlines. They don't harm in
			// HTML, but as line breaks they look weird.
			if (builder.charAt(0) == '\n' || builder.charAt(builder.length() - 1) == '\n') {
				int start = 0;
				int end = builder.length() - 1;
				// start < end keeps one character, so text of only newlines shrinks to a single
				// '\n', not to empty.
				while (start < end && builder.charAt(start) == '\n') {
					start++;
				}
				while (end > start && builder.charAt(end) == '\n') {
					end--;
				}
				builder = (SpannableStringBuilder) builder.subSequence(start, end + 1);
			}
		}
		if (isLimit) {
			// 文字截取
			builder = charBuilder.append(builder);
		}
		return builder;
	}

}
