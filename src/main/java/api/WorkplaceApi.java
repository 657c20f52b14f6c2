package api;

import com.alibaba.fastjson.JSONArray;
import com.chat.base.base.WKBaseModel;
import com.chat.base.net.entity.CommonResponse;
import com.chat.uikit.workplace.entity.DiscoverEntry;
import com.chat.uikit.workplace.entity.WorkplaceApp;
import com.chat.uikit.workplace.entity.WorkplaceBanner;
import com.chat.uikit.workplace.entity.WorkplaceCategory;

import java.util.List;

import app.callback.RequestCallback;
import io.reactivex.rxjava3.core.Observable;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/** The backend's workplace: discover entries, banners, app categories and their apps, the user's apps. */
public class WorkplaceApi extends WKBaseModel {
    private static final WorkplaceApi INSTANCE = new WorkplaceApi();

    public static WorkplaceApi getInstance() {
        return INSTANCE;
    }

    interface Service {
        @GET("workplace/discover")
        Observable<JSONArray> getDiscoverApps();

        @GET("workplace/banners")
        Observable<JSONArray> getBanners();

        @GET("workplace/categories")
        Observable<JSONArray> getCategories();

        @GET("workplace/categories/{no}/apps")
        Observable<JSONArray> getCategoryApps(@Path("no") String categoryNo);

        @GET("workplace/apps/mine")
        Observable<JSONArray> getMyApps();

        @POST("workplace/apps/{id}/{action}")
        Observable<CommonResponse> appAction(@Path("id") String appId, @Path("action") String action);
    }

    private Service service() {
        return createService(Service.class);
    }

    public void getDiscoverApps(RequestCallback<List<DiscoverEntry>> callback) {
        request(service().getDiscoverApps().map(list -> list.toJavaList(DiscoverEntry.class)), callback);
    }

    public void getBanners(RequestCallback<List<WorkplaceBanner>> callback) {
        request(service().getBanners().map(list -> list.toJavaList(WorkplaceBanner.class)), callback);
    }

    public void getCategories(RequestCallback<List<WorkplaceCategory>> callback) {
        request(service().getCategories().map(list -> list.toJavaList(WorkplaceCategory.class)), callback);
    }

    public void getCategoryApps(String categoryNo, RequestCallback<List<WorkplaceApp>> callback) {
        request(service().getCategoryApps(categoryNo).map(list -> list.toJavaList(WorkplaceApp.class)), callback);
    }

    public void getMyApps(RequestCallback<List<WorkplaceApp>> callback) {
        request(service().getMyApps().map(list -> list.toJavaList(WorkplaceApp.class)), callback);
    }

    public void addApp(String appId, RequestCallback<CommonResponse> callback) {
        request(service().appAction(appId, "add"), callback);
    }

    public void removeApp(String appId, RequestCallback<CommonResponse> callback) {
        request(service().appAction(appId, "remove"), callback);
    }

    /** Counts an opening of the app. */
    public void recordOpen(String appId, RequestCallback<CommonResponse> callback) {
        request(service().appAction(appId, "open"), callback);
    }
}
