/*
 * Immutable pair of a stored value and its display text.
 */
package app.picker.model;

public class PickerItem {

    public final String text;
    public final String value;

    /**
     * Takes value first, then text.
     */
    public PickerItem(String value, String text){
        this.value = value;
        this.text = text;
    }
}
