/*
 * Holds a final list of URL strings that starts empty.
 */
package analytics.core;

import java.util.ArrayList;

public class StringCollector {
    public final ArrayList<String> urls;

    public StringCollector() {
        this.urls = new ArrayList<>();
    }
}
