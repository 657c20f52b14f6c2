package app.sticker.api;

import com.alibaba.fastjson.JSONObject;
import com.chat.base.net.entity.CommonResponse;
import com.chat.uikit.flagship.entity.FlagshipCount;

import java.util.List;

import io.reactivex.rxjava3.core.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;

/** The backend calls of StickerModel: the counts of packages and items, and a submission. */
public interface StickerService {
    @POST("stickers/packages")
    Observable<List<FlagshipCount>> packages(@Body JSONObject body);

    @POST("stickers/items")
    Observable<List<FlagshipCount>> items(@Body JSONObject body);

    @POST("stickers")
    Observable<CommonResponse> submit(@Body JSONObject body);
}
