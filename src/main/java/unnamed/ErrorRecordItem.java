/*
 * Renders one error-question knowledge node as a tree row. Non-leaf nodes get an expand or
 * collapse icon, and the ses argument sets the indent and text width; the row also shows the node
 * name and its underlined error-question count. The count area carries the knowledge as its tag
 * and routes taps through KnowledgeNodeClickListener to the public knowledgeClickCallback, which
 * may be null. Expansion state, leaf status and the tree come from SelectableItem.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.model.ErrorQuestionKnowledge;

/**
 * 类说明:知识节点的item
 */
@SuppressLint("InflateParams")
public final class ErrorRecordItem extends SelectableItem {

	private ErrorQuestionKnowledge knowledge;

	private Context context;

	/**
	 * 错题量触发事件监听器
	 */
	private View.OnClickListener countClickListener = new KnowledgeNodeClickListener(this);
	
	/**
	 * 知识节点点击回调接口
	 */
	public KnowledgeClickListener knowledgeClickCallback;

	public ErrorRecordItem(ErrorQuestionKnowledge knowledge) {
		super();
		this.knowledge = knowledge;
	}

	@SuppressLint({ "NewApi", "InlinedApi" })
	@Override
	public View getView(int position, View convertView, ViewGroup parent, int ses) {

		// Kept for the color lookups at the end of getView.
		context = parent.getContext();
		KnowledgeNodeViewHolder holder = null;

		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.error_question_count_node_item, null);
			holder = new KnowledgeNodeViewHolder(this);

			holder.iconView = (ImageView) convertView
					.findViewById(R.id.img_node_icon);

			holder.knowledgeTextView = (TextView) convertView
					.findViewById(R.id.knowledge_point_text_tv);

			holder.countLayout = (LinearLayout) convertView
					.findViewById(R.id.knowledge_count_number_tv_ll);
			// Attached once per inflated row; the tag set on each bind tells the shared listener
			// which knowledge was tapped.
			holder.countLayout.setOnClickListener(countClickListener);

			holder.countTextView = (TextView) convertView
					.findViewById(R.id.knowledge_count_number_tv);

			holder.dividerTopView = convertView
					.findViewById(R.id.knowledge_count_number_divider_top_v);
			holder.dividerBottomView = convertView
					.findViewById(R.id.knowledge_count_number_divider_bottom_v);

			convertView.setTag(holder);

		} else {
			holder = (KnowledgeNodeViewHolder) convertView.getTag();
		}

		// The top divider shows only when ses is 1, and the bottom divider only when the tree's
		// node count equals position plus two.
		holder.dividerTopView
				.setVisibility(ses == 1 ? View.VISIBLE : View.GONE);

		holder.dividerBottomView
				.setVisibility(this.getTree().getNodeCount() == position + 2? View.VISIBLE
						: View.GONE);
		
		int resourceId=0;
		// Leaves get resource 0, which clears the background. Non-leaf nodes pick icons by the
		// parity of ses: even values use the arrow drawables, odd ones the expanded and collapsed
		// drawables.
		if (!isLeaf()) {
			if (expanded) {
				if(ses % 2==0){
					resourceId = R.drawable.error_queston_arrow2;
				}else{
					resourceId = R.drawable.expanded;
				}
				
			} else {
				if(ses % 2==0){
					resourceId = R.drawable.error_queston_arrow1;
				}else{
					resourceId = R.drawable.collapsed;
				}
				
			}
		}
		holder.iconView.setBackgroundResource(resourceId);
		
		ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.iconView.getLayoutParams();
		// Example: ses 2 gives a 40-pixel left margin, or 60 when the node has a non-zero parent
		// id.
		layoutParams.leftMargin =  ses * 20;
		if(knowledge.getParentId() != 0){
			layoutParams.leftMargin =  ses * 30;
		}
		LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams) holder.knowledgeTextView.getLayoutParams();
		// Text width shrinks by 20 pixels per ses step from 580: ses 3 gives 520, and any ses of
		// 29 or more falls back to 10.
		int width =  580 - ses * 20;
		lParams.width = width > 0?width:10;
		lParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
		holder.knowledgeTextView.setLayoutParams(lParams);
		
		holder.knowledgeTextView.setText(knowledge.getName());
		int count = knowledge.getErrorQuestionNum();
		String txt = "<u>"+count+"</u>";
		holder.countTextView.setText(Html.fromHtml(txt));
		holder.countLayout.setTag(knowledge);
		
		
		// A positive count is green, and zero or less is gray.
		if (count > 0) {
			holder.countTextView.setTextColor(context.getResources().getColor(R.color.green_529a04));			
		} else {
			holder.countTextView.setTextColor(context.getResources().getColor(R.color.gray_666666));		
		}
		
		return convertView;
	}
	
}
