package com.tencent.tpns;

import static org.junit.Assert.assertEquals;

import com.tencent.tpns.baseapi.core.guid.JsonPayload;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J44: the push SDK's pieces (settings, DNS helper, runtime check, broadcasts, keep-alive alarm, MQTT dispatch, launch report, server URLs, requests, vendor channels, GUID registration, message dispatch); the GUID request's payload leaves out empty fields (each key is one hidden key, so the last set field stands). */
@RunWith(RobolectricTestRunner.class)
public class PushSdkPiecesTest {
    @Test
    public void payloadSkipsEmptyFields() throws Exception {
        JsonPayload payload = new JsonPayload();
        payload.appId = "app";
        payload.token = "tok";
        payload.deviceId = " ";
        assertEquals("tok", payload.toJson().getJSONObject("").getString(""));
    }

    @Test
    public void settingsKeepTheirTypeAndFallBackToTheDefault() {
        android.content.Context context = org.robolectric.RuntimeEnvironment.getApplication();
        com.tencent.tpns.baseapi.base.util.CacheHelper.Key<Long> guid =
                new com.tencent.tpns.baseapi.base.util.CacheHelper.Key<>("push", "guid", 0L);
        assertEquals(null, com.tencent.tpns.baseapi.core.cache.PreferenceCache.read(context, guid));
        assertEquals(Long.valueOf(0L), com.tencent.tpns.baseapi.core.cache.PreferenceCache.get(context, guid));
        com.tencent.tpns.baseapi.core.cache.PreferenceCache.saveNow(context, guid.set(9000000000L));
        assertEquals(Long.valueOf(9000000000L), com.tencent.tpns.baseapi.core.cache.PreferenceCache.read(context,
                new com.tencent.tpns.baseapi.base.util.CacheHelper.Key<>("push", "guid", 0L)));
    }

    @Test
    public void dnsRemapsNothingWithoutAResolver() throws Exception {
        org.junit.Assert.assertFalse(com.tencent.tpns.baseapi.base.XGHttpDns.isActive());
        java.net.URL url = new java.net.URL("https://push.example/guid");
        assertEquals(null, com.tencent.tpns.baseapi.base.XGHttpDns.remapUrl(url));
        assertEquals(null, com.tencent.tpns.baseapi.base.XGHttpDns.resolveOne("push.example"));
    }

    @Test
    public void theRuntimeCheckAnswersItsDefaultsWhenItsHiddenClassCannotBeFound() {
        assertEquals(-1, com.tencent.android.tpush.appcheck.RuntimeEnvCheck.getPid());
        org.junit.Assert.assertFalse(com.tencent.android.tpush.appcheck.RuntimeEnvCheck.queryBoolean(
                org.robolectric.RuntimeEnvironment.getApplication(), 1000L, "key"));
    }

    @Test
    public void aResponseBroadcastReachesTheAddedListeners() throws Exception {
        android.content.Context context = org.robolectric.RuntimeEnvironment.getApplication();
        com.tencent.android.tpush.common.PushClientResponHandler handler = com.tencent.android.tpush.common.PushClientResponHandler.getInstance();
        java.util.List<String> heard = java.util.Collections.synchronizedList(new java.util.ArrayList<>());
        handler.addListener("watcher", new com.tencent.android.tpush.common.PushClientResponHandler.ResponseListener() {
            @Override public void onResponse(android.content.Context c, android.content.Intent response) { heard.add("response " + response.getAction()); }
            @Override public void onTimeout(android.content.Context c, android.content.Intent request) { heard.add("timeout"); }
        });
        // the response action is a hidden (empty) literal, so a request sent under it comes back as a response to every listener
        handler.sendRequest(context, new android.content.Intent(""), null);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        for (int i = 0; i < 100 && heard.isEmpty(); i++) {
            Thread.sleep(20);
        }
        assertEquals("[response ]", heard.toString());
    }

    @Test
    public void keepAliveAlarmIsSetAfterTheIntervalAndCancelled() {
        android.content.Context context = org.robolectric.RuntimeEnvironment.getApplication();
        org.robolectric.shadows.ShadowAlarmManager alarms = org.robolectric.Shadows.shadowOf(
                (android.app.AlarmManager) context.getSystemService(android.content.Context.ALARM_SERVICE));
        long before = System.currentTimeMillis();
        com.tencent.tpns.mqttchannel.core.common.support.AlarmKeepAlive.restartAlarm(context);
        org.junit.Assert.assertTrue(alarms.getNextScheduledAlarm().triggerAtTime >= before + 300_000L);
        com.tencent.tpns.mqttchannel.core.common.support.AlarmKeepAlive.stopAlarm(context);
        assertEquals(null, alarms.getNextScheduledAlarm());
    }

