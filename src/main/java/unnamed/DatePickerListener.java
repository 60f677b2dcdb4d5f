/*
 * Handles a date picked for either the start or the end of a custom time range. Any pick first
 * hides the today, week and month markers and clears the preset dimension. A start date is kept
 * only if it is not in the future. An end date is checked against now and against the start, then
 * turned into a "start,end" range of millisecond values. Rejected picks post message 3 or 1 to the
 * activity's handler and leave the tapped label unchanged.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.ui.errorquestions.ErrorQuestionSelectLatitude;

public final class DatePickerListener implements DatePickerDialog.OnDateSetListener{
    final ErrorQuestionSelectLatitude latitudeAct;
    /**
     * Id of the label that opened the picker; it chooses between start and end handling and later
     * receives the date text.
     */
    final int viewId;

    public DatePickerListener(ErrorQuestionSelectLatitude latitudeAct, int viewId) {
        this.latitudeAct = latitudeAct;
        this.viewId = viewId;
    }

    @Override public final void onDateSet(DatePicker view, int year, int monthOfYear, int
            dayOfMonth) {
        ErrorQuestionSelectLatitude.getTodayIv(latitudeAct).setVisibility(View
                .GONE);
        ErrorQuestionSelectLatitude.getWeekIv(latitudeAct).setVisibility(View.GONE);
        ErrorQuestionSelectLatitude.getMonthIv(latitudeAct).setVisibility(View
                .GONE);
        // Because the dimension is cleared before validation, a rejected pick leaves no range set
        // at all.
        ErrorQuestionSelectLatitude.setTimeDimension(latitudeAct, "");
        // DatePicker months are zero-based, so monthOfYear 0 is written as 1. No field is zero
        // padded, so day 5 appears as "5", not "05".
        String time = "" + year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
        if (viewId == R.id.select_time_start_tv) {
            long now = System.currentTimeMillis();
            // The start date is compared only with the current time here; the start-before-end
            // check happens when the end is picked.
            if (ErrorQuestionSelectLatitude.parseDate(time) > now) {
                ErrorQuestionSelectLatitude.getMessageHandler(latitudeAct).sendEmptyMessage(3);
                return;
            }
            ErrorQuestionSelectLatitude.setStartTime(latitudeAct, time);
        } else if (viewId == R.id.select_time_end_tv) {
            // The end time is stored before it is checked, so a rejected end still replaces the
            // stored end while the label keeps its old text.
            ErrorQuestionSelectLatitude.setEndTime(latitudeAct, time);
            long startTime = ErrorQuestionSelectLatitude.parseDate(ErrorQuestionSelectLatitude
                    .getStartTime(latitudeAct));
            long endTime = ErrorQuestionSelectLatitude.parseDate(ErrorQuestionSelectLatitude
                    .getEndTime(latitudeAct));
            long now = System.currentTimeMillis();
            if (endTime > now) {
                ErrorQuestionSelectLatitude.getMessageHandler(latitudeAct).sendEmptyMessage(3);
                return;
            } else if (startTime > endTime) {
                ErrorQuestionSelectLatitude.getMessageHandler(latitudeAct).sendEmptyMessage(1);
                return;
            }
            // The end is extended by getDayMillis before the two millisecond values are joined
            // with a comma into the dimension string.
            endTime = endTime + ErrorQuestionSelectLatitude.getDayMillis(latitudeAct);
            ErrorQuestionSelectLatitude.setTimeDimension(latitudeAct, startTime + ","
                    + endTime);
        }
        ((TextView) latitudeAct.findViewById(viewId)).setText(time);
    }
}
