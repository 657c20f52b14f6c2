/*
 * Reads a Retrofit response body as text, logs its declared type, length and a preview, then
 * deserializes it with fastjson into the type given at construction.
 */
package app.callback

import android.util.Log

import apkmanager.stringen.v1.Hd47efa63

import com.alibaba.fastjson.JSON

import java.lang.reflect.Type

import okhttp3.ResponseBody

import retrofit2.Converter

class JsonResponseBodyConverter( type: Type ):Converter<ResponseBody, Any> {
    private val type: Type

    init {
        this.type = type
    }

    override fun convert(value: ResponseBody): Any? {
        return parse(value)
    }

    fun parse(value: ResponseBody): Any? {
        // use closes the body even when reading or parsing throws; string() consumes the whole
        // body, so it can be read only once.
        return value.use { value->
            val response = value.string()

            // The preview is capped: a 1,000-character body logs its first 300 characters plus a
            // suffix, while a 250-character body logs whole.
            Log.e(
                Hd47efa63._se_v1(""),
                Hd47efa63._se_v1("") +
                        type +
                        Hd47efa63._se_v1("") +
                        response.length +
                        Hd47efa63._se_v1("") +
                        if (response.length > 300) response.substring(0, 300) + Hd47efa63._se_v1("") else response
            )
            JSON.parseObject(response, type)
        }
    }
}
