/*
 * Supplies Retrofit with fastjson-based converters: every request body is serialized the same way
 * whatever its declared type, while each response converter receives the declared type it must
 * parse into.
 */
package app.callback

import java.lang.reflect.Type

import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Converter
import retrofit2.Retrofit

/**
 * The private constructor makes create() the only way to obtain an instance.
 */
class JsonConverterFactory private constructor() : Converter.Factory() {

    companion object {
        fun create(): JsonConverterFactory {
            return JsonConverterFactory()
        }
    }

    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<out Annotation>,
        methodAnnotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<*, RequestBody> {
        return JsonRequestBodyConverter()
    }

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *> {
        return JsonResponseBodyConverter(type)
    }
}
