/*
 * Each instance remembers one row's position and id; a click sends them to the owning
 * QuestionRenderer's handler.
 */
package unnamed;

import android.os.Message;
import android.view.View;

/**
 * Posts message 10 with arg2 set to the position and the id as obj; a null handler is a no-op.
 */
final class QuestionItemClickListener implements View.OnClickListener {
	@Override
	public final void onClick(View v) {
		// The handler is read at click time, so one that is set after this listener was built is
		// still used.
		if(owner.handler != null) {
			// arg1 is always 0; the id is boxed because obj takes an Object.
			Message.obtain(owner.handler, 10, 0, position, Long.valueOf(id)).sendToTarget();
		}
	}
	
	final long id;
	final int position;
	final QuestionRenderer owner;
	
	QuestionItemClickListener(QuestionRenderer owner, int position, long id) {
		super();
		this.owner = owner;
		this.position = position;
		this.id = id;
	}
}
