/*
 * Request callback that ErrorUploadTask passes to each submitErrorQuestion call; both result hooks
 * are empty, so it takes no action on any outcome.
 */
package unnamed;

import android.app.Activity;

final class UploadCallback extends RequestCallback {
    final ErrorUploadTask owner;

    UploadCallback(ErrorUploadTask owner, Activity activity) {
        super(activity);
        this.owner = owner;
    }

    @Override
    public final void onSuccess(Object response) {}

    @Override
    public final void onFailure(Object response) {}
}
