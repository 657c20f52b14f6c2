package app.data;

import com.alibaba.fastjson.JSONObject;

import io.reactivex.rxjava3.core.Observable;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/** The backend's check-in calls: a month's calendar, the campaign, the history, the status, and checking in. */
public interface ChatService {
    @GET("checkin/calendar")
    Observable<JSONObject> getCalendar(@Query("year") int year, @Query("month") int month);

    @GET("checkin/config")
    Observable<JSONObject> getConfig();

    @GET("checkin/records")
    Observable<JSONObject> getRecords(@Query("page") int page, @Query("page_size") int pageSize);

    @GET("checkin/status")
    Observable<JSONObject> getStatus();

    /** Checks in today; the app's (empty) request object goes as the query. */
    @POST("checkin")
    Observable<JSONObject> getDetail(@QueryMap JSONObject request);
}
