/*
 * OkHttp interceptor that gzips outgoing request bodies and marks them with a Content-Encoding
 * header.
 */
package upload2;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;


public final class GzipInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {

        Request originalRequest = chain.request();
        // Requests without a body, and requests that already declare an encoding, pass through
        // untouched, which keeps a body from being compressed twice.
        if (originalRequest.body() == null || originalRequest.header("Content-Encoding") != null) {
            return chain.proceed(originalRequest);
        }

        Request compressedRequest = originalRequest.newBuilder()
                .header("Content-Encoding", "gzip")
                .method(originalRequest.method(), new GzipRequestBody(originalRequest.body()))
                .build();
        return chain.proceed(compressedRequest);
    }
}
