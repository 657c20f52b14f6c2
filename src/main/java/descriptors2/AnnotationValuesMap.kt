/*
 * Describes a Java @Retention annotation as a kotlin-reflect annotation descriptor whose value
 * arguments are built lazily. The first argument is mapped to a retention constant. The result is
 * cached by the resolver context's storage manager, so repeated calls to getAllValueArguments
 * reuse one map instead of mapping again.
 */
package descriptors2

import kotlin.reflect.KProperty
import kotlin.reflect.jvm.internal.impl.load.java.components.JavaAnnotationDescriptor
import kotlin.reflect.jvm.internal.impl.load.java.components.JavaAnnotationMapper
import kotlin.reflect.jvm.internal.impl.load.java.components.JavaAnnotationTargetMapper
import kotlin.reflect.jvm.internal.impl.load.java.lazy.LazyJavaResolverContext
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaAnnotation
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.resolve.constants.ConstantValue
import kotlin.reflect.jvm.internal.impl.storage.NotNullLazyValue
import kotlin.reflect.jvm.internal.impl.storage.StorageKt

/** The delegate operator of the storage's lazy values, which kotlin-reflect's jar holds without Kotlin metadata. */
operator fun <T> NotNullLazyValue<out T>.getValue(owner: Any?, property: KProperty<*>): T = StorageKt.getValue(this, owner, property)

class AnnotationValuesMap(annotation: JavaAnnotation, c: LazyJavaResolverContext) :
    JavaAnnotationDescriptor(c, annotation, kotlin.reflect.jvm.internal.impl.builtins.StandardNames.FqNames.retention) {

    // Runs once on first read. If the mapper returns null, the result is an empty map rather than
    // a map with a null entry. Otherwise it holds a single entry keyed by the retention value
    // name.
    private val valuesLazy by c.storageManager.createLazyValue {
        JavaAnnotationTargetMapper.INSTANCE.`mapJavaRetentionArgument$descriptors_jvm`(firstArgument)
            ?.let { mapOf(JavaAnnotationMapper.INSTANCE.`getRETENTION_ANNOTATION_VALUE$descriptors_jvm`() to it) }
            .orEmpty()
    }

    // Each call returns the same cached map.
    override fun getAllValueArguments(): Map<Name, ConstantValue<*>?> = valuesLazy
}
