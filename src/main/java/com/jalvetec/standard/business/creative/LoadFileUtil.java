package com.jalvetec.standard.business.creative;

import com.jalvetec.laihuabase.img.LhImgLoader;
import com.jalvetec.standard.http.ProgressListener;

import java.io.IOException;

import io.reactivex.Observable;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

/**
 * Fetches a material file (a picture, background or music of the resource server; a path without a
 * host is taken on the resource address) as a response body, for the caller to read on its own
 * scheduler; with a listener, the bytes read so far are reported as the body is read.
 */
public final class LoadFileUtil {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private LoadFileUtil() {
    }

    public static Observable<ResponseBody> loadFile(String url) {
        return loadFile(url, null);
    }

    public static Observable<ResponseBody> loadFile(final String url, final ProgressListener listener) {
        return Observable.fromCallable(() -> {
            Response response = CLIENT.newCall(new Request.Builder().url(LhImgLoader.getFullImgUrl(url)).build()).execute();
            if (!response.isSuccessful()) {
                response.close();
                throw new IOException("load " + url + " failed: " + response.code());
            }
            return listener == null ? response.body() : new ProgressBody(response.body(), listener);
        });
    }

    private static final class ProgressBody extends ResponseBody {
        private final ResponseBody mBody;
        private final BufferedSource mSource;

        ProgressBody(final ResponseBody body, final ProgressListener listener) {
            mBody = body;
            mSource = Okio.buffer(new ForwardingSource(body.source()) {
                private long mRead;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long read = super.read(sink, byteCount);
                    mRead += read == -1 ? 0 : read;
                    listener.onProgress(mRead, body.contentLength(), read == -1);
                    return read;
                }
            });
        }

        @Override
        public MediaType contentType() {
            return mBody.contentType();
        }

        @Override
        public long contentLength() {
            return mBody.contentLength();
        }

        @Override
        public BufferedSource source() {
            return mSource;
        }
    }
}
