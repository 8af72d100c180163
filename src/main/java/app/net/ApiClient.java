package app.net;

import android.text.TextUtils;
import android.util.Log;

import com.tencent.bugly.crashreport.CrashReport;
import com.obvovik.net.exception.AccessTokenExpiredException;
import com.obvovik.net.log.NetworkLogClientProxy;

import d1.b0;
import d1.e0;
import d1.f0;
import d1.u;
import d1.v;
import d1.y;
import d1.z;

import in.srain.cube.request.FailData;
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

import app.util.i;
import p0.a.a.h.e;

public final class ApiClient {
    public static ApiClient instance;

    /**
     * Synchronized lazy singleton; the first call creates the instance.
     */
    public static synchronized ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    /**
     * Null until the first addParam call; getParams, and so execute, need at least one addParam
     * call first, because Collections.unmodifiableMap rejects null.
     */
    public Map<String, Object> extraParams;

    /**
     * Returns the parsed data, or null with FailData set on the request. Only
     * AccessTokenExpiredException is rethrown; other Exceptions become null.
     */
    public static <T, OriginDataType> T execute(final p0.a.a.h.d_2<T, OriginDataType> request,
                                                final b0 httpRequest,
                                                final e<OriginDataType> jsonParser) throws Throwable {
        final p0.a.a.a.m.c e = new p0.a.a.a.m.c("api");
        e.a("api", httpRequest.b.h().getPath());
        e.a("commonHeader", JsonData.create(ApiClient.getInstance().getParams()));
        e.a("queryData", JsonData.create(request.getRequestData().getQueryData()));
        e.a("postData", JsonData.create(request.getRequestData().getPostData()));
        i.a();

        f0 httpResponse = null;

        try {
            long startTime = 0;
            try {
                startTime = System.currentTimeMillis();
                e.b("requestTime");
                httpResponse = HttpClientHolder.client.a(httpRequest).c();

                // The whole body is read into memory; dataSize below counts chars, not bytes.
                final String content = httpResponse.h.string();

                e.a("requestTime");
                e.a("dataSize", Integer.valueOf(content.length()));
                e.a("code", Integer.valueOf(httpResponse.e_3));

                JsonData dataJson = JsonData.create(content);

                ApiClient.getInstance().getParams();
                request.getRequestData();
                if (dataJson.length() > 0) {
                    dataJson.toString(4);
                }
                e.a("responseData", dataJson);
                e.b("processData");
                // Elapsed milliseconds cover the network call, reading the body and building the
                // JSON, not just the round trip.
                long t = System.currentTimeMillis() - startTime;
                T data = (T) jsonParser.a(request, httpResponse.e_3, content, t);

                e.a("processData");
                NetworkLogClientProxy.getInstance().log(e);

                // FailData set by the parser is kept; a generic null-object FailData is used only
                // when none is set.
                if (data != null) {
                    return data;
                } else {

                    if (request.getFailData() == null) {
                        request.setFailData(FailData.fromNullObject(request));
                    }

                    return null;
                }
            } catch (final AccessTokenExpiredException tokenExpiredException) {
                tokenExpiredException.printStackTrace();
                e.a("requestTime");
                e.a("error", "tokenExpired");
                e.a("detail", Log.getStackTraceString(tokenExpiredException));
                NetworkLogClientProxy.getInstance().log(e);
                CrashReport.postCatchedException(tokenExpiredException);
                throw tokenExpiredException;
            } catch (SSLException|SocketTimeoutException|UnknownHostException|ConnectException networkException) {
                networkException.printStackTrace();

                // Failures here are swallowed so the original error is still logged and reported.
                try {
                    HttpClientHolder.client.b.a.a();
                } catch (final Exception ex) {
                    ex.printStackTrace();
                }

                // UnknownHostException keeps this default label and logs only the exception
                // message; the other three log the full stack trace.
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
                e.a("requestTime");
                e.a("error", error);
                e.a("detail", detail);
                NetworkLogClientProxy.getInstance().log(e);
                CrashReport.postCatchedException(networkException);
                request.setFailData(FailData.fromException(request, networkException));
                return null;
            } catch (Exception exception) {
                exception.printStackTrace();
                e.a("requestTime");
                e.a("error", "exception");
                e.a("detail", Log.getStackTraceString(exception));
                NetworkLogClientProxy.getInstance().log(e);
                CrashReport.postCatchedException(exception);
                request.setFailData(FailData.fromException(request, exception));
                return null;
            }
        } finally {

            // httpResponse stays null when the call threw before returning; on every other path
            // the response is closed here.
            if (httpResponse != null) {
                try {
                    httpResponse.close();
                } catch (final Exception closeException) {
                    closeException.printStackTrace();
                }
            }
        }
    }

