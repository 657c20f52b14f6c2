package contactapi;

import com.chat.base.base.WKBaseModel;

import app.callback.RequestCallback;
import contactmodel.ContactResult;
import io.reactivex.rxjava3.core.Observable;
import retrofit2.http.GET;

/** The user's contact settings on the backend. */
public class ContactRepository extends WKBaseModel {
    private static final ContactRepository INSTANCE = new ContactRepository();

    interface ContactService {
        @GET("user/contacts")
        Observable<ContactResult> queryContacts();
    }

    public static ContactRepository getInstance() {
        return INSTANCE;
    }

    public void queryContacts(RequestCallback<ContactResult> callback) {
        request(createService(ContactService.class).queryContacts(), callback);
    }
}
