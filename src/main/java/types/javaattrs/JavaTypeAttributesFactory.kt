package types.javaattrs

import kotlin.reflect.jvm.internal.impl.descriptors.g1_2
import kotlin.reflect.jvm.internal.impl.types.TypeUsage

fun create(
	usage: TypeUsage,
	forAnnotation: Boolean = false,
	raw: Boolean = false,
	declarationDescriptor: g1_2? = null
): JavaTypeAttributes {
	val visited = declarationDescriptor?.let { setOf(it) }
	return JavaTypeAttributes(usage, raw = raw, forAnnotation = forAnnotation, visited = visited)
}
