/*
 * Parses network text as a ClassNotePage, copies its fields into a page object the caller owns,
 * and flags the outcome in a shared StringBuffer. The caller keeps its own page reference, so the
 * result reaches it by mutation as well as through the return value. StringBuffer.append(boolean)
 * writes the words "true" or "false". Nothing here clears the buffer, so a reused buffer holds a
 * sequence such as "falsetrue". Cached text never fills the page and always appends "false".
 */
package unnamed;

import com.daltevan.android.threeminuteclassroom.model.ClassNotePage;

final class ClassNotePageCallback extends CachedRequest {
  final RemoteApiService client;
  final StringBuffer buffer;
  final ClassNotePage page;

  ClassNotePageCallback(RemoteApiService outer, StringBuffer buffer, ClassNotePage page) {
    this.client = outer;
    this.buffer = buffer;
    this.page = page;
  }

  @Override
  public final Object parseNetwork(String text) {
    ClassNotePage _res = JsonConverter.fromJson(ClassNotePage.class, text);
    // A failed parse leaves the caller's page exactly as it was and returns the raw text.
    if (_res == null) {
      this.buffer.append(false);
      return text;
    } else {
      // copy every field of the fetched page into the caller's page
      this.page.setThemeId(_res.getThemeId());
      this.page.setAnswerPicId(_res.getAnswerPicId());
      this.page.setTeacherName(_res.getTeacherName());
      this.page.setIndexSequenceNum(_res.getIndexSequenceNum());
      this.page.setSendTime(_res.getSendTime());
      this.page.setSchoolName(_res.getSchoolName());
      this.page.setStudentAnswers(_res.getStudentAnswers());
      this.page.setQuestionAudioUrl(_res.getQuestionAudioUrl());
      this.page.setQuestionAudioLength(_res.getQuestionAudioLength());
      this.page.setTitle(_res.getTitle());
      this.page.setPageType(_res.getPageType());
      this.page.setPageNum(_res.getPageNum());
      this.page.setCourseName(_res.getCourseName());
      this.page.setGrade(_res.getGrade());
      this.page.setSubjectId(_res.getSubjectId());
      this.page.setStudentName(_res.getStudentName());
      this.page.setStartCourseTime(_res.getStartCourseTime());
      this.page.setSerialNum(_res.getSerialNum());
      this.page.setTeachingTarget(_res.getTeachingTarget());
      this.page.setImportAndHard(_res.getImportAndHard());
      this.page.setExaminationRequest(_res.getExaminationRequest());
      this.page.setAllkenNames(_res.getAllkenNames());
      this.page.setKnowlegeExplain(_res.getKnowlegeExplain());
      this.page.setThemes(_res.getThemes());
      this.page.setHomeworkList(_res.getHomeworkList());
      this.page.setErrorQuestionEnhancementRecord(_res.getErrorQuestionEnhancementRecord());
      this.page.setCustomContent(_res.getCustomContent());
      this.page.setQuestionPicUrl(_res.getQuestionPicUrl());
      this.page.setAnswerPicUrl(_res.getAnswerPicUrl());
      this.page.setKnowledgeIdsStr(_res.getKnowledgeIdsStr());
      this.page.setWrongId(_res.getWrongId());

      // The success flag is written only after the copy has finished, and the parsed object is
      // returned as well.
      this.buffer.append(true);
      return _res;
    }
  }

  @Override
  public final Object parseCache(String text) {
    this.buffer.append(false);
    return text;
  }
}
