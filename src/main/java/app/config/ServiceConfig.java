package app.config;

import apkmanager.stringen.v1.Hd47efa63;

public class ServiceConfig {

  public long id;
  public long createdAt;
  public String title;
  public String subtitle;
  public String description;
  public String host;
  public String path;
  public String token;
  public String key;
  public String region;
  public long expiresAt;
  public int height;
  public int width;
  public int priority;
  public int retryCount;
  public String url;
  public String tag;

  public long cachedTimestamp;
  public int cachedCount;
  public long cachedDuration;
  public int cachedLevel;
  public long cachedSize;
  public boolean cachedEnabled;

  public static class Timing {
    public long elapsed;
    public int retries;
  }

  public static class Snapshot {
    public long timestamp;
    public int count;
    public long duration;
    public int level;
    public long size;
    public boolean enabled;
  }

  public void applySnapshot(Snapshot s) {
    if (s == null) return;
    cachedTimestamp = s.timestamp;
    cachedCount = s.count;
    cachedDuration = s.duration;
    cachedLevel = s.level;
    cachedSize = s.size;
    cachedEnabled = s.enabled;
  }

  public boolean isDefaultValue() {
    return Hd47efa63._se_v1("").intern().equals(key);
  }

  public String resolveLabel() {
    if (Hd47efa63._se_v1("").intern().equals(key)) return Hd47efa63._se_v1("").intern();
    if (Hd47efa63._se_v1("").intern().equals(key)) return Hd47efa63._se_v1("").intern();
    if (Hd47efa63._se_v1("").intern().equals(key)) return Hd47efa63._se_v1("").intern();
    return Hd47efa63._se_v1("").intern();
  }
}
