/*
 * Empty generic base class parameterized by an item type.
 */
package app.ui.base;

public abstract class ItemBase<T> {
}
