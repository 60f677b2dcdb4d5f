/*
 * Handles the reply to a picture upload: reads "pic_path", copies the local picture to a file
 * named after that path's last segment in the same folder, saves the new path in SharedPreferences
 * and updates the current user's picture paths. The shared StringBuffer gets true only when the
 * copy succeeds; cached replies pass through.
 */
package unnamed;

import android.content.SharedPreferences;

import com.daltevan.android.common.model.User;
import com.daltevan.android.threeminuteclassroom.ThreeMinuteClassroomApplication;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

final class PicPathSaveCallback extends CachedRequest {

    final RemoteApiService repository;
    final String picFile;
    final SharedPreferences preferences;
    final String picPathKey;
    final StringBuffer resultLog;

    PicPathSaveCallback(RemoteApiService requestHelper, String picFile, SharedPreferences preferences, String picPathKey, StringBuffer resultLog) {
        this.repository = requestHelper;
        this.picFile = picFile;
        this.preferences = preferences;
        this.picPathKey = picPathKey;
        this.resultLog = resultLog;
    }

    @Override
    public Object parseNetwork(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            String picPath = jsonObject.getString("pic_path");
            // Keeps the text after the last slash; with no slash lastIndexOf is -1, so the whole
            // string is used. Example: "img/u/ab.png" gives "ab.png".
            String fileName = picPath.substring(picPath.lastIndexOf("/") + 1, picPath.length());
            if (!StringUtils.isEmpty(fileName)) {
                String newFilePath = new File(picFile).getParent() + File.separator + fileName;
                File oldFile = new File(picFile);
                // Everything after this depends on the copy result; a failed copy leaves the
                // preferences and user untouched and logs nothing.
                boolean copied = BitmapStore.copyFile(oldFile, new File(newFilePath));
                // The old file is only marked for deletion, when the process exits, after a
                // successful copy to a different name.
                if (copied && !oldFile.getAbsolutePath().equals(new File(newFilePath).getAbsolutePath())) {
                    oldFile.deleteOnExit();
                }
                if (copied) {
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putString(picPathKey, newFilePath);
                    // commit writes synchronously, so the new path is stored before the user
                    // update below.
                    editor.commit();
                    resultLog.append(true);

                    //立即更新当前用户的头像路径
                    User user = ThreeMinuteClassroomApplication.getApp().getUser();
                    user.setHeadPortraitPath(newFilePath);
                    user.setThumbnailPicPath(newFilePath);
                    // The same new path is used for both the head portrait and thumbnail, then the
                    // user is saved through the service's manager.
                    repository.manager.updateUser(user);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The raw reply is returned on every path, including JSON errors and failed copies.
        return response;
    }

    @Override
    public Object parseCache(String cachedResponse) {
        return cachedResponse;
    }

}
