/*
 * Declares a callback that receives a single `Item`, which is an immutable holder for one string
 * value.
 */
package app.event;

public interface ItemCallback {

    void onItem(final Item item);

    final class Item {
        public final String value;

        public Item(String value) {
            this.value = value;
        }
    }
}
