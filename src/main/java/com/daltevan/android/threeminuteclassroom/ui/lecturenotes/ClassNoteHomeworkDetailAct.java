/*
 * Shows one homework question in full. initContent sets the layout, styles the title bar and back
 * layer dark, and makes the back layer clickable. It then reads an ExaminationQuestion from the
 * "homework_detail" intent extra and shows its label and its text, built by
 * ClassNoteFragment.buildQuestionText and rendered as HTML with links enabled. Clicking the back
 * layer calls onBackPressed.
 */
package com.daltevan.android.threeminuteclassroom.ui.lecturenotes;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltevan.android.common.annotation.view.ViewInject;
import com.daltevan.android.common.model.ExaminationQuestion;
import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.ui.CheckUserLoginStatusAct;

import unnamed.DialogUtils;
import unnamed.HtmlFormatter;
import unnamed.HtmlImageGetter;
import unnamed.HtmlTableHandler;

public class ClassNoteHomeworkDetailAct extends CheckUserLoginStatusAct implements OnClickListener {
    @ViewInject(id = R.id.title_relative_layout)
    private RelativeLayout titleLayout;
    @ViewInject(id = R.id.title_back_layer)
    private LinearLayout backLayout;
    @ViewInject(id = R.id.class_note_page_question_lable_name_tv)
    private TextView labelNameTv;
    @ViewInject(id = R.id.class_note_page_question_tilte_content_tv)
    private TextView contentTv;

    @Override
    public final void initContent(Bundle savedInstanceState) {
        setContentView(R.layout.class_note_page_homework_detail_layout);
        titleLayout.setBackgroundColor(getResources().getColor(R.color.black_222222));
        backLayout.setVisibility(View.VISIBLE);
        backLayout.setBackgroundColor(getResources().getColor(R.color.black_222222));
        backLayout.setOnClickListener(this);
        // The intent must carry the question under "homework_detail"; it is used without a null
        // check.
        ExaminationQuestion question = (ExaminationQuestion) getIntent().getSerializableExtra("homework_detail");
        labelNameTv.setText(question.getLabel());
        // Same HTML text as the class-notes pages; a question with an empty title yields empty
        // content.
        String content = ClassNoteFragment.buildQuestionText(this, question);
        contentTv.setText(HtmlFormatter.fromHtml(content, HtmlImageGetter.create(contentTv, content, R.drawable.download_image_error_break),
                new HtmlTableHandler(), 0));
        // Images in the content that fail to load show download_image_error_break, and links in
        // the rendered text are made active.
        DialogUtils.enableLinks(new TextView[]{contentTv});
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            // Only the back layer is registered with this listener here.
            case R.id.title_back_layer:
                onBackPressed();
                break;
            default:
                break;
        }
    }
}
