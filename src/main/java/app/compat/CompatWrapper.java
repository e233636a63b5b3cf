/*
 * One class that plays many callback roles, chosen by which constructor built it. The holder field
 * carries the object that role works on, and each method casts holder to the type it expects, so a
 * method called on an instance built for another role fails with ClassCastException. Roles cover
 * reading crash logs from a directory, forwarding list change events to an adapter, routing menu
 * events, wrapping content payloads and their builder, logging profile install results, applying
 * window insets to an app bar, and diffing item lists. The kind field is read only by toString.
 */
package app.compat;

import android.content.ClipData;
import android.content.ClipDescription;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.ContentInfo;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.profileinstaller.ProfileInstallReceiver;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.sidesheet.SideSheetBehavior;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import app.compat2.ToolbarHostImpl;
import app.gamelib.ui.GameListAdapter;
import app.launcher.ItemData;
import app.storage.KeyboardOffsetListener;
import inputmethod.ContentInfoApi31;
import launcher.ViewHolderSet;
import kotlin.io.FilesKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import menu.DispatchRunnable;
import menu.MenuBase;
import menu.MenuCallback;
import menu.MenuDispatchEntry;
import menu.MenuDispatcher;
import menu.MenuItemCallback;
import menu.MenuPresenter;
import menu.SubMenuItem;
import pager.ActionListener;
import recycler.DiffCallback;
import recycler.DiffHolder;
import sheets.BottomSheetCallback;
import sheets.SideSheetCallback;
import support.ContentInfoFallback;
import support.ToolbarHolder;
import viewtree.ContentInfoBuilderCompat;
import viewtree.ContentInfoCompat;
import viewtree.ContentInfoCompatApi;
import viewtree.ContentInfoImpl;
import viewtree.OnMenuItemClickListener;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import widget.DataObserver;
import widget.MenuHolder;
import widget.MenuHost;
import widget.ResultCodeSetter;
import widget.ToolbarMenuItemListener;

import su.xash.engine.XashActivity;
import ui.ViewRef;

