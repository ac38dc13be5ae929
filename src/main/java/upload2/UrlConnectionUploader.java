/*
 * Sends the same batch payload as OkHttpUploader through HttpURLConnection, and gzips the body
 * itself with GZIPOutputStream because the constructor fixes gzipEnabled to true. It opens and
 * configures the connection, writes the concatenated chunks, then reads the status. When the
 * connect, write or response stage fails, it returns -4, -2 or -1 from UploadResult.fromError.
 */
package upload2;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.zip.GZIPOutputStream;

import config.UploadConfig;

public final class UrlConnectionUploader<T> implements UploadTransport<T> {

  public final boolean gzipEnabled;

  public final UploadConfig config;

  public UrlConnectionUploader(UploadConfig config) {
    this.config = config;
    this.gzipEnabled = true;
  }

  @Override
  public UploadResult upload(ArrayList paths) {
    HttpURLConnection connection = null;
    try {
      URL client = new URL("https://spider-tracker.xiaohongshu.com/" + "api/spider");
      connection = (HttpURLConnection) client.openConnection();
      connection.setRequestMethod("POST");
      connection.setReadTimeout(10 * 1000);
      connection.setConnectTimeout(5 * 1000);
      connection.setDoInput(true);
      // setDoOutput must be set before connect so that getOutputStream accepts a request body.
      connection.setDoOutput(true);

      String contentType = "application/octet-stream; charset=utf-8";
      connection.addRequestProperty("Content-Type", contentType);
      if (gzipEnabled) {
        connection.setRequestProperty("Content-Encoding", "gzip");
      }
      connection.connect();
    } catch (Throwable e) {
      return UploadResult.fromError(-4, e);
    }

    OutputStream outputStream = null;
    try {
      outputStream = connection.getOutputStream();
      if (gzipEnabled) {
        outputStream = new GZIPOutputStream(outputStream);
      }
      // concatenate all chunks into a single payload
      ByteArrayOutputStream stream = new ByteArrayOutputStream();
      // The whole payload is buffered in memory before any byte reaches the connection.
      Iterator iterator = paths.iterator();
      while (iterator.hasNext()) {
        stream.write((byte[]) iterator.next());
      }
      outputStream.write(stream.toByteArray());
      outputStream.flush();
      // Closing the GZIPOutputStream writes the gzip trailer and ends the body, which has to
      // happen before getResponseCode is read.
      outputStream.close();
    } catch (Throwable e) {
      if (outputStream != null) {
        try {
          outputStream.close();
        } catch (Throwable ignored) {
        }
      }
      // Each failure path disconnects before returning.
      connection.disconnect();
      return UploadResult.fromError(-2, e);
    }

    try {
      int code = connection.getResponseCode();
      String msg = connection.getResponseMessage();
      connection.disconnect();
      UploadResult result = new UploadResult();
      if (code >= 200 && code < 300) {
        result.success = true;
      } else {
        result.success = false;
      }
      result.code = code;
      result.errorMessage = msg;
      return result;
    } catch (Throwable e) {
      connection.disconnect();
      return UploadResult.fromError(-1, e);
    }
  }

}
