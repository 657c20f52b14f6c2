package support;

import com.chat.base.base.WKBaseModel;
import com.chat.uikit.customerservice.entity.CSServiceAccount;

import app.callback.RequestCallback;
import io.reactivex.rxjava3.core.Observable;
import retrofit2.http.GET;

/** The backend's customer service account, whose chat the discover tab opens. */
public class CustomerServiceApi extends WKBaseModel {
    private static final CustomerServiceApi INSTANCE = new CustomerServiceApi();

    public static CustomerServiceApi getInstance() {
        return INSTANCE;
    }

    interface Service {
        @GET("customer-service")
        Observable<CSServiceAccount> loadService();
    }

    public void loadService(RequestCallback<CSServiceAccount> callback) {
        request(createService(Service.class).loadService(), callback);
    }
}
