package ads.identity;

import java.lang.ref.WeakReference;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Disconnects the client when it has not been used for the timeout; {@code ready} then tells that it may
 * connect again. Counting the latch down stops the wait.
 */
final class AdTimeoutThread extends Thread {
    final CountDownLatch latch = new CountDownLatch(1);
    boolean ready;
    private final WeakReference<AdvertisingIdClient> client;
    private final long timeoutMillis;

    AdTimeoutThread(AdvertisingIdClient client, long timeoutMillis) {
        this.client = new WeakReference<>(client);
        this.timeoutMillis = timeoutMillis;
        start();
    }

    @Override
    public void run() {
        try {
            if (!latch.await(timeoutMillis, TimeUnit.MILLISECONDS)) {
                disconnect();
            }
        } catch (InterruptedException e) {
            disconnect();
        }
    }

    private void disconnect() {
        AdvertisingIdClient current = client.get();
        if (current != null) {
            current.disconnect();
            ready = true;
        }
    }
}
