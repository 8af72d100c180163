/*
 * Takes each data row's view type from the item's own getViewType.
 */
package app.ui.list;

public class ViewTypeAdapter<ItemDataType extends ViewTyped> extends MultiTypeAdapter<ItemDataType> {

    @Override
    public final int getDataViewType(int index) {
        ItemDataType item = super.getItem(index);
        return item.getViewType();
    }
}
