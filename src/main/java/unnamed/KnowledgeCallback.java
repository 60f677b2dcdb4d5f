/*
 * Handles the server reply requested by ClassroomDbHelper.queryKnowledge. Each parsed Knowledge is
 * stamped with the subject and education step the request was made for, and all of them are
 * inserted through the helper's db. A KnowledgeChapterVersion row for table "Knowledge" and this
 * subject is then recorded. When the reply isn't a parsable array, nothing is stored and the raw
 * reply is returned.
 */
package unnamed;

import com.daltevan.android.common.model.Knowledge;
import com.daltevan.android.common.model.KnowledgeChapterVersion;

import java.util.List;

final class KnowledgeCallback extends CachedRequest {

    /**************************************************************************
     * Members (Fields)
     */

    final ClassroomDbHelper helper;

    final int subjectId;

    final int educationStep;

    /**************************************************************************
     * Ctors
     */

    KnowledgeCallback(ClassroomDbHelper helper, int subjectId,
                      int educationStep) {
        super();

        this.helper = helper;
        this.subjectId = subjectId;
        this.educationStep = educationStep;
    }

    /**************************************************************************
     * Implements, overrides
     */

    @Override
    public final Object parseNetwork(String response) {
        Object result = response;

        List<Knowledge> list = JsonConverter.fromJsonArray(Knowledge.class, response);
        if (list != null) {
            for (Knowledge k : list) {
                // The reply's own subject and step are replaced, so the rows match the filters
                // queryKnowledge reads with.
                k.setSubjectId(subjectId);

                // 设置教育阶段
                k.setEducationStep(educationStep);
            }

            helper.db.insertAll(list);

            // 记录该科目知识点的版本
            KnowledgeChapterVersion version = new KnowledgeChapterVersion();
            version.setDefaultTextbook();
            version.setTableName("Knowledge");
            version.setSubjectId(subjectId);
            version.markCurrentVersion();
            // Written only after a successful parse, so a failed reply leaves isUpdateNeeded with
            // no new version row.
            helper.db.insert(version);

            result = list;
        }

        return result;
    }

    @Override
    public final Object parseCache(String result) {
        return result;
    }
}
