package model;

/** A check-in of the history: its date, how many check-ins, the reward in cents. */
public class Record {
    public String date;
    public long time;
    public int count;
    public long amount;
}
