/*
 * Caches the three text views of one subject row so recycled rows skip findViewById.
 */
package unnamed;

import android.widget.TextView;

final class SubjectItemHolder {
	//科目“化学、物理、语文”等字样
	TextView nameText;
	//“未复习：0/错题本：0”
	TextView countText;
	//“今天,昨天”等等
	TextView timeText;
	final SubjectListAdapter adapter;

	SubjectItemHolder(SubjectListAdapter subjectListAdapter) {
		adapter = subjectListAdapter;
	}
}
