/*
 * Converts byte positions into a 0 to 99 value for a RequestTask, acting only while the task has a
 * callback and only when the value differs from lastPos; setTotalSize must run before onProgress.
 */
package unnamed;

import com.daltevan.android.common.model.RequestTask;

public final class RequestTaskProgressListener implements ProgressListener {

    final RequestTask task;
    
    public RequestTaskProgressListener(RequestTask task) {
        this.task = task;
        // -1 makes the first value, even 0, count as a change.
        lastPos = -1;
    }

    @Override
    public final void onProgress(long pos) {
        if (RequestTask.getCallback(task) != null) {
            // Requires setTotalSize first: a total of 0 throws ArithmeticException. With total 200 and
            // pos 100, per is 49.
            int per = (int) (pos * 99L / total);
            if (lastPos != per) {
                lastPos = per;
                RequestTask.getCallback(task);
            }
        }
    }

    @Override
    public final void setTotalSize(long l) {
        total = l;      
    }
    
    int lastPos;
    long total;
}
