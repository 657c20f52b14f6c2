package descriptors2

import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.resolve.constants.g_2
import kotlin.reflect.jvm.internal.impl.storage.getValue
import resolve.ResolverContext
import structure.SourceAnnotation

class AnnotationValuesMap(annotation: SourceAnnotation, c: ResolverContext) :
    AnnotationDescriptorBase(c, annotation, kotlin.reflect.jvm.internal.impl.builtins.n_2.a_2.L) {

    private val valuesLazy by c.storageManager().e {
        AnnotationArgumentMapper.mapValueArgument(argument())
            ?.let { mapOf(AnnotationArgumentNames.valueKey() to it) }
            .orEmpty()
    }

    override fun getAllValueArguments(): Map<Name, g_2<*>?> = valuesLazy
}
