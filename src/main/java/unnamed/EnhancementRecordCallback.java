/*
 * Parses a network reply into an ErrorQuestionEnhancementRecord and copies its messages onto the
 * record the caller passed in. It reports the outcome by appending true or false to the caller's
 * shared StringBuffer, and a cached reply always counts as a failure.
 */
package unnamed;

import com.daltevan.android.threeminuteclassroom.model.ErrorQuestionEnhancementRecord;

final class EnhancementRecordCallback extends CachedRequest {

    /**************************************************************************
     * Members (Fields)
     */

    final RemoteApiService outer;

    final StringBuffer buffer;

    final int mode;

    final ErrorQuestionEnhancementRecord enhancementRecord;

    /**************************************************************************
     * Ctors
     */

    EnhancementRecordCallback(RemoteApiService outer, StringBuffer buffer,
                              int mode, ErrorQuestionEnhancementRecord enhancementRecord) {
        super();

        this.outer = outer;
        this.buffer = buffer;
        this.mode = mode;
        this.enhancementRecord = enhancementRecord;
    }

    /**************************************************************************
     * Implements, overrides
     */

    @Override
    public final Object parseNetwork(String response) {
        Object result = response;
        ErrorQuestionEnhancementRecord record = JsonConverter.fromJson(ErrorQuestionEnhancementRecord.class, response);
        if (record == null) {
            // A reply that doesn't parse appends "false" and returns the raw string.
            buffer.append(false);
        } else {
            // mode 1 also copies the teacher solve messages; any other mode copies only the
            // subsequent interaction messages.
            if (mode == 1) {
                enhancementRecord.setTeacherSolveMessages(record.getTeacherSolveMessages());
            }

            enhancementRecord.setSubsequentInteractionMessages(record.getSubsequentInteractionMessages());
            buffer.append(true);
            result = record;
        }

        return result;
    }

    @Override
    public final Object parseCache(String result) {
        // A cached reply leaves enhancementRecord unchanged and appends "false".
        buffer.append(false);
        return result;
    }
}
