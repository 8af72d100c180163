/*
 * Lets a list item state its own RecyclerView view type.
 */
package app.ui.list;

public interface ViewTyped {
    int getViewType();
}
