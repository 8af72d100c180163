/*
 * A PagedLoader that also supplies a tag of a caller-chosen type.
 */
package app.ui.list;

public abstract class RequestPagedLoader<ListItemDataType, RequestTag> extends PagedLoader<ListItemDataType> {

    public RequestPagedLoader() {
    }

    public RequestPagedLoader(int pageSize) {
        super(pageSize);
    }

    public abstract RequestTag getRequestTag();
}