    /**
     * GET requests get no body. Other methods use the raw body when both content type and body are
     * non-empty, otherwise multipart or form data.
     */
    public b0 buildRequest(final p0.a.a.h.d_2<?, ?> request) {
        RequestData requestData = request.getRequestData();

        b0.a builder;
        if (requestData.isGetRequest()) {
            builder = buildRequestBuilder(requestData);
            String fullUrl = requestData.getRequestUrl();
            builder.b(fullUrl);
            return builder.a();
        } else {
            builder = buildRequestBuilder(requestData);

            String requestUrl = requestData.getRequestUrl();
            builder.b(requestUrl);

            String contentType = requestData.getContentType();
            String postBody = requestData.getRequestBody();

            e0 body = null;

            requestData.getProgressListener();

            if (!TextUtils.isEmpty(contentType) && !TextUtils.isEmpty(postBody)) {
                body = e0.create(y.a(contentType), postBody);
            } else {
                Map<?, ?> postParams = requestData.getPostData();
                if (requestData.isMultiPart()) {
                    // A new random boundary is made for each request.
                    String boundary = UUID.randomUUID().toString();
                    ByteString byteString = ByteString.Companion.b(boundary);
                    y type = z.f;
                    List<z.b> parts = new ArrayList<>();
                    y multipartType = z.g;
                    if (!"multipart".equals(multipartType.b)) {
                        throw new IllegalArgumentException(("multipart != " + multipartType).toString());
                    }

                    if (postParams != null) {
                        for (Map.Entry<?, ?> entry : postParams.entrySet()) {
                            String name = (String) entry.getKey();
                            // A null value throws NullPointerException here, while the form branch
                            // sends null as an empty string.
                            String value = entry.getValue().toString();

                            z.b part = ((z.b) null).a(name, null, e0.Companion.a(value, null));
                            parts.add(part);
                        }
                    }

                    // getUploadFiles must not return null in multipart mode. Every file is sent
                    // with content type text/plain.
                    Map<String, RequestData.UploadFileInfo> uploadFiles = requestData.getUploadFiles();
                    for (Map.Entry<String, RequestData.UploadFileInfo> entry : uploadFiles.entrySet()) {
                        RequestData.UploadFileInfo fileInfo = entry.getValue();
                        e0 fileBody = e0.create(y.a("text/plain"), fileInfo.uploadFile);

                        String name = fileInfo.fieldName;
                        String value = fileInfo.uploadFile.getAbsolutePath();

                        z.b part = ((z.b) null).a(name, value, fileBody);
                        parts.add(part);
                    }

                    // Throws when there are neither post params nor upload files.
                    if (!!parts.isEmpty()) {
                        throw new IllegalStateException("Multipart body must have at least one part.".toString());
                    }

                    body = new z(byteString, multipartType, d1.i0.a.b(parts));
                } else if (postParams != null) {
                    u.a formBuilder = new u.a();
                    Iterator<? extends Map.Entry<?, ?>> iterator = postParams.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry<?, ?> entry = iterator.next();
                        // Null values are sent as empty strings; keys must be Strings or the cast
                        // throws ClassCastException.
                        if (entry.getValue() == null) {
                            formBuilder.a((String) entry.getKey(), "");
                        } else {
                            formBuilder.a((String) entry.getKey(), entry.getValue().toString());
                        }
                    }
                    body = new u(formBuilder.a, formBuilder.b_3);
                }
            }

            // Only these four methods are set; any other method string leaves the built body
            // unused.
            String method = requestData.getMethod();
            if ("POST".equals(method)) {
                builder.a("POST", body);
            } else if ("PUT".equals(method)) {
                builder.a("PUT", body);
            } else if ("DELETE".equals(method)) {
                builder.a("DELETE", body);
            } else if ("PATCH".equals(method)) {
                builder.a("PATCH", body);
            }

            return builder.a();
        }
    }

    /**
     * Common params from addParam are added as headers first, then the per-request headers;
     * entries with a null key or value are skipped.
     */
    public final b0.a buildRequestBuilder(RequestData requestData) {
        b0.a builder = new b0.a();

        Map<?, ?> headers = requestData.getHeaderData();
        Map<String, Object> commonParams = this.extraParams;

        v.a headersBuilder = new v.a();

        if (commonParams != null) {
            Iterator<Map.Entry<String, Object>> iterator = commonParams.entrySet().iterator();

            while (iterator.hasNext()) {
                Map.Entry<String, Object> entry = iterator.next();
                if (entry.getKey() == null || entry.getValue() == null) {
                    continue;
                }
                headersBuilder.a(entry.getKey(), entry.getValue().toString());
            }
        }
        if (headers != null) {
            Iterator<? extends Map.Entry<?, ?>> iterator = headers.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<?, ?> entry = iterator.next();
                if (entry.getKey() == null || entry.getValue() == null) {
                    continue;
                }
                headersBuilder.a((String) entry.getKey(), entry.getValue().toString());
            }
        }
        builder.a(headersBuilder.a());
        return builder;
    }

    /**
     * The map is created on first use; a repeated key overwrites the earlier value. Returns this
     * for chaining.
     */
    public ApiClient addParam(String key, Object value) {
        if(extraParams == null) {
            extraParams = new HashMap<>();
        }

        extraParams.put(key, value);
        return this;
    }

    /**
     * Read-only view of the live map, so later addParam calls show through it.
     */
    public Map<String, Object> getParams() {
        return Collections.unmodifiableMap(extraParams);
    }
}
