/*
 * The coroutine bodies of the library. Built with a path and a LibraryViewModel, it scans the game
 * folder on the IO dispatcher and publishes the games: every folder holding liblist.gam or
 * gameinfo.txt becomes an ItemData with the texts of that file, the base names of its game
 * libraries, its own preferences, and its icon.tga and banner.tga decoded by
 * CrashReporter.decodeTga. Built with a GameStorage and an ItemData, it installs the game's
 * libraries through InstallFlow and then launches the game.
 */
package app.launcher;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import app.library.LibraryViewModel;
import app.storage.CrashReporter;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CancellationException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function2;
import kotlin.text.Charsets;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

/**
 * One class serves four coroutine bodies, chosen by mode. Mode 0 runs a mode 1 copy on the IO
 * dispatcher and publishes its game list or its error to the view model. Mode 2 shows the install
 * dialog, runs a mode 3 copy on IO and hands the resulting DownloadState to InstallFlow.finish.
 * label records the step reached within a body across suspensions, and flow carries the
 * InstallFlow that the mode 2 and mode 3 instances share.
 */
public final class LibraryLaunchFlow extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Matches a word key followed by a quoted value: 'game "Half-Life"' gives key game and value
     * Half-Life; text after the closing quote is ignored, and empty quotes give an empty value.
     */
    private static final Pattern ENTRY = Pattern.compile("^\\s*(\\w+)\\s+\"([^\"]*)\"");

    public final String path;
    public final LibraryViewModel viewModel;
    public final Context context;
    /**
     * Games already known; scan reuses the one whose id, the absolute path, matches a folder
     * instead of reading that folder again.
     */
    public final List existingGames;
    public final GameStorage storage;
    public final ItemData item;
    public final String arguments;
    /** 0: publish a scan, 1: the scan itself, 2: install and launch, 3: the install itself. */
    public final int mode;
    /**
     * Step within the current body: 0 before its first suspension, then 1 or 2.
     */
    public int label;
    public InstallFlow flow;

    public LibraryLaunchFlow(String path, LibraryViewModel viewModel, Context context, List existingGames, Continuation continuation) {
        this(path, viewModel, context, existingGames, null, null, null, 0, continuation);
    }

    public LibraryLaunchFlow(GameStorage storage, ItemData item, Context context, String arguments, Continuation continuation) {
        this(null, null, context, null, storage, item, arguments, 2, continuation);
    }

    private LibraryLaunchFlow(String path, LibraryViewModel viewModel, Context context, List existingGames, GameStorage storage,
                              ItemData item, String arguments, int mode, Continuation continuation) {
        super(2, continuation);
        this.path = path;
        this.viewModel = viewModel;
        this.context = context;
        this.existingGames = existingGames;
        this.storage = storage;
        this.item = item;
        this.arguments = arguments;
        this.mode = mode;
    }

    @Override
    public Continuation create(Object value, Continuation completion) {
        LibraryLaunchFlow flow = new LibraryLaunchFlow(this.path, this.viewModel, this.context, this.existingGames, this.storage, this.item,
                this.arguments, this.mode, completion);
        // create copies every field, flow included, so a fresh copy works on the same install; its
        // label starts again at 0.
        flow.flow = this.flow;
        return flow;
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        // Each invocation runs on a fresh copy made by create, with its own completion.
        return ((LibraryLaunchFlow) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object result) {
        switch (this.mode) {
            case 0:
                // On resume, label is 1 and result already holds the scan outcome, so this block
                // is skipped.
                if (this.label == 0) {
                    ResultKt.throwOnFailure(result);
                    this.label = 1;
                    // Built with no completion; withContext runs it through invoke, which makes a
                    // copy with one.
                    LibraryLaunchFlow scan = new LibraryLaunchFlow(this.path, this.viewModel, this.context, this.existingGames,
                            null, null, null, 1, null);
                    result = BuildersKt.withContext(Dispatchers.getIO(), scan, this);
                    if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                        return result;
                    }
                }
                // Cancellation is rethrown so the coroutine stops; any other scan failure goes to
                // errors, and loading is cleared in both cases.
                try {
                    ResultKt.throwOnFailure(result);
                    this.viewModel.games.setValue(result);
                } catch (CancellationException e) {
                    throw e;
                } catch (Throwable e) {
                    this.viewModel.errors.setValue(e);
                }
                this.viewModel.loading.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 1:
                ResultKt.throwOnFailure(result);
                return scan();
            case 2:
                if (this.label == 0) {
                    ResultKt.throwOnFailure(result);
                    // Created and shown on the dispatcher this body runs on, before the switch to
                    // IO.
                    this.flow = new InstallFlow(this.storage, this.item, this.context, this.arguments);
                    this.flow.showProgress();
                    this.label = 1;
                    LibraryLaunchFlow work = new LibraryLaunchFlow(null, null, this.context, null, this.storage, this.item,
                            this.arguments, 3, null);
                    // The IO body gets this same InstallFlow, so the state, progress and
                    // archiveFile it sets there are what finish sees here.
                    work.flow = this.flow;
                    result = BuildersKt.withContext(Dispatchers.getIO(), work, this);
                    if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                        return result;
                    }
                }
                ResultKt.throwOnFailure(result);
                // install returns refresh's state, the unpack result or a FailedState, so the cast
                // holds.
                this.flow.finish((DownloadState) result);
                return Unit.INSTANCE;
            default:
                return install(result);
        }
    }

    /** The install steps on the IO dispatcher: refresh, download, then unpack; gives the outcome. */
    private Object install(Object result) {
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        try {
            // label 0 runs refresh, 1 goes on to download, 2 unpacks; a resumed call enters at the
            // step after its last suspension.
            if (this.label == 0) {
                ResultKt.throwOnFailure(result);
                this.label = 1;
                result = InstallFlow.refresh(this.flow, this);
                if (result == suspended) {
                    return result;
                }
            }
            if (this.label == 1) {
                ResultKt.throwOnFailure(result);
                // A FailedState from refresh is returned as it is, and nothing is downloaded.
                if (!(result instanceof AvailableState)) {
                    return result;
                }
                ManifestEntry entry = ((AvailableState) result).entry;
                this.label = 2;
                // The archive is fetched from the server joined with the manifest file name, and
                // saved under that name in the app cache.
                result = InstallFlow.download(this.flow, this.flow.server() + entry.filename,
                        new File(this.context.getCacheDir(), entry.filename), this.flow.progress, this);
                if (result == suspended) {
                    return result;
                }
            }
            ResultKt.throwOnFailure(result);
            // The entry is read from flow.state because result here is download's Unit, not the
            // AvailableState.
            return this.flow.install(((AvailableState) this.flow.state).entry);
        } catch (CancellationException e) {
            throw e;
        } catch (Exception e) {
            // archiveFile is null when the failure came before download began; otherwise the
            // partial archive is removed.
            if (this.flow.archiveFile != null) {
                this.flow.archiveFile.delete();
            }
            return new FailedState(e);
        }
    }

    /** The games under the path, sorted by folder name; a missing or empty folder gives none. */
    public List scan() {
        List games = new ArrayList();
        // listFiles gives null when the path is missing or is not a folder.
        File[] folders = new File(this.path).listFiles();
        if (folders == null) {
            return games;
        }
        // File objects sort by path, so games appear in folder-name order.
        Arrays.sort(folders);
        for (File folder : folders) {
            ItemData existing = null;
            for (Object game : this.existingGames) {
                if (((ItemData) game).id.equals(folder.getAbsolutePath())) {
                    existing = (ItemData) game;
                }
            }
            // A folder already known keeps its ItemData, images and preferences without being read
            // again.
            ItemData game = existing != null ? existing : readGame(folder);
            // Plain files and folders without an info file give null and are skipped.
            if (game != null) {
                games.add(game);
            }
        }
        return games;
    }

    public ItemData readGame(File folder) {
        // gameinfo.txt wins; liblist.gam is read only when gameinfo.txt is missing.
        File info = new File(folder, "gameinfo.txt");
        if (!info.isFile()) {
            info = new File(folder, "liblist.gam");
        }
        if (!folder.isDirectory() || !info.isFile()) {
            return null;
        }
        Map<String, String> entries = new HashMap<>();
        for (String line : FilesKt.readLines(info, Charsets.UTF_8)) {
            Matcher matcher = ENTRY.matcher(line);
            if (matcher.find()) {
                // Keys are lowercased, so "GameDLL" and "gamedll" are one key; a later line with
                // the same key replaces an earlier one.
                entries.put(matcher.group(1).toLowerCase(), matcher.group(2));
            }
        }
        // Keeps first-seen order and drops repeats, so a library named under two keys appears
        // once.
        LinkedHashSet<String> dllNames = new LinkedHashSet<>();
        for (String key : new String[]{"gamedll", "gamedll_linux", "gamedll_osx"}) {
            String dll = entries.get(key);
            if (dll != null && !dll.isEmpty()) {
                // Backslashes become slashes so Windows paths split too, and only the last
                // extension is cut: "dlls\mp.dll" gives "mp", "cl_dlls/client.so.1" gives
                // "client.so".
                String name = new File(dll.replace('\\', '/')).getName();
                dllNames.add(name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name);
            }
        }
        // title is preferred over game; with neither, the folder name is used below.
        String title = entries.containsKey("title") ? entries.get("title") : entries.get("game");
        // Each game gets its own preferences file, named after its folder.
        return new ItemData(folder, title != null ? title : folder.getName(), entries.get("description"), entries.get("version"),
                readImage(new File(folder, "icon.tga")), readImage(new File(folder, "banner.tga")),
                dllNames.toArray(new String[0]), this.context.getSharedPreferences(folder.getName(), Context.MODE_PRIVATE));
    }

    /** A TGA image as a bitmap, or null when the file is missing or cannot be decoded. */
    public static Bitmap readImage(File file) {
        if (!file.isFile()) {
            return null;
        }
        try {
            byte[] data = FilesKt.readBytes(file);
            int[] pixels = CrashReporter.decodeTga(data);
            // TGA stores width and height as little-endian 16-bit values at offsets 12 and 14;
            // bytes 0x00, 0x02 give 512.
            int width = ((data[13] & 0xff) << 8) | (data[12] & 0xff);
            int height = ((data[15] & 0xff) << 8) | (data[14] & 0xff);
            // The pixel array must hold width times height values; any exception, including a file
            // too short for the header, gives null with a warning.
            return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        } catch (Exception e) {
            Log.w("LibraryLaunchFlow", "Cannot read " + file, e);
            return null;
        }
    }
}
