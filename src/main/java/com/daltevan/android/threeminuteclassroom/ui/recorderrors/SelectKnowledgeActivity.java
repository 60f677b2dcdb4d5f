/*
 * Shows a tree of Knowledge items, keeps the user's picks in selectedKnowledges, and either
 * submits them or returns them to the calling screen. initContent reads the incoming ids, question
 * id, subject id and upload flag from the intent and wires the title bar and list. It then posts
 * message 101 to SelectKnowledgeHandler behind a loading dialog. showKnowledgeTree turns the flat
 * knowledges list into a tree through buildKnowledgeTree and addTreeNodes, and every node reports
 * to the shared KnowledgeCheckListener. The handler, listeners and submit thread are all built
 * with this activity and reach its private lists and views through the static accessors. Save
 * either starts SubmitKnowledgeThread when an upload is requested, or calls returnResult.
 */
package com.daltevan.android.threeminuteclassroom.ui.recorderrors;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daltevan.android.common.model.Knowledge;
import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.ui.CheckUserLoginStatusAct;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.DefaultItemFilter;
import unnamed.ErrorQuestionManager;
import unnamed.ItemFilter;
import unnamed.KnowledgeCheckListener;
import unnamed.KnowledgeItemClickListener;
import unnamed.KnowledgeChipRemoveListener;
import unnamed.KnowledgeTreeAdapter;
import unnamed.KnowledgeTreeItem;
import unnamed.NodeClickListener;
import unnamed.SelectKnowledgeHandler;
import unnamed.SubmitKnowledgeThread;
import unnamed.AppLog;
import unnamed.NetworkUtils;
import unnamed.ToastUtils;

