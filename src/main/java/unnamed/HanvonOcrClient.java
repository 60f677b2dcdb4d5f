/*
 * Sends a bitmap for text recognition: it encodes the image, wraps it with language settings in
 * JSON, builds the request URL with key, code and whitelist, and returns the raw response body.
 */
package unnamed;

import android.graphics.Bitmap;

import org.json.JSONException;
import org.json.JSONObject;

public final class HanvonOcrClient {

	public static String recognizeText(String lang, Bitmap bitmap, String key, String whitelist) {

		String responseString = null;
		try {
			String image = BitmapEncoder.encodeBitmap(bitmap);
			// When encoding fails, no request is made; a local JSON error with code 4140 is
			// returned instead.
			if (image != null) {
				JSONObject json = new JSONObject();
				json.put("uid", "");
				json.put("lang", lang);
				json.put("color", "original");
				json.put("image", image);
				
				StringBuilder url = new StringBuilder("https://api.hanvon.com/rt/ws/v1/ocr/text/recg");
				url.append("?key=");
				url.append(key);
				url.append("&code=");
				// Any language other than the three matched below, including null or empty, keeps
				// this default code.
				String code = "74e51a88-41ec-413e-b162-bd031fe0407e";
				if (lang != null && !lang.equals("")) {
					if (lang.equals("chns")) {
						code = "74e51a88-41ec-413e-b162-bd031fe0407e";
					} else if (lang.equals("chnt")) {
						code = "4060d49a-acf8-4897-9f61-5540bda01ed9";
					} else if (lang.equals("en")) {
						code = "fe8b94d8-f34a-4804-abf0-4d1d072797cf";
					}
				}
				url.append(code);
				url.append("&whitelist=");
				// The key and whitelist are appended to the URL as given.
				url.append(whitelist);

				responseString = HttpPoster.post(url.toString(), json.toString());
			} else {

				JSONObject json = new JSONObject();
				json.put("code", 4140);
				json.put("result", "picture data excerption");
				responseString = json.toString();
			}
		} catch (JSONException e) {
			e.printStackTrace();
			responseString = null;
		}

		return responseString;
	}

}