    @Test
    public void aConnectThatGetsNoAnswerIsResetWhenTheDispatcherWakesAndADisconnectCarriesItsListener() throws Exception {
        java.util.List<Integer> sent = java.util.Collections.synchronizedList(new java.util.ArrayList<>());
        java.util.List<Object> disconnectListeners = java.util.Collections.synchronizedList(new java.util.ArrayList<>());
        com.tencent.tpns.mqttchannel.core.services.IMqttServiceImpl service = new com.tencent.tpns.mqttchannel.core.services.IMqttServiceImpl() {
            @Override public boolean connect(com.tencent.tpns.mqttchannel.core.services.dispatch.MqttRequest request) {
                sent.add(request.type);
                return super.connect(request);
            }

            @Override public boolean disconnect(com.tencent.tpns.mqttchannel.core.services.dispatch.MqttRequest request) {
                disconnectListeners.add(request.callback);
                return super.disconnect(request);
            }
        };
        com.tencent.tpns.mqttchannel.core.services.dispatch.MqttDispatchThread dispatcher =
                new com.tencent.tpns.mqttchannel.core.services.dispatch.MqttDispatchThread(service);
        dispatcher.setDaemon(true);
        dispatcher.start();
        long end = System.currentTimeMillis() + 10000;
        // a request enqueued before the thread waits for one is only picked up with the next, so enqueue until one is sent
        while (sent.isEmpty() && System.currentTimeMillis() < end) {
            dispatcher.enqueueConnect(null);
            Thread.sleep(20);
        }
        while (service.isConnecting() && System.currentTimeMillis() < end) {
            dispatcher.wakeUp();
            Thread.sleep(20);
        }
        assertEquals(Integer.valueOf(1), sent.get(0));
        org.junit.Assert.assertFalse(service.isConnecting());

        com.tencent.tpns.mqttchannel.core.common.inf.IMqttCallback listener = new com.tencent.tpns.mqttchannel.core.common.inf.IMqttCallback() {
        };
        dispatcher.enqueueDisconnect(listener);
        while (disconnectListeners.isEmpty() && System.currentTimeMillis() < end) {
            dispatcher.wakeUp();
            Thread.sleep(20);
        }
        assertEquals(listener, disconnectListeners.get(0));
    }

