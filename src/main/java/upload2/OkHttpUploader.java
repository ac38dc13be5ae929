/*
 * Uploads a batch by concatenating every list element, each cast to byte[], into one octet-stream
 * body. The body is POSTed to a fixed api/spider endpoint through an OkHttp client whose
 * GzipInterceptor compresses it. The outcome becomes an UploadResult: the HTTP status for a
 * completed call, or a negative stage code when building or sending fails.
 */
package upload2;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import config.UploadConfig;

public final class OkHttpUploader<T> implements UploadTransport<T> {

  public static final MediaType OCTET_STREAM_TYPE =
      MediaType.parse("application/octet-stream; charset=utf-8");

  public final OkHttpClient client;

  public final UploadConfig config;

  public final String baseUrl = "https://spider-tracker.xiaohongshu.com/";

  public OkHttpUploader(UploadConfig config) {
    this.config = config;
    // Connect and write time out after 5 seconds, and reads after 10.
    client = new OkHttpClient.Builder()
        .connectTimeout(5000, TimeUnit.MILLISECONDS)
        .readTimeout(10000, TimeUnit.MILLISECONDS)
        .writeTimeout(5000, TimeUnit.MILLISECONDS)
        .addInterceptor(new GzipInterceptor())
        .build();
  }


  @Override
  public UploadResult upload(ArrayList paths) {
    Response response = null;
    // Stage codes are -2 while concatenating, -3 while creating the body, -4 while building the
    // request, and -1 for the network call or anything thrown later.
    try {

      byte[] data = null;
      try {
        // concatenate all chunks into a single payload
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // An element that is not a byte[] throws ClassCastException here, and the method returns
        // code -2.
        Iterator iterator = paths.iterator();
        while (iterator.hasNext()) {
          stream.write((byte[]) iterator.next());
        }
        data = stream.toByteArray();
      } catch (Throwable e) {
        e.printStackTrace();
        return UploadResult.fromError(-2, e);
      }
      RequestBody body;
      try {
        body = RequestBody.create(OCTET_STREAM_TYPE, data);
      } catch (Throwable e) {
        e.printStackTrace();
        return UploadResult.fromError(-3, e);
      }
      Request request;
      try {
        request = new Request.Builder().url(baseUrl+"api/spider")
            .post(body).build();
      } catch (Throwable e) {
        e.printStackTrace();
        return UploadResult.fromError(-4, e);
      }
      response = client.newCall(request).execute();
      response.close();
      int code = response.code();
      String msg = response.message();
      UploadResult result = new UploadResult();
      // Any 2xx status counts as success; other statuses still return normally with their code and
      // reason phrase.
      if (code >= 200 && code < 300) {
        result.success = true;
      } else {
        result.success = false;
      }
      result.code = code;
      result.errorMessage = msg;
      return result;
    } catch (Throwable e) {
      e.printStackTrace();
      return UploadResult.fromError(-1, e);
    } finally {
      if (response != null) {
        try {
          response.close();
        } catch (Exception e) {
        }
      }
    }
  }


}
