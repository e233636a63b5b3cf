/*
 * Implements a one-argument function whose case is fixed by kind when the object is built.
 * Depending on kind, it formats a File's status or tests whether a File is a regular file. Other
 * kinds unwrap a ContextWrapper to its base Context, narrow a Context to an Activity, or return a
 * View's parent. The rest read a NavController from the nav_controller_view_tag view tag, read or
 * check fields of a NavDestination, or create a new object. Each case casts its argument, so a wrong type
 * throws ClassCastException, and each numbered case calls getClass first, so a null argument
 * throws NullPointerException.
 */
package app.launcher;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.ViewParent;

import androidx.lifecycle.SavedStateHandleSupport;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.navigation.NavController;
import androidx.navigation.NavControllerViewModel;
import androidx.navigation.NavDestination;
import androidx.navigation.NavGraph;

import com.yg.cs16.R;

import java.io.File;
import java.lang.ref.WeakReference;

// The kind chosen at construction selects which of the small functions below this instance applies.
public final class DispatchFunction implements kotlin.jvm.functions.Function1 {
    public final int kind;

    public DispatchFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                File file = (File) obj;
                file.getClass();
                // For a missing file at /x/a this gives "/x/a:false:0:0", because File.length and
                // File.lastModified return 0 when the file does not exist.
                return file.getAbsolutePath() + ":" + file.exists() + ":" + file.length() + ":" + file.lastModified();
            case 1:
                File file2 = (File) obj;
                file2.getClass();
                return Boolean.valueOf(file2.isFile());
            case 2:
                Context context = (Context) obj;
                context.getClass();
                // Only one level is unwrapped: a wrapper around another wrapper returns the inner
                // wrapper, and a plain Context gives null. Cases 3 and 5 compute the same result.
                return (context instanceof ContextWrapper) ? ((ContextWrapper) context).getBaseContext() : null;
            case 3:
                Context context2 = (Context) obj;
                context2.getClass();
                return (context2 instanceof ContextWrapper) ? ((ContextWrapper) context2).getBaseContext() : null;
            case 4:
                ((CreationExtras) obj).getClass();
                return new NavControllerViewModel();
            case 5:
                Context context3 = (Context) obj;
                context3.getClass();
                ContextWrapper contextWrapper = context3 instanceof ContextWrapper ? (ContextWrapper) context3 : null;
                return contextWrapper != null ? contextWrapper.getBaseContext() : null;
            case 6:
                Context context4 = (Context) obj;
                context4.getClass();
                // Only a Context that is itself an Activity is returned; a wrapper around an
                // Activity gives null here.
                return (context4 instanceof Activity) ? (Activity) context4 : null;
            case 7:
                NavDestination destination = (NavDestination) obj;
                destination.getClass();
                return destination.getParent();
            case 8:
                NavDestination destination2 = (NavDestination) obj;
                destination2.getClass();
                NavGraph graph = destination2 instanceof NavGraph ? (NavGraph) destination2 : null;
                if (graph != null) {
                    // Only a NavDestination that is also a NavGraph has a start destination to find;
                    // any other NavDestination gives null.
                    return graph.findNode(graph.getStartDestinationId());
                }
                return null;
            case 9:
                View view = (View) obj;
                view.getClass();
                ViewParent parent = view.getParent();
                // A parent that is not a View, or no parent at all, gives null instead of
                // throwing.
                return (View) (parent instanceof View ? parent : null);
            case 10:
                View view2 = (View) obj;
                view2.getClass();
                Object tag = view2.getTag(R.id.nav_controller_view_tag);
                // The tag may hold the object directly or through a WeakReference; a reference
                // that has been cleared returns null.
                if (tag instanceof WeakReference) {
                    return (NavController) ((WeakReference) tag).get();
                }
                if (tag instanceof NavController) {
                    return (NavController) tag;
                }
                return null;
            case 11:
                ((CreationExtras) obj).getClass();
                return new NavControllerViewModel();
            case 12:
                CreationExtras extras = (CreationExtras) obj;
                extras.getClass();
                return SavedStateHandleSupport.createSavedStateHandle(extras);
            case 13:
                NavDestination destination3 = (NavDestination) obj;
                destination3.getClass();
                NavGraph graph2 = destination3.getParent();
                // The parent is returned only when it is non-null and its start destination id is
                // this destination's id; otherwise the result is null. Case 14 repeats this check.
                if (graph2 == null || graph2.getStartDestinationId() != destination3.getId()) {
                    return null;
                }
                return graph2;
            case 14:
                NavDestination destination4 = (NavDestination) obj;
                destination4.getClass();
                NavGraph graph3 = destination4.getParent();
                if (graph3 == null || graph3.getStartDestinationId() != destination4.getId()) {
                    return null;
                }
                return graph3;
            case 15:
                NavDestination destination5 = (NavDestination) obj;
                destination5.getClass();
                return destination5.getId();
            default:
                // Reached for any kind outside 0 to 15, including negative values; this is the
                // only case that accepts null, and it returns TRUE for it.
                return Boolean.valueOf(obj == null);
        }
    }
}
