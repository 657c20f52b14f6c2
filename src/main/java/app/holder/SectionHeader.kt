/*
 * Holds a title, a byte kind and a list of strings, all public and read-only.
 */
package app.holder

class SectionHeader(
    val title: String,
    val kind: Byte,
    val items: List<String>,
)
