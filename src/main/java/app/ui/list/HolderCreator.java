/*
 * Factory that returns a new ItemHolder for a given view type.
 */
package app.ui.list;

public interface HolderCreator<ItemDataType> {

    ItemHolder<ItemDataType> createHolder(int viewType);
}
