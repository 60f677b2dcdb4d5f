/*
 * Runs the final registration submit on its own thread. It signals the owner's handler first, then
 * hands the register info and the callback to the config manager.
 */
package unnamed;

import com.daltevan.android.threeminuteclassroom.ui.user.RegisterStep3Act;

/**
 * Background registration request; the outcome comes back through the owner's requestCallback.
 */
public final class RegisterStep3SubmitThread extends Thread {
	final RegisterStep3Act owner;

    public RegisterStep3SubmitThread(final RegisterStep3Act act) {
		super();
		this.owner = act;
	}

    @Override
    public final void run() {
        // Message 3 is posted to the owner's handler before the blocking register call starts.
        owner.handler.sendEmptyMessage(3);

        // register is called on this worker thread, not on the UI thread.
        RegisterStep3Act.getConfigManager(owner).register(RegisterStep3Act.getRegisterInfo(owner),
                owner.requestCallback);
    }
}
