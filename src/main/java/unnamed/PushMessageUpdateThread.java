/*
 * Background thread that calls mapCid on the service's push data manager for userId, passing
 * notifyUser, so the call runs off the thread that starts it. The fields are fixed at
 * construction, so each update needs a new thread.
 */
package unnamed;

import com.daltevan.android.threeminuteclassroom.service.PushMessageService;

/**
 * 更新推送ID的线程
 */
public final class PushMessageUpdateThread extends Thread {

    final PushMessageService service;
    final String userId;
    final long requestTime;
    final boolean notifyUser;

    public PushMessageUpdateThread(PushMessageService service, String userId, long requestTime, boolean notifyUser) {
        this.service = service;
        this.userId = userId;
        this.requestTime = requestTime;
        this.notifyUser = notifyUser;
    }

    @Override
    public void run() {
        PushMessageService.getPushDataManager(service).mapCid(userId, notifyUser);
    }
}
