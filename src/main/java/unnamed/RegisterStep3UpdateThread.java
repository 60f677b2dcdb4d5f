/*
 * Background thread started once per update click by RegisterStep3UpdateClickListener, which it
 * keeps as owner.
 */
package unnamed;

final class RegisterStep3UpdateThread extends Thread {
	final RegisterStep3UpdateClickListener owner;
	RegisterStep3UpdateThread(final RegisterStep3UpdateClickListener listener) {
		super();
		this.owner = listener;
	}

	@Override
	public final void run() {
    }
}
