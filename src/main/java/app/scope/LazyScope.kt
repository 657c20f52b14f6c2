package app.scope

import kotlin.reflect.jvm.internal.impl.storage.b_2
import kotlin.reflect.jvm.internal.impl.storage.m_2

class LazyScope(storage: m_2, items: Iterable<*>) : ScopeProvider {
    private val value: b_2
    private val items: Iterable<*>

    init {
        value = storage.f()
        this.items = items
    }

}
