/*
 * Wraps five chat service calls so that each server response reaches the caller as a parsed model
 * object instead of raw JSON. Each public request method builds a call through the service
 * interface, hands it to the inherited request helper, and gives it an anonymous callback. On
 * success that callback casts the payload to a JSONObject, passes it to one of the static parsers
 * (or an inline loop for records), and calls the caller's onSuccess with the result. Failures pass
 * through to the caller unchanged. The parsers never throw and never return null; missing or
 * malformed input yields a default-filled object.
 */
package app.data;

import apkmanager.stringen.v1.Hd47efa63;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chat.base.base.WKBaseModel;

import java.util.ArrayList;
import java.util.List;

import model.CalendarData;
import model.CheckinConfig;
import model.CheckinInfo;
import model.CheckinResult;
import model.Record;

import app.callback.RequestCallback;

/**
 * One shared instance is meant to be reached through getInstance; the class holds no per-call
 * state, so concurrent requests do not interfere with each other here.
 */
public class ChatModel extends WKBaseModel {

    /**
     * The holder class is initialised by the JVM only on the first call, so the instance is
     * created lazily and exactly once, even when several threads call this at the same time.
     */
    public static ChatModel getInstance() {
        return InstanceHolder.get();
    }

    /**
     * Asks the inherited createService for a ChatService on every call; any caching of that
     * service is up to the base class.
     */
    private ChatService createApi() {
        return createService(ChatService.class);
    }

    /**
     * The year and month go straight to the service call with no range check; the parsed
     * CalendarData goes to callback.onSuccess.
     */
    public void getCalendar(int year, int month, final RequestCallback callback) {
        request(
                createApi().getCalendar(year, month),
                new RequestCallback() {

                    @Override
                    public void onFail(int statusCode, String errorMessage) {
                        callback.onFail(statusCode, errorMessage);
                    }

                    // A plain helper rather than an override, so the conversion from JSON to model
                    // sits in one place that onSuccess reaches after its cast.
                    public void onData(JSONObject response) {
                        callback.onSuccess(parseSyncInfo(response));
                    }

                    @Override
                    public void onSuccess(Object response) {
                        // The cast assumes the request helper delivers a fastjson JSONObject; any
                        // other payload type throws ClassCastException here.
                        onData((JSONObject) response);
                    }
                });
    }

    /**
     * Same wrapping pattern as getCalendar, with parseSettings turning the response into a
     * CheckinConfig.
     */
    public void getConfig(final RequestCallback callback) {
        request(
                createApi().getConfig(),
                new RequestCallback() {

                    @Override
                    public void onFail(int statusCode, String errorMessage) {
                        callback.onFail(statusCode, errorMessage);
                    }

                    public void onData(JSONObject response) {
                        callback.onSuccess(parseSettings(response));
                    }

                    @Override
                    public void onSuccess(Object response) {
                        onData((JSONObject) response);
                    }
                });
    }

    /**
     * Unlike the other requests, the records list is parsed inline rather than by a static parser.
     */
    public void getRecords(int page, int pageSize, final RequestCallback callback) {
        request(
                createApi().getRecords(page, pageSize),
                new RequestCallback() {

                    @Override
                    public void onFail(int statusCode, String errorMessage) {
                        callback.onFail(statusCode, errorMessage);
                    }

                    public void onData(JSONObject response) {
                        // The list is created before any checks, so the caller gets an empty list,
                        // not null, when the array is absent or has no valid items.
                        List<Record> records = new ArrayList<>();
                        JSONArray dataArray =
                                response.getJSONArray(Hd47efa63._se_v1("").intern());
                        if (dataArray != null) {
                            for (int index = 0; index < dataArray.size(); index++) {
                                JSONObject itemObject = dataArray.getJSONObject(index);
                                // Null array elements are skipped, so the result can be shorter
                                // than the JSON array. For example, three elements with one null
                                // give two records.
                                if (itemObject != null) {
                                    Record record = new Record();
                                    String displayName =
                                            itemObject.getString(Hd47efa63._se_v1("").intern());
                                    // fall back to the second key when the first is missing or empty
                                    if (displayName == null || displayName.isEmpty()) {
                                        displayName =
                                                itemObject.getString(Hd47efa63._se_v1("").intern());
                                    }
                                    // The date field holds whichever name value survived the
                                    // fallback above and may still be null if both keys are
                                    // missing.
                                    record.date = displayName;
                                    // getLongValue and getIntValue return 0 for missing keys, so a
                                    // record without timing or count data reads as time 0 and
                                    // count 0.
                                    record.time =
                                            itemObject.getLongValue(Hd47efa63._se_v1("").intern());
                                    record.count =
                                            itemObject.getIntValue(Hd47efa63._se_v1("").intern());
                                    records.add(record);
                                }
                            }
                        }
                        callback.onSuccess(records);
                    }

                    @Override
                    public void onSuccess(Object response) {
                        onData((JSONObject) response);
                    }
                });
    }

