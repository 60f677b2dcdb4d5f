/*
 * Server calls for wrong-answer deletion and upgrade checks, built on HttpUtil. Each call hands a
 * result holder to a response handler and reads that holder right after doGet returns.
 */
package unnamed;

import com.daltevan.android.common.context.LosApp;
import com.daltevan.android.common.http.HttpUtil;
import com.daltevan.android.common.http.Parameter;
import com.daltevan.android.common.model.Version;

import java.util.Set;

public class TrackApi {
	
    protected static boolean initialized = false;

    /**
     * Runs once: the static flag makes later calls no-ops, and the first call aborts requests for
     * two endpoint paths.
     */
    public static void initEndpoints() {
        if(!initialized) {
            initialized = true;
            HttpUtil.abortRequest(HttpUtil.getRequest("system/uploadfile.action"));
            HttpUtil.abortRequest(HttpUtil.getRequest("track/addWrongThemeAnswer.action"));
        }
    }
    
    public final boolean deleteWrongAnswers(int subject, Set<Long> serverIds)  {
        if (serverIds==null || serverIds.isEmpty()) return false;
        StringBuffer sb = new StringBuffer();
        for (Long id : serverIds) {
            sb.append(id.longValue()+",");
        }
        // Drops the trailing comma, so ids 5 and 9 give "5,9" in the set's iteration order.
        sb.deleteCharAt(sb.length()-1);
        
        Parameter param = new Parameter();
        final StringBuffer success = new StringBuffer();
        
        param.put("user_id", Long.toString(LosApp.getInstance().getUserId()));
        param.put("subject_id", Integer.toString(subject));
        param.put("server_ids", sb.toString());
        
        HttpUtil.doGet("track/deleteWrongThemeAnswer.action", param, new WrongAnswerDeleteHandler(this, success));
        // True only when the handler appended exactly "+1000"; if nothing was appended, the result
        // is false.
        return "+1000".equals(success.toString());
    }
    
    public final static Version getUpgrade(String appName, int versionCode) {
        Parameter param = new Parameter();
        param.put("app_name", appName).put("version_code", Integer.valueOf(versionCode));
        Version[] result = new Version[] { new Version() };
        HttpUtil.doGet("upgrade/getUpgrade.action", param,
                       new VersionParser(result));
        // The parsed version is returned only if isUpdateAvailable agrees for versionCode,
        // otherwise null.
        Version version = result[0].isUpdateAvailable(versionCode) ? result[0] : null;
        return version;
    }
}
