package model;

import java.util.List;

/** The answer of a check-in: the day checked in, the streak it makes, the reward in cents and its parts. */
public class CheckinResult {
    public String date;
    public String name;
    public int continuousDays;
    public long rewardAmount;
    public long time;
    public List<DetailEntry> details;

    /** A part of the reward: its day and amount in cents. */
    public static class DetailEntry {
        public int day;
        public long time;
        public long amount;
        public String label;
    }
}
