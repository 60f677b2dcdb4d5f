/*
 * Positive button of the buy confirmation dialog. When no purchase is running, it compares the
 * user's balance with the course price: enough money starts a background purchase thread, too
 * little opens a second dialog offering to recharge or to stop. Its handler, course and record
 * fields are what that thread and the follow-up listeners read back through it.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ContextThemeWrapper;

import com.daltevan.android.common.activity.GeneralActivityParent;
import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.model.ErrorQuestionEnhancementRecord;
import com.daltevan.android.threeminuteclassroom.model.FamousTeacherClassInformation;
import com.daltevan.android.threeminuteclassroom.ui.famousteacherclass.FamousTeacherClassListAct;

final class FamousTeacherClassBuyClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        // The purchase thread sets the refreshing flag and the UI handler clears it on messages 19
        // and 20, so a second tap while a buy is running is ignored.
        if (!FamousTeacherClassListAct.isRefreshing(this.handler.activity)) {
            // A balance equal to the price is enough: balance 50 against price 50 goes ahead,
            // balance 49 gets the recharge dialog.
            if (FamousTeacherClassListAct.getUser(this.handler.activity).getBalance() >= this.information.getCoursePrice()) {
                new FamousTeacherClassBuyThread(this).start();
            } else {
                new AlertDialog.Builder(new ContextThemeWrapper(this.handler.activity,
                        GeneralActivityParent.dialogTheme))
                        .setTitle(R.string.warm_prompt_text)
                        .setMessage(R.string.buy_course_no_money_cost_string)
                        .setPositiveButton(R.string.go_to_buy_cost_string,
                                new FamousTeacherClassRechargeListener(this))
                        .setNegativeButton(R.string.go_to_buy_last_cost_string,
                                new FamousTeacherClassNoMoneyCancelListener(this)).create()
                        .show();
            }
        }
    }

    final FamousTeacherClassLoadHandler handler;
    final FamousTeacherClassInformation information;
    final ErrorQuestionEnhancementRecord record;

    FamousTeacherClassBuyClickListener(final FamousTeacherClassLoadHandler handler,
            final FamousTeacherClassInformation information,
            final ErrorQuestionEnhancementRecord record) {
        this.handler = handler;
        this.information = information;
        this.record = record;
    }
}
