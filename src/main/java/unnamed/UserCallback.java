/*
 * Parses a User from the network reply, marks it with status 2 and 15 remaining uses, and stores
 * the constructor's values on it. It then saves the user through outer.manager and makes it the
 * application's current user. A reply that doesn't parse is appended to the shared StringBuffer
 * instead.
 */
package unnamed;

import com.daltevan.android.common.model.User;
import com.daltevan.android.threeminuteclassroom.ThreeMinuteClassroomApplication;

final class UserCallback extends CachedRequest {

    final RemoteApiService outer;

    final StringBuffer buffer;

    final String name;

    final String school;

    final int grade;

    UserCallback(RemoteApiService outer, RequestCallback callback,
                 StringBuffer buffer, String name, String school, int grade) {

        super(callback);

        this.outer = outer;
        this.buffer = buffer;
        this.name = name;
        this.school = school;
        this.grade = grade;
    }

    @Override
    public final Object parseNetwork(String response) {
        Object result = response;
        User user = JsonConverter.fromJson(User.class, response);
        if (user == null) {
            buffer.append(response);
        } else {
            // Status 2 with a positive expired_times matches what
            // ClassroomDbHelper.consumeExpiredTimes selects and lowers by one per call.
            user.setStatus(2);
            user.setExpiredTimes(15);
            // name goes into the password field, school into the username and grade into the
            // password length, exactly as assigned here.
            user.setPassword(name);
            user.setUsername(school);
            user.setPasswordLength(grade);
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
