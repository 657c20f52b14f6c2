/*
 * At construction, creates a cache that takes only non-null values from the given StorageManager,
 * and keeps the items iterable beside it.
 */
package app.scope

import kotlin.reflect.jvm.internal.impl.storage.CacheWithNotNullValues
import kotlin.reflect.jvm.internal.impl.storage.StorageManager

class LazyScope(storage: StorageManager, items: Iterable<*>) : ScopeProvider {
    private val value: CacheWithNotNullValues<Any, Any>
    private val items: Iterable<*>

    init {
        value = storage.createCacheWithNotNullValues()
        this.items = items
    }

}
