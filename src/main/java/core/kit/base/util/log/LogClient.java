package core.kit.base.util.log;

import app.util.log.LogEvent;

/**
 * Takes log events and sends them to a log store.
 */
public interface LogClient {
    void log(LogEvent logEvent);
}
