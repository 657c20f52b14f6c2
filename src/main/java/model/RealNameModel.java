package model;

import com.alibaba.fastjson.JSONObject;
import com.chat.base.base.WKBaseModel;

import app.callback.RequestCallback;
import entity.RealNameStatus;
import io.reactivex.rxjava3.core.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

/** Real-name verification on the backend: its status, and submitting the ID details and photos. */
public class RealNameModel extends WKBaseModel {
    private static final RealNameModel INSTANCE = new RealNameModel();

    interface RealNameService {
        @GET("user/realname")
        Observable<RealNameStatus> getStatus();

        @FormUrlEncoded
        @POST("user/realname")
        Observable<JSONObject> submit(@Field("name") String name, @Field("id_number") String idNumber,
                                      @Field("birthday") String birthday, @Field("valid_from") String validFrom,
                                      @Field("valid_to") String validTo, @Field("long_term") boolean longTerm,
                                      @Field("front_image") String frontImage, @Field("back_image") String backImage);
    }

    public static RealNameModel getInstance() {
        return INSTANCE;
    }

    public void getStatus(RequestCallback<RealNameStatus> callback) {
        request(createService(RealNameService.class).getStatus(), callback);
    }

    public void submit(String name, String idNumber, String birthday, String validFrom, String validTo, boolean longTerm,
                       String frontImage, String backImage, RequestCallback<JSONObject> callback) {
        request(createService(RealNameService.class).submit(name, idNumber, birthday, validFrom, validTo, longTerm,
                frontImage, backImage), callback);
    }
}
