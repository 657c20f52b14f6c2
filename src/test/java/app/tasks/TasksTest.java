package app.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J45 (tasks): the task library's results, failures, cancels, continuations and blocking waits. */
@RunWith(RobolectricTestRunner.class)
public class TasksTest {
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    @After
    public void stop() {
        worker.shutdownNow();
    }

    private Object awaitOffMain(Task task) throws Exception {
        return worker.submit(() -> Tasks.awaitWithTimeout(task, 5, TimeUnit.SECONDS)).get();
    }

    @Test
    public void awaitGivesTheResultAndContinuationsChain() throws Exception {
        Task task = Tasks.callInBackground(Executors.newSingleThreadExecutor(), () -> 2)
                .continueWith(TaskExecutors.background, (Continuation<Object, Object>) t -> (Integer) t.getResult() * 3)
                .onSuccessTask(TaskExecutors.background, (SuccessContinuation<Object, Object>) r -> Tasks.forResult((Integer) r + 1))
                .continueWithTask(TaskExecutors.background, (Continuation<Object, Task<Object>>) t -> Tasks.forResult("=" + t.getResult()));
        assertEquals("=7", awaitOffMain(task));
    }

    @Test
    public void awaitEndsWithTheFailureOfATaskThatFailsLater() throws Exception {
        Task task = Tasks.callInBackground(Executors.newSingleThreadExecutor(), () -> {
            Thread.sleep(100);
            throw new IOException("lost");
        });
        List<Object> heard = new ArrayList<>();
        task.addOnFailureListener(TaskExecutors.background, e -> heard.add(e.getMessage()));
        task.addOnSuccessListener(TaskExecutors.background, r -> heard.add("success"));
        try {
            awaitOffMain(task);
            fail();
        } catch (ExecutionException e) {
            assertTrue(e.getCause().getCause() instanceof IOException);
        }
        assertEquals("[lost]", heard.toString());
        Task failedLater = Tasks.forException(new IOException("x"))
                .onSuccessTask(TaskExecutors.background, (SuccessContinuation<Object, Object>) r -> Tasks.forResult(r));
        assertEquals("x", failedLater.getException().getMessage());
    }

    @Test
    public void cancelledTasksAndTheMainThreadAreRefused() throws Exception {
        PendingTask task = new PendingTask();
        List<Object> heard = new ArrayList<>();
        task.addOnCanceledListener(TaskExecutors.background, () -> heard.add("cancelled"));
        task.addOnCompleteListener(TaskExecutors.background, t -> heard.add(t.isCanceled()));
        assertTrue(task.trySetCancelled());
        assertEquals("[cancelled, true]", heard.toString());
        try {
            awaitOffMain(task);
            fail();
        } catch (ExecutionException e) {
            assertTrue(e.getCause() instanceof CancellationException);
        }
        try {
            Tasks.await(Tasks.forResult(1));
            fail();
        } catch (IllegalStateException expected) {
        }
    }
}
