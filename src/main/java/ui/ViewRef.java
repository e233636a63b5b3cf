/*
 * Refers to the view a listener works on.
 */
package ui;

public final class ViewRef {
    public final Object target;

    public ViewRef(Object target) {
        this.target = target;
    }
}
