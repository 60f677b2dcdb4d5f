/*
 * Caches one history row's views. bindItem fills the fields on the row's first bind and treats a
 * null timeText as the marker for that.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class ErrorHistoryViewHolder {
    final DisplayTextUtil adapter;
    LinearLayout answersLayout;
    ImageView imageView;
    TextView answerText;
    TextView timeText;
    LinearLayout errorAnswersLayout;
    TextView uploadButton;
    ImageView uploadIcon;

    ErrorHistoryViewHolder(DisplayTextUtil adapter) {
        this.adapter = adapter;
    }
}
