/*
 * The host side of GameDataLocationChecker: the screen that lets the user pick the game data
 * folder, how a picked document tree becomes a folder on local storage (resolveStorage), and the
 * tests the checker runs on that folder.
 */
package gamedata

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.net.Uri
import android.provider.DocumentsContract
import app.storage.ExternalStorageMessageError
import app.storage.InvalidPathError
import app.storage.MediaDirectoryError
import app.storage.NotDirectoryError
import app.storage.NotLocalStorageError
import app.storage.ReadOnlyError
import app.storage.RemovableRestrictedError
import app.storage.StorageResult
import app.storage.StorageSuccess
import app.storage.StorageUtils
import app.storage.VolumeRootError
import app.storage.VolumeUnavailableError
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

interface GameDataPicker {
    /** The number of the newest pick; a check started for an older one is dropped. */
    val expectedMode: Int
    val dialogContext: Context
    var currentDialog: Dialog?

    fun showMessage(messageRes: Int, vararg formatArgs: Any?)

    fun selectLocation(location: File, mode: Int)
}

/** Checks the picked document tree for the pick numbered mode. */
fun GameDataPicker.checkLocation(scope: CoroutineScope, context: Context, uri: Uri, mode: Int) {
    scope.launch { GameDataLocationChecker(mode, this@checkLocation, context, uri).check() }
}

fun resolveStorage(context: Context, uri: Uri): StorageResult {
    if (uri.authority != "com.android.externalstorage.documents") {
        return NotLocalStorageError.INSTANCE
    }
    val treeId = try {
        DocumentsContract.getTreeDocumentId(uri)
    } catch (e: IllegalArgumentException) {
        return InvalidPathError.INSTANCE
    }
    val volumeId = treeId.substringBefore(':', "")
    if (volumeId.isEmpty()) {
        return InvalidPathError.INSTANCE
    }
    val path = treeId.substringAfter(':').trim('/')
    val root = StorageUtils.getVolumeRoot(context, volumeId) ?: return VolumeUnavailableError.INSTANCE
    if (path.isEmpty()) {
        return VolumeRootError.INSTANCE
    }
    if (path.substringBefore('/').lowercase() in StorageUtils.MEDIA_DIRECTORY_NAMES) {
        return MediaDirectoryError.INSTANCE
    }
    val directory = File(root, path)
    if (!volumeId.equals("primary", ignoreCase = true)) {
        val appDir = StorageUtils.getAppExternalDir(context, root.canonicalFile)
        if (!directory.canonicalPath.startsWith(appDir.path)) {
            return RemovableRestrictedError(appDir)
        }
    }
    if (!directory.exists()) {
        return InvalidPathError.INSTANCE
    }
    if (!directory.isDirectory) {
        return NotDirectoryError.INSTANCE
    }
    if (!directory.canRead()) {
        return ExternalStorageMessageError.INSTANCE
    }
    if (!directory.canWrite()) {
        return ReadOnlyError.INSTANCE
    }
    return StorageSuccess(directory)
}

private fun File.isGameFolder() = File(this, "liblist.gam").isFile || File(this, "gameinfo.txt").isFile

/** True when the folder is itself a game folder, so its parent is what should be picked. */
fun File.looksLikeParentFolder(): Boolean = isGameFolder()

/** Null when the folder cannot be listed, else whether it holds a game folder. */
fun File.checkReadable(): Boolean? = listFiles()?.any { it.isDirectory && it.isGameFolder() }

class UseAnywayListener(
    private val host: GameDataPicker,
    private val location: File,
    private val mode: Int
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        host.selectLocation(location, mode)
    }
}

class DismissListener(private val host: GameDataPicker, private val dialog: Dialog) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialogInterface: DialogInterface) {
        if (host.currentDialog === dialog) {
            host.currentDialog = null
        }
    }
}
