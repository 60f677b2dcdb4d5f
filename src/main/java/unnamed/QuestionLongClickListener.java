/*
 * On a long press, focuses the question with this id and redraws the list, unless it is already
 * focused. While answers are shown, it only shows a toast instead. It always returns true, so the
 * long press is consumed and no click follows it.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.adapter.QuestionViewPagerAdapter;

public final class QuestionLongClickListener implements
		View.OnLongClickListener {
	@Override
	public final boolean onLongClick(View v) {
		if (!QuestionViewPagerAdapter.getShowAnswers(this.adapter)) {
			if (QuestionViewPagerAdapter.getFocusedId(this.adapter) != this.id) {
				QuestionViewPagerAdapter.setFocusedId(this.adapter, this.id);
				this.adapter.notifyDataSetChanged();
			}
		} else {
			ToastUtils.show(
					QuestionViewPagerAdapter.getContext(adapter),
					R.string.can_not_be_delete_or_edit, Toast.LENGTH_SHORT);
		}
		return true;
	}
	
	final long id;
	final QuestionViewPagerAdapter adapter;
	
	public QuestionLongClickListener(QuestionViewPagerAdapter adapter, long id) {
		super();
		this.adapter = adapter;
		this.id = id;
	}
}
