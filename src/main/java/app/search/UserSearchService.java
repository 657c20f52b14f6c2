package app.search;

import com.chat.base.base.WKBaseModel;

import app.callback.RequestCallback;
import io.reactivex.rxjava3.core.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/** Finds a user on the backend by their number. */
public class UserSearchService extends WKBaseModel {
    private static final UserSearchService INSTANCE = new UserSearchService();

    /** The user found: uid, name, and the code that a friend request to them carries. */
    public static class SearchResult {
        public Data data;

        public static class Data {
            public String uid;
            public String name;
            public String vercode;
        }
    }

    public interface SearchCallback {
        void onResult(int code, String msg, SearchResult result);
    }

    interface SearchApi {
        @GET("user/search")
        Observable<SearchResult> search(@Query("keyword") String keyword);
    }

    public static UserSearchService instance() {
        return INSTANCE;
    }

    public void searchUser(String keyword, SearchCallback callback) {
        request(createService(SearchApi.class).search(keyword), new RequestCallback<SearchResult>() {
            @Override
            public void onSuccess(SearchResult result) {
                callback.onResult(200, "", result);
            }

            @Override
            public void onFailure(int code, String msg) {
                callback.onResult(code, msg, null);
            }
        });
    }
}
