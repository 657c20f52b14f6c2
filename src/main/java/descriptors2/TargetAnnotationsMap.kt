/*
 * Describes a Java @Target annotation as a kotlin-reflect annotation descriptor whose value
 * arguments are built lazily. The first argument is turned into a list of enum arguments and
 * mapped to allowed targets. The result is stored once through the resolver context's storage
 * manager, so every call to getAllValueArguments returns that same map.
 */
package descriptors2

import kotlin.reflect.jvm.internal.impl.load.java.components.JavaAnnotationDescriptor
import kotlin.reflect.jvm.internal.impl.load.java.components.JavaAnnotationMapper
import kotlin.reflect.jvm.internal.impl.load.java.components.JavaAnnotationTargetMapper
import kotlin.reflect.jvm.internal.impl.load.java.lazy.LazyJavaResolverContext
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaAnnotation
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaArrayAnnotationArgument
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaEnumValueAnnotationArgument
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.resolve.constants.ConstantValue

class TargetAnnotationsMap(annotation: JavaAnnotation, c: LazyJavaResolverContext) :
    JavaAnnotationDescriptor(c, annotation, kotlin.reflect.jvm.internal.impl.builtins.StandardNames.FqNames.target) {

    private val valuesLazy by c.storageManager.createLazyValue {
        // The value is read once so both type checks test the same argument.
        val argument = firstArgument
        // An array argument holds several targets; a single argument is wrapped in a list.
        val value = if (argument is JavaArrayAnnotationArgument) {
            JavaAnnotationTargetMapper.INSTANCE.`mapJavaTargetArguments$descriptors_jvm`((firstArgument as JavaArrayAnnotationArgument).elements)
        } else if (argument is JavaEnumValueAnnotationArgument) {
            JavaAnnotationTargetMapper.INSTANCE.`mapJavaTargetArguments$descriptors_jvm`(listOf(firstArgument))
        } else {
            // Any other argument kind, or no argument at all, gives null and so an empty map.
            null
        }
        // A non-null result becomes a single-entry map keyed by the allowed-targets name.
        value?.let { mapOf(JavaAnnotationMapper.INSTANCE.`getTARGET_ANNOTATION_ALLOWED_TARGETS$descriptors_jvm`() to it) }.orEmpty()
    }

    override fun getAllValueArguments(): Map<Name, ConstantValue<*>?> = valuesLazy
}
