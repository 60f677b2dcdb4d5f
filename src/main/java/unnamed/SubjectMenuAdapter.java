/*
 * Lists subject menu entries for the current user. The constructor picks four subject ids when the
 * user's study step is 2 and ten otherwise, and each row shows the dictionary name for its id,
 * with an all-subjects fallback. Rows are reused through a SubjectMenuViewHolder kept as the tag.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daltevan.android.common.model.User;
import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.ThreeMinuteClassroomApplication;

public final class SubjectMenuAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private int[] subjectIds = null;	
	private User user;
	private Activity activity;
	public SubjectMenuAdapter(Activity activity) {
		this.activity= activity;
		user = ThreeMinuteClassroomApplication.finishActivities().getUser();
		// The user is read once at construction, so a later change of study step needs a new
		// adapter.
		if(user.getStudyStep()==2){
			subjectIds = new int[]{0, 1, 2, 3};
			
		}else{
			subjectIds = new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9};
		}
	}
	
	/**
	 * 返回长度
	 */
	public int getCount() {
		return subjectIds.length;
	}
	/**
	 * 返回对象
	 */
	public Object getItem(int position) {
		// The item is the position itself, not a subject id.
		return position;
	}
	/**
	 * 返回Item的ID
	 */
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	public View getView(int position, View convertView, ViewGroup parent) {
		SubjectMenuViewHolder holder;
		if(convertView == null){
			
			holder = new SubjectMenuViewHolder(this);
			inflater = LayoutInflater.from(activity);
			convertView = inflater.inflate(R.layout.menu_list_item, null);
			holder.menuTextView = (TextView) convertView.findViewById(R.id.menu_list_item_menuText);
			convertView.setTag(holder);
		}else{
			holder = (SubjectMenuViewHolder) convertView.getTag();
		}
		// Example: position 3 shows the name for subject id 3 in either list, since both lists
		// hold ids equal to their positions.
		holder.menuTextView.setText(EducationDictionary.getSubjectName(subjectIds[position]));
		if(EducationDictionary.getSubjectName(subjectIds[position]) == ""){
			holder.menuTextView.setText(R.string.all_subjects);
		}
		return convertView;
	}
}
