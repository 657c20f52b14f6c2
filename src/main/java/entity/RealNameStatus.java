package entity;

/** The user's real-name verification: none, reviewing, verified or rejected. */
public class RealNameStatus {
    public static final String REVIEWING = "reviewing";
    public static final String VERIFIED = "verified";

    public String status;
    public String reason;

    public boolean isVerified() {
        return VERIFIED.equals(status);
    }

    public boolean isReviewing() {
        return REVIEWING.equals(status);
    }
}
