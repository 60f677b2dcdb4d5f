/*
 * Maps an upload request type to a response parser: 2 gives a ServerIdsParser, 4 an IdParser, 5 a
 * StatusParser and 1 a WrongIdParser. Any other type gives null.
 */
package unnamed;

import com.daltevan.android.threeminuteclassroom.model.ErrorHistory;
import com.daltevan.android.threeminuteclassroom.service.UploadService;

import java.util.ArrayList;
import java.util.List;

/**
 * 创建请求响应解析器
 */
public final class ResponseParserFactory implements HandlerFactory {

    final UploadService service;

    public ResponseParserFactory(UploadService service) {
        this.service = service;
    }

    @Override
    public CachedRequest createHandler(int requestType) {
        CachedRequest parser = null;
        switch (requestType) {
            case 2:
                // Type 2 gets a fresh list holding one blank ErrorHistory, so its parser accepts
                // exactly one server id and writes it into that entry.
                List errorHistories = new ArrayList<>();
                errorHistories.add(new ErrorHistory());
                parser = new ServerIdsParser(this, errorHistories);
                break;
            case 4:
                parser = new IdParser(this);
                break;
            case 5:
                parser = new StatusParser(this);
                break;
            case 1:
                parser = new WrongIdParser(this);
                break;
            default:
                break;
        }
        // Callers receive null for unknown types and must check for it.
        return parser;
    }
}