    @Test
    public void aDeepLinkLaunchIsReportedOnceTheTokenIsKnown() throws Exception {
        android.content.Context context = org.robolectric.RuntimeEnvironment.getApplication();
        android.app.Activity activity = org.robolectric.Robolectric.buildActivity(android.app.Activity.class,
                new android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse("chat://open/42"))).create().get();
        com.tencent.android.tpush.stat.launch.LaunchStatTask.onAppStarted(context, "token", null);
        com.tencent.android.tpush.stat.launch.LaunchStatTask.onActivityLaunch(activity, "Main");
        android.content.SharedPreferences push = context.getSharedPreferences("tpush_config", android.content.Context.MODE_PRIVATE);
        long end = System.currentTimeMillis() + 10000;
        while (new org.json.JSONArray(push.getString("stat_outbox", "[]")).length() < 2) {
            org.junit.Assert.assertTrue(System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
        org.json.JSONArray reports = new org.json.JSONArray(push.getString("stat_outbox", ""));
        assertEquals("first_launch", reports.getJSONObject(0).getString("event"));
        // source 2: opened by a deep link; interval 1: no launch was recorded within the last day
        assertEquals("{\"event\":\"launch\",\"source\":2,\"interval\":1,\"msgId\":0}", reports.getJSONObject(1).toString());
        // a second launch right after is not reported again
        com.tencent.android.tpush.stat.launch.LaunchStatTask.onActivityLaunch(activity, "Main");
        Thread.sleep(200);
        assertEquals(2, new org.json.JSONArray(push.getString("stat_outbox", "")).length());
    }

    @Test
    public void theServerUrlsComeFromTheServerSentConfigFirst() {
        android.content.Context context = org.robolectric.RuntimeEnvironment.getApplication();
        // with nothing sent, stored or in the manifest, the region default is built from hidden (empty) parts
        assertEquals("", com.tencent.tpns.baseapi.core.PushIdentityCache.getGuidKey(context));
        context.getSharedPreferences("tpush_config", android.content.Context.MODE_PRIVATE).edit()
                .putString("cloud_config", "{\"guid\":\"guid.example\",\"stat\":\"stat.example\"}").apply();
        assertEquals("guid.example", com.tencent.tpns.baseapi.core.PushIdentityCache.getGuidKey(context));
        assertEquals("stat.example", com.tencent.tpns.baseapi.core.PushIdentityCache.getStat2(context));
    }

    @Test
    public void aRequestWithoutAPushConnectionFailsToItsListenerAndIsReported() throws Exception {
        android.content.Context context = org.robolectric.RuntimeEnvironment.getApplication();
        java.util.List<String> answers = new java.util.ArrayList<>();
        com.tencent.android.tpush.service.request.RequestManager.getInstance().request(context,
                new com.tencent.android.tpush.service.protocol.ProtocolPacket("register", new org.json.JSONObject()),
                new com.tencent.android.tpush.service.request.RequestListener() {
                    @Override public void onSuccess(int code, String desc, com.tencent.android.tpush.service.protocol.ProtocolPacket p) { answers.add("ok"); }
                    @Override public void onFailure(int code, String desc, com.tencent.android.tpush.service.protocol.ProtocolPacket p) { answers.add(code + " " + p.getType().getStr()); }
                });
        assertEquals(java.util.Collections.singletonList("-1 register"), answers);
        org.json.JSONArray reports = new org.json.JSONArray(context.getSharedPreferences("tpush_config", android.content.Context.MODE_PRIVATE).getString("stat_outbox", "[]"));
        org.json.JSONObject error = reports.getJSONObject(reports.length() - 1);
        assertEquals("error -1 register", error.getString("event") + " " + error.getInt("code") + " " + error.getString("type"));
        org.junit.Assert.assertTrue(error.getLong("requestId") > 0);
    }

    @Test
    public void aXiaomiDeviceWithItsAppIdAndKeyGetsTheXiaomiChannel() {
        android.content.Context context = org.robolectric.RuntimeEnvironment.getApplication();
        org.robolectric.shadows.ShadowBuild.setManufacturer("Xiaomi");
        com.tencent.android.tpush.channel.ChannelManager2.setPushToken(context, "app-id");
        com.tencent.android.tpush.channel.ChannelManager2.setMiToken(context, "app-key");
        com.tencent.android.tpush.channel.ChannelManager2 channels = com.tencent.android.tpush.channel.ChannelManager2.getInstance(context);
        org.junit.Assert.assertTrue(channels.isAnyChannelAvailable());
        java.util.List<Integer> codes = new java.util.ArrayList<>();
        // only the Xiaomi channel subscribes topics; here its SDK is missing (-10001), where another channel answers -1
        channels.subscribe(context, new java.util.ArrayList<>(java.util.Collections.singletonList("news")), (code, results) -> codes.add(code));
        assertEquals(java.util.Collections.singletonList(-10001), codes);
    }

    @Test
    public void aGuidRequestNeedsTheAccessIdAndKeyAndFailsWithoutAnAnswer() throws Exception {
        android.content.Context context = org.robolectric.RuntimeEnvironment.getApplication();
        assertEquals(-501, com.tencent.tpns.baseapi.core.guid.GuidRegister.requestGuid(context, 0, null, null).errCode);
        com.tencent.tpns.baseapi.base.PushPreferences.putLong(context, "access_id", 1500000001L);
        com.tencent.tpns.baseapi.base.PushPreferences.putString(context, "access_key", "key");
        // the server's URL is a hidden (empty) setting here, so no server answers and nothing is saved
        com.tencent.tpns.baseapi.base.device.GUIDInfo info = com.tencent.tpns.baseapi.core.guid.GuidRegister.requestGuid(context, 0, null, null);
        assertEquals(-502, info.errCode);
        org.json.JSONArray reports = new org.json.JSONArray(context.getSharedPreferences("tpush_config", android.content.Context.MODE_PRIVATE).getString("stat_outbox", "[]"));
        assertEquals("error", reports.getJSONObject(0).getString("event"));
        assertEquals(com.tencent.tpns.baseapi.base.device.GUIDInfo.NOT_SAVED, com.tencent.tpns.baseapi.base.device.GUIDInfo.getGuidInfoFromShar(context).errCode);
    }

    @Test
    public void aBatchDeliversItsMessageForThisAppPastAConfigWithoutContent() throws Exception {
        android.content.Context context = org.robolectric.RuntimeEnvironment.getApplication();
        org.robolectric.Robolectric.buildService(com.tencent.android.tpush.service.TpushService.class).create();
        com.tencent.android.tpush.service.protocol.PushMessage config = new com.tencent.android.tpush.service.protocol.PushMessage();
        config.type = 3;
        com.tencent.android.tpush.service.protocol.PushMessage message = new com.tencent.android.tpush.service.protocol.PushMessage();
        message.type = 1;
        message.msgId = 42;
        message.pkgName = context.getPackageName();
        com.tencent.android.tpush.service.dispatch.MessageDispatcher.getInstance()
                .processMessages(new java.util.ArrayList<>(java.util.Arrays.asList(config, message)), 1L, null);
        org.json.JSONArray reports = new org.json.JSONArray(context.getSharedPreferences("tpush_config", android.content.Context.MODE_PRIVATE).getString("stat_outbox", "[]"));
        assertEquals(1, reports.length());
        assertEquals("received " + context.getPackageName(), reports.getJSONObject(0).getString("event") + " " + reports.getJSONObject(0).getString("package"));
    }

    @Test
    public void theStatsHelpersLogAFailureAndGoOn() {
        org.junit.Assert.assertNull(com.tencent.android.tpush.stat.metrics.StatUtil.gunzip("not gzip".getBytes()));
    }
}
