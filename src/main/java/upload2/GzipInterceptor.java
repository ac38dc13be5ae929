package upload2;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;


/**
 * Re-sends each qualifying request with its body wrapped in GzipRequestBody and Content-Encoding
 * set to gzip.
 */
public final class GzipInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {

        Request originalRequest = chain.request();
        if (originalRequest.a() == null || originalRequest.d("Content-Encoding") != null) {
            return chain.proceed(originalRequest);
        }

        Request compressedRequest = originalRequest.i()
                .i("Content-Encoding", "gzip")
                .method(originalRequest.h(), new GzipRequestBody(originalRequest.a()))
                .b();
        return chain.proceed(compressedRequest);
    }
}
