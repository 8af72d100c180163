package core.net;

import in.srain.cube.request.JsonData;
import in.srain.cube.request.RequestHandler;

/**
 * A request handler that takes the reply as a plain object: processOriginData gets the reply's JsonData on the
 * request thread, onRequestFinish gets what it returned on the main thread.
 */
public interface RequestCallback extends RequestHandler<Object> {

    Object processOriginData(Object data);

    @Override
    default Object processOriginData(JsonData data) {
        return processOriginData((Object) data);
    }
}
