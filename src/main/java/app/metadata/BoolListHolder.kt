/*
 * Type metadata extension holding a boolean flag and a mutable list of arbitrary items, compared
 * by value on both; TYPE is the key that getType returns and that lookups use.
 */
package app.metadata

import kotlin.reflect.jvm.internal.impl.km.internal.extensions.KmExtensionType
import kotlin.reflect.jvm.internal.impl.km.internal.extensions.KmTypeExtension

class BoolListHolder : KmTypeExtension {

    var flag: Boolean = false

    val items: MutableList<Any?> = mutableListOf()

    override fun getType(): KmExtensionType = TYPE

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact same class, so an instance of a subclass never compares equal.
        if (BoolListHolder::class.java != other?.javaClass) return false

        other as BoolListHolder

        if (flag != other.flag) return false
        if (items != other.items) return false

        return true
    }

    override fun hashCode(): Int {
        var result = flag.hashCode()
        result = 31 * result + items.hashCode()
        return result
    }

    companion object {
        @JvmField
        val TYPE = KmExtensionType(BoolListHolder::class)
    }
}
