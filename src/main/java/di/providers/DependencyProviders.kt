/*
 * Holds two injected providers of any type as private fields.
 */
package di.providers

import javax.inject.Provider

class DependencyProviders(private val contextProvider: Provider<*>, private val repositoryProvider: Provider<*>)