@SuppressLint({ "UseSparseArrays", "HandlerLeak", "ResourceAsColor" })
public class SelectKnowledgeActivity extends CheckUserLoginStatusAct
        implements View.OnClickListener {


    // Set true only in returnResult and sent back as the isSaveSelectKnowledge extra.
    private boolean saveSelected;

    // Starts empty; showKnowledgeTree hands it a new root node and refreshes it.
    private KnowledgeTreeAdapter knowledgeAdapter;

    private RelativeLayout editTitleLayout;

    private LinearLayout backLayer;
    private TextView rightTitle;
    private TextView leftTitle;
    private LayoutInflater inflater;
    private TextView countView;
    private TextView describeView;
    private TextView noContentView;
    private TextView noDataView;
    private ImageView toggleImage;
    private LinearLayout selectedContent;

    /** 是否需要上传至服务器 */
    private boolean needUpload;

    // Singleton fetched in initContent and exposed to helpers through getDataManager.
    private ErrorQuestionManager dataManager;
    private long errorQuestionId;
    // initContent replaces this empty list with the knowledgeids extra, so it becomes null when
    // that extra is absent.
    private List<Long> selectedIds = new ArrayList<Long>();
    private int subjectId;
    private ListView listView;
    // Given to the adapter in initContent before any tree exists.
    private ItemFilter itemFilter = new DefaultItemFilter();

    private Resources resources;
    // Flat list in which each entry points to its parent by id; helpers may swap it through
    // setKnowledges, and showKnowledgeTree reads it from parent id 0.
    private List<Knowledge> knowledges = new ArrayList<Knowledge>();
    // The current selection, shared with helpers through getSelectedKnowledges; it drives the save
    // color, the rows in the selected panel and the returned result, and onDestroy empties it.
    private List<Knowledge> selectedKnowledges = new ArrayList<Knowledge>();

    // Built during field initialization, so it holds this activity before initContent runs;
    // initContent posts message 101 to it.
    private Handler knowledgeHandler = new SelectKnowledgeHandler(this);

    // This single listener instance is attached to every tree node that addTreeNodes creates.
    private NodeClickListener treeListener = new KnowledgeCheckListener(this);
    private AdapterView.OnItemClickListener itemClickListener = new KnowledgeItemClickListener(
            this);

    // These static accessors give the classes built with this activity read access to its private
    // lists, views and handler; setKnowledges also returns the list it stores.
    public static List<Knowledge> getSelectedKnowledges(SelectKnowledgeActivity activity) {
        return activity.selectedKnowledges;
    }

    public static List<Knowledge> getKnowledges(SelectKnowledgeActivity activity) {
        return activity.knowledges;
    }

    public static List<Knowledge> setKnowledges(SelectKnowledgeActivity activity, List<Knowledge> knowledges) {
        return activity.knowledges = knowledges;
    }

    public static List<Long> getSelectedIds(SelectKnowledgeActivity activity) {
        return activity.selectedIds;
    }

    public static int getSubjectId(SelectKnowledgeActivity activity) {
        return activity.subjectId;
    }

    public static long getErrorQuestionId(SelectKnowledgeActivity activity) {
        return activity.errorQuestionId;
    }

    public static ErrorQuestionManager getDataManager(SelectKnowledgeActivity activity) {
        return activity.dataManager;
    }

    public static Handler getHandler(SelectKnowledgeActivity activity) {
        return activity.knowledgeHandler;
    }

    public static KnowledgeTreeAdapter getKnowledgeAdapter(SelectKnowledgeActivity activity) {
        return activity.knowledgeAdapter;
    }

    public static TextView getCountView(SelectKnowledgeActivity activity) {
        return activity.countView;
    }

    public static TextView getRightTitleView(SelectKnowledgeActivity activity) {
        return activity.rightTitle;
    }

    public static Resources getCachedResources(SelectKnowledgeActivity activity) {
        return activity.resources;
    }

    public static TextView getNoDataView(SelectKnowledgeActivity activity) {
        return activity.noDataView;
    }

    public static TextView getNoContentView(SelectKnowledgeActivity activity) {
        return activity.noContentView;
    }

    public static ListView getListView(SelectKnowledgeActivity activity) {
        return activity.listView;
    }

    public static LinearLayout getSelectedContentLayout(SelectKnowledgeActivity activity) {
        return activity.selectedContent;
    }

    // Static forwarders to the private view helpers below, for the same classes.
    public static void applyUnfocusedTitle(SelectKnowledgeActivity activity, int colorResId) {
        activity.applyUnfocusedTitle(colorResId);
    }

    public static void setCountTextColor(SelectKnowledgeActivity activity, int colorResId) {
        activity.setCountTextColor(colorResId);
    }

    public static void hideSelectedPanel(SelectKnowledgeActivity activity) {
        activity.hideSelectedPanel();
    }

    public static void returnResult(SelectKnowledgeActivity activity) {
        activity.returnResult();
    }

    /** Builds the knowledge tree from the loaded flat list and shows it in the list. */
    public static void showKnowledgeTree(SelectKnowledgeActivity activity) {
        // Root entries are those whose parent id is 0, and buildKnowledgeTree sets each entry's
        // children list as it goes.
        List<Knowledge> roots = activity.buildKnowledgeTree(0L, activity.knowledges);
        // A holder node with no Knowledge of its own collects the top-level items and is marked
        // expanded before it becomes the adapter's root.
        KnowledgeTreeItem rootNode = new KnowledgeTreeItem(null, 1);
        // A flat list with no root entries makes roots null, and then no nodes are added.
        if (roots != null) {
            activity.addTreeNodes(rootNode, roots);
        }
        rootNode.expanded = true;
        activity.knowledgeAdapter.setRootNode(rootNode);
        // refresh follows setRootNode so the list redraws with the new tree.
        activity.knowledgeAdapter.refresh();
    }

    /** Colors the save button depending on whether anything is selected. */
    public static void updateSaveButtonColor(SelectKnowledgeActivity activity) {
        if (activity.selectedKnowledges.size() > 0) {
            activity.rightTitle.setTextColor(activity.resources.getColor(R.color.record_question_task_can_submit_color));
        } else {
            activity.rightTitle.setTextColor(activity.resources.getColor(R.color.record_question_task_can_not_submit_color));
        }
    }

    @Override
    public final void initContent(Bundle savedInstanceState) {

        // Views can only be found after setContentView; resources is cached early because
        // setCountTextColor and the static color helpers read it.
        setContentView(R.layout.select_knowledges_layout);
        resources = getResources();
        Intent intent = getIntent();
        // The serialized extra is cast without a check, and getSerializableExtra gives null when
        // knowledgeids is missing.
        List<Long> list = (List<Long>) intent.getSerializableExtra("knowledgeids");
        needUpload = intent.getBooleanExtra("is_need_upload", false);
        // error_question_id falls back to 0 and subject_id to 1 when not supplied.
        errorQuestionId = intent.getLongExtra("error_question_id", 0);
        selectedIds = list;

        subjectId = intent.getIntExtra("subject_id", 1);
        dataManager = ErrorQuestionManager.getInstance();
        backLayer = (LinearLayout) findViewById(R.id.title_back_layer);
        backLayer.setOnClickListener(this);

        rightTitle = (TextView) findViewById(R.id.title_right_textview);
        rightTitle.setText(R.string.btn_save);
        rightTitle.setVisibility(View.VISIBLE);
        rightTitle.setOnClickListener(this);

        leftTitle = (TextView) findViewById(R.id.title_left_textview);
        leftTitle.setText(R.string.record_choose_konwledgee_text);
        leftTitle.setVisibility(View.VISIBLE);
        inflater = LayoutInflater.from(getApplicationContext());
        editTitleLayout = (RelativeLayout) findViewById(R.id.edit_title_layout);
        // This local variable shadows the field. The field is assigned from the same view id a few
        // lines below, and setCountTextColor reads that field.
        TextView describeView = (TextView)findViewById(R.id.record_konwledgee_or_teachers_edit_describe_text);
        describeView.setText(R.string.record_konwledgee_edit_describe_text);
        countView = (TextView) findViewById(R.id.count_textview);

        this.describeView = (TextView) findViewById(R.id.record_konwledgee_or_teachers_edit_describe_text);
        noContentView = (TextView) findViewById(R.id.no_content_textview);
        noContentView.setText(R.string.record_konwledge_unchoose_text);
        toggleImage = (ImageView) findViewById(R.id.close_or_open_imageview);
        selectedContent = (LinearLayout) findViewById(R.id.selected_content_layout);
        editTitleLayout.setOnClickListener(this);

        knowledgeAdapter = new KnowledgeTreeAdapter();
        listView = (ListView) findViewById(R.id.select_knowledges_listview);
        noDataView = (TextView) findViewById(R.id.no_data_view);
        listView.setAdapter(knowledgeAdapter);
        knowledgeAdapter.setItemFilter(itemFilter);
        listView.setOnItemClickListener(itemClickListener);

        // The dialog appears before message 101 is queued; sendToTarget only enqueues, so the
        // handler acts after initContent returns.
        showProgressDialog2(R.string.loading_text);
        Message.obtain(knowledgeHandler,
                101).sendToTarget();

    }

    // Title-bar look for the closed panel: the count and description get the given color and the
    // bar gets the unfocused background.
    private void applyUnfocusedTitle(int colorResId) {
        setCountTextColor(colorResId);
        editTitleLayout.setBackgroundColor(getResources().getColor(R.color.record_knowledge_eidt_title_layout_unfocus_color));
    }

    // The count and description always share one color; this needs resources and both views set by
    // initContent.
    private void setCountTextColor(int colorResId) {
        countView.setTextColor(resources.getColor(colorResId));
        describeView.setTextColor(resources.getColor(colorResId));
    }

    // Recursively collects the entries whose parent id equals parentId and attaches each one's own
    // children list. It returns null, not an empty list, when nothing matches, so leaves get null
    // children. Example: A(id 5, parent 0) and B(id 7, parent 5) with parentId 0 give [A], A's
    // children [B], B's children null. The whole list is rescanned for every match, and parent
    // links are followed without tracking visited ids, so they must not form a cycle.
    private List<Knowledge> buildKnowledgeTree(long parentId,
            List<Knowledge> knowledges) {

        List<Knowledge> regions = new ArrayList<Knowledge>();
        List<Knowledge> children;
        for (Knowledge knowledge : knowledges) {

            if (knowledge.getParentId() == parentId) {

                regions.add(knowledge);

                children = buildKnowledgeTree(knowledge.getKnowledgeId(), knowledges);

                knowledge.setChildren(children);
            }

        }

        if (regions.size() == 0) {
            return null;
        }
        return regions;
    }

    // Mirrors the Knowledge tree into KnowledgeTreeItem nodes depth first, in list order. Each
    // node gets the shared treeListener, and entries whose children are null or empty stay leaves.
    private void addTreeNodes(KnowledgeTreeItem parentNode,
            List<Knowledge> knowledges) {

        for (Knowledge knowledge : knowledges) {
            KnowledgeTreeItem childRoot = new KnowledgeTreeItem(knowledge,
                    1);
            childRoot.listener = treeListener;
            parentNode.addChild(childRoot);

            List<Knowledge> children = knowledge.getChildren();
            if (children != null && children.size() > 0) {

                addTreeNodes(childRoot, children);

            }
        }

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

        // The log line runs after onBackPressed returns.
        case R.id.title_back_layer:
            onBackPressed();
            AppLog.logInfo(this.getClass(), "title_back_layer");
            break;

        case R.id.title_right_textview:

            // With upload requested, saving needs a non-empty selection and a network connection,
            // and then starts SubmitKnowledgeThread behind a saving dialog. Without it, the
            // selection goes straight back to the caller, even when empty.
            if (needUpload) {

                if (selectedKnowledges != null && selectedKnowledges.size() > 0) {

                    if (NetworkUtils.isNetworkAvailable()) {
                        showProgressDialog2(R.string.saveing);
                        new SubmitKnowledgeThread(this).start();
                    }
                    else
                        ToastUtils.show(this, R.string.no_net_work_text,
                                Toast.LENGTH_SHORT);

                }
                else{
                    ToastUtils.show(this, R.string.no_knowledge_selected,
                            Toast.LENGTH_SHORT);
                }

            }
            else{
                returnResult();
            }
            break;
        // Opens or closes the panel that lists the current selection under the title bar.
        case R.id.edit_title_layout:

            if(selectedKnowledges.size() > 0){
                noContentView.setVisibility(View.GONE);
                setCountTextColor(R.color.record_question_task_can_not_submit_color);            
            }
            else{
                noContentView.setVisibility(View.VISIBLE);
            }
            
            // Opening rebuilds the rows from selectedKnowledges each time. Every child except the
            // first, which is kept as the header, is removed, and one row is added per entry, so
            // the panel reflects changes made while it was closed.
            if (selectedContent.getVisibility() == View.GONE) {
                selectedContent.getChildCount();
                View titleContent = selectedContent.getChildAt(0);
                selectedContent.removeAllViews();
                selectedContent.addView(titleContent);
                for (Knowledge knowledgeWrapper : selectedKnowledges) {

                    LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);

                    // Top and bottom margins use the same dimension.
                    lParams.bottomMargin = (int) getResources()
                            .getDimension(
                                    R.dimen.record_all_item_content_layout_margin_top);
                    lParams.topMargin = (int) getResources().getDimension(
                            R.dimen.record_all_item_content_layout_margin_top);
                    LinearLayout lLayout = (LinearLayout) inflater.inflate(
                            R.layout.item_delete_textview_layout, null);
                    TextView valueView = (TextView) lLayout
                            .findViewById(R.id.item_content_textview);
                    valueView.setText(knowledgeWrapper.getName());
                    selectedContent.addView(lLayout, lParams);
                    // Each row's click listener is bound to that row's own Knowledge.
                    lLayout.setOnClickListener(new KnowledgeChipRemoveListener( this,knowledgeWrapper));

                }

                selectedContent.setVisibility(View.VISIBLE);
                toggleImage.setImageResource(R.drawable.zsd_toggle_up);
                editTitleLayout
                        .setBackgroundColor(getResources()
                                .getColor(
                        R.color.record_knowledge_eidt_title_layout_focused_color));
                // The open panel uses the focused background and white count text, replacing the
                // color set above.
                setCountTextColor(R.color.white);
            }
            else{
                // Closing restores the unfocused bar, with the count colored by whether anything
                // is selected.
                if(selectedKnowledges.size() > 0){
                    applyUnfocusedTitle(R.color.record_question_task_can_submit_color);
                }
                else{
                    applyUnfocusedTitle(R.color.record_question_task_can_not_submit_color);
                }

                hideSelectedPanel();
            }

            break;

        }
    }

    // Puts isSaveSelectKnowledge true and the selection into an OK result before finishing. The
    // Serializable cast holds because the field is created as an ArrayList.
    private void returnResult() {
        saveSelected = true;
        Intent data = new Intent();
        data.putExtra("isSaveSelectKnowledge", saveSelected);
        data.putExtra("currentSelectedKnowledges", (Serializable)selectedKnowledges);
        setResult(Activity.RESULT_OK, data);
        finish();
        this.onBackPressed();
    }

    // Only hides the panel and flips the arrow; callers handle the title colors.
    private void hideSelectedPanel() {
        selectedContent.setVisibility(View.GONE);
        toggleImage.setImageResource(R.drawable.zsd_toggle_down);
    }

    @Override
    protected void onDestroy() {
        // Empties the shared selection list before the superclass teardown.
        if (selectedKnowledges != null) {
            selectedKnowledges.clear();
        }
        super.onDestroy();
    }

}
