package app.wakelock;

/** How many times one tag holds the wake lock. */
final class HoldCounter
{
    final String tag;
    int count;

    HoldCounter(String tag)
    {
        this.tag = tag;
    }
}
