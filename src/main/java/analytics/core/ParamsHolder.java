package analytics.core;

import java.util.HashMap;
import java.util.Map;

/** Extra parameters the analytics init config carries (name to value). */
public class ParamsHolder {
    public final Map<String, Object> params = new HashMap<>();
}
