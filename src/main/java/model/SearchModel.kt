package model

import app.callback.RequestCallback
import com.chat.base.base.WKBaseModel
import com.chat.base.entity.GlobalSearch
import com.chat.base.entity.GlobalSearchReq
import io.reactivex.rxjava3.core.Observable
import retrofit2.http.GET
import retrofit2.http.Query

/** Message search on the backend. */
object SearchModel : WKBaseModel() {
    interface SearchService {
        @GET("search")
        fun search(
            @Query("keyword") keyword: String?, @Query("channel_id") channelId: String?,
            @Query("channel_type") channelType: Byte, @Query("from_uid") fromUid: String?,
            @Query("content_type") contentTypes: List<Int>?, @Query("page") page: Int, @Query("limit") limit: Int,
        ): Observable<GlobalSearch>
    }

    /** Searches the messages that the request describes; the callback gets the status, the error text and the result. */
    fun search(req: GlobalSearchReq, callback: (Short, String, GlobalSearch?) -> Unit) {
        request(
            createService(SearchService::class.java).search(
                req.keyword, req.channel_id, req.channel_type, req.from_uid, req.content_type, req.page, req.limit
            ),
            object : RequestCallback<GlobalSearch> {
                override fun onSuccess(result: GlobalSearch) = callback(200, "", result)
                override fun onFailure(code: Int, msg: String) = callback(code.toShort(), msg, null)
            })
    }
}
