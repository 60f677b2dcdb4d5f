package unnamed;

import android.view.View;

import com.daltevan.android.common.activity.UserGuideActivity;

public final class UserGuideClickListener implements View.OnClickListener {
    final UserGuideActivity activity;

    public UserGuideClickListener(UserGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // A tap on the last page leaves the guide.
        this.activity.finish();
    }
}
