/*
 * Static helpers that read an Optional or a LocaleList, and one that shuts down an ExecutorService
 * and blocks until it has terminated.
 */
package app.launcher;

import android.os.Build;
import android.os.LocaleList;

import java.util.Locale;
import java.util.Optional;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;

public abstract class CompatUtils {
    public static Object unwrapOptional(Optional optional) {
        // An empty Optional gives null.
        return optional.orElse(null);
    }

    public static boolean localeListEquals(Object obj, LocaleList localeList) {
        // equals is called on localeList, so localeList must be non-null, while obj may be null
        // and then gives false.
        return localeList.equals(obj);
    }

    public static Locale firstLocale(LocaleList localeList) {
        return localeList.get(0);
    }

    // Waits for termination; on the first interruption forces a shutdown and restores the interrupt flag at the end.
    public static void shutdownAndAwait(ExecutorService executorService) {
        // The common pool is skipped when SDK_INT is above 23; ForkJoinPool.commonPool ignores
        // shutdown and never reports termination, so the loop below would not end.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M || executorService != ForkJoinPool.commonPool()) {
            boolean isTerminated = executorService.isTerminated();
            if (!isTerminated) {
                executorService.shutdown();
                boolean interrupted = false;
                do {
                    try {
                        // Waits one day at a time and loops until termination is reported, so the
                        // call can block indefinitely if tasks never finish.
                        isTerminated = executorService.awaitTermination(1L, TimeUnit.DAYS);
                    } catch (InterruptedException unused) {
                        // Only the first interruption triggers shutdownNow; later interruptions
                        // are caught and the wait simply resumes.
                        if (!interrupted) {
                            executorService.shutdownNow();
                            interrupted = true;
                        }
                    }
                } while (!isTerminated);
                if (interrupted) {
                    Thread.currentThread().interrupt();
                }
            }
        }
    }
}
