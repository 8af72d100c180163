// Stands in for so.task.SwitchTask of the ShanYan one-key login SDK (not served), which so.check.SoFileChecker extends and calls.
package so.task;

import so.check.SoFileChecker;

/** A network switch of the one-key login SDK: its task type and the record of when it started. */
public class SwitchTask implements SoFileChecker.SwitchListener {

    public String taskType = "";
    public final Record record = new Record();

    /** What is known of the switch so far. */
    public static class Record {
        public String switchStartTime = "";
    }
}
