package app.wakelock;

/** Where the wake lock takes its time from. */
interface ClockSource
{
}
