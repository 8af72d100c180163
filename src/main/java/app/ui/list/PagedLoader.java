/*
 * Drives paged loading: refresh and loadMore start a request only when none is in flight, and the
 * subclass's requestData reports back through applyResponse, which clears loading and merges the
 * page into pageInfo. refresh resets offset, hasNext and lastObjectId so the next applied page
 * replaces the items.
 */
package app.ui.list;

import in.srain.cube.request.JsonData;

import java.util.List;

public abstract class PagedLoader<T> {

    public boolean loading = false;
    public PageInfo<T> pageInfo;
    private boolean refreshPending = false;

    public PagedLoader() {
        pageInfo = new PageInfo(20);
    }

    public PagedLoader(int pageSize) {
        pageInfo = new PageInfo(pageSize);
    }

    public abstract void requestData();

    public void applyResponse(JsonData response, List<? extends T> items) {
        if (refreshPending) {
            // The answer to a later page asked for before refresh(): dropped, and the first page asked for now.
            refreshPending = false;
            // loading stays true here, so no other request starts before the first-page answer
            // arrives.
            requestData();
            return;
        }
        loading = false;
        PageInfo pageInfo = this.pageInfo;
        if (pageInfo == null) {
            throw new NullPointerException();
        }
        pageInfo.hasNext = response.optBoolean("hasNext");
        if (response.has("lastObjectId")) {
            pageInfo.lastObjectId = response.optString("lastObjectId");
        }
        if (items != null) {
            if (pageInfo.offset == 0) {
                pageInfo.items.clear();
            }
            JsonData jsonData = response.optJson("list");
            int size = jsonData.length();
            // The offset grows by pageSize, not by the items received: a 7-item page with page
            // size 20 still moves offset from 20 to 40.
            pageInfo.offset += pageInfo.pageSize;
            pageInfo.items.addAll(items);

        }
    }

    public void refresh() {
        if (pageInfo == null) {
            throw new IllegalArgumentException(" mListPageInfo has not been initialized.");
        }
        // Refreshing during a first-page load needs no flag: that answer is already for offset 0
        // and is applied as the new first page.
        if (loading && pageInfo.offset != 0) {
            refreshPending = true;
        }
        pageInfo.hasNext = false;
        pageInfo.offset = 0;
        pageInfo.lastObjectId = null;
        boolean needLoad = !loading;
        loading = true;
        if (needLoad) {
            requestData();
        }
    }

    public void loadMore() {
        if (pageInfo == null) {
            throw new IllegalArgumentException(" mListPageInfo has not been initialized.");
        }
        boolean needLoad = !loading;
        loading = true;
        if (needLoad) {
            requestData();
        }
    }
}
