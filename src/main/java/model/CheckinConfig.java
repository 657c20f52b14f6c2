package model;

/** The check-in campaign: whether it is on and shown, its title, rules and the dates it runs (yyyy-MM-dd). */
public class CheckinConfig {
    public boolean enabled;
    public boolean visible;
    public String title;
    public String rules;
    public String startDate;
    public String endDate;
    public String desc;
    public String bgColor;
    public String link;
    public boolean autoSign;
}
