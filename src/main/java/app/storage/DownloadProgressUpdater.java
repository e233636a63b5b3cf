/*
 * Shows downloaded and total byte counts, which arrive as two Long callback arguments, in a
 * progress bar and label. Both sizes are formatted with Formatter.formatShortFileSize; an unknown
 * total leaves the bar as it was and shows only the downloaded size.
 */
package app.storage;

import android.content.Context;
import android.text.format.Formatter;
import android.widget.TextView;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.yg.cs16.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import com.google.android.material.progressindicator.BaseProgressIndicator;

public final class DownloadProgressUpdater implements Function2 {
    public final Context context;
    public final LinearProgressIndicator progressBar;
    public final TextView progressText;

    public DownloadProgressUpdater(Context context, LinearProgressIndicator progressBar, TextView textView) {
        this.context = context;
        this.progressBar = progressBar;
        this.progressText = textView;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        long downloaded = (Long) obj;
        long total = (Long) obj2;
        Context context = this.context;
        String formatShortFileSize = Formatter.formatShortFileSize(context, downloaded);
        TextView textView = this.progressText;
        // A total of 0 or less counts as unknown, which also keeps the division below from
        // dividing by zero.
        if (total > 0) {
            BaseProgressIndicator indicator = this.progressBar;
            indicator.setIndeterminate(false);
            // Multiplying before dividing keeps integer precision: 512 of 2048 bytes gives 51200 /
            // 2048 = 25.
            indicator.setProgress((int) ((100 * downloaded) / total));
            textView.setText(context.getString(R.string.download_progress, formatShortFileSize, Formatter.formatShortFileSize(context, total)));
        } else {
            textView.setText(context.getString(R.string.download_progress_unknown, formatShortFileSize));
        }
        return Unit.INSTANCE;
    }
}
