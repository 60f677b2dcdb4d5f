/*
 * Popup dismissal listener that tells the play activity, through its static helper, to clear its
 * popup-showing state.
 */
package unnamed;

import android.widget.PopupWindow;

import com.daltevan.android.threeminuteclassroom.ui.famousteacherclass.ClassPlayAct;

public final class PlayerDismissListener
    implements android.widget.PopupWindow.OnDismissListener
{

    final ClassPlayAct activity;

    public PlayerDismissListener(ClassPlayAct classplayact)
    {
        activity = classplayact;
    }

    @Override
    public final void onDismiss()
    {
        ClassPlayAct.clearPopupShowing(activity);
    }
}
