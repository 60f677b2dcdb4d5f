/*
 * Renders one node of a knowledge-point tree as a list row, reusing a view holder stored in the
 * row view's tag when the view is recycled. The row gets an arrow drawable when the node is
 * expandable, a left margin and text width that depend on the tree level, and dividers chosen from
 * the position and the tree's selected index. Its check box is shown or hidden according to the
 * mode and whether the node has children. Taps on the check box pass through CheckClickListener to
 * the public listener field, which must be set before the box is tapped.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltevan.android.common.model.Knowledge;
import com.daltevan.android.threeminuteclassroom.R;

/**
 * 知识树的item
 */
@SuppressLint("InflateParams")
public final class KnowledgeTreeItem extends SelectableItem {
	private Knowledge knowledge; 
	private int mode = 1; // 模式1、可以选择具体的知识点 0、无限选中
	public NodeClickListener listener;
	
	
	public KnowledgeTreeItem(Knowledge knowledge, int mode) {
		this.knowledge = knowledge;
		this.mode = mode;
	}

	@Override
	@SuppressLint({ "NewApi", "InlinedApi" })
	public final View getView(int position, View convertView, ViewGroup viewGroup, int level) {
		KnowledgeViewHolder holder;
		// A fresh view gets a holder and one CheckClickListener; a recycled view reuses both
		// through its tag, so its listener stays bound to the item that first inflated the view.
		if (convertView == null) {
			convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.select_teachers_or_knowledges_node_item, null);
			holder = new KnowledgeViewHolder(this);
			holder.icon = (ImageView) convertView.findViewById(R.id.img_node_icon);
			holder.nameText = (TextView) convertView.findViewById(R.id.knowledge_point_text_tv);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.knowledge_check_box);
			holder.dividerTop = convertView.findViewById(R.id.knowledge_count_number_divider_top_v);
			holder.dividerBottom = convertView.findViewById(R.id.knowledge_count_number_divider_bottom_v);
			holder.checkBox.setOnClickListener(new CheckClickListener(this));
			convertView.setTag(holder);
		} else {
			holder = (KnowledgeViewHolder) convertView.getTag();
		}
		// Only level-1 rows can show a top divider, and not at position 0.
		if (level == 1) {
			holder.dividerTop.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
		} else {
			holder.dividerTop.setVisibility(View.GONE);
		}
		// The bottom divider shows only when the tree's selected index equals position + 2; for
		// example, position 3 shows it when the selected index is 5.
		holder.dividerBottom.setVisibility(getTree().getSelectedIndex() == position + 2 ? View.VISIBLE : View.GONE);
		int arrowIcon = 0;
		// Only expandable items get an arrow. Even and odd levels use different drawables, and
		// arrowIcon 0 means no background.
		if (isExpandable()) {
			if (expanded) {
				arrowIcon = level % 2 == 0 ? R.drawable.error_queston_arrow2 : R.drawable.expanded;
			} else {
				arrowIcon = level % 2 == 0 ? R.drawable.error_queston_arrow1 : R.drawable.collapsed;
			}
		}
		holder.icon.setBackgroundResource(arrowIcon);
		ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.icon.getLayoutParams();
		// The margin is 20 per level for a node whose parent id is 0 and 30 per level otherwise,
		// so at level 2 it is 40 or 60.
		layoutParams.leftMargin = level * 20;
		if (knowledge.getParentId() != 0L) {
			layoutParams.leftMargin = level * 30;
		}
		LinearLayout.LayoutParams textLayoutParams = (LinearLayout.LayoutParams) holder.nameText.getLayoutParams();
		// The text width shrinks by 20 per level from 580, for example 540 at level 2, with a
		// floor of 10.
		int width = 580 - level * 20;
		textLayoutParams.width = width <= 0 ? 10 : width;
		textLayoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
		holder.nameText.setLayoutParams(textLayoutParams);
		holder.nameText.setText(knowledge.getName());
		// In mode 0 every node is checkable. In any other mode, a node with a non-empty children
		// list gets an invisible, disabled check box, and its checked state and tag are left as
		// they were on the recycled view.
		if (mode != 0 && knowledge.getChildren() != null && knowledge.getChildren().size() != 0) {
			holder.checkBox.setVisibility(View.INVISIBLE);
			holder.checkBox.setEnabled(false);
		} else {
			holder.checkBox.setVisibility(View.VISIBLE);
			holder.checkBox.setEnabled(true);
			if (knowledge.isChecked()) {
				holder.checkBox.setChecked(true);
			} else {
				holder.checkBox.setChecked(false);
			}
			// The knowledge object is stored on the check box so that code receiving the clicked
			// view can recover which node it belongs to.
			holder.checkBox.setTag(knowledge);
		}
		return convertView;
	}
	
}
