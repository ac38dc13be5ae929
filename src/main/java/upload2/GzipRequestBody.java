/*
 * Request body wrapper that streams its delegate through gzip while keeping the delegate's content
 * type.
 */
package upload2;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;
import okio.GzipSink;
import okio.Okio;


public final class GzipRequestBody extends RequestBody {
    public final RequestBody delegate;

    public GzipRequestBody(RequestBody delegate) {
        this.delegate = delegate;
    }

    @Override
    public long contentLength() {
        // -1 tells OkHttp the length is unknown, since the compressed size is known only after
        // writing.
        return -1;
    }

    @Override
    public MediaType contentType() {
        return delegate.contentType();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        BufferedSink gzipSink = Okio.buffer(new GzipSink(sink));
        delegate.writeTo(gzipSink);
        // Closing finishes the gzip stream and writes its trailer.
        gzipSink.close();
    }
}
