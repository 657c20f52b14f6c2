package descriptors2

import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.resolve.constants.g_2
import kotlin.reflect.jvm.internal.impl.storage.getValue
import resolve.ResolverContext
import structure.ArrayAnnotationArgument
import structure.SingleAnnotationArgument
import structure.SourceAnnotation

class TargetAnnotationsMap(annotation: SourceAnnotation, c: ResolverContext) :
    AnnotationDescriptorBase(c, annotation, kotlin.reflect.jvm.internal.impl.builtins.n_2.a_2.H) {

    private val valuesLazy by c.storageManager().e {
        val argument = argument()
        // An array argument holds several targets; a single argument is wrapped in a list.
        val value = if (argument is ArrayAnnotationArgument) {
            AnnotationArgumentMapper.mapTargetArguments((argument() as ArrayAnnotationArgument).elements())
        } else if (argument is SingleAnnotationArgument) {
            AnnotationArgumentMapper.mapTargetArguments(listOf(argument()))
        } else {
            null
        }
        value?.let { mapOf(AnnotationArgumentNames.targetKey() to it) }.orEmpty()
    }

    override fun getAllValueArguments(): Map<Name, g_2<*>?> = valuesLazy
}
