/*
 * Connection callback that passes the bound binder to the teacher-answer activity and then drives
 * it. The binder has to be stored first, because the callbacks are registered on the copy read
 * back through getSoundBinder. Playback is started last, after both callbacks are in place.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.ui.errorquestions.ErrorQuestionTeacherAnswerAct;

/**
 * Binds the sound service, registers the start and error callbacks, then starts playback.
 */
public final class TeacherAnswerServiceConnection implements ServiceConnection{
    final ErrorQuestionTeacherAnswerAct answerAct;

    public TeacherAnswerServiceConnection(ErrorQuestionTeacherAnswerAct answerAct) {
        this.answerAct = answerAct;
    }

    /**
     * On an unexpected disconnect this only logs; the stored binder is kept.
     */
    @Override public final void onServiceDisconnected(ComponentName name) {
        // Logs the sound_service_accident_stop resource text under the activity's class.
        AppLog.logInfo(ErrorQuestionTeacherAnswerAct.class, (String) answerAct.getText(R
                .string.sound_service_accident_stop));
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        // The binder is cast to SoundRecordBinder, so this connection works only with a service
        // whose binder is of that type.
        ErrorQuestionTeacherAnswerAct.setSoundBinder(answerAct, (SoundRecordBinder) service);
        // Callbacks are set before startPlayback so the start event is not missed.
        ErrorQuestionTeacherAnswerAct.getSoundBinder(answerAct).registerCallbacks(null,
                ErrorQuestionTeacherAnswerAct.getSoundStartCallback(answerAct),
                ErrorQuestionTeacherAnswerAct.getSoundErrorCallback(answerAct));
        ErrorQuestionTeacherAnswerAct.startPlayback(answerAct);
    }
}
