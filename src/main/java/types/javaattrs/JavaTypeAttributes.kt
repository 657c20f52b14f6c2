/*
 * Describes how a Java type is used while it is loaded as a Kotlin type. It records the usage,
 * flexibility, rawness, whether the type sits in an annotation, a default type and the type
 * parameters already visited. Instances are immutable, and the with methods return copies with one
 * field changed.
 */
package types.javaattrs

import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor
import kotlin.reflect.jvm.internal.impl.load.java.lazy.types.JavaTypeFlexibility
import kotlin.reflect.jvm.internal.impl.types.TypeUsage
import kotlin.reflect.jvm.internal.impl.types.SimpleType
import kotlin.reflect.jvm.internal.impl.types.ErasureTypeAttributes

data class JavaTypeAttributes(
	private val usage: TypeUsage,
	val flexibility: JavaTypeFlexibility = JavaTypeFlexibility.INFLEXIBLE,
	val raw: Boolean = false,
	val forAnnotation: Boolean = false,
	private val visited: Set<TypeParameterDescriptor>? = null,
	private val defaultType: SimpleType? = null
) : ErasureTypeAttributes(usage, visited, defaultType) {
	/**
	 * These overrides return the constructor values, so the base class reads this class's own
	 * fields.
	 */
	override fun getDefaultType(): SimpleType? {
		return defaultType
	}

	override fun getHowThisTypeIsUsed(): TypeUsage {
		return usage
	}

	override fun getVisitedTypeParameters(): Set<TypeParameterDescriptor>? {
		return visited
	}

	fun withRaw(isRaw: Boolean): JavaTypeAttributes {
		return copy(raw = isRaw)
	}

	fun withDefaultType(defaultType: SimpleType?): JavaTypeAttributes {
		return copy(defaultType = defaultType)
	}

	fun withFlexibility(flexibility: JavaTypeFlexibility): JavaTypeAttributes {
		return copy(flexibility = flexibility)
	}

	/**
	 * Returns a copy whose visited set gains the descriptor. A null set becomes a one-element set,
	 * and a descriptor already present leaves the set's size unchanged.
	 */
	override fun withNewVisitedTypeParameter(declarationDescriptor: TypeParameterDescriptor): JavaTypeAttributes {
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
		return other.getDefaultType() == getDefaultType() &&
			other.getHowThisTypeIsUsed() == getHowThisTypeIsUsed() &&
			other.flexibility == flexibility &&
			other.raw == raw &&
			other.forAnnotation == forAnnotation
	}

	/**
	 * Hashes the same fields that equals compares and leaves out the visited set, so attributes
	 * that are equal also hash alike.
	 */
	override fun hashCode(): Int {
		var result = getDefaultType()?.hashCode() ?: 0
		result += result * 31 + getHowThisTypeIsUsed().hashCode()
		result += result * 31 + flexibility.hashCode()
		result += result * 31 + if (raw) 1 else 0
		result += result * 31 + if (forAnnotation) 1 else 0
		return result
	}

}
