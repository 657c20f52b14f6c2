/*
 * Typed accessors that fetch a metadata extension from a function, type, type parameter, class,
 * property or package node by its extension-type key and cast it to the concrete extension class.
 * Each is a single lookup with no caching, and the unchecked cast throws if the node holds a
 * different class under that key.
 */
package app.metadata

import kotlin.reflect.jvm.internal.impl.km.KmClass
import kotlin.reflect.jvm.internal.impl.km.KmFunction
import kotlin.reflect.jvm.internal.impl.km.KmPackage
import kotlin.reflect.jvm.internal.impl.km.KmProperty
import kotlin.reflect.jvm.internal.impl.km.KmType
import kotlin.reflect.jvm.internal.impl.km.KmTypeParameter
import kotlin.reflect.jvm.internal.impl.km.internal.extensions.ExtensionNodesKt
import kotlin.reflect.jvm.internal.impl.km.internal.extensions.KmExtensionType
import kotlin.reflect.jvm.internal.impl.km.jvm.internal.JvmClassExtension
import kotlin.reflect.jvm.internal.impl.km.jvm.internal.JvmFunctionExtension
import kotlin.reflect.jvm.internal.impl.km.jvm.internal.JvmPackageExtension
import kotlin.reflect.jvm.internal.impl.km.jvm.internal.JvmPropertyExtension
import kotlin.reflect.jvm.internal.impl.km.jvm.internal.JvmTypeParameterExtension

fun KmFunction.toFunction(): JvmFunctionExtension = ExtensionNodesKt.getExtension(this, JvmFunctionExtension.TYPE) as JvmFunctionExtension

/**
 * Keyed by BoolListHolder.TYPE, the same key BoolListHolder.getType reports, so this reads the
 * BoolListHolder registered for the type.
 */
fun KmType.toTypeParameter(): BoolListHolder = ExtensionNodesKt.getExtension(this, BoolListHolder.TYPE) as BoolListHolder

fun KmTypeParameter.toValueParameter(): JvmTypeParameterExtension = ExtensionNodesKt.getExtension(this, JvmTypeParameterExtension.TYPE) as JvmTypeParameterExtension
/**
 * Builds a fresh key from the class on each call instead of reading a shared TYPE constant.
 */
fun KmClass.toClass(): JvmClassExtension = ExtensionNodesKt.getExtension(this, KmExtensionType(JvmClassExtension::class)) as JvmClassExtension

fun KmProperty.toProperty(): JvmPropertyExtension = ExtensionNodesKt.getExtension(this, JvmPropertyExtension.TYPE) as JvmPropertyExtension

fun KmPackage.toTypeAlias(): JvmPackageExtension = ExtensionNodesKt.getExtension(this, JvmPackageExtension.TYPE) as JvmPackageExtension
