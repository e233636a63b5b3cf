/*
 * Locates game data directories on external storage. getVolumeRoot turns a volume id into a root
 * directory, using StorageManager volumes on API 30 and later and, below that, roots cut from the
 * app's external files paths. getAppExternalDir then finds the app's files directory under such a
 * root, and MEDIA_DIRECTORY_NAMES lists eleven lowercase standard media folder names.
 */
package app.storage;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;

import androidx.core.content.ContextCompat;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import shared.HashSizing;

public abstract class StorageUtils {
    /**
     * Insertion-ordered set; HashSizing sizes it for the 11 names the static block adds.
     */
    public static final LinkedHashSet MEDIA_DIRECTORY_NAMES = new LinkedHashSet(HashSizing.capacityFor(11));

    static {
        String[] names = {"alarms", "audiobooks", "dcim", "download", "movies", "music", "notifications", "pictures", "podcasts", "recordings", "ringtones"};
        // The bound 11 is the array length; adding a name means changing both this and the
        // capacity above.
        for (int i = 0; i < 11; i++) {
            MEDIA_DIRECTORY_NAMES.add(names[i]);
        }
    }

    // Picks the app's own files dir on the given volume, or the conventional path there if none matches.
    public static final File getAppExternalDir(Context context, File file) throws IOException {
        File match;
        File[] externalFilesDirs = context.getExternalFilesDirs(null);
        Iterator iterator = CollectionsKt.arrayListOf(externalFilesDirs).iterator();
        while (true) {
            if (iterator.hasNext()) {
                match = (File) iterator.next();
                // Appending the separator stops a root like /storage/AB from matching
                // /storage/ABC/...; only the candidate is canonicalized, so the given root must
                // already be canonical to match.
                if (match.getCanonicalFile().getPath().startsWith(file.getPath() + File.separator)) {
                    break;
                }
            } else {
                match = null;
                break;
            }
        }
        if (match == null) {
            // The fallback path, e.g. <root>/Android/data/<package>/files, is not checked for
            // existence.
            match = new File(file, "Android/data/" + context.getPackageName() + "/files");
        }
        // Canonicalization resolves symbolic links and may throw IOException, which goes to the
        // caller.
        File canonicalFile = match.getCanonicalFile();
        return canonicalFile;
    }

    // Resolves a volume id ("primary" or a volume UUID) to its mount point.
    public static final File getVolumeRoot(Context context, String str) {
        StorageVolume storageVolume;
        File directory;
        // Checked first and case-insensitively, so "primary" never reaches the volume lookups.
        if (str.equalsIgnoreCase("primary")) {
            return Environment.getExternalStorageDirectory();
        }
        // StorageVolume.getDirectory exists only from API 30, hence the split.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            StorageManager storageManager = ContextCompat.getSystemService(context, StorageManager.class);
            if (storageManager == null) {
                return null;
            }
            Iterator iterator = storageManager.getStorageVolumes().iterator();
            while (true) {
                if (iterator.hasNext()) {
                    Object next = iterator.next();
                    String uuid = ((StorageVolume) next).getUuid();
                    // Volumes without a UUID are skipped; UUIDs compare ignoring case.
                    if (uuid != null && uuid.equalsIgnoreCase(str)) {
                        storageVolume = (StorageVolume) next;
                        break;
                    }
                } else {
                    storageVolume = null;
                    break;
                }
            }
            if (storageVolume == null) {
                return null;
            }
            // Only a volume in the mounted state yields a directory; any other state returns null.
            if (!Intrinsics.areEqual(storageVolume.getState(), "mounted")) {
                return null;
            }
            return storageVolume.getDirectory();
        }
        File[] externalFilesDirs = context.getExternalFilesDirs(null);
        ArrayList filesDirs = CollectionsKt.arrayListOf(externalFilesDirs);
        ArrayList arrayList = new ArrayList();
        for (Object entry : filesDirs) {
            File file = (File) entry;
            String path = file.getPath();
            // Everything before /Android/data/ is the volume root:
            // /storage/ABCD-1234/Android/data/pkg/files gives /storage/ABCD-1234, while index 0 or
            // a miss yields no root.
            int index = StringsKt.indexOf(path, "/Android/data/", 0, false);
            if (index > 0) {
                String path2 = file.getPath();
                directory = new File(path2.substring(0, index));
            } else {
                directory = null;
            }
            if (directory != null) {
                arrayList.add(directory);
            }
        }
        Iterator rootIterator = arrayList.iterator();
        while (true) {
            if (rootIterator.hasNext()) {
                Object next2 = rootIterator.next();
                // Each root's last path component, e.g. ABCD-1234, is tested against the id.
                if (StringsKt.equals(((File) next2).getName(), str, true)) {
                    directory = (File) next2;
                    break;
                }
            } else {
                directory = null;
                break;
            }
        }
        if (directory == null) {
            // Unlike the API 30 branch, this branch never returns null and does not check that
            // /storage/<id> exists.
            return new File("/storage", str);
        }
        return directory;
    }
}
