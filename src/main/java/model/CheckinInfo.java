package model;

import java.util.List;

/** The user's check-in status: today's date, whether checked in, streak, totals, rewards in cents, milestones. */
public class CheckinInfo {
    public String date;
    public boolean checkedIn;
    public boolean canSign;
    public String message;
    public int streakDays;
    public int totalDays;
    public int points;
    public long todayReward;
    public long totalReward;
    public long expireTime;
    public long serverTime;
    public NextReward nextReward;
    public List<StatusItem> progressItems;

    /** The next milestone: the streak it needs and its reward. */
    public static class NextReward {
        public int days;
        public long time;
        public long amount;
    }

    /** A milestone: the streak it needs, its reward, whether it was claimed. */
    public static class StatusItem {
        public int requiredDays;
        public long time;
        public long reward;
        public boolean claimed;
    }
}
