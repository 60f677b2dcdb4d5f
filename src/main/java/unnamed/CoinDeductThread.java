/*
 * Checks the locally held coin balance against the value the teacher manager now reports, and
 * stores the new value only when it is exactly five lower. Five is the cost that
 * SelectTeachersHandler checks for before it sends a teacher request.
 */
package unnamed;

import com.daltevan.android.threeminuteclassroom.ui.recorderrors.SelectTeachersActivity;

public final class CoinDeductThread extends Thread {
	final SelectTeachersActivity activity;
	
    public CoinDeductThread(SelectTeachersActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        int userOriginalCoin = SelectTeachersActivity.getCurrentUser(this.activity).getBalance();
        int userCoin = SelectTeachersActivity.getTeacherManager(this.activity).getDragonMoneyValue();
        // A server answer of 0 is accepted, so a balance dropping to 0 is saved.
        if (userCoin == userOriginalCoin - 5) {
            // Example: a local balance of 12 and a reported 7 stores 7 and saves the user through
            // the group manager. A reported 12 or 6 leaves both untouched.
            SelectTeachersActivity.getCurrentUser(this.activity).setBalance(userCoin);
            SelectTeachersActivity.getGroupManager(this.activity).updateUser(SelectTeachersActivity.getCurrentUser(this.activity));
        }
    }
}
