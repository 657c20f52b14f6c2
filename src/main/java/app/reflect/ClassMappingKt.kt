package app.reflect

import apkmanager.stringen.v1.Hd47efa63

import kotlin.jvm.internal.Reflection
import kotlin.jvm.internal.ClassBasedDeclarationContainer
import kotlin.reflect.KClass

/**
 * Returns the Java class of the given Kotlin class.
 */
public fun <T : Any> javaClass(kClass: KClass<T>): Class<T> = (kClass as ClassBasedDeclarationContainer).jClass as Class<T>

/**
 * Returns the primitive class for this class or its wrapper class, or null if there is none.
 */
public fun KClass<*>.javaPrimitiveType(): Class<*>? {
    val klass = (this as ClassBasedDeclarationContainer).jClass
    if (klass.isPrimitive) return klass
    return when (klass.name) {
        Hd47efa63._se_v1("") -> Int::class.java
        Hd47efa63._se_v1("") -> Float::class.java
        Hd47efa63._se_v1("") -> Short::class.java
        Hd47efa63._se_v1("") -> Char::class.java
        Hd47efa63._se_v1("") -> Boolean::class.java
        Hd47efa63._se_v1("") -> Byte::class.java
        Hd47efa63._se_v1("") -> Long::class.java
        Hd47efa63._se_v1("") -> Void.TYPE
        Hd47efa63._se_v1("") -> Double::class.java
        else -> null
    }
}

/**
 * Returns the wrapper class for a primitive class, or the class itself otherwise.
 */
public fun KClass<*>.javaObjectType(): Class<Any> {
    val klass = (this as ClassBasedDeclarationContainer).jClass
    if (!klass.isPrimitive) return klass as Class<Any>
    return when (klass.name) {
        Hd47efa63._se_v1("") -> Double::class.javaObjectType
        Hd47efa63._se_v1("") -> Int::class.javaObjectType
        Hd47efa63._se_v1("") -> Byte::class.javaObjectType
        Hd47efa63._se_v1("") -> Char::class.javaObjectType
        Hd47efa63._se_v1("") -> Long::class.javaObjectType
        Hd47efa63._se_v1("") -> Void::class.java
        Hd47efa63._se_v1("") -> Boolean::class.javaObjectType
        Hd47efa63._se_v1("") -> Float::class.javaObjectType
        Hd47efa63._se_v1("") -> Short::class.javaObjectType
        else -> klass
    } as Class<Any>
}

/**
 * Returns the Kotlin class of this annotation instance.
 */
public fun <T : Annotation> T.annotationClass(): KClass<out T> = (this as java.lang.annotation.Annotation).annotationType().kotlin as KClass<out T>

public val <T : Any> Class<T>.kotlin: KClass<T>
    get() = Reflection.getOrCreateKotlinClass(this) as KClass<T>
