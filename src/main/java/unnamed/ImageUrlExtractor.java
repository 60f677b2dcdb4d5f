/*
 * Scans HTML for each "<img" and collects the text between the next src=" and the quote that
 * follows it, as a lowercase list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Html中图片Url的提取类
 */
public final class ImageUrlExtractor {

	private static ImageUrlExtractor instance = null;

	/**
	 * 提取html文本中的图片地址
	 * 
	 * @param html
	 *            html文本
	 * @return 图片地址列表（小写）
	 */
	public static List<String> extractImageUrls(String html) {
		// The whole text is lowercased first, so the matching ignores case and the URLs come back
		// lowercase.
		html = html.toLowerCase(Locale.getDefault());
		List<String> urlList = new ArrayList<String>();
		int index = 0;
		int imgPos = 0, srcPos = 0, endPos = 0;
		String url = null;

		// 找不到"<img"时indexOf返回-1，index变为3，循环结束
		while (index != 3) {
			// Adding 4 moves past "<img"; a miss (-1) becomes 3, which ends the loop.
			imgPos = html.indexOf("<img", index) + 4;
			if (imgPos == 3) {
				break;
			}
			srcPos = html.indexOf("src=\"", imgPos) + 5;

			// A missing src=" gives -1 + 5 = 4, and that img is skipped.
			if (srcPos != 4) {
				endPos = html.indexOf("\"", srcPos);
				url = html.substring(srcPos, endPos);
				urlList.add(url);
			}

			index = imgPos;
		}

		return urlList;
	}

}
