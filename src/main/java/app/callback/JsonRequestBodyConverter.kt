/*
 * Serializes any request object to a JSON string with fastjson and wraps it as an OkHttp request
 * body.
 */
package app.callback

import apkmanager.stringen.v1.Hd47efa63

import com.alibaba.fastjson.JSON

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

import retrofit2.Converter

class JsonRequestBodyConverter:Converter<Any, RequestBody> {
    /**
     * Built once per converter instance; toMediaType throws if the helper's text is not a valid
     * media type.
     */
    private val MEDIA_TYPE = Hd47efa63._se_v1("").toMediaType()
    override fun convert(value: Any): RequestBody {
        val jsonString: String =  JSON.toJSONString(value)
        return jsonString.toRequestBody(MEDIA_TYPE)
    }
}
