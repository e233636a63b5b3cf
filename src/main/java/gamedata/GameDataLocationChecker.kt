/*
 * Checks a location the user picked for game data, in stages that each run on the IO dispatcher:
 * resolve the storage, test whether it looks like a parent folder, then test readability. After
 * every stage the captured mode is compared with host.expectedMode, and a mismatch drops the
 * result silently. The outcome goes back to the host as a message, a direct selectLocation call,
 * or a confirmation dialog that the host then tracks as currentDialog.
 */
package gamedata

import android.content.Context
import android.net.Uri
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.yg.cs16.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.storage.StorageError
import app.storage.StorageSuccess

internal class GameDataLocationChecker(
    private val mode: Int,
    private val host: GameDataPicker,
    private val context: Context,
    private val uri: Uri
) {
    suspend fun check() {
        // withContext resumes on the caller's context afterwards, so every host call below runs
        // there rather than on an IO thread.
        val storage = withContext(Dispatchers.IO) {
            resolveStorage(context, uri)
        }
        // The selection may have changed while the storage was being resolved
        if (mode != host.expectedMode) {
            return
        }
        when (storage) {
            is StorageSuccess -> {
                val location = storage.directory
                val parent = withContext(Dispatchers.IO) {
                    location.looksLikeParentFolder()
                }
                // Repeated after each IO hop because expectedMode may change during any
                // suspension, and a stale check must neither show messages nor select a location.
                if (mode != host.expectedMode) {
                    return
                }
                // A parent-folder match ends the check with a message, before any readability test
                // runs.
                if (parent) {
                    host.showMessage(R.string.game_data_location_select_parent)
                    return
                }
                val readable = withContext(Dispatchers.IO) {
                    location.checkReadable()
                }
                if (mode != host.expectedMode) {
                    return
                }
                // checkReadable has three results: null shows an error, true selects the location
                // with the captured mode, and false asks the user to confirm first.
                when (readable) {
                    null -> {
                        host.showMessage(R.string.game_data_location_unreadable)
                    }
                    true -> {
                        host.selectLocation(location, mode)
                    }
                    false -> {
                        if (mode == host.expectedMode) {
                            MaterialAlertDialogBuilder(host.dialogContext)
                                .setTitle(R.string.game_data_location_empty_title)
                                .setMessage(R.string.game_data_location_empty_message)
                                .setPositiveButton(
                                    R.string.game_data_location_use_anyway,
                                    UseAnywayListener(host, location, mode)
                                )
                                .setNegativeButton(android.R.string.cancel, null)
                                .also {
                                    // Any dialog the host still tracks is dismissed before the new
                                    // one is created.
                                    host.currentDialog?.dismiss()
                                }
                                .create()
                                .also {
                                    it.setOnDismissListener(
                                        DismissListener(
                                            host,
                                            it
                                        )
                                    )
                                }
                                .also {
                                    // Stored so that a later check can dismiss this dialog.
                                    host.currentDialog = it
                                }
                                .show()
                        }
                    }
                }
            }
            is StorageError -> {
                // The list of format arguments is spread into the vararg parameter.
                host.showMessage(storage.messageRes, *storage.formatArgs.toTypedArray())
            }
        }
    }
}
