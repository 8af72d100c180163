/*
 * Sends an HttpRequest through HttpConnection and returns the response or just its body. Both byte
 * fetchers call fetchResponse; they differ in the isInnerGw flag they pass, and only
 * fetchBytesUncached also reports unexpected errors to ErrorReporter. fetchResponse picks a
 * gateway mode from NetworkState and calls execute, which validates the request, builds the
 * connection and issues the call. A RequestException passes through every layer unchanged, while
 * any other Throwable becomes a generic RequestException.
 */
package net.velmetor;

import android.text.TextUtils;

import com.loc.RequestException;

import java.net.Proxy;
import java.net.URLConnection;
import java.util.Map;

public final class HttpClient {
	public static HttpClient instance;
	
	public static interface ConnectionSource {
		public URLConnection openConnection();
	}

	/**
	 * Creates the shared instance lazily on the first call and returns that same object on later
	 * calls.
	 */
	public static HttpClient getInstance() {
		if (instance == null) {
			instance = new HttpClient();
		}
		return instance;
	}
	
	public static byte[] fetchBytesUncached(final HttpRequest request) throws RequestException {
        HttpResponse response = null;
        try {
            response = fetchResponse(request, false);
        } catch (RequestException e) {
            throw e;
        } catch (Throwable e) {
            ErrorReporter.report(e, "bm", "msp");
            throw new RequestException("未知的错误");
        }
        if (response != null) {
			return response.body;
		}
		return null;
	}

	public static byte[] fetchBytes(final HttpRequest httprequest) throws RequestException {
	    HttpResponse response = null;
        try {
            response = fetchResponse(httprequest, true);
        } catch (RequestException e) {
            throw e;
        } catch (Throwable e) {
            throw new RequestException("未知的错误");
        }
        
		if (response != null) {
			return response.body;
		}
		return null;
	}

	public static HttpResponse fetchResponse(final HttpRequest httprequest, boolean isInnerGw) throws RequestException {
		boolean flag = true;
		// The gateway mode is 4 when NetworkState reports the gateway as forced, 2 when it is only
		// preferred, and otherwise 1. If NetworkState throws, the error is logged and the mode
		// stays 1.
		int middle = 1;
        try {
            if (NetworkState.isGatewayForced()) {
                middle = 4;
            } else if(2 == (NetworkState.isGatewayPreferred()? 2: 1)){
                middle = 2;
            }
        } catch (Throwable th) {
            ExceptionLogger.log(th, "htu", "gt");
        }
		
		HttpResponse response = null;
		try {
		    response = execute(httprequest, isInnerGw, middle);
        } catch (RequestException e) {
            // In mode 2 a failed call is swallowed so that the mode 3 retry below can run. In
            // every other mode the exception propagates to the caller.
            if (middle != 2) {
                flag = false;
            }
            if (!flag) {
                throw e;
            }
            response = null;
        }
        
        if (response != null) {
        	boolean flag1 = false;
        	// Only a response with at least one body byte counts as success. For example, mode 1
        	// with a zero-length body falls through, and that empty response is returned at the
        	// end.
        	if (response.body != null && response.body.length > 0) {
        		flag1 = true;
        	}
            
        	if (flag1)
        		return response;
        }
        
		if (middle != 2) {
			flag = false;
		}
        // Gateway mode 2 retries once with mode 3 when it gave no body
        if (flag) {
            try {
                return execute(httprequest, isInnerGw, 3);
            } catch (RequestException e) {
                throw e;
            }
        }
        return response;
	}
	
	public static HttpResponse execute(HttpRequest httprequest, boolean isInnerGw, int gwIndex) throws RequestException {
		HttpConnection httpconnection;
		HttpResponse httpresponse;
		try {
			if (httprequest == null) {
				throw new RequestException("requeust is null");
			}

			if (httprequest.getUrl() == null || "".equals(httprequest.getUrl())) {
			    throw new RequestException("request url is empty");
			}
			
			Proxy proxy = null;
			if (httprequest.proxy != null) {
		    	proxy = httprequest.proxy;
		    }
			
			httpconnection = new HttpConnection(httprequest.host, httprequest.port, proxy, isInnerGw);
			
			String url = httprequest.formatUrl(httprequest.getUrl());
			String params =httprequest.formatUrl(httprequest.getBackupUrl());
			// A non-empty entity string marks the call as a POST. Both the URL and the backup URL
			// are passed through formatUrl first.
			boolean isPostFlag = TextUtils.isEmpty(httprequest.getEntity())? false:true;
			String entrity = httprequest.getEntity();
			Map<String, String> headers = httprequest.getHeaders();
			byte[] entrityBytes = httprequest.getEntityBytes();
			// When there are no entity bytes, the joined request params are run through
			// Base64Decoder and used as the body bytes, but only if the join is non-empty.
			if (entrityBytes == null || entrityBytes.length == 0) {
				String key = HttpConnection.joinParams(httprequest.getParams());
				if(!TextUtils.isEmpty(key))
					entrityBytes = Base64Decoder.decode(key);
			}

			httpresponse = httpconnection.request(url, params, isPostFlag, entrity, headers, entrityBytes, gwIndex);
		} catch (RequestException e) {
			throw e;
		} catch (Throwable e) {
			e.printStackTrace();
			throw new RequestException("未知的错误");
		}
		return httpresponse;
	}

}
