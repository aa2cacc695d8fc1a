// Stand-in for Firebase installations' CrossProcessLock (the code names it app.trader.order.n0): a file lock in the app's files.
package app.trader.order;

import android.content.Context;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;

public class n0 {

    private final FileChannel channel;
    private final FileLock lock;

    private n0(FileChannel channel, FileLock lock) {
        this.channel = channel;
        this.lock = lock;
    }

    /** Takes the lock, or returns null when it cannot be had. */
    public static n0 a(Context context) {
        try {
            FileChannel channel = new RandomAccessFile(new File(context.getFilesDir(), "generatefid.lock"), "rw").getChannel();
            return new n0(channel, channel.lock());
        } catch (Exception | Error e) {
            return null;
        }
    }

    /** releaseAndClose */
    public void e() {
        try {
            lock.release();
            channel.close();
        } catch (Exception ignored) {
        }
    }
}
