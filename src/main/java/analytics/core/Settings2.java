/*
 * Interface holding a nested option type that pairs a name with an enabled flag.
 */
package analytics.core;

public interface Settings2 {
    public class Option {
        public String name;
        public boolean enabled;
    }
}
