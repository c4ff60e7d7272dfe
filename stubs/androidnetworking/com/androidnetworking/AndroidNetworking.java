/*
 * Stand-in for the multipart upload client that the app's photo uploads call (stubs/androidnetworking).
 * The library itself is not served by any registry reachable here, so this sends the upload with
 * OkHttp: a multipart/form-data POST of the files and fields, the bytes sent reported as they go,
 * the answer parsed as a JSON object, and every callback run on the main thread.
 */
package com.androidnetworking;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.androidnetworking.interfaces.UploadProgressListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

public class AndroidNetworking {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final MediaType OCTET_STREAM = MediaType.get("application/octet-stream");

    /**
     * Nothing to set up: the one OkHttp client is made with this class.
     */
    public static void initialize(Context context) {
    }

    public static UploadBuilder upload(String url) {
        return new UploadBuilder(url);
    }

    public static class UploadBuilder {
        private final String url;
        private final MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        private Object tag;

        UploadBuilder(String url) {
            this.url = url;
        }

        /**
         * This stub ignores the priority and returns the builder unchanged. In the real library,
         * the priority decides the order in which queued requests are run.
         */
        public UploadBuilder setPriority(Priority priority) {
            return this;
        }

        public UploadBuilder addMultipartFile(String key, File file) {
            body.addFormDataPart(key, file.getName(), RequestBody.create(file, OCTET_STREAM));
            return this;
        }

        public UploadBuilder addMultipartParameter(String key, String value) {
            body.addFormDataPart(key, value);
            return this;
        }

        public UploadBuilder setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        public UploadRequest build() {
            return new UploadRequest(url, body.build(), tag);
        }
    }

    public static class UploadRequest {
        private final Handler main = new Handler(Looper.getMainLooper());
        private final String url;
        private final RequestBody body;
        private final Object tag;
        private UploadProgressListener progressListener;

        UploadRequest(String url, RequestBody body, Object tag) {
            this.url = url;
            this.body = body;
            this.tag = tag;
        }

        public UploadRequest setUploadProgressListener(UploadProgressListener listener) {
            progressListener = listener;
            return this;
        }

        public void getAsJSONObject(final JSONObjectRequestListener listener) {
            okhttp3.Request request = new okhttp3.Request.Builder().url(url).tag(tag).post(new CountingBody()).build();
            CLIENT.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    fail(listener, new ANError(0, null, "connectionError", e));
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String text = response.body().string();
                    int code = response.code();
                    response.close();
                    if (!response.isSuccessful()) {
                        fail(listener, new ANError(code, text, "responseFromServerError", null));
                        return;
                    }
                    try {
                        final JSONObject json = new JSONObject(text);
                        main.post(() -> listener.onResponse(json));
                    } catch (JSONException e) {
                        fail(listener, new ANError(code, text, "parseError", e));
                    }
                }
            });
        }

        private void fail(final JSONObjectRequestListener listener, final ANError error) {
            main.post(() -> listener.onError(error));
        }

        /**
         * The multipart body, counting the bytes as OkHttp writes them.
         */
        private class CountingBody extends RequestBody {
            @Override
            public MediaType contentType() {
                return body.contentType();
            }

            @Override
            public long contentLength() throws IOException {
                return body.contentLength();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                final long total = contentLength();
                BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                    long sent;

                    @Override
                    public void write(Buffer source, long byteCount) throws IOException {
                        super.write(source, byteCount);
                        sent += byteCount;
                        final long now = sent;
                        if (progressListener != null) {
                            main.post(() -> progressListener.onProgress(now, total));
                        }
                    }
                });
                body.writeTo(counting);
                counting.flush();
            }
        }
    }
}
