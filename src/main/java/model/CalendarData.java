package model;

import java.util.List;

/** A month of the check-in calendar: its days (a cell each) and the page the backend answered. */
public class CalendarData {
    public List<ErrorInfo> days;
    public int pageSize;
    public int pageNum;

    /** A day of the calendar: its date (yyyy-MM-dd), check-in status, reward in cents, and the code of its error. */
    public static class ErrorInfo {
        public String date;
        public String status;
        public long amount;
        public String code;
        public String message;
        public long time;
    }
}
