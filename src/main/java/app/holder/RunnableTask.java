package app.holder;

/** A piece of work handed to whoever asks for it, to run when they choose. */
public class RunnableTask implements Runnable {
    private final Runnable work;

    public RunnableTask(Runnable work) {
        this.work = work;
    }

    @Override
    public void run() {
        work.run();
    }
}
