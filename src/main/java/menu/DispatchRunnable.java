/*
 * A delayed menu dispatch: closes the menu it was posted for when the next entry takes over.
 */
package menu;

import app.compat.CompatWrapper;

public final class DispatchRunnable implements Runnable {
    public final CompatWrapper owner;
    public final MenuDispatchEntry next;
    public final MenuPresenter presenter;
    public final MenuBase menu;

    public DispatchRunnable(CompatWrapper owner, MenuDispatchEntry next, MenuPresenter presenter, MenuBase menu) {
        this.owner = owner;
        this.next = next;
        this.presenter = presenter;
        this.menu = menu;
    }

    @Override
    public void run() {
        if (this.next != null) {
            this.next.menu.close(false);
        }
    }
}
