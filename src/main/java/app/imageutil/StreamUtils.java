package app.imageutil;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 流工具类：复制 读尽 关闭
 */
public final class StreamUtils {

    /**
     * Closes stream and ignores possible exception
     * @param closeable Steam for closing
     */
    public static void closeSilently(Closeable closeable) {
        // A null closeable is tolerated: its NullPointerException is swallowed along with any
        // other exception.
        try {
            closeable.close();
        } catch (Exception e) {
        }
    }

    /**
     * @param copyListener Listener for copying progress and controling copying
     *        process
     * @param bufferSize Buffer size for copying, also represents a step for
     *        firing progress listener callback, i.e. progress event will be
     *        fired after every copied <b>bufferSize</b> bytes
     * @return <b>true</b> - if stream copying is successful, otherwise <b>false</b>
     */
    public static boolean copyStream(InputStream is, OutputStream os, CopyListener copyListener, int bufferSize) throws IOException {
        // available() is only an estimate, so the total given to the listener can be smaller than
        // the bytes copied, or 0.
        int totalBytes = is.available();
        int current = 0;

        byte[] bytes = new byte[bufferSize];
        // The listener is asked once before the first read, with progress 0.
        boolean shouldStop = shouldAbortCopy(copyListener, current, totalBytes);
        if (shouldStop) {
            // Neither stream is ever closed here. On abort, os is also not flushed, and closing is
            // left to the caller.
            return false;
        } else {
            int bytesRead;
            while ((bytesRead = is.read(bytes, 0, bufferSize)) != -1) {
                os.write(bytes, 0, bytesRead);
                current += bytesRead;
                shouldStop = shouldAbortCopy(copyListener, current, totalBytes);
                if (shouldStop) {
                    return false;
                }
            }
            os.flush();
            return true;
        }
    }

    /* 检查是否应该中断复制 */
    private static boolean shouldAbortCopy(CopyListener listener, int progress, int total)  {
        if (listener != null) {
            // 回调监听者的进度方法
            boolean shoulAbort = !listener.onProgress(progress, total);
            // 如果监听者建议中断，且总量为0或进度百分比低于75%
            if (shoulAbort && (total == 0 || progress * 100 / total < 75)) {
                // An abort request is honoured only below 75%, or when the total is 0. At 800 of 1000 bytes (80%), copying
                // goes on even if onProgress returns false.
                return true;
            }
        }
        return false;
    }

    /**
     * 读尽流中剩余的数据，然后关闭流；读取时的 IOException 被忽略
     */
    public static void drain(InputStream is) {
        // The data read is discarded. The finally block closes the stream even when a read fails.
        byte[] bytes = new byte[32768];
        try {
            int cnt;
            while ((cnt = is.read(bytes, 0, 32768)) != -1) {
            }
        } catch (IOException e) {
        } finally {
            closeSilently(is);
        }
    }

    /* 复制监听者 */
    public static interface CopyListener {

        /**
         * @param current 当前已读取的字节数 包括这此次读取的
         * @param total The total bytes of original stream
         * @return <b>true</b> - if copying should be continued, <b>false</b> -
         *         if copying should be interrupted
         */
        boolean onProgress(int current, int total);
    }
}
