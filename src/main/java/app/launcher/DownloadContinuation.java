/*
 * Continuation object whose fields hold InstallFlow.download's working values between suspensions:
 * an HttpURLConnection, input and output streams, a byte buffer with start, end and read counters,
 * a retry count and a resumed value.
 */
package app.launcher;

import java.io.Closeable;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;

public final class DownloadContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public kotlin.jvm.functions.Function2 producer;
    public HttpURLConnection connection;
    public kotlin.jvm.internal.Ref.LongRef writer;
    public kotlin.jvm.internal.Ref.LongRef reader;
    public Closeable input;
    public InputStream closeableInput;
    public Closeable output;
    public FileOutputStream fileOutput;
    public byte[] buffer;
    public int bufferStart;
    public int bufferEnd;
    public int bytesRead;
    public long retries;
    public Object pendingValue;
    public int state;
    public final InstallFlow owner;

    public DownloadContinuation(InstallFlow installFlow, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.owner = installFlow;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.pendingValue = obj;
        // Setting the sign bit keeps the low bits of state, so its earlier value stays
        // recoverable.
        this.state |= Integer.MIN_VALUE;
        // The three null arguments are passed on each resume; download receives this object as its
        // last argument.
        return InstallFlow.download(this.owner, null, null, null, this);
    }
}
