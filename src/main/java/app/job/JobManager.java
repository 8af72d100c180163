package app.job;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/** Keeps the ids of the jobs that have run. */
public class JobManager {

    private static final JobManager instance = new JobManager();

    public final Set<String> doneJobIds = ConcurrentHashMap.newKeySet();

    public static JobManager getInstance() {
        return instance;
    }

    /** One job, known by its id; running it records the id as done. */
    public class JobRunnable implements Runnable {
        public final String jobId;

        public JobRunnable(String jobId) {
            this.jobId = jobId;
        }

        @Override
        public void run() {
            doneJobIds.add(jobId);
        }
    }
}
