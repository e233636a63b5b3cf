/*
 * Installs the game libraries of one game. refresh fetches the manifest of the library server and
 * picks the entry for the game folder and this device's ABI (AvailableState, or FailedState);
 * download fetches its archive with retries, reporting progress on the main thread through
 * RepeatCopyAction; install checks the archive's SHA-256 against the entry, unpacks it into
 * GameStorage.getLibraryDir()/<folder> and records <folder>_sha256 and <folder>_download_time in
 * the gamelib_metadata preferences. A failure leaves no archive and no library folder behind.
 * The server is the app_preferences setting gamelib_server, or DEFAULT_SERVER.
 */
package app.launcher;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.storage.DownloadProgressUpdater;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.yg.cs16.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;
import kotlin.text.Charsets;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.DelayKt;
import kotlinx.coroutines.Dispatchers;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Run as one sequence by LibraryLaunchFlow: showProgress first, then refresh, download and install
 * on the IO dispatcher, then finish. The steps share state through fields: refresh stores the
 * chosen entry in state, download records archiveUrl and archiveFile, install reads both back, and
 * download feeds progress, the updater that showProgress creates. refresh and download are
 * hand-written suspending functions that keep their place in a continuation's label or state, so a
 * call that resumes one jumps to the step after its last suspension. finish ends the flow by
 * launching the game through InstallAction or by showing the cause of the failure.
 */
public final class InstallFlow {
    public static final String DEFAULT_SERVER = "https://downloads.example/gamelibs/";
    /**
     * With retries counting up from zero, the first three failures pause 1, 2 and 3 seconds, and
     * the fourth throws.
     */
    public static final int MAX_RETRIES = 3;
    /**
     * 262144 bytes; a progress report goes to the main thread each time this many bytes have been
     * written since the last one, not on every 8192-byte read.
     */
    public static final int PROGRESS_STEP = 256 * 1024;

    public final GameStorage storage;
    public final ItemData item;
    public final Context context;
    public final String arguments;
    /**
     * Starts idle; refresh sets AvailableState or FailedState, install later reads the entry back
     * from here, and finish stores the final outcome.
     */
    public DownloadState state = IdleState.INSTANCE;
    /**
     * Set together with archiveFile by download on a fresh call; a resumed download reads both
     * from here rather than from its arguments.
     */
    public String archiveUrl;
    public File archiveFile;
    public AlertDialog dialog;
    /**
     * Null until showProgress runs; LibraryLaunchFlow passes this value to download as its
     * producer.
     */
    public Function2 progress;

    public InstallFlow(GameStorage storage, ItemData item, Context context, String arguments) {
        this.storage = storage;
        this.item = item;
        this.context = context;
        this.arguments = arguments;
    }

    public String server() {
        String server = this.context.getSharedPreferences("app_preferences", Context.MODE_PRIVATE).getString("gamelib_server", DEFAULT_SERVER);
        // The trailing slash lets file names be appended directly: a setting ending in "libs"
        // becomes "libs/" before "manifest.json" is added.
        return server.endsWith("/") ? server : server + "/";
    }

