/*
 * Holds a process-wide set of common headers and turns request descriptions into OkHttp calls.
 * Callers put common values first. buildRequest then copies them, followed by the per-request
 * headers, into a GET, or into a POST with a multipart or form body. The static execute runs that
 * request synchronously on the shared client, records path, payloads, size and timings in a
 * LogEvent sent to the network log, and parses the body with the given parser. It returns the
 * parsed value, or null after storing a FailData on the request, while an expired token is
 * rethrown.
 */
package app.net;

import android.text.TextUtils;
import android.util.Log;

import com.tencent.bugly.crashreport.CrashReport;
import com.obvovik.net.exception.AccessTokenExpiredException;
import com.obvovik.net.log.NetworkLogClientProxy;
import com.obvovik.net.request.ResponseParser;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;

import in.srain.cube.request.FailData;
import in.srain.cube.request.IRequest;
import in.srain.cube.request.JsonData;
import in.srain.cube.request.RequestData;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.net.ssl.SSLException;

import okio.ByteString;

import app.util.log.LogEvent;

public final class ApiClient {
    /**
     * Created lazily by getInstance; execute reads the common headers from it for logging.
     */
    public static ApiClient instance;

    /**
     * Synchronized, so concurrent first calls create a single instance.
     */
    public static synchronized ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    /**
     * Common headers of every request, set with put (the app sets them at start); empty until
     * then.
     */
    public Map<String, Object> extraParams = new HashMap<>();

    /**
     * A non-null result means success, and null means request.getFailData() describes the failure.
     * AccessTokenExpiredException propagates to the caller, and throwables that are not Exceptions
     * pass through uncaught, though the response is still closed.
     */
    public static <T> T execute(final IRequest<T> request,
                                                final Request httpRequest,
                                                final ResponseParser<T> jsonParser) throws Throwable {
        // Request details go into the event before sending, so every outcome, including failures,
        // is logged with them.
        final LogEvent e = new LogEvent("api");
        e.put("api", httpRequest.url().url().getPath());
        e.put("commonHeader", JsonData.create(ApiClient.getInstance().getParams()));
        e.put("queryData", JsonData.create(request.getRequestData().getQueryData()));
        e.put("postData", JsonData.create(request.getRequestData().getPostData()));

        Response httpResponse = null;

        try {
            long startTime = 0;
            try {
                startTime = System.currentTimeMillis();
                e.start("requestTime");
                // Blocks the calling thread; the shared client allows up to 20 s each for connect,
                // read and write.
                httpResponse = HttpClientHolder.client.newCall(httpRequest).execute();

                // Reads the whole body into memory as one string; a body can be read only once, so
                // content is reused for logging and parsing.
                final String content = httpResponse.body().string();

                e.end("requestTime");
                // dataSize counts chars, not bytes: a body of "é" logs 1 although it is 2 bytes in
                // UTF-8.
                e.put("dataSize", Integer.valueOf(content.length()));
                e.put("code", Integer.valueOf(httpResponse.code()));

                JsonData dataJson = JsonData.create(content);

                ApiClient.getInstance().getParams();
                request.getRequestData();
                if (dataJson.length() > 0) {
                    dataJson.toString();
                }
                e.put("responseData", dataJson);
                e.start("processData");
                // t spans from just before the call through reading and JSON-wrapping the body,
                // and is handed to the parser.
                long t = System.currentTimeMillis() - startTime;
                // The parser gets the status code and raw content and decides what counts as
                // success; for example, a 500 response reaches it here instead of being thrown.
                T data = (T) jsonParser.parse(request, httpResponse.code(), content, t);

                e.end("processData");
                NetworkLogClientProxy.getInstance().log(e);

                if (data != null) {
                    return data;
                } else {

                    // A parser that returned null may already have set its own FailData; a generic
                    // unknown failure is recorded only when none exists.
                    if (request.getFailData() == null) {
                        request.setFailData(FailData.unknown(request));
                    }

                    return null;
                }
            } catch (final AccessTokenExpiredException tokenExpiredException) {
                // Unlike the other failures, this one sets no FailData and is rethrown after
                // logging and crash reporting, so callers must handle it.
                tokenExpiredException.printStackTrace();
                e.end("requestTime");
                e.put("error", "tokenExpired");
                e.put("detail", Log.getStackTraceString(tokenExpiredException));
                NetworkLogClientProxy.getInstance().log(e);
                CrashReport.postCatchedException(tokenExpiredException);
                throw tokenExpiredException;
            } catch (SSLException|SocketTimeoutException|UnknownHostException|ConnectException networkException) {
                networkException.printStackTrace();

                try {
                    // Evicting pooled connections makes the next call open fresh ones instead of
                    // reusing sockets from a failed network; a failure here is only printed.
                    HttpClientHolder.client.connectionPool().evictAll();
                } catch (final Exception ex) {
                    ex.printStackTrace();
                }

                // Only UnknownHostException keeps this default label with just its message. The
                // other three get their own label and a full stack trace; for example, a
                // SocketTimeoutException is logged as socket time out.
                String error = "unknown host";
                String detail = networkException.getMessage();
                if(networkException instanceof SocketTimeoutException) {
                    error = "socket time out";
                    detail = Log.getStackTraceString(networkException);
                } else if(networkException instanceof ConnectException) {
                    error = "connect";
                    detail = Log.getStackTraceString(networkException);
                } else if(networkException instanceof SSLException) {
                    error = "ssl";
                    detail = Log.getStackTraceString(networkException);
                }
                e.end("requestTime");
                e.put("error", error);
                e.put("detail", detail);
                NetworkLogClientProxy.getInstance().log(e);
                CrashReport.postCatchedException(networkException);
                // All four network exception types map to the same FailData kind.
                request.setFailData(FailData.networkError(request));
                return null;
            } catch (Exception exception) {
                exception.printStackTrace();
                e.end("requestTime");
                e.put("error", "exception");
                e.put("detail", Log.getStackTraceString(exception));
                NetworkLogClientProxy.getInstance().log(e);
                CrashReport.postCatchedException(exception);
                request.setFailData(FailData.customizedError(request, FailData.ERROR_UNKNOWN, exception));
                return null;
            }
        } finally {

            // httpResponse stays null if the call itself threw. Otherwise the response is closed
            // on every path, including the rethrown token exception, so its connection is
            // released.
            if (httpResponse != null) {
                try {
                    httpResponse.close();
                } catch (final Exception closeException) {
                    closeException.printStackTrace();
                }
            }
        }
    }

