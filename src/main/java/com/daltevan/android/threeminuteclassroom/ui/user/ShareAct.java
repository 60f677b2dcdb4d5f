/*
 * Invite screen: it shows the logged-in user's invite code in red inside a hint, and hides the
 * hint when there is no code. The three share buttons send the same text: it embeds the code when
 * one is present and uses a general text otherwise. That text goes to one of two fixed messaging
 * app packages or to the SMS app, always through a chooser. When no app can take the intent, the
 * ActivityNotFoundException is caught and a toast is shown instead.
 */
package com.daltevan.android.threeminuteclassroom.ui.user;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltevan.android.common.annotation.view.ViewInject;
import com.daltevan.android.common.model.User;
import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.ThreeMinuteClassroomApplication;
import com.daltevan.android.threeminuteclassroom.ui.CheckUserLoginStatusAct;

import unnamed.StringUtils;
import unnamed.ToastUtils;

/**
 * 
 * 邀请页
 * 
 */
public class ShareAct extends CheckUserLoginStatusAct implements View.OnClickListener
{
    
    @ViewInject(id = R.id.title_left_textview)
	private TextView titleLeftText;
    @ViewInject(id = R.id.my_invitecode_hint_text)
	private TextView inviteHintText;
    @ViewInject(id = R.id.title_back_layer)
    private LinearLayout titleBackLayout;
    @ViewInject(id = R.id.share_weixin_tv)
    private ImageButton weixinButton;
    @ViewInject(id = R.id.share_qq_tv)
    private ImageButton qqButton;
    @ViewInject(id = R.id.share_sms_tv)
    private ImageButton smsButton;
    private User user;
    
    @Override
    public final void initContent(Bundle savedInstanceState)
    {
        // The user is read before anything else and must be present, since the invite code checks
        // below call into it.
        user = ThreeMinuteClassroomApplication.getInstance().getUser();     
        setContentView(R.layout.share_layout);
        titleLeftText.setVisibility(View.VISIBLE);
        titleLeftText.setText(R.string.share_out_text);
        titleLeftText.setOnClickListener(this);
        titleBackLayout.setOnClickListener(this);
        weixinButton.setOnClickListener(this);
        qqButton.setOnClickListener(this);
        smsButton.setOnClickListener(this);
        
        if(StringUtils.isEmpty(user.getInviteCode()) )
        {
            this.inviteHintText.setVisibility(View.GONE);
        }
        else
        {
            SpannableStringBuilder style =new SpannableStringBuilder(this.getString(R.string.my_invite_hint_text, user.getInviteCode()));   
            // The red span starts at character 8 and covers as many characters as the code, so it
            // relies on the formatted hint placing the code at offset 8; a 6-character code
            // colours characters 8 to 13. SPAN_EXCLUSIVE_INCLUSIVE lets text added at the span's
            // end take the colour as well.
            style.setSpan(new ForegroundColorSpan(Color.RED), 8,8 + user.getInviteCode().length(),Spannable.SPAN_EXCLUSIVE_INCLUSIVE);   
             this.inviteHintText.setText(style);
        }
    }



    /* (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.title_back_layer:
                onBackPressed();
                break;
            case R.id.share_weixin_tv:
                try
                {
                    // Plain-text share limited by setPackage to a single app package. The chooser
                    // wraps this intent and is titled with the share label.
                    Intent msg = new Intent(Intent.ACTION_SEND);
                    msg.setPackage("com.tencent.mm");
                    msg.setType("text/plain");
                    if(StringUtils.isEmpty(user.getInviteCode()))
                    {
                        msg.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_student_app_url_all_text));
                    }
                    else
                    {
                        msg.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_student_app_url_first_text, user.getInviteCode()));
                    }
                    startActivity(Intent.createChooser(msg, getText(R.string.share_out_text)));
                }
                catch (ActivityNotFoundException e)
                {
                    // Reached when no activity can handle the intent.
                    ToastUtils.showToast(this, this.getString(R.string.not_find_app_text,R.string.weixin_app_text));
                }
                break;
            case R.id.share_qq_tv:
                try
                {
                    // Same share text as the branch above, limited to a different package.
                    Intent msg = new Intent(Intent.ACTION_SEND);
                    msg.setPackage("com.tencent.mobileqq");
                    msg.setType("text/plain");
                    if(StringUtils.isEmpty(user.getInviteCode()))
                    {
                        msg.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_student_app_url_all_text));
                    }
                    else
                    {
                        msg.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_student_app_url_first_text, user.getInviteCode()));
                    }
                    startActivity(Intent.createChooser(msg, getText(R.string.share_out_text)));
                }
                catch (ActivityNotFoundException e)
                {
                    ToastUtils.showToast(this, this.getString(R.string.not_find_app_text,R.string.qq_app_text));
                }
                break;
            case R.id.share_sms_tv:

                try
                {
                    // smsto: with no number leaves the recipient empty, and the text travels in
                    // the "sms_body" extra.
                    Uri smsToUri = Uri.parse("smsto:");
                    Intent msg = new Intent(Intent.ACTION_VIEW, smsToUri);
                    if(StringUtils.isEmpty(user.getInviteCode()))
                    {
                        msg.putExtra("sms_body", getString(R.string.share_student_app_url_all_text));
                    }
                    else
                    {
                        msg.putExtra("sms_body", getString(R.string.share_student_app_url_first_text, user.getInviteCode()));
                    }
                    // setType also clears the smsto: data set by the constructor, so the intent is
                    // matched by this type alone.
                    msg.setType("vnd.android-dir/mms-sms");
                    startActivity(Intent.createChooser(msg, getText(R.string.share_out_text)));
                }
                catch (ActivityNotFoundException e)
                {
                    ToastUtils.showToast(this, this.getString(R.string.not_find_app_text,R.string.sms_app_text));
                }
                break;

        }
    }
}
