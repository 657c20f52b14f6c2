/*
 * Builds JavaTypeAttributes from a usage and two flags, with inflexible flexibility and no default
 * type. A given type parameter becomes the only visited entry; with none, the visited set stays
 * null.
 */
package types.javaattrs

import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor
import kotlin.reflect.jvm.internal.impl.types.TypeUsage

fun create(
	usage: TypeUsage,
	forAnnotation: Boolean = false,
	raw: Boolean = false,
	declarationDescriptor: TypeParameterDescriptor? = null
): JavaTypeAttributes {
	val visited = declarationDescriptor?.let { setOf(it) }
	return JavaTypeAttributes(usage, raw = raw, forAnnotation = forAnnotation, visited = visited)
}
