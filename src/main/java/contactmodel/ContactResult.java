package contactmodel;

/** The backend's answer about the user's contact settings. */
public class ContactResult {
    public int status;
    /** Whether the user is hidden from contact search. */
    public boolean hidden;

    public boolean isSuccess() {
        return status == 200;
    }
}
