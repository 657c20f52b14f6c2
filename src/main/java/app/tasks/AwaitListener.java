package app.tasks;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Lets a thread wait until a task has completed. */
final class AwaitListener implements CompletionListener
{
    private final CountDownLatch latch = new CountDownLatch(1);

    AwaitListener(Object unused)
    {
    }

    void await() throws InterruptedException
    {
        latch.await();
    }

    boolean awaitWithTimeout(long timeout, TimeUnit timeUnit) throws InterruptedException
    {
        return latch.await(timeout, timeUnit);
    }

    @Override
    public void onSuccess(Object result)
    {
        latch.countDown();
    }

    @Override
    public void onFailure(Exception exception)
    {
        latch.countDown();
    }

    @Override
    public void onCanceled()
    {
        latch.countDown();
    }
}
