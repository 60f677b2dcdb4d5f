/*
 * Binder that keeps a reference to its PushMessageService; its static noOp method has an empty
 * body.
 */
package unnamed;

import android.os.Binder;

import com.daltevan.android.threeminuteclassroom.service.PushMessageService;

public final class PushMessageBinder extends Binder {

    final PushMessageService service;

    public PushMessageBinder(PushMessageService service) {
        this.service = service;
    }

    public static void noOp() {
    }
}
