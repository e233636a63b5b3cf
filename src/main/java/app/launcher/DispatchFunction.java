/*
 * Implements a one-argument function g whose case is fixed by kind when the object is built.
 * Depending on kind, it formats a File's status or tests whether a File is a regular file. Other
 * kinds unwrap a ContextWrapper to its base Context, narrow a Context to an Activity, or return a
 * View's parent. The rest read an i1.x_2 from the nav_controller_view_tag view tag, read or check
 * fields of an i1.u_2, or create a new object. Each case casts its argument, so a wrong type
 * throws ClassCastException, and each numbered case calls getClass first, so a null argument
 * throws NullPointerException.
 */
package app.launcher;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.ViewParent;

import androidx.lifecycle.p0_2;

import com.yg.cs16.R;

import java.io.File;
import java.lang.ref.WeakReference;

// The kind chosen at construction selects which of the small functions below this instance applies.
public final class DispatchFunction implements l3.l_2 {
    public final int kind;

    public DispatchFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object g(Object obj) {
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
                ((f1.b_2) obj).getClass();
                return new i1.m_2();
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
                i1.u_2 navEntry = (i1.u_2) obj;
                navEntry.getClass();
                return navEntry.c;
            case 8:
                i1.u_2 navEntry2 = (i1.u_2) obj;
                navEntry2.getClass();
                i1.v_2 navEntryImpl = navEntry2 instanceof i1.v_2 ? (i1.v_2) navEntry2 : null;
                if (navEntryImpl != null) {
                    // Only an i1.u_2 that is also an i1.v_2 reaches h; any other i1.u_2 gives
                    // null.
                    return navEntryImpl.h(navEntryImpl.g.a);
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
                Object findViewTreeLifecycleOwner = view2.getTag(R.id.nav_controller_view_tag);
                // The tag may hold the object directly or through a WeakReference; a reference
                // that has been cleared returns null.
                if (findViewTreeLifecycleOwner instanceof WeakReference) {
                    return (i1.x_2) ((WeakReference) findViewTreeLifecycleOwner).get();
                }
                if (findViewTreeLifecycleOwner instanceof i1.x_2) {
                    return (i1.x_2) findViewTreeLifecycleOwner;
                }
                return null;
            case 11:
                ((f1.b_2) obj).getClass();
                return new k1.i_2.a_2();
            case 12:
                f1.b_2 navHost = (f1.b_2) obj;
                navHost.getClass();
                return new l1.c_2(p0_2.b(navHost));
            case 13:
                i1.u_2 navEntry3 = (i1.u_2) obj;
                navEntry3.getClass();
                i1.v_2 navEntryImpl2 = navEntry3.c;
                // c is returned only when it is non-null and c.g.a equals b.a under ==; otherwise
                // the result is null. Case 14 repeats this check exactly.
                if (navEntryImpl2 == null || navEntryImpl2.g.a != navEntry3.b.a) {
                    return null;
                }
                return navEntryImpl2;
            case 14:
                i1.u_2 navEntry4 = (i1.u_2) obj;
                navEntry4.getClass();
                i1.v_2 navEntryImpl3 = navEntry4.c;
                if (navEntryImpl3 == null || navEntryImpl3.g.a != navEntry4.b.a) {
                    return null;
                }
                return navEntryImpl3;
            case 15:
                i1.u_2 navEntry5 = (i1.u_2) obj;
                navEntry5.getClass();
                return navEntry5.b.a;
            default:
                // Reached for any kind outside 0 to 15, including negative values; this is the
                // only case that accepts null, and it returns TRUE for it.
                return Boolean.valueOf(obj == null);
        }
    }
}
