/*
 * Callback the history adapter uses to pass on a record whose deletion the user has confirmed.
 */
package unnamed;

import com.daltevan.android.threeminuteclassroom.model.ErrorHistory;

public interface AdapterListener {

    void onDeleteRequested(ErrorHistory history);
}
