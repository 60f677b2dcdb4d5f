/*
 * Parses a network reply into an ErrorQuestionTeacherAnswer and, only when its solve class,
 * teacher and solve messages are all present, copies those three into the caller's target and logs
 * true in the shared StringBuffer.
 */
package unnamed;

import com.daltevan.android.threeminuteclassroom.model.ErrorQuestionTeacherAnswer;

final class TeacherAnswerCallback extends CachedRequest {

    final RemoteApiService repository;
    final StringBuffer resultLog;
    final ErrorQuestionTeacherAnswer answerTarget;

    TeacherAnswerCallback(RemoteApiService repository, StringBuffer resultLog, ErrorQuestionTeacherAnswer answerTarget) {
        this.repository = repository;
        this.resultLog = resultLog;
        this.answerTarget = answerTarget;
    }

    @Override
    public Object parseNetwork(String response) {
        ErrorQuestionTeacherAnswer teacherAnswer = JsonConverter.fromJson(ErrorQuestionTeacherAnswer.class, response);
        // All three parts must be present; if any is missing, nothing is copied, so the target is
        // never filled partway.
        if (teacherAnswer == null || teacherAnswer.getSolveClass() == null
                || teacherAnswer.getTeacher() == null
                || teacherAnswer.getTeacherSolveMessages() == null) {
            resultLog.append(false);
            return response;
        }

        answerTarget.setSolveClass(teacherAnswer.getSolveClass());
        answerTarget.setTeacher(teacherAnswer.getTeacher());
        answerTarget.setTeacherSolveMessages(teacherAnswer.getTeacherSolveMessages());

        resultLog.append(true);
        // The parsed answer is returned, while the caller's target holds the three copied parts.
        return teacherAnswer;
    }

    @Override
    public Object parseCache(String cachedResponse) {
        // Cached replies always log false and are returned unparsed.
        resultLog.append(false);
        return cachedResponse;
    }

}
