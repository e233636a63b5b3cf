/*
 * What resolving a picked location gives: StorageSuccess with the folder, or a StorageError.
 */
package app.storage;

public abstract class StorageResult {
}
