/*
 * Holds the library state in the games, loading and errors holders, and starts a scan when the
 * target folder changes. refreshLibrary resolves the folder from shared preferences, falling back
 * to a xash folder in external storage. It returns early if that folder equals the last scanned
 * path. Otherwise it cancels any running scan, flags loading, and launches a LibraryLaunchFlow
 * coroutine in a scope that is created lazily under a fixed key. The flow receives the path, this
 * view model, the application context and the games already held.
 */
package app.library;

import android.app.Application;
import android.content.Context;
import android.os.Environment;

import androidx.lifecycle.c0_2;
import androidx.lifecycle.p0_2;

import app.coroutine.CoroutineContext;
import app.coroutine.EmptyCoroutineContext;
import app.launcher.LibraryLaunchFlow;

import collections.EmptyElements;

import coroutines.Builders;
import coroutines.DispatcherRegistry;
import coroutines.JobBase;
import coroutines.JobHandle;
import coroutines.SupervisorHandle;

import java.io.File;
import java.util.List;

import lifecyclescope.CloseableScope;

import mainloader.MainDispatcherHolder;

import runtime.ObjectsCompat;

import scheduler.SchedulerDispatcher;

public final class LibraryViewModel extends androidx.lifecycle.a_2 {
    /**
     * The path of the most recently started scan. It is set before the launch, so a repeat call
     * for the same folder is ignored even while that scan is still running.
     */
    public String currentPath;
    public final c0_2 games;
    public final c0_2 loading;
    public final c0_2 errors;
    public JobBase scanJob;
    public String lastPath;

    public LibraryViewModel(Application application) {
        super(application);
        // games starts as an empty list and loading starts as false.
        this.games = new c0_2(EmptyElements.LIST);
        this.loading = new c0_2(Boolean.FALSE);
        this.errors = new c0_2();
    }

    public final void refreshLibrary() {
        Context context = this.b;
        String savedPath = context.getSharedPreferences("app_preferences", 0).getString("game_path", null);
        // With no saved game_path, the result is the absolute path of the xash folder under
        // external storage. A saved relative path is resolved against the process working
        // directory.
        String strAbsolutePath = (savedPath != null ? new File(savedPath)
                : new File(Environment.getExternalStorageDirectory(), "xash")).getAbsolutePath();
        if (ObjectsCompat.areEqual(strAbsolutePath, this.currentPath)) {
            return;
        }
        JobHandle previousJob = this.scanJob;
        if (previousJob != null) {
            // The previous job is cancelled before a new one starts, so at most one scan started
            // here runs at a time.
            previousJob.cancel(null);
        }
        this.currentPath = strAbsolutePath;
        this.loading.e(Boolean.TRUE);
        Application context2 = this.b;
        Object value = this.games.e;
        // When the holder still contains the c0_2.j sentinel, the existing games are treated as an
        // empty list.
        List list = (List) (value == c0_2.j ? null : value);
        List existingGames = list == null ? EmptyElements.LIST : list;
        CloseableScope scope;
        // the view model's coroutine scope is created once and stored under its key
        synchronized (p0_2.d) {
            scope = (CloseableScope) c("androidx.lifecycle.viewmodel.internal.ViewModelCoroutineScope.JOB_KEY");
            if (scope == null) {
                CoroutineContext dispatcherContext;
                try {
                    SchedulerDispatcher defaultDispatcher = DispatcherRegistry.defaultDispatcher;
                    // The immediate main dispatcher is preferred. If reading it throws
                    // IllegalStateException, the scope gets an empty context instead.
                    dispatcherContext = MainDispatcherHolder.dispatcher.immediate;
                } catch (IllegalStateException e) {
                    // no main dispatcher available
                    dispatcherContext = EmptyCoroutineContext.INSTANCE;
                }
                scope = new CloseableScope(dispatcherContext.plus(new SupervisorHandle()));
                a("androidx.lifecycle.viewmodel.internal.ViewModelCoroutineScope.JOB_KEY", scope);
            }
        }
        (this.scanJob = Builders.launch(scope, null, new LibraryLaunchFlow(strAbsolutePath, this, context2, existingGames, null), 1)).start();
    }
}
