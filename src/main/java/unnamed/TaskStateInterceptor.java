/*
 * Wraps a CachedRequest so that parsing a network or cached response also updates a RequestTask:
 * it sets the task state, forwards the data to the delegate with the task's cache key, and stores
 * the parsed result on the task. Without a delegate the raw string is both the task result and the
 * return value.
 */
package unnamed;

import com.daltevan.android.common.model.RequestTask;

public final class TaskStateInterceptor extends CachedRequest {

    final RequestTask task;
    final CachedRequest delegate;

    public TaskStateInterceptor(RequestTask task, CachedRequest delegate) {
        this.task = task;
        this.delegate = delegate;
    }

    @Override
    public final Object parseNetwork(String data) {        
        Object model = data;
        RequestTask.setState(task, 3);
        if (delegate != null) {
            // The delegate starts as cacheable for network data and not for cache data; its parse
            // may change the flag, and the final state is 3 if cacheable, else 4.
            delegate.cacheable = true;
            delegate.cacheKey = RequestTask.getCacheKey(task);
            
            model = delegate.parseNetwork(data); 
            if (delegate.cacheable) {
                RequestTask.setState(task, 3);
            } else {
                RequestTask.setState(task, 4);
            }
            RequestTask.setResult(task, model);
        } else {
            RequestTask.setResult(task, data);
        }
        
        return model; 
    }

    @Override
    public final Object parseCache(String data) {
        Object model = data;
        RequestTask.setState(task, 4);
        if (delegate != null) {
            delegate.cacheKey = RequestTask.getCacheKey(task);
            delegate.cacheable = false;
            
            model = delegate.parseCache(data);
            if (delegate.cacheable) {
                RequestTask.setState(task, 3);
            } else {
                RequestTask.setState(task, 4);
            }
            RequestTask.setResult(task, model);
        } else {
            RequestTask.setResult(task, data);
        }
        
        return model;
    }
}
