/*
 * Forwards a tap on a course row's picture to the adapter's item listener, passing the row
 * position bound when getView created this listener.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

final class ClassItemClickListener implements View.OnClickListener {
	final FamousTeacherClassAdapter adapter;
	final ViewGroup parent;
	final int position;

	ClassItemClickListener(FamousTeacherClassAdapter adapter, ViewGroup parent, int position) {
		this.adapter = adapter;
		this.parent = parent;
		this.position = position;
	}

	@Override
	public final void onClick(View paramView) {
		adapter.classItemListener.onItemClick(position);
	}
}
