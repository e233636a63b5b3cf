/*
 * View holder for one game card that turns a tap into a game launch. It reads its item from the
 * adapter's current list and builds an argument string from the game folder name and saved
 * preferences. Games served by a separate client package need that package's native library
 * directory, or a dialog asks the user to install it. Games matched by no package launch directly
 * when local libraries exist, or else hand over to a coroutine running LibraryLaunchFlow. All
 * other games launch without a package or library directory.
 */
package app.gamelib.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.coroutines.CoroutineContext;
import app.launcher.DialogClickHandler;
import app.launcher.DispatchFunction;
import app.launcher.GameStorage;
import app.launcher.ItemData;
import app.launcher.LibraryLaunchFlow;
import app.library.LibraryViewModel;

import com.google.android.material.card.MaterialCardView;
import com.yg.cs16.R;

import coroutines.Builders;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;
import kotlinx.coroutines.SupervisorKt;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import kotlin.collections.ArraysKt;
import kotlin.io.FileTreeWalk;
import kotlin.io.FileWalkDirection;
import kotlin.io.FilesKt;

import java.io.File;
import java.util.Date;
import java.util.Iterator;

import recycler.ItemAdapter;
import recycler.ItemViewHolder;

import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;
import kotlin.text.StringsKt;

import views.CardGameBinding;

public final class GameViewHolder extends ItemViewHolder {
    /**
     * Views of the card: title, cover, badge and the settings and launch buttons.
     */
    public final CardGameBinding binding;
    /**
     * The owning adapter; its differ's current list is what getItem indexes.
     */
    public final GameListAdapter adapter;

    public GameViewHolder(GameListAdapter gameListAdapter, CardGameBinding cardGameBinding) {
        super((MaterialCardView) cardGameBinding.card);
        this.adapter = gameListAdapter;
        this.binding = cardGameBinding;
    }

    /**
     * Returns the item shown by this holder, or null when the holder has no valid position.
     */
    public final ItemData getItem() {
        int adapterPosition;

        // The position only counts while this holder is bound to the RecyclerView's own adapter.
        adapterPosition = getBindingAdapterPosition();

        if (adapterPosition == RecyclerView.NO_POSITION) {
            return null;
        }

        // The same list onBindViewHolder reads, so the item matches the card the user sees.
        Object item = this.adapter.differ.readOnlyList.get(adapterPosition);
        return (ItemData) item;
    }

