/*
 * Failed storage result carrying a string resource id and its format arguments; the one-argument
 * constructor supplies an empty list as the arguments.
 */
package app.storage;

import java.util.List;

import kotlin.collections.CollectionsKt;

public abstract class StorageError extends StorageResult {
    public final List formatArgs;
    public final int messageRes;

    public StorageError(int messageRes, List formatArgs) {
        this.messageRes = messageRes;
        this.formatArgs = formatArgs;
    }

    public StorageError(int messageRes) {
        this(messageRes, CollectionsKt.emptyList());
    }
}
