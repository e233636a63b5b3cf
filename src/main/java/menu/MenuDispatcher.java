/*
 * The menus a dispatch walks, in order, and the handler it posts on.
 */
package menu;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public final class MenuDispatcher {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final ArrayList entries = new ArrayList();
}