    /**
     * Fetches the current check-in state and parses it with parseStatusInfo into a CheckinInfo.
     */
    public void getStatus(final RequestCallback callback) {
        request(
                createApi().getStatus(),
                new RequestCallback() {

                    @Override
                    public void onFail(int statusCode, String errorMessage) {
                        callback.onFail(statusCode, errorMessage);
                    }

                    public void onData(JSONObject response) {
                        callback.onSuccess(parseStatusInfo(response));
                    }

                    @Override
                    public void onSuccess(Object response) {
                        onData((JSONObject) response);
                    }
                });
    }

    public void getDetail(final RequestCallback callback) {
        // Sends an empty JSON object as the request body, so the detail request carries no
        // parameters.
        request(
                createApi().getDetail(new JSONObject()),
                new RequestCallback() {

                    @Override
                    public void onFail(int statusCode, String errorMessage) {
                        callback.onFail(statusCode, errorMessage);
                    }

                    public void onData(JSONObject response) {
                        callback.onSuccess(parseDetail(response));
                    }

                    @Override
                    public void onSuccess(Object response) {
                        onData((JSONObject) response);
                    }
                });
    }

    /**
     * Returns a new CalendarData in every case. Null input or a parse exception leaves whatever
     * fields were set before the failure, with the rest at their defaults.
     */
    public static CalendarData parseSyncInfo(JSONObject json) {
        CalendarData result = new CalendarData();
        if (json != null) {
            try {
                result.pageSize = json.getIntValue(Hd47efa63._se_v1("").intern());
                result.pageNum = json.getIntValue(Hd47efa63._se_v1("").intern());
                // The days list is only created when this array is present, so callers must allow
                // for days keeping the default the new CalendarData gives it.
                JSONArray errors = json.getJSONArray(Hd47efa63._se_v1("").intern());
                if (errors != null) {
                    result.days = new ArrayList<>();
                    // If an exception is thrown partway through, the catch below keeps the entries
                    // added so far. A failure at the third element leaves two entries in days.
                    for (int i = 0; i < errors.size(); i++) {
                        JSONObject entry = errors.getJSONObject(i);
                        if (entry != null) {
                            CalendarData.ErrorInfo entryInfo =
                                    new CalendarData.ErrorInfo();
                            entryInfo.code = entry.getString(Hd47efa63._se_v1("").intern());
                            entryInfo.message =
                                    entry.getString(Hd47efa63._se_v1("").intern());
                            entryInfo.time =
                                    entry.getLongValue(Hd47efa63._se_v1("").intern());
                            result.days.add(entryInfo);
                        }
                    }
                }
            } catch (Exception ignored) {
            }
        }
        return result;
    }

    /**
     * Each field is read independently. Missing booleans become false and missing strings become
     * null, and an exception stops assignment at the field where it was thrown.
     */
    public static CheckinConfig parseSettings(JSONObject json) {
        CheckinConfig config = new CheckinConfig();
        if (json != null) {
            try {
                config.enabled = json.getBooleanValue(Hd47efa63._se_v1("").intern());
                config.title = json.getString(Hd47efa63._se_v1("").intern());
                config.desc = json.getString(Hd47efa63._se_v1("").intern());
                config.startDate = json.getString(Hd47efa63._se_v1("").intern());
                config.endDate = json.getString(Hd47efa63._se_v1("").intern());
                config.bgColor = json.getString(Hd47efa63._se_v1("").intern());
                config.link = json.getString(Hd47efa63._se_v1("").intern());
                // autoSign defaults to false when absent, the same as enabled above.
                config.autoSign = json.getBooleanValue(Hd47efa63._se_v1("").intern());
                config.rules = json.getString(Hd47efa63._se_v1("").intern());
            } catch (Exception ignored) {
            }
        }
        return config;
    }

