/*
 * Adds configured query parameters to every outgoing OkHttp request and can also set or remove
 * headers and merge extra fields into POST bodies. intercept works on one Request.Builder taken
 * from the incoming request, so changes made early survive each later rebuild. rebuildRequest
 * appends the query parameters and a random msgId, and intercept then sends the final request to
 * chain.proceed. The nested builder is the only way to create an instance, and it fills only
 * urlParams.
 */
package us.renbenix.pat360.obverio.lib.api;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.UUID;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.Response;

public class ParamInterceptor implements Interceptor {
    /**
     * Query parameters added to every request; filled through ParamInterceptorBuilder.addParams.
     */
    Map<String, String> urlParams = new HashMap<String, String>();
    Map<String, String> formParams = new HashMap<>();
    Map<String, String> headers = new HashMap<>();
    List<String> removedHeaders = new ArrayList<>();

    // Appends the given query parameters plus a random message id to the url.
    private Request rebuildRequest(HttpUrl.Builder modifiedUrl, Request.Builder requestBuilder, Map<String, String> params) {
        // intercept calls this only when the map is non-empty, so the null result on an empty map
        // does not reach it.
        if (params.size() > 0) {
            Iterator<Entry<String, String>> iterator = params.entrySet().iterator();
            while (iterator.hasNext()) {
                Entry<String, String> entry = iterator.next();
                modifiedUrl.addQueryParameter(entry.getKey(), entry.getValue());
            }
            // A new random UUID is drawn on each call, so every request gets its own msgId even
            // when the other parameters match. Example: with urlParams {a=1}, /x?b=2 becomes
            // /x?b=2&a=1&msgId=<uuid>; the order among several params follows HashMap iteration
            // and is not fixed.
            modifiedUrl.addQueryParameter("msgId", UUID.randomUUID().toString());
            requestBuilder.url(modifiedUrl.build());
            return requestBuilder.build();
        }
        return null;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder requestBuilder = request.newBuilder();
        Headers.Builder headersBuilder = request.headers().newBuilder();
        if (headers.size() > 0) {
            Iterator<Entry<String, String>> iterator = headers.entrySet().iterator();
            while (iterator.hasNext()) {
                Entry<String, String> entry = iterator.next();
                // set replaces every existing value of that header name rather than adding a
                // second one.
                headersBuilder.set(entry.getKey(), entry.getValue());
            }
        }
        if (removedHeaders.size() > 0) {
            for (String header : removedHeaders) {
                headersBuilder.removeAll(header);
            }
            // The edited header set is written back to the builder here.
            requestBuilder.headers(headersBuilder.build());
        }

        if (urlParams.size() > 0) {
            // rebuildRequest uses requestBuilder, so the new URL stays in that builder and is kept
            // when the form branches below call requestBuilder.build() again.
            request = rebuildRequest(request.url().newBuilder(), requestBuilder, urlParams);
        }

        // Body merging applies only to POST requests whose body is a FormBody or a MultipartBody;
        // any other body is left as it was.
        if (formParams != null && formParams.size() > 0 && request.method().equals("POST")) {
            if (request.body() instanceof FormBody) {
                // A fresh body is built because the injected fields are written first and the
                // original fields after them, so both appear when a name is repeated.
                FormBody.Builder formBodyBuilder = new FormBody.Builder();
                if (formParams.size() > 0) {
                    Iterator<Entry<String, String>> iterator = formParams.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Entry<String, String> entry = iterator.next();
                        formBodyBuilder.add(entry.getKey(), entry.getValue());
                    }
                }

                FormBody oldFormBody = (FormBody) request.body();
                int paramSize = oldFormBody.size();
                if (paramSize > 0) {
                    for (int i = 0; i < paramSize; i++) {
                        // The old fields are copied by index through name(i) and value(i).
                        formBodyBuilder.add(oldFormBody.name(i), oldFormBody.value(i));
                    }
                }

                requestBuilder.post(formBodyBuilder.build());
                request = requestBuilder.build();
            } else if (request.body() instanceof MultipartBody) {
                // The new multipart body is typed FORM, and the original parts are appended after
                // the injected form-data parts.
                MultipartBody.Builder multiPartBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
                Iterator<Entry<String, String>> iterator = formParams.entrySet().iterator();
                while (iterator.hasNext()) {
                    Entry<String, String> entry = iterator.next();
                    multiPartBuilder.addFormDataPart(entry.getKey(), entry.getValue());
                }

                List<MultipartBody.Part> oldFormParts = ((MultipartBody) request.body()).parts();
                if (oldFormParts != null && oldFormParts.size() > 0) {
                    for (MultipartBody.Part part : oldFormParts) {
                        multiPartBuilder.addPart(part);
                    }
                }
                requestBuilder.post(multiPartBuilder.build());
                request = requestBuilder.build();
            }
        }
        return chain.proceed(request);
    }

    /**
     * Private, so instances come only from ParamInterceptorBuilder.
     */
    private ParamInterceptor() {
    }

    public static class ParamInterceptorBuilder {
        /**
         * One instance per builder: build() returns this same object each time, so a later
         * addParams call also changes an interceptor that was already built.
         */
        ParamInterceptor interceptor = new ParamInterceptor();

        public ParamInterceptorBuilder addParams(Map<String, String> params) {
            // putAll overwrites earlier values for duplicate keys, so the last value given for a
            // key wins.
            interceptor.urlParams.putAll(params);
            return this;
        }

        public ParamInterceptor build() {
            return interceptor;
        }
    }
}