public class CompatWrapper implements ContentInfoImpl, ResultCodeSetter, MenuCallback, MenuItemCallback, DataObserver, OnApplyWindowInsetsListener, ContentInfoBuilderCompat, ActionListener, DiffCallback {
    // selects which role this instance plays; holder's type depends on it
    public final int kind;
    /**
     * Target object for the active role; its runtime type must match the casts in whichever
     * methods are called.
     */
    public Object holder;
    public WindowInsetsCompat lastInsets;
    public CompatWrapper(int kind, Object context) { this.kind = kind; this.holder = context; }
    /**
     * Keeps the first child of the activity's content frame and attaches a global layout listener
     * bound to this wrapper; the activity's content view must already be set, or getChildAt(0)
     * returns null and the next call throws NullPointerException.
     */
    public CompatWrapper(XashActivity activity) { this.kind = 9; this.holder = ((FrameLayout)activity.findViewById(android.R.id.content)).getChildAt(0); ((View)this.holder).getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardOffsetListener(new ViewRef(this.holder))); }
    public CompatWrapper(BottomSheetBehavior behavior) { this.kind = 5; this.holder = behavior; new BottomSheetCallback(6, this); }
    public CompatWrapper() { this.kind = 6; }

    /**
     * Only the fragment container is stored; the layout argument is not kept.
     */
    public CompatWrapper(ConstraintLayout layout, FragmentContainerView fragmentContainer) { kind = 4; holder = fragmentContainer; }
    /**
     * Only the preference set is stored; the view holder set argument is ignored.
     */
    public CompatWrapper(HashSet preferences, ViewHolderSet viewHolderSet) { kind = 17; this.holder = preferences; }

    /**
     * Picks the payload implementation by platform level: at API 25 or above ContentInfoApi31 is
     * used, below it the fallback class with an extra argument of 6.
     */
    public CompatWrapper(Uri contentUri, ClipDescription clipDescription, Uri linkUri) {
        this.kind = 23;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            holder = new ContentInfoApi31(contentUri, clipDescription, linkUri);
        } else {
            holder = new ContentInfoFallback(contentUri, clipDescription, linkUri, 6);
        }
    }
    /**
     * A null payload throws NullPointerException before anything is stored; kind 16 is the one
     * kind that toString prints specially.
     */
    public CompatWrapper(ContentInfo payload) { kind = 16; holder = Objects.requireNonNull(payload); }
    /**
     * Holder becomes a ContentInfo.Builder, which setLinkUri, setExtras, setFlags and build below
     * require.
     */
    public CompatWrapper(ClipData clip, int source) { kind = 15; holder = ContentInfoCompatApi.createBuilder(clip, source); }

    public CompatWrapper(SideSheetBehavior behavior) {
        kind = 26;
        holder = behavior;
        new SideSheetCallback(7, this);
    }

    /**
     * Holder must be a log directory. Appends crash.log, then sysinfo.txt, then intent.txt in that
     * fixed order, skipping any file that does not exist; crash.log gets no header while the other
     * two are preceded by a section line. Returns an empty string when none of the three exist.
     */
    public String getCrashReport() {
        File logDir = (File) this.holder;
        StringBuilder report = new StringBuilder();
        File logFile = new File(logDir, "crash.log");
        if (logFile.exists()) { report.append(FilesKt.readText(logFile, Charsets.UTF_8)); }
        File sysinfo = new File(logDir, "sysinfo.txt");
        if (sysinfo.exists()) { report.append("\n--- System info ---\n").append(FilesKt.readText(sysinfo, Charsets.UTF_8)); }
        File intentLog = new File(logDir, "intent.txt");
        if (intentLog.exists()) { report.append("\n--- XashActivity intent ---\n").append(FilesKt.readText(intentLog, Charsets.UTF_8)); }
        return report.toString();
    }

    /**
     * The four range callbacks pass their arguments unchanged to the adapter's notifier; holder
     * must be a GameListAdapter.
     */
    @Override
    public void onItemRangeInserted(int i, int i2) { ((GameListAdapter) this.holder).notifyItemRangeInserted(i, i2); }
    @Override
    public void onItemRangeRemoved(int i, int i2) { ((GameListAdapter) this.holder).notifyItemRangeRemoved(i, i2); }
    @Override
    public void onItemRangeMoved(int i, int i2) { ((GameListAdapter) this.holder).notifyItemMoved(i, i2); }
    @Override
    public void onItemRangeChangedPayload(int i, int i2, Object obj) { ((GameListAdapter) this.holder).notifyItemRangeChanged(i, i2, obj); }

    /**
     * Finds the first entry whose menu is the same object as menuBase, then posts a
     * DispatchRunnable for the entry after it 200 ms later, using menuBase as the token so
     * cancelMenuDispatch can remove it. Example: entries [A, B] with menuBase A posts with next
     * entry B; with B it posts with null; with a menu not in the list nothing is posted.
     */
    @Override
    public void scheduleMenuDispatch(MenuBase menuBase, MenuPresenter menuPresenter) {
        MenuDispatcher dispatcher = (MenuDispatcher) this.holder;
        Handler handler = dispatcher.handler;
        // A null token removes every pending callback and message, so even a menu that is not
        // found still cancels earlier dispatches.
        handler.removeCallbacksAndMessages(null);
        ArrayList entries = dispatcher.entries;
        int size = entries.size();
        int i = 0;
        while (true) {
            if (i >= size) {
                i = -1;
                break;
            }
            if (menuBase == ((MenuDispatchEntry) entries.get(i)).menu) {
                break;
            }
            i++;
        }
        if (i == -1) { return; }
        // Steps past the match; when the match was the last entry the index equals the size and
        // nextEntry becomes null.
        i++;
        MenuDispatchEntry nextEntry = i < entries.size() ? (MenuDispatchEntry) entries.get(i) : null;
        handler.postAtTime(new DispatchRunnable(this, nextEntry, menuPresenter, menuBase), menuBase, SystemClock.uptimeMillis() + 200L);
    }

    /**
     * Removes only callbacks posted with this menu as token, leaving other menus' dispatches
     * queued.
     */
    @Override
    public void cancelMenuDispatch(MenuBase menu, MenuItem item) { ((MenuDispatcher) this.holder).handler.removeCallbacksAndMessages(menu); }

    /**
     * Returns false when the action menu view has no click listener. Otherwise asks each menu
     * provider of the toolbar in list order and stops at the first that returns true; only if none
     * does is the toolbar's own listener tried, passing the item to the window callback with
     * feature id 0.
     */
    @Override
    public boolean dispatchItemSelected(MenuBase menu, MenuItem item) {
        MenuHost menuHost = ((MenuHolder) this.holder).onMenuItemClickListener;
        if (menuHost == null) { return false; }
        boolean handled = false;
        Toolbar toolbar = ((ToolbarHolder) menuHost).toolbar;
        // Iterating the copy-on-write list walks a snapshot, so providers added or removed during
        // dispatch do not disturb this loop.
        Iterator it = ((CopyOnWriteArrayList) ((ToolbarHolder) menuHost).menuProviders).iterator();
        while (true) {
            if (it.hasNext()) { if (((OnMenuItemClickListener) it.next()).onMenuItemClick(item)) { handled = true; break; } }
            else {
                ToolbarMenuItemListener listener = ((ToolbarHolder) menuHost).listener;
                if (listener != null) { handled = ((ToolbarHostImpl) listener).actionBar.windowCallback.onMenuItemSelected(0, item); }
                break;
            }
        }
        if (handled) { return true; }
        return false;
    }

    @Override
    public void onMenuItemHover(MenuBase menu) {
        // Hover is forwarded only when a builder callback is set; otherwise it is dropped.
        MenuItemCallback hoverListener = ((MenuHolder) this.holder).menuBuilderCallback;
        if (hoverListener != null) {
            hoverListener.onMenuItemHover(menu);
        }
    }

    /**
     * Returns false for the holder's own root menu. For any other menu it must be a SubMenuItem
     * whose item is non-null, since the getClass call throws NullPointerException otherwise,
     * before the callback is consulted.
     */
    @Override
    public boolean onSubMenuSelected(MenuBase menu) {
        MenuHolder menuHolder = (MenuHolder) this.holder;
        if (menu == menuHolder.menu) { return false; }
        ((SubMenuItem) menu).item.getClass();
        MenuCallback menuCallback = menuHolder.callback;
        if (menuCallback != null) { return menuCallback.onSubMenuSelected(menu); }
        return false;
    }

    @Override
    public void onMenuVisibilityChanged(MenuBase menu, boolean isVisible) {
        // For a submenu the whole menu tree is closed from its parent's root before the callback
        // is told.
        if (menu instanceof SubMenuItem) {
            ((SubMenuItem) menu).parentMenu.getRootMenu().close(false);
        }
        MenuCallback callback = ((MenuHolder) this.holder).callback;
        if (callback != null) callback.onMenuVisibilityChanged(menu, isVisible);
    }

    /**
     * The three getters and getContentInfo read straight from the wrapped ContentInfo, so they
     * need the kind 16 constructor.
     */
    @Override
    public ClipData getClip() { return ((ContentInfo) this.holder).getClip(); }
    @Override
    public int getFlags() { return ((ContentInfo) this.holder).getFlags(); }
    @Override
    public int getSource() { return ((ContentInfo) this.holder).getSource(); }
    @Override
    public ContentInfo getContentInfo() { return (ContentInfo) this.holder; }

    @Override
    public void onDiagnosticProfileCompressed() { Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED"); }

    /**
     * Maps the result code to its name and always forwards the code to the receiver. Codes not
     * listed, such as 0 or 9, log an empty message.
     */
    @Override
    public void onResultReceived(int i, Object obj) {
        String str = "";
        switch (i) {
            case 1: str = "RESULT_INSTALL_SUCCESS"; break;
            case 2: str = "RESULT_ALREADY_INSTALLED"; break;
            case 3: str = "RESULT_UNSUPPORTED_ART_VERSION"; break;
            case 4: str = "RESULT_NOT_WRITABLE"; break;
            case 5: str = "RESULT_DESIRED_FORMAT_UNSUPPORTED"; break;
            case 6: str = "RESULT_BASELINE_PROFILE_NOT_FOUND"; break;
            case 7: str = "RESULT_IO_EXCEPTION"; break;
            case 8: str = "RESULT_PARSE_EXCEPTION"; break;
            case 10: str = "RESULT_INSTALL_SKIP_FILE_SUCCESS"; break;
            case 11: str = "RESULT_DELETE_SKIP_FILE_SUCCESS"; break;
        }
        // Codes 6, 7 and 8 are logged as errors with obj as the throwable, so for these codes obj
        // must be a Throwable or null; all others are debug logs.
        if (i == 6 || i == 7 || i == 8) {
            Log.e("ProfileInstaller", str, (Throwable) obj);
        } else {
            Log.d("ProfileInstaller", str);
        }
        ((ProfileInstallReceiver) this.holder).setResultCode(i);
    }

    /**
     * Keeps the insets only when the app bar fits system windows, otherwise null. When this
     * differs from the stored value it is saved, drawing is enabled only if a status bar
     * foreground exists and the top inset is above zero, and layout is requested. The incoming
     * insets are returned unchanged.
     */
    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        AppBarLayout appBar = (AppBarLayout) this.holder;
        WindowInsetsCompat newInsets = appBar.getFitsSystemWindows() ? insets : null;
        if (!Objects.equals(this.lastInsets, newInsets)) {
            this.lastInsets = newInsets;
            appBar.setWillNotDraw(!(appBar.getStatusBarForeground() != null && newInsets != null && newInsets.getSystemWindowInsetTop() > 0));
            appBar.requestLayout();
        }
        return insets;
    }

    /**
     * The three page callbacks do nothing for every kind.
     */
    @Override
    public void onScrolled(int i, float v) {}

    @Override
    public void onScrollStateChanged(int i) {}

    @Override
    public void onPageSelected(int i) {}

    @Override
    public void setLinkUri(Uri uri) { ContentInfoCompatApi.setLinkUri((ContentInfo.Builder) this.holder, uri); }
    @Override
    public void setExtras(Bundle bundle) { ContentInfoCompatApi.setExtras((ContentInfo.Builder) this.holder, bundle); }
    @Override
    public void setFlags(int flags) { ContentInfoCompatApi.setFlags((ContentInfo.Builder) this.holder, flags); }
    /**
     * Builds the platform payload, wraps it in a new kind 16 wrapper, then in ContentInfoCompat.
     */
    @Override
    public ContentInfoCompat build() { return new ContentInfoCompat(new CompatWrapper(((ContentInfo.Builder)this.holder).build())); }

    /**
     * Holder must be a DiffHolder; the sizes come from its new and old lists.
     */
    public int getNewListSize() { return ((DiffHolder) this.holder).newList.size(); }
    public int getOldListSize() { return ((DiffHolder) this.holder).oldList.size(); }

    /**
     * Two null items match and one null against a non-null does not. Otherwise items match only by
     * id, which must be non-null on the old item for equals to run.
     */
    public boolean areItemsTheSame(int i, int i2) {
        DiffHolder holder = (DiffHolder) this.holder;
        Object oldItem = holder.oldList.get(i);
        Object newItem = holder.newList.get(i2);
        // Null handling runs first so the ItemData casts below never see null.
        if (oldItem == null || newItem == null) return oldItem == null && newItem == null; // Both must be null or neither
        return ((ItemData) oldItem).id.equals(((ItemData) newItem).id);
    }

    /**
     * Both null counts as the same; exactly one null throws AssertionError, since areItemsTheSame
     * has already returned false for such pairs.
     */
    public boolean areContentsTheSame(int i, int i2) {
        DiffHolder holder = (DiffHolder) this.holder;
        Object oldItem = holder.oldList.get(i);
        Object newItem = holder.newList.get(i2);
        if (oldItem == null || newItem == null) {
            if (oldItem != null || newItem != null) throw new AssertionError();
            return true;
        }
        // Id and name use equals, description and version go through Intrinsics.areEqual, while
        // icon and banner compare only presence. Example: two items with different non-null icons
        // and all else equal still count as the same contents.
        return ((ItemData) oldItem).id.equals(((ItemData) newItem).id) && ((ItemData) oldItem).name.equals(((ItemData) newItem).name) &&
                Intrinsics.areEqual(((ItemData) oldItem).description, ((ItemData) newItem).description) &&
                Intrinsics.areEqual(((ItemData) oldItem).version, ((ItemData) newItem).version) &&
                ((((ItemData) oldItem).icon == null) == (((ItemData) newItem).icon == null)) &&
                ((((ItemData) oldItem).banner == null) == (((ItemData) newItem).banner == null));
    }

    /**
     * Only checks that both positions hold items, throwing AssertionError if either is null.
     */
    public void assertPairsPresent(int i, int i2) {
        DiffHolder holder = (DiffHolder) this.holder;
        Object oldItem = holder.oldList.get(i);
        Object newItem = holder.newList.get(i2);
        if (oldItem == null || newItem == null) throw new AssertionError();
    }

    /**
     * Holder must be an ActivityHolder; the update is dispatched through its controller.
     */
    public void refresh() { ((ActivityHolder) this.holder).controller.dispatchUpdate(); }

    /**
     * Returns, in fixed order, those of four files in the log directory that exist and are
     * non-empty; engine.log is included here though getCrashReport does not read it.
     */
    public ArrayList getLogFilesWithContent() {
        File logDir = (File) this.holder;
        List<File> fileList = Arrays.asList(new File(logDir, "crash.log"), new File(logDir, "sysinfo.txt"), new File(logDir, "intent.txt"), new File(logDir, "engine.log"));
        ArrayList filesWithContent = new ArrayList();
        for (File file : fileList) {
            if (file.exists() && file.length() > 0) {
                filesWithContent.add(file);
            }
        }
        return filesWithContent;
    }

    @Override
    public String toString() {
        // Only kind 16 prints the wrapped payload; every other kind falls back to the default
        // identity string.
        switch (this.kind) {
            case 16:
                return "ContentInfoCompat{" + this.holder + "}";
            default:
                return super.toString();
        }
    }
}
