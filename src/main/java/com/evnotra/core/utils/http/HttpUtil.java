/*
 * Wraps one shared OkHttp client. Every public method builds its request through newRequest and
 * enqueues it, so network work runs on OkHttp's threads. Results return through main, which posts
 * to the main looper, and errors go through failed, which calls onFailed on whichever callback
 * type it is given. sendGetRequest and sendPostRequest share sendForResult, which reads the body
 * with readBody and parses it into a BaseResult. downloadFile streams into a temporary file,
 * reports progress and returns a handle whose cancel stops the call.
 */
package com.evnotra.core.utils.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.evnotra.nurse.utils.BaseUtil;
import com.evnotra.nurse.utils.CommonCacheUtil;
import com.evnotra.nurse.vo.BaseResult;
import com.lidroid.xutils.exception.HttpException;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The app's HTTP calls on OkHttp. Every request carries the cached token in the header "token"
 * when there is one; every answer reaches its callback on the main thread.
 */
public class HttpUtil {
    private static final String MSG_NETWORK = "网络连接失败，请检查网络";
    private static final String MSG_PARSE = "数据解析错误";

    /**
     * One client for all calls, so they share its connection pool and the timeouts set just below.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    static {
        // A connect attempt fails after 15 s, and a read fails after 30 s without data; either
        // reaches onFailure as an IOException.
        CLIENT.setConnectTimeout(15, TimeUnit.SECONDS);
        CLIENT.setReadTimeout(30, TimeUnit.SECONDS);
    }

    /**
     * GET with params in the query; the reply is read as a BaseResult. flag is passed through by
     * the callers (true only by the update check); the request is the same either way.
     */
    public static void sendGetRequest(Context context, String url, Map<String, String> params, boolean flag, HttpStringCallback<String> callback) {
        HttpUrl.Builder builder = HttpUrl.parse(url).newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Entries with a null value are dropped rather than sent as empty parameters; a
                // null map sends the bare url.
                if (entry.getValue() != null) {
                    builder.addQueryParameter(entry.getKey(), entry.getValue());
                }
            }
        }
        // Query parameters are encoded by HttpUrl, so the final string carries them escaped.
        sendForResult(newRequest(builder.build().toString()).get().build(), callback);
    }

    /**
     * POST with params form-encoded; the reply is read as a BaseResult. flag: see sendGetRequest.
     */
    public static void sendPostRequest(Context context, String url, Map<String, String> params, boolean flag, HttpStringCallback<String> callback) {
        FormEncodingBuilder form = new FormEncodingBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getValue() != null) {
                    form.add(entry.getKey(), entry.getValue());
                }
            }
        }
        sendForResult(newRequest(url).post(form.build()).build(), callback);
    }

    /**
     * GET whose body is handed over as it came.
     */
    public static void sendGetRequestAsStringResult(Context context, String url, final HttpAsStringCallback callback) {
        CLIENT.newCall(newRequest(url).get().build()).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                // Connection errors, timeouts and cancellations all report code 0 with the network
                // message.
                failed(callback, new HttpException(0, MSG_NETWORK, e));
            }

            @Override
            public void onResponse(Response response) {
                final String body;
                try {
                    // The body is read on OkHttp's thread; only the resulting string moves to the
                    // main thread.
                    body = readBody(response);
                } catch (HttpException e) {
                    failed(callback, e);
                    return;
                }
                main(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSucceed(body);
                    }
                });
            }
        });
    }

    /**
     * HEAD request; the callback runs on OkHttp's thread.
     */
    public static void sendHeadRequest(String url, Callback callback) {
        CLIENT.newCall(newRequest(url).head().build()).enqueue(callback);
    }

    public static org.xutils.common.Callback.Cancelable downloadFile(Context context, String url, String path, HttpFileCallback<File> callback) {
        return downloadFile(context, url, path, false, callback);
    }

    /**
     * Downloads url into path (through path + ".tmp" until complete), always from the start:
     * autoResume is not acted on. onStarted comes before the request, so before any onFailed.
     * cancel() stops the transfer and reports onCancelled.
     */
    public static org.xutils.common.Callback.Cancelable downloadFile(Context context, String url, String path, boolean autoResume, final HttpFileCallback<File> callback) {
        final File target = new File(path);
        final File tmp = new File(path + ".tmp");
        final Call call = CLIENT.newCall(newRequest(url).get().build());
        final AtomicBoolean cancelled = new AtomicBoolean();
        // Posted before enqueue, so on the main looper these two run ahead of any progress,
        // success or failure post.
        main(new Runnable() {
            @Override
            public void run() {
                callback.onWaiting();
                callback.onStarted();
            }
        });
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                end(e);
            }

            @Override
            public void onResponse(Response response) {
                try {
                    // A non-2xx status ends the download without touching tmp or target, and the
                    // status code is carried in the exception.
                    if (!response.isSuccessful()) {
                        response.body().close();
                        failed(callback, new HttpException(response.code(), "下载失败（" + response.code() + "）", null));
                        return;
                    }
                    // contentLength is -1 when the server sends no length, which onLoading passes
                    // on as total.
                    final long total = response.body().contentLength();
                    long current = 0;
                    File parent = tmp.getParentFile();
                    if (parent != null) {
                        parent.mkdirs();
                    }
                    // Starting at 0 means the first chunk always posts progress, because the
                    // current time is far past 0 ms.
                    long lastPost = 0;
                    try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(tmp)) {
                        byte[] buffer = new byte[8192];
                        int len;
                        while ((len = in.read(buffer)) != -1) {
                            // Checked per chunk, so cancel takes effect within one 8192-byte read
                            // even if call.cancel has not interrupted the stream yet.
                            if (cancelled.get()) {
                                throw new IOException("cancelled");
                            }
                            out.write(buffer, 0, len);
                            current += len;
                            long now = System.currentTimeMillis();
                            // Progress posts at most once per 200 ms, plus on the chunk that
                            // reaches total. For example, a 1 MB file arriving in 50 ms posts once
                            // at the start and once at the end; with total -1 the final amount may
                            // go unreported.
                            if (now - lastPost >= 200 || current == total) {
                                lastPost = now;
                                // Copied into a final local because current keeps changing after
                                // the post.
                                final long loaded = current;
                                main(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onLoading(total, loaded, false);
                                    }
                                });
                            }
                        }
                    }
                    // The old file is deleted first, since renameTo can fail when the target
                    // exists; target only appears once the whole body is written.
                    if (target.exists()) {
                        target.delete();
                    }
                    if (!tmp.renameTo(target)) {
                        throw new IOException("rename failed");
                    }
                    main(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSucceed(target);
                        }
                    });
                } catch (IOException e) {
                    end(e);
                }
            }

            // Shared by transport failures and exceptions thrown in onResponse. The cancelled flag
            // decides between onCancelled and onFailed, since cancelling the call also surfaces as
            // an IOException.
            private void end(IOException e) {
                if (cancelled.get()) {
                    main(new Runnable() {
                        @Override
                        public void run() {
                            callback.onCancelled(new org.xutils.common.Callback.CancelledException("下载已取消"));
                        }
                    });
                } else {
                    failed(callback, new HttpException(0, MSG_NETWORK, e));
                }
            }
        });
        return new org.xutils.common.Callback.Cancelable() {
            @Override
            public void cancel() {
                // compareAndSet makes only the first cancel call reach call.cancel; later calls do
                // nothing.
                if (cancelled.compareAndSet(false, true)) {
                    call.cancel();
                }
            }
        };
    }

    private static Request.Builder newRequest(String url) {
        Request.Builder builder = new Request.Builder().url(url);
        // Read on each request, so a token saved after login applies to the next call. An empty
        // token adds no header.
        String token = CommonCacheUtil.getToken();
        if (!BaseUtil.isEmpty(token)) {
            builder.header("token", token);
        }
        return builder;
    }

    private static void sendForResult(Request request, final HttpStringCallback<String> callback) {
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                failed(callback, new HttpException(0, MSG_NETWORK, e));
            }

            @Override
            public void onResponse(Response response) {
                final BaseResult result;
                try {
                    // A non-2xx status or read error arrives as an HttpException from readBody; a
                    // parse error in BaseResult.parse arrives as a RuntimeException.
                    result = BaseResult.parse(readBody(response));
                } catch (HttpException e) {
                    failed(callback, e);
                    return;
                } catch (RuntimeException e) {
                    // Unlike read errors, parse errors keep the response's real status code.
                    failed(callback, new HttpException(response.code(), MSG_PARSE, e));
                    return;
                }
                main(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSucceed(result);
                    }
                });
            }
        });
    }

    /**
     * The body of a 2xx answer; otherwise an HttpException with the status code.
     */
    private static String readBody(Response response) throws HttpException {
        try {
            if (!response.isSuccessful()) {
                // Closing the unread body releases the connection before the error is raised.
                response.body().close();
                throw new HttpException(response.code(), "服务器错误（" + response.code() + "）", null);
            }
            return response.body().string();
        } catch (IOException e) {
            // A read that breaks partway is reported like a connection failure, with code 0.
            throw new HttpException(0, MSG_NETWORK, e);
        }
    }

    private static void failed(final Object callback, final HttpException e) {
        main(new Runnable() {
            @Override
            public void run() {
                // Any callback that is neither string type is treated as an HttpFileCallback; each
                // gets the exception's message as msg.
                if (callback instanceof HttpStringCallback) {
                    ((HttpStringCallback<?>) callback).onFailed(e, e.getMessage());
                } else if (callback instanceof HttpAsStringCallback) {
                    ((HttpAsStringCallback) callback).onFailed(e, e.getMessage());
                } else {
                    ((HttpFileCallback<?>) callback).onFailed(e, e.getMessage());
                }
            }
        });
    }

    private static void main(Runnable runnable) {
        // Each call posts through a new Handler on the main looper. Posts from one thread run in
        // the order they were made.
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
