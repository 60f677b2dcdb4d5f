/*
 * Parses a User from the network reply and overwrites its username, password, password length,
 * expired count and status with the values given to the constructor. It then saves the user
 * through outer.manager and sets it as the application's current user. The constructor takes
 * school before name, the reverse of UserCallback. An unparsable reply has no side effects and is
 * returned raw, as are cached replies.
 */
package unnamed;

import com.daltevan.android.common.model.User;
import com.daltevan.android.threeminuteclassroom.ThreeMinuteClassroomApplication;

final class UserUpdateCallback extends CachedRequest {

    /**************************************************************************
     * Members (Fields)
     */

    final RemoteApiService outer;

    final String school;

    final String name;

    final int grade;

    final int expiredTimes;

    final int status;

    /**************************************************************************
     * Ctors
     */

    UserUpdateCallback(RemoteApiService outer, RequestCallback callback,
                       String school, String name, int grade, int expiredTimes,
                       int status) {
        super(callback);

        this.outer = outer;
        this.school = school;
        this.name = name;
        this.grade = grade;
        this.expiredTimes = expiredTimes;
        this.status = status;
    }

    /**************************************************************************
     * Implements, overrides
     */

    @Override
    public final Object parseNetwork(String response) {
        Object result = response;
        User user = JsonConverter.fromJson(User.class, response);
        if (user != null) {
            user.setUsername(school);
            user.setPassword(name);
            user.setPasswordLength(grade);
            user.setExpiredTimes(expiredTimes);
            // Unlike UserCallback, status and expired count come from the caller, so an update
            // keeps whatever values were passed rather than resetting them to 2 and 15.
            user.setStatus(status);
            outer.manager.saveUser(user);

            ThreeMinuteClassroomApplication.getCurrent().setUser(user);
            result = user;
        }

        return result;
    }

    @Override
    public final Object parseCache(String result) {
        return result;
    }
}
