package app.wakelock;

/** The system's clock as the wake lock's time source. */
final class SystemClockSource implements ClockSource
{
}
