package unnamed;

import com.daltevan.android.threeminuteclassroom.model.ClassNotePage;

/**
 * Copies a fetched note page into the caller's page object field by field, reporting true or false
 * through the buffer.
 */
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
    // A parse failure leaves the caller's page unchanged, appends false and returns the raw text.
    if (_res == null) {
      this.buffer.append(false);
      return text;
    } else {
      // copy every field of the fetched page into the caller's page
      this.page.setPageId(_res.getPageId());
      this.page.setNoteId(_res.getNoteId());
      this.page.setPageNumber(_res.getPageNumber());
      this.page.setImageUrl(_res.getImageUrl());
      this.page.setThumbnailUrl(_res.getThumbnailUrl());
      this.page.setLocalImagePath(_res.getLocalImagePath());
      this.page.setWidth(_res.getWidth());
      this.page.setHeight(_res.getHeight());
      this.page.setCreateTime(_res.getCreateTime());
      this.page.setUpdateTime(_res.getUpdateTime());
      this.page.setTitle(_res.getTitle());
      this.page.setContent(_res.getContent());
      this.page.setRemark(_res.getRemark());
      this.page.setAudioUrl(_res.getAudioUrl());
      this.page.setAudioDuration(_res.getAudioDuration());
      this.page.setVideoUrl(_res.getVideoUrl());
      this.page.setStatus(_res.getStatus());
      this.page.setUploaded(_res.getUploaded());
      this.page.setSubjectId(_res.getSubjectId());
      this.page.setSubjectName(_res.getSubjectName());
      this.page.setTeacherId(_res.getTeacherId());
      this.page.setTeacherName(_res.getTeacherName());
      this.page.setClassId(_res.getClassId());
      this.page.setClassName(_res.getClassName());
      this.page.setCreaterId(_res.getCreaterId());
      this.page.setCreaterName(_res.getCreaterName());
      this.page.setShared(_res.getShared());
      this.page.setDeleted(_res.getDeleted());
      this.page.setVersion(_res.getVersion());
      this.page.setFavorite(_res.getFavorite());
      this.page.setCommentCount(_res.getCommentCount());

      // True is appended only after every field is copied, so a reader that sees true finds the
      // page complete.
      this.buffer.append(true);
      return _res;
    }
  }

  @Override
  public final Object parseCache(String text) {
    // Cached content is never used to fill the page; it always counts as failure.
    this.buffer.append(false);
    return text;
  }
}