    public Request buildRequest(final IRequest<?> request) {
        RequestData requestData = request.getRequestData();

        Request.Builder builder;
        // Without a POST flag no method is set, so OkHttp defaults to GET and the post data is not
        // used.
        if (!requestData.shouldPost()) {
            builder = buildRequestBuilder(requestData);
            String fullUrl = requestData.getRequestUrl();
            // Request.Builder.url throws IllegalArgumentException for a string that is not an http
            // or https URL.
            builder.url(fullUrl);
            return builder.build();
        } else {
            builder = buildRequestBuilder(requestData);

            String requestUrl = requestData.getRequestUrl();
            builder.url(requestUrl);

            String contentType = null;
            String postBody = null;

            RequestBody body = null;


            if (!TextUtils.isEmpty(contentType) && !TextUtils.isEmpty(postBody)) {
                body = RequestBody.create(MediaType.get(contentType), postBody);
            } else {
                // The body is multipart when isMultiPart is set, otherwise a form body from the
                // post params; with neither, body stays null.
                Map<?, ?> postParams = requestData.getPostData();
                if (requestData.isMultiPart()) {
                    // A random UUID boundary for each request separates the parts in the encoded
                    // body.
                    String boundary = UUID.randomUUID().toString();
                    ByteString byteString = ByteString.encodeUtf8(boundary);
                    MediaType type = MultipartBody.MIXED;
                    List<MultipartBody.Part> parts = new ArrayList<>();
                    MediaType multipartType = MultipartBody.FORM;
                    if (!"multipart".equals(multipartType.type())) {
                        throw new IllegalArgumentException(("multipart != " + multipartType).toString());
                    }

                    // Each post param becomes a form-data part with no filename, sending its
                    // value's toString as UTF-8 text with no Content-Type.
                    if (postParams != null) {
                        for (Map.Entry<?, ?> entry : postParams.entrySet()) {
                            String name = (String) entry.getKey();
                            String value = entry.getValue().toString();

                            MultipartBody.Part part = MultipartBody.Part.createFormData(name, null, RequestBody.create(value, null));
                            parts.add(part);
                        }
                    }

                    Map<String, RequestData.UploadFileInfo> uploadFiles = requestData.getUploadFiles();
                    // Each upload file becomes a part named by its fieldName and is streamed from
                    // disk when the body is written; the filename sent is the file's absolute
                    // path.
                    for (Map.Entry<String, RequestData.UploadFileInfo> entry : uploadFiles.entrySet()) {
                        RequestData.UploadFileInfo fileInfo = entry.getValue();
                        RequestBody fileBody = RequestBody.create(MediaType.get("text/plain"), fileInfo.uploadFile);

                        String name = fileInfo.fieldName;
                        String value = fileInfo.uploadFile.getAbsolutePath();

                        MultipartBody.Part part = MultipartBody.Part.createFormData(name, value, fileBody);
                        parts.add(part);
                    }

                    // At least one part is required: a multipart request with no post params and
                    // no upload files throws IllegalStateException out of buildRequest.
                    if (!!parts.isEmpty()) {
                        throw new IllegalStateException("Multipart body must have at least one part.".toString());
                    }

                    body = new MultipartBody(byteString, multipartType, okhttp3.internal.Util.toImmutableList(parts));
                } else if (postParams != null) {
                    // Null values are sent as empty strings, so {a=null, b=2} encodes as a=&b=2;
                    // FormBody URL-encodes keys and values.
                    FormBody.Builder formBuilder = new FormBody.Builder();
                    Iterator<? extends Map.Entry<?, ?>> iterator = postParams.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry<?, ?> entry = iterator.next();
                        if (entry.getValue() == null) {
                            formBuilder.add((String) entry.getKey(), "");
                        } else {
                            formBuilder.add((String) entry.getKey(), entry.getValue().toString());
                        }
                    }
                    body = formBuilder.build();
                }
            }

            String method = "POST";
            if ("POST".equals(method)) {
                // OkHttp rejects POST with a null body by throwing IllegalArgumentException, which
                // happens when the request is not multipart and has no post params.
                builder.method("POST", body);
            } else if ("PUT".equals(method)) {
                builder.method("PUT", body);
            } else if ("DELETE".equals(method)) {
                builder.method("DELETE", body);
            } else if ("PATCH".equals(method)) {
                builder.method("PATCH", body);
            }

            return builder.build();
        }
    }

    /**
     * Common params from put are added as headers first, then the per-request headers;
     * entries with a null key or value are skipped.
     */
    public final Request.Builder buildRequestBuilder(RequestData requestData) {
        Request.Builder builder = new Request.Builder();

        Map<?, ?> headers = requestData.getHeaderData();
        Map<String, Object> commonParams = this.extraParams;

        // Headers.Builder.add appends rather than replaces, so a per-request header with the same
        // name as a common one is sent with both values, the common one first.
        Headers.Builder headersBuilder = new Headers.Builder();

        if (commonParams != null) {
            Iterator<Map.Entry<String, Object>> iterator = commonParams.entrySet().iterator();

            while (iterator.hasNext()) {
                Map.Entry<String, Object> entry = iterator.next();
                if (entry.getKey() == null || entry.getValue() == null) {
                    continue;
                }
                // OkHttp checks header names and values, and a disallowed character such as a line
                // break makes add throw IllegalArgumentException.
                headersBuilder.add(entry.getKey(), entry.getValue().toString());
            }
        }
        if (headers != null) {
            Iterator<? extends Map.Entry<?, ?>> iterator = headers.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<?, ?> entry = iterator.next();
                if (entry.getKey() == null || entry.getValue() == null) {
                    continue;
                }
                headersBuilder.add((String) entry.getKey(), entry.getValue().toString());
            }
        }
        builder.headers(headersBuilder.build());
        return builder;
    }

    /**
     * Inserts or overwrites one common header and returns this for chaining, so put("a",
     * 1).put("a", 2) leaves a=2; it recreates the map if the field was set to null.
     */
    public ApiClient put(String key, Object value) {
        if(extraParams == null) {
            extraParams = new HashMap<>();
        }

        extraParams.put(key, value);
        return this;
    }

    /**
     * Read-only view of the live map, so later put calls show through it.
     */
    public Map<String, Object> getParams() {
        // Throws NullPointerException if extraParams was set to null and no put has run since.
        return Collections.unmodifiableMap(extraParams);
    }
}
