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

import androidx.lifecycle.MutableLiveData;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import app.launcher.LibraryLaunchFlow;

import kotlin.collections.CollectionsKt;

import coroutines.Builders;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.SupervisorKt;

import java.io.File;
import java.util.List;

import lifecyclescope.CloseableScope;

import kotlin.jvm.internal.Intrinsics;

public final class LibraryViewModel extends androidx.lifecycle.AndroidViewModel {
    /**
     * The path of the most recently started scan. It is set before the launch, so a repeat call
     * for the same folder is ignored even while that scan is still running.
     */
    public String currentPath;
    public final MutableLiveData games;
    public final MutableLiveData loading;
    public final MutableLiveData errors;
    public final MutableLiveData selectedGame = new MutableLiveData();
    public Job scanJob;
    public String lastPath;
    public CloseableScope scopeHolder;

    public LibraryViewModel(Application application) {
        super(application);
        // games starts as an empty list and loading starts as false.
        this.games = new MutableLiveData(CollectionsKt.emptyList());
        this.loading = new MutableLiveData(Boolean.FALSE);
        this.errors = new MutableLiveData();
    }

    public final void refreshLibrary() {
        Context context = getApplication();
        String savedPath = context.getSharedPreferences("app_preferences", Context.MODE_PRIVATE).getString("game_path", null);
        // With no saved game_path, the result is the absolute path of the xash folder under
        // external storage. A saved relative path is resolved against the process working
        // directory.
        String gamePath = (savedPath != null ? new File(savedPath)
                : new File(Environment.getExternalStorageDirectory(), "xash")).getAbsolutePath();
        if (Intrinsics.areEqual(gamePath, this.currentPath)) {
            return;
        }
        Job previousJob = this.scanJob;
        if (previousJob != null) {
            // The previous job is cancelled before a new one starts, so at most one scan started
            // here runs at a time.
            previousJob.cancel((java.util.concurrent.CancellationException) null);
        }
        this.currentPath = gamePath;
        this.loading.setValue(Boolean.TRUE);
        Application application = getApplication();
        Object value = this.games.getValue();
        // A holder with no value yet gives null, and the existing games are treated as an empty list.
        List list = (List) value;
        List existingGames = list == null ? CollectionsKt.emptyList() : list;
        CloseableScope scope;
        // the view model's coroutine scope is created once and stored under its key
        synchronized (this) {
            scope = scopeHolder;
            if (scope == null) {
                CoroutineContext dispatcherContext;
                try {
                    // The immediate main dispatcher is preferred. If reading it throws
                    // IllegalStateException, the scope gets an empty context instead.
                    dispatcherContext = Dispatchers.getMain().getImmediate();
                } catch (IllegalStateException e) {
                    // no main dispatcher available
                    dispatcherContext = EmptyCoroutineContext.INSTANCE;
                }
                scope = new CloseableScope(dispatcherContext.plus(SupervisorKt.SupervisorJob(null)));
                scopeHolder = scope;
            }
        }
        (this.scanJob = Builders.launch(scope, null, new LibraryLaunchFlow(gamePath, this, application, existingGames, null), 1)).start();
    }

    @Override
    protected void onCleared() {
        if (this.scopeHolder != null) {
            this.scopeHolder.close();
        }
    }
}