    /**
     * The same time key is read at the top level and in each detail entry, so both levels must use
     * that key name.
     */
    public static CheckinResult parseDetail(JSONObject json) {
        String timeKey = Hd47efa63._se_v1("").intern();
        CheckinResult result = new CheckinResult();
        if (json != null) {
            try {
                result.name = json.getString(Hd47efa63._se_v1("").intern());
                result.continuousDays = json.getIntValue(Hd47efa63._se_v1("").intern());
                result.time = json.getLongValue(timeKey);
                // As in parseSyncInfo, details is only replaced when the array exists, and null
                // elements are skipped.
                JSONArray detailArray = json.getJSONArray(Hd47efa63._se_v1("").intern());
                if (detailArray != null) {
                    result.details = new ArrayList<>();
                    for (int i = 0; i < detailArray.size(); i++) {
                        JSONObject entry = detailArray.getJSONObject(i);
                        if (entry != null) {
                            CheckinResult.DetailEntry entryInfo =
                                    new CheckinResult.DetailEntry();
                            entryInfo.day =
                                    entry.getIntValue(Hd47efa63._se_v1("").intern());
                            entryInfo.time = entry.getLongValue(timeKey);
                            entryInfo.label =
                                    entry.getString(Hd47efa63._se_v1("").intern());
                            result.details.add(entryInfo);
                        }
                    }
                }
            } catch (Exception ignored) {
            }
        }
        return result;
    }

    /**
     * Parsing runs in two stages. The first reads the scalar fields and the nested reward object.
     * If that throws, the method returns at once with only the fields set so far. The second stage
     * builds the reward and progress items, and a failure there keeps everything already set.
     */
    public static CheckinInfo parseStatusInfo(JSONObject json) {
        CheckinInfo status = new CheckinInfo();
        if (json != null) {
            JSONObject nextReward;
            try {
                status.checkedIn = json.getBooleanValue(Hd47efa63._se_v1("").intern());
                status.canSign = json.getBooleanValue(Hd47efa63._se_v1("").intern());
                status.message = json.getString(Hd47efa63._se_v1("").intern());
                status.streakDays = json.getIntValue(Hd47efa63._se_v1("").intern());
                status.totalDays = json.getIntValue(Hd47efa63._se_v1("").intern());
                status.points = json.getIntValue(Hd47efa63._se_v1("").intern());
                status.expireTime = json.getLongValue(Hd47efa63._se_v1("").intern());
                status.serverTime = json.getLongValue(Hd47efa63._se_v1("").intern());
                // Only the reference is taken here, and its contents are read in the second stage,
                // so a bad reward object cannot undo the scalar fields already assigned.
                nextReward = json.getJSONObject(Hd47efa63._se_v1("").intern());
            } catch (Exception ignored) {
                // basic fields failed: skip the reward and item parsing
                return status;
            }

            // These two keys are shared by the reward object and each progress item, which must
            // therefore use the same field names for days and time.
            final String EXPIRE = Hd47efa63._se_v1("").intern();
            final String INT_KEY = Hd47efa63._se_v1("").intern();
            try {
                // nextReward keeps its default when the reward object is absent, so callers must
                // check it before use.
                if (nextReward != null) {
                    CheckinInfo.NextReward reward = new CheckinInfo.NextReward();
                    reward.days = nextReward.getIntValue(INT_KEY);
                    reward.time = nextReward.getLongValue(EXPIRE);
                    reward.amount = nextReward.getIntValue(Hd47efa63._se_v1("").intern());
                    status.nextReward = reward;
                }

                // Progress items come from a top-level array, not from the reward object. A
                // missing array leaves progressItems untouched.
                JSONArray dataArray = json.getJSONArray(Hd47efa63._se_v1("").intern());
                if (dataArray != null) {
                    status.progressItems = new ArrayList<>();
                    for (int index = 0; index < dataArray.size(); index++) {
                        JSONObject item = dataArray.getJSONObject(index);
                        if (item != null) {
                            CheckinInfo.StatusItem entry = new CheckinInfo.StatusItem();
                            entry.requiredDays = item.getIntValue(INT_KEY);
                            entry.time = item.getLongValue(EXPIRE);
                            // Missing claimed flags read as false, so an item without that key
                            // looks unclaimed.
                            entry.claimed = item.getBooleanValue(Hd47efa63._se_v1("").intern());
                            status.progressItems.add(entry);
                        }
                    }
                }
            } catch (Exception ignored) {
            }
        }
        // Reached both after a full parse and after a failure in the second stage. The early
        // return above handles only a failure in the first stage.
        return status;
    }

    /**
     * Abstract, so the holder itself can never be instantiated; it exists only to defer creating
     * the ChatModel until get is first called.
     */
    private abstract static class InstanceHolder {
        private static final ChatModel instance = new ChatModel();

        static ChatModel get() {
            return instance;
        }
    }
}
