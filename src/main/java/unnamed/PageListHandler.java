/*
 * Parses a network response into a PageList of the given item class and copies its items and total
 * into the PageList passed to the constructor.
 */
package unnamed;

import android.app.Activity;

import com.daltevan.android.common.model.PageList;

public final class PageListHandler extends CachedRequest {
	
	final TrackApi api;
	final Class type;
	final PageList pages;

    public PageListHandler(TrackApi api, Activity activity, Class type, PageList pages) {
    	super(activity);
    	this.api = api;
        this.type = type;
        this.pages = pages;
    }
    
    @Override
	public final Object parseNetwork(String data) {
        PageList list = JsonConverter.fromJsonPageList(type, data);
        pages.setList(list.getItems());
        pages.setTotal(list.getTotal());
        return list;
    }
    
    @Override
	public final Object parseCache(String cacheData) {
        // Cache data comes back as the raw string, and pages is not updated here.
        return cacheData;
    }
}
