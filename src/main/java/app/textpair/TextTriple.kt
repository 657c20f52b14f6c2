package app.textpair

/**
 * Immutable holder for three strings; only the second one is exposed.
 */
class TextTriple(
    private val first: String,
    val second: String,
    private val third: String
)
