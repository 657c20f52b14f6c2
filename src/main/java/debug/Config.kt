package debug

/** Debug switches: whether the debug logger writes to the log. */
object Config {
    @JvmField
    var EnableLogging: Boolean = false
}