    /** Shows the progress dialog; its bar and label are what download reports to. */
    public void showProgress() {
        LinearProgressIndicator bar = new LinearProgressIndicator(this.context);
        bar.setIndeterminate(true);
        TextView label = new TextView(this.context);
        LinearLayout layout = new LinearLayout(this.context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // 24 density-independent pixels in device pixels, e.g. 48 at density 2.0; the bottom edge
        // gets no padding.
        int padding = (int) (24 * this.context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, 0);
        layout.addView(bar);
        layout.addView(label);
        this.progress = new DownloadProgressUpdater(this.context, bar, label);
        // Not cancelable, so back or an outside tap cannot close it while the install runs; finish
        // dismisses it.
        this.dialog = new MaterialAlertDialogBuilder(this.context).setTitle(this.item.title).setView(layout)
                .setCancelable(false).show();
    }

    /** Closes the progress dialog, then launches the game or shows the failure. */
    public void finish(DownloadState result) {
        this.state = result;
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
        // A failure shows its cause and stops; any other result goes on to InstallAction with the
        // game, context and arguments.
        if (result instanceof FailedState) {
            new MaterialAlertDialogBuilder(this.context).setTitle(R.string.game_libs_download_failed)
                    .setMessage(String.valueOf(((FailedState) result).cause)).setPositiveButton(android.R.string.ok, null).show();
            return;
        }
        new InstallAction(this.item, this.context, this.arguments).invoke();
    }

    /** Fetches the manifest and keeps the entry for this game, as state. */
    public static Object refresh(InstallFlow owner, Continuation completion) {
        SuspendingDelegateContinuation continuation = null;
        // A continuation of this function's own type with the top bit of label set is a
        // resumption: the bit is cleared and its saved label and result are used. Any other
        // completion, as on a fresh call, is wrapped in a new continuation.
        if (completion instanceof SuspendingDelegateContinuation) {
            continuation = (SuspendingDelegateContinuation) completion;
            if ((continuation.label & Integer.MIN_VALUE) != 0) {
                continuation.label -= Integer.MIN_VALUE;
            } else {
                continuation = null;
            }
        }
        if (continuation == null) {
            continuation = new SuspendingDelegateContinuation(owner, completion);
        }
        Object result = continuation.result;
        // Label moves to 1 before fetchEntry is called, so a resumed call takes the else branch,
        // which rethrows any failure the result carries.
        if (continuation.label == 0) {
            continuation.label = 1;
            // The device ABIs are passed in their preference order, so the first ABI that has an
            // entry wins.
            result = owner.fetchEntry(owner.item.directory.getName(), Build.SUPPORTED_ABIS, continuation);
            if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return result;
            }
        } else {
            ResultKt.throwOnFailure(result);
        }
        // A null entry means the manifest lists nothing for this folder and these ABIs, recorded
        // as a FileNotFoundException failure; the new state is also the return value.
        owner.state = result != null ? new AvailableState((ManifestEntry) result)
                : new FailedState(new FileNotFoundException("No game libraries for " + owner.item.directory.getName()));
        return owner.state;
    }

