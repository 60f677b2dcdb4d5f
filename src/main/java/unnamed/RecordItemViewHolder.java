/*
 * Caches every view of one error-record row, so CorrectedQuestionAdapter looks them up only when
 * it inflates the row; it is stored as the row's plain tag.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

final class RecordItemViewHolder {

	TextView sourceTextView;
    TextView conquerTextView;
    ImageView myAnswerImageView;
    ImageView teacherImageView;
    ImageView imageView;
    View rootLayout;
    TextView titleTextView;
    LinearLayout selectorsLayout;
    /**
     * Five slots that bindQuestionText fills lazily with option TextViews reused across binds.
     */
    TextView[] optionViews;
    TextView timeTextView;
    LinearLayout soundPlayLayout;
    ImageView soundPlayImageView;
    ProgressBar soundProgressBar;
    TextView soundTimeTextView;
    TextView commentTextView;
    TextView typeTextView;
    final CorrectedQuestionAdapter owner;
	
	RecordItemViewHolder(CorrectedQuestionAdapter adapter) {
		owner = adapter;
	}
}
