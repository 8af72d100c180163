/*
 * Holds paging state for one list: the next offset, a fixed page size, whether more pages exist,
 * the last object id, and all items loaded so far. fillQuery copies offset, size and id into the
 * request's start, num and lastObjectId query fields.
 */
package app.ui.list;

import in.srain.cube.request.RequestData;

import java.util.ArrayList;
import java.util.List;

public class PageInfo<ListItemDataType> {

    public int offset = 0;
    public final int pageSize;
    public boolean hasNext;
    public String lastObjectId = null;

    public final List<ListItemDataType> items = new ArrayList<>();

    public PageInfo(int pageSize) {
        this.pageSize = pageSize;
    }

    public void fillQuery(RequestData request) {
        request.addQueryData("start", offset);
        request.addQueryData("num", pageSize);
        request.addQueryData("lastObjectId", lastObjectId);
    }

    public boolean isFirstPage() {
        return offset == 0;
    }

    public boolean isEmpty() {
        return items.size() == 0;
    }
}