    /** The manifest entry of the mod for the first of the ABIs that has one, or null. */
    public Object fetchEntry(String modKey, String[] abis, Continuation completion) {
        // The lookup runs blocking and never returns the suspended marker; it gives an entry,
        // null, or throws.
        SuspendingCallContinuation continuation = completion instanceof SuspendingCallContinuation
                ? (SuspendingCallContinuation) completion : new SuspendingCallContinuation(this, completion);
        continuation.label = 1;
        try {
            // The manifest is fetched on every call; a network error becomes UncheckedIOException
            // and malformed JSON an IllegalStateException, and LibraryLaunchFlow turns both into
            // FailedState.
            JSONArray manifest = new JSONArray(readText(server() + "manifest.json"));
            // ABIs form the outer loop, so device order decides and manifest order does not: with
            // arm64-v8a preferred over armeabi-v7a and both listed, the arm64-v8a entry is
            // returned.
            for (String abi : abis) {
                for (int i = 0; i < manifest.length(); i++) {
                    JSONObject entry = manifest.getJSONObject(i);
                    // modKey matches without regard to case, so folder "Cstrike" matches
                    // "cstrike"; platformArch must match exactly.
                    if (entry.getString("modKey").equalsIgnoreCase(modKey) && entry.getString("platformArch").equals(abi)) {
                        JSONObject source = entry.optJSONObject("source");
                        // source is kept as JSON text, or null when the entry has none; install
                        // only logs it.
                        return new ManifestEntry(entry.getString("modKey"), abi, entry.getString("filename"),
                                entry.getString("sha256"), source != null ? source.toString() : null);
                    }
                }
            }
            return null;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (org.json.JSONException e) {
            throw new IllegalStateException("Bad manifest", e);
        }
    }

    private static String readText(String url) throws IOException {
        // The body is decoded as UTF-8, and the connection is disconnected even when reading
        // fails.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream input = connection.getInputStream()) {
            return new String(kotlin.io.ByteStreamsKt.readBytes(input), Charsets.UTF_8);
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Downloads url into target. Progress goes to the producer on the main thread every
     * PROGRESS_STEP bytes and at the end; a broken transfer starts again after a pause, up to
     * MAX_RETRIES times. Resumed through DownloadContinuation, with null arguments.
     */
    public static Object download(InstallFlow owner, String url, File target, Function2 producer, Continuation completion) {
        // Same resumption check as in refresh, applied to the state field.
        DownloadContinuation c = null;
        if (completion instanceof DownloadContinuation) {
            c = (DownloadContinuation) completion;
            if ((c.state & Integer.MIN_VALUE) != 0) {
                c.state -= Integer.MIN_VALUE;
            } else {
                c = null;
            }
        }
        // Only a fresh call stores the producer, URL and file; the loop reads them back from c and
        // owner, so a resumed call can pass null for them.
        if (c == null) {
            c = new DownloadContinuation(owner, completion);
            c.producer = producer;
            owner.archiveUrl = url;
            owner.archiveFile = target;
        }
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        Object result = c.pendingValue;
        // States: 0 opens the connection and file, 1 copies one buffer, 2 is done, 3 (set by
        // retry) follows the pause and reopens. continue re-runs the switch at once; break means a
        // suspending call was made whose result is the suspended marker or the value to go on
        // with.
        while (true) {
            Object next;
            switch (c.state) {
                case 0:
                    try {
                        c.connection = (HttpURLConnection) new URL(owner.archiveUrl).openConnection();
                        c.closeableInput = c.connection.getInputStream();
                        c.input = c.closeableInput;
                        c.fileOutput = new FileOutputStream(owner.archiveFile);
                        c.output = c.fileOutput;
                        c.reader = new Ref.LongRef();
                        // reader holds the length the server reports, -1 when unknown; writer
                        // counts the bytes written so far, and both go into each progress report.
                        c.reader.element = c.connection.getContentLengthLong();
                        c.writer = new Ref.LongRef();
                        c.buffer = new byte[8192];
                        // Bytes since the last progress report, not a running total.
                        c.bytesRead = 0;
                        c.state = 1;
                        // Entering state 1 directly, the result is set to Unit so that state's
                        // failure check passes.
                        result = Unit.INSTANCE;
                        continue;
                    } catch (IOException e) {
                        next = retry(c, e);
                        break;
                    }
                case 1:
                    ResultKt.throwOnFailure(result);
                    try {
                        c.bufferEnd = c.closeableInput.read(c.buffer);
                        // A negative count marks the end of the stream; the streams are closed
                        // before the final report, so the file is complete when download returns.
                        if (c.bufferEnd < 0) {
                            close(c);
                            c.state = 2;
                            next = BuildersKt.withContext(Dispatchers.getMain(),
                                    new RepeatCopyAction(c.producer, c.writer, c.reader.element, null, 0), c);
                            break;
                        }
                        c.fileOutput.write(c.buffer, 0, c.bufferEnd);
                        c.writer.element += c.bufferEnd;
                        c.bytesRead += c.bufferEnd;
                        // After 32 reads of 8192 bytes, bytesRead reaches 262144 and a report is
                        // sent; below that the loop keeps reading without suspending.
                        if (c.bytesRead < PROGRESS_STEP) {
                            continue;
                        }
                        c.bytesRead = 0;
                        next = BuildersKt.withContext(Dispatchers.getMain(),
                                new RepeatCopyAction(c.producer, c.writer, c.reader.element, null, 0), c);
                        break;
                    } catch (IOException e) {
                        next = retry(c, e);
                        break;
                    }
                case 2:
                    ResultKt.throwOnFailure(result);
                    return Unit.INSTANCE;
                default:
                    ResultKt.throwOnFailure(result);
                    // Reopening from scratch truncates the partial file, since FileOutputStream
                    // overwrites, and recreates writer, so progress counts from zero again.
                    c.state = 0;
                    continue;
            }
            // The coroutine machinery later calls download again with this continuation, and the
            // loop continues at the saved state.
            if (next == suspended) {
                return suspended;
            }
            result = next;
        }
    }

    private static Object retry(DownloadContinuation c, IOException e) {
        close(c);
        if (++c.retries > MAX_RETRIES) {
            // Past the limit the IOException escapes as UncheckedIOException; LibraryLaunchFlow
            // then deletes the archive and reports FailedState.
            throw new UncheckedIOException(e);
        }
        Log.w("GameLibDownloader", "Download failed, try " + c.retries + " of " + MAX_RETRIES, e);
        c.state = 3;
        // The pause grows with the attempt: 1000 ms after the first failure, 2000 after the
        // second.
        return DelayKt.delay(1000L * c.retries, c);
    }

    private static void close(DownloadContinuation c) {
        try {
            if (c.input != null) {
                c.input.close();
            }
            if (c.output != null) {
                c.output.close();
            }
        } catch (IOException ignored) {
            // nothing more can be done with a stream that cannot close
        }
        if (c.connection != null) {
            c.connection.disconnect();
        }
        // Clearing the stream fields makes a later call skip them; the connection field is kept.
        c.input = null;
        c.output = null;
    }

    /**
     * Checks the downloaded archive against the entry and unpacks it. Returns IdleState when the
     * libraries are in place, or FailedState; the archive is deleted either way.
     */
    public DownloadState install(ManifestEntry entry) {
        String folder = this.item.directory.getName();
        // Unpacking goes to a sibling folder with a .part suffix, which is renamed to the target,
        // so the old libraries are removed only after the whole archive has unpacked.
        File target = new File(this.storage.getLibraryDir(), folder);
        File unpacking = new File(this.storage.getLibraryDir(), folder + ".part");
        try {
            String sha256 = sha256(this.archiveFile);
            // The comparison ignores case, so an uppercase manifest value still matches the
            // lowercase digest that sha256 builds.
            if (!sha256.equalsIgnoreCase(entry.sha256)) {
                throw new IOException("SHA-256 mismatch: expected " + entry.sha256 + ", got " + sha256);
            }
            // Clears leftovers of an earlier interrupted unpack, so stale files cannot mix in.
            FilesKt.deleteRecursively(unpacking);
            try (ZipInputStream zip = new ZipInputStream(new java.io.FileInputStream(this.archiveFile))) {
                for (ZipEntry zipEntry; (zipEntry = zip.getNextEntry()) != null; ) {
                    File file = new File(unpacking, zipEntry.getName());
                    // Each entry must resolve inside the unpacking folder; a name like "../x"
                    // lands outside and fails the whole install, and the added separator also
                    // rejects a sibling such as "cstrike.part2".
                    if (!file.getCanonicalPath().startsWith(unpacking.getCanonicalPath() + File.separator)) {
                        throw new IOException("Bad archive entry " + zipEntry.getName());
                    }
                    if (zipEntry.isDirectory()) {
                        file.mkdirs();
                        continue;
                    }
                    // Entries can list a file before its folder, so parents are created for each
                    // file.
                    file.getParentFile().mkdirs();
                    try (FileOutputStream output = new FileOutputStream(file)) {
                        kotlin.io.ByteStreamsKt.copyTo(zip, output, 8192);
                    }
                }
            }
            FilesKt.deleteRecursively(target);
            if (!unpacking.renameTo(target)) {
                throw new IOException("Cannot move libraries to " + target);
            }
            SharedPreferences.Editor metadata = this.context.getSharedPreferences("gamelib_metadata", Context.MODE_PRIVATE).edit();
            // apply writes in the background; for folder "cstrike" the keys are "cstrike_sha256"
            // and "cstrike_download_time", the latter in milliseconds since the epoch.
            metadata.putString(folder + "_sha256", sha256).putLong(folder + "_download_time", System.currentTimeMillis()).apply();
            if (entry.sourceJson != null) {
                JSONObject source = new JSONObject(entry.sourceJson);
                Log.i("GameLibDownloader", "Installed " + entry.filename + " from " + new SourceInfo(source.optString("url", null),
                        source.optString("branch", null), source.optString("commit", null)));
            }
            return IdleState.INSTANCE;
        } catch (Exception e) {
            FilesKt.deleteRecursively(unpacking);
            return new FailedState(e);
        } finally {
            // Runs on success and on failure alike, so the cache keeps no archive after install.
            this.archiveFile.delete();
        }
    }

    public static String sha256(File file) throws Exception {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        StringBuilder hex = new StringBuilder();
        // Reads the whole file into memory; each byte becomes two lowercase hex digits, e.g. 0x0a
        // gives "0a", for 64 characters in all.
        for (byte b : digest.digest(FilesKt.readBytes(file))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