    /**
     * Starts the game shown by this card. Nothing happens when the holder has no item.
     */
    public final void launchGame() {
        ItemData data;
        Context context;
        String executableName;
        boolean useSeparateDll;
        String libDir;
        String extraArgs;

        data = getItem();

        if (data != null) {
            LibraryViewModel viewModel = this.adapter.selectionHandler;
            View itemView = this.itemView;
            context = itemView.getContext();
            // Throws NullPointerException if the adapter has no view model.
            viewModel.getClass();

            SharedPreferences prefs = data.preferences;
            File folder = data.directory;
            String dirName = folder.getName();

            // Candidate client packages, tried in order, with test builds listed first; null means
            // no package fits this game.
            String[] possiblePackages;
            // Two folder names share one pair of client packages.
            if (dirName.equalsIgnoreCase("cstrike") || dirName.equalsIgnoreCase("czero")) {
                possiblePackages = new String[]{"su.xash.cs16client.test", "su.xash.cs16client"};
            } else if (dirName.equalsIgnoreCase("tfc")) {
                possiblePackages = new String[]{"su.xash.tf15client.test", "su.xash.tf15client"};
            } else {
                String[] dlls = data.dllNames;
                boolean matched = false;
                for (String dllName : dlls) {
                    // Case-insensitive prefix test: any DLL name starting with the folder name
                    // selects the generic engine package.
                    if (StringsKt.startsWith(dllName, dirName, true)) {
                        matched = true;
                        break;
                    }
                }
                if (matched) {
                    possiblePackages = new String[]{"su.xash.engine"};
                } else {
                    possiblePackages = null;
                }
            }

            // The launch argument string gets "-game <folder> " for any folder except "valve".
            String arguments = "";
            if (!folder.getName().equals("valve")) {
                StringBuilder sb = new StringBuilder();
                sb.append("-game ");
                sb.append(folder.getName());
                sb.append(" ");
                arguments = sb.toString();
            }

            if (possiblePackages != null) {
                // The engine package loads the "@hl" DLL and needs no separate library directory.
                if (ArraysKt.indexOf(possiblePackages, "su.xash.engine") >= 0) {
                    arguments = arguments + "-dll @hl ";
                    useSeparateDll = false;
                } else if (ArraysKt.indexOf(possiblePackages, "su.xash.cs16client") >= 0) {
                    // The bot DLL is added unless the preference is switched off; it defaults to
                    // on.
                    if (prefs.getBoolean("enable_yapb_bots", true)) {
                        arguments = arguments + "-dll @yapb ";
                    }
                    // A client package provides the native library directory.
                    useSeparateDll = true;
                } else {
                    // Any other client package, such as the "tfc" pair, also provides one.
                    useSeparateDll = true;
                }
            } else {
                useSeparateDll = false;
            }

            // Saved extra arguments, defaulting to "-console -log". Example: folder "czero" with
            // bots on and default arguments gives "-game czero -dll @yapb -console -log".
            extraArgs = prefs.getString("arguments", "-console -log");
            if (extraArgs != null) {
                arguments = arguments + extraArgs;
            }

            if (useSeparateDll && possiblePackages != null) {
                libDir = null;
                executableName = null;
                // Use the first installed client package that provides native libraries.
                for (String pkg : possiblePackages) {
                    try {
                        PackageInfo info = context.getPackageManager().getPackageInfo(pkg, 0);
                        ApplicationInfo applicationInfo = info.applicationInfo;
                        if (applicationInfo != null) {
                            libDir = applicationInfo.nativeLibraryDir;
                        } else {
                            libDir = null;
                        }
                    } catch (PackageManager.NameNotFoundException ignored) {
                        libDir = null;
                    } catch (Exception e) {
                        e.printStackTrace();
                        libDir = null;
                    }

                    // The package providing the directory also becomes the executable name passed
                    // to launch.
                    if (libDir != null) {
                        executableName = pkg;
                        break;
                    }
                }

                // No candidate is installed, so the launch stops here and a dialog offers to
                // install the package.
                if (libDir == null) {
                    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context);
                    builder.setTitle(R.string.game_apk_required);
                    builder.setMessage(R.string.game_apk_message);
                    builder.setPositiveButton(R.string.game_apk_install, new DialogClickHandler(data, 0, context));
                    builder.show();
                    return;
                }
                data.launch(context, arguments, executableName, libDir);
                return;
            }

            // Folder matched no package: the game's own libraries are looked up under
            // GameStorage's library directory.
            if (possiblePackages == null) {
                GameStorage storage = new GameStorage(context, false);
                String gameDirName = folder.getName();
                File gameSubDir = new File(storage.getLibraryDir(), gameDirName);
                String[] subDirEntries;
                // The exact-name subdirectory counts only if it is a directory with at least one
                // entry.
                if (!gameSubDir.isDirectory() || (subDirEntries = gameSubDir.list()) == null || subDirEntries.length == 0) {
                    File libRoot = storage.getLibraryDir();
                    File[] subDirs = libRoot.listFiles();
                    File found = null;
                    if (subDirs != null) {
                        int i = 0;
                        int length = subDirs.length;
                        while (i < length) {
                            File dir = subDirs[i];
                            // Fallback: the first directory whose name starts with the folder
                            // name, ignoring case, in the order listFiles returns.
                            if (dir.isDirectory() && StringsKt.startsWith(dir.getName(), gameDirName, true)) {
                                found = dir;
                                break;
                            }
                            i++;
                        }
                    }
                    String[] foundEntries;
                    // No non-empty library directory was found, so the launch is handed over.
                    if (found == null || (foundEntries = found.list()) == null || foundEntries.length == 0) {
                        // No local game libraries: hand over to a coroutine on the main dispatcher.
                        MainCoroutineDispatcher mainDispatcher = Dispatchers.getMain();
                        CompletableJob job = SupervisorKt.SupervisorJob(null);
                        CoroutineContext scopeContext = mainDispatcher.plus(job);
                        // LibraryLaunchFlow gets the storage, item, context and argument string.
                        Builders.launch(CoroutineScopeKt.CoroutineScope(scopeContext), null,
                                new LibraryLaunchFlow(storage, data, context, arguments, null), 3);
                        // The coroutine takes over the launch, so nothing else happens here.
                        return;
                    }
                }

                // Libraries exist: the directory is resolved again, exact name first and then a
                // prefix match, only to log its contents.
                String expectedDirName = folder.getName();
                File libsDir = new File(storage.getLibraryDir(), expectedDirName);
                if (!libsDir.exists()) {
                    File libParent = storage.getLibraryDir();
                    File[] libDirs = libParent.listFiles();
                    File first = null;
                    if (libDirs != null) {
                        int idx = 0;
                        int len = libDirs.length;
                        while (idx < len) {
                            File child = libDirs[idx];
                            if (child.isDirectory() && StringsKt.startsWith(child.getName(), expectedDirName, true)) {
                                first = child;
                                break;
                            }
                            idx++;
                        }
                    }
                    // Stays null when no prefix match exists; the branch below then logs that no
                    // directory was found.
                    libsDir = first;
                }

                if (libsDir == null) {
                    Log.i("GameLibDownloader", "Game libs dir does not exist for ".concat(expectedDirName));
                } else {
                    Log.i("GameLibDownloader", "Existing game libs under " + libsDir.getAbsolutePath() + ":");

                    FileTreeWalk walker = FilesKt.walk(libsDir, FileWalkDirection.TOP_DOWN);
                    DispatchFunction filter = new DispatchFunction(1);
                    Sequence filteredWalk = SequencesKt.filter(walker, filter);
                    // Each entry is logged with its absolute path and size; which files pass is
                    // decided by the DispatchFunction filter.
                    Iterator iterator = filteredWalk.iterator();

                    while (iterator.hasNext()) {
                        File entry = (File) iterator.next();
                        Log.i("GameLibDownloader", "  " + entry.getAbsolutePath() + " (" + entry.length() + " bytes)");
                    }

                    // Per-game metadata is read from the "gamelib_metadata" preferences, under the
                    // keys "<folder>_sha256" and "<folder>_download_time".
                    String savedHash = storage.context.getSharedPreferences("gamelib_metadata", Context.MODE_PRIVATE).getString(
                            expectedDirName.concat("_sha256"), null);
                    long timestamp = storage.context.getSharedPreferences("gamelib_metadata", Context.MODE_PRIVATE).getLong(
                            expectedDirName.concat("_download_time"), 0);

                    Log.i("GameLibDownloader", "Archive SHA-256: " + savedHash);
                    // A time of 0 is the default for a missing entry, so it is not logged.
                    if (timestamp > 0) {
                        Log.i("GameLibDownloader", "Downloaded at: " + new Date(timestamp));
                    }
                }

                // Local libraries are used, so no package or library directory is passed.
                data.launch(context, arguments, null, null);
            } else {
                executableName = null;
                libDir = null;
                // Reached for matched packages that need no separate library directory, such as
                // the engine package.
                data.launch(context, arguments, executableName, libDir);
            }
        }
    }
}
