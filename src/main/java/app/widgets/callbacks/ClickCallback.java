/*
 * Empty marker interface; it declares no methods for implementers.
 */
package app.widgets.callbacks;

public interface ClickCallback {
}
