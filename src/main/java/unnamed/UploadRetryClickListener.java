/*
 * Retries a failed answer upload. The clicked button's tag gives the history record, and
 * UploadService is started with task type 2 and the record's creation time as a string identifying
 * the task to resend.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.daltevan.android.threeminuteclassroom.model.ErrorHistory;
import com.daltevan.android.threeminuteclassroom.service.UploadService;

final class UploadRetryClickListener implements View.OnClickListener {

    final DisplayTextUtil adapter;

    UploadRetryClickListener(DisplayTextUtil adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        ErrorHistory history = (ErrorHistory) v.getTag();
        // A button with no tag does nothing.
        if (history != null) {
            Intent intent = new Intent(v.getContext(), UploadService.class);
            intent.putExtra("extra_task_type", 2);
            intent.putExtra("extra_re_send_task", String.valueOf(history.getCreateTime()));
            v.getContext().startService(intent);
        }
    }
}
