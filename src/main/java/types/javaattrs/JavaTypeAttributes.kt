package types.javaattrs

import kotlin.reflect.jvm.internal.impl.descriptors.g1_2
import kotlin.reflect.jvm.internal.impl.load.java.lazy.types.JavaTypeFlexibility
import kotlin.reflect.jvm.internal.impl.types.TypeUsage
import kotlin.reflect.jvm.internal.impl.types.c1_2
import kotlin.reflect.jvm.internal.impl.types.g0_2

data class JavaTypeAttributes(
	private val usage: TypeUsage,
	val flexibility: JavaTypeFlexibility = JavaTypeFlexibility.INFLEXIBLE,
	val raw: Boolean = false,
	val forAnnotation: Boolean = false,
	private val visited: Set<g1_2>? = null,
	private val defaultType: c1_2? = null
) : g0_2(usage, visited, defaultType) {
	override fun a(): c1_2? {
		return defaultType
	}

	override fun b(): TypeUsage {
		return usage
	}

	override fun c(): Set<g1_2>? {
		return visited
	}

	fun withRaw(isRaw: Boolean): JavaTypeAttributes {
		return copy(raw = isRaw)
	}

	override fun k(defaultType: c1_2?): JavaTypeAttributes {
		return copy(defaultType = defaultType)
	}

	fun withFlexibility(flexibility: JavaTypeFlexibility): JavaTypeAttributes {
		return copy(flexibility = flexibility)
	}

	override fun d(declarationDescriptor: g1_2): JavaTypeAttributes {
		val newVisited =
			if (visited != null) {
				visited + declarationDescriptor
			} else {
				setOf(declarationDescriptor)
			}
		return copy(visited = newVisited)
	}

	// The visited set is left out of equality on purpose.
	override fun equals(other: Any?): Boolean {
		if (other !is JavaTypeAttributes) return false
		return other.a() == a() &&
			other.b() == b() &&
			other.flexibility == flexibility &&
			other.raw == raw &&
			other.forAnnotation == forAnnotation
	}

	override fun hashCode(): Int {
		var result = a()?.hashCode() ?: 0
		result += result * 31 + b().hashCode()
		result += result * 31 + flexibility.hashCode()
		result += result * 31 + if (raw) 1 else 0
		result += result * 31 + if (forAnnotation) 1 else 0
		return result
	}

}
