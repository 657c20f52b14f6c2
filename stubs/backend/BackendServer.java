// Stand-in for the app's HTTP backend (the real server is not part of this project): a small in-memory
// server on 127.0.0.1 that answers the app's Retrofit services. Started by the launcher and by the tests.
package backend;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class BackendServer {
    /** A backend user account. */
    static class User {
        String uid;
        String username;
        String password;
        String name = "";
        String token;
        /** Wallet: balance in cents, pay password (null until set), real-name state, recharge orders. */
        long balanceCents;
        String payPassword;
        String realNameStatus = "unverified";
        final Map<String, JSONObject> recharges = new ConcurrentHashMap<>();
        final Map<String, String> requestIds = new ConcurrentHashMap<>();
        /** Friend requests to this user by applicant uid, and friends by uid (with version and deleted flag). */
        final Map<String, JSONObject> applies = new ConcurrentHashMap<>();
        final Map<String, JSONObject> friends = new ConcurrentHashMap<>();
        /** Notices about this user's moments, newest last. */
        final java.util.List<JSONObject> momentNotifications = new java.util.concurrent.CopyOnWriteArrayList<>();
        /** The members this user invited, in the order they joined. */
        final java.util.List<JSONObject> teamMembers = new java.util.concurrent.CopyOnWriteArrayList<>();
        /** The workplace apps the user added. */
        final Set<String> apps = ConcurrentHashMap.newKeySet();
        /** The days the user checked in (yyyy-MM-dd). */
        final java.util.SortedSet<String> checkins = new java.util.concurrent.ConcurrentSkipListSet<>();
        /** The default avatar the user took (0: none). */
        long defaultAvatarId;
    }

    private static final User PENDING = new User();
    private static final int DEFAULT_AVATARS = 6;
    private final HttpServer server;
    private final Map<String, User> usersByName = new ConcurrentHashMap<>();
    private final Map<String, User> usersByToken = new ConcurrentHashMap<>();
    /** Partner sign-in: auth code to the user who authorised it (absent while waiting). */
    private final Map<String, User> authCodes = new ConcurrentHashMap<>();
    private final Set<String> refusedCodes = ConcurrentHashMap.newKeySet();
    /** Whether the app may change its API URL. */
    public volatile int canModifyApiUrl = 1;
    private final String imPublicKey;
    /** Stored JSON records by path ("records/3"), in the order they were stored. */
    private final Map<String, JSONObject> records = java.util.Collections.synchronizedMap(new java.util.LinkedHashMap<>());
    private final java.util.concurrent.atomic.AtomicLong nextId = new java.util.concurrent.atomic.AtomicLong(1);
    /** Messages sent through the backend, oldest first. */
    private final java.util.List<JSONObject> messages = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** Live rooms by id (their viewers, likes, and chat with its next sequence number); one runs from the start. */
    private final Map<Long, JSONObject> liveRooms = new java.util.concurrent.ConcurrentSkipListMap<>();
    /** Push tokens and device ids that the app registered (token, uid, kind, fcm), oldest first. */
    public final java.util.List<JSONObject> pushRegistrations = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** Call signals that signed-in users sent (kind, channel, call type, sender), oldest first. */
    public final java.util.List<JSONObject> rtcSignals = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** Pinned entries by channel ("1/ann"), in the order they were pinned. */
    private final Map<String, com.alibaba.fastjson.JSONArray> pinned = new ConcurrentHashMap<>();

    public BackendServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/user/login", this::login);
        server.createContext("/user/name", this::updateName);
        server.createContext("/common/appconfig", this::appConfig);
        server.createContext("/oauth/authcode", this::authCode);
        server.createContext("/oauth/status", this::authStatus);
        server.createContext("/oauth/authorize", this::authorize);
        server.createContext("/", this::authPage);
        server.createContext("/wallet/", this::wallet);
        server.createContext("/user/contacts", exchange -> {
            if (signedIn(exchange) != null) {
                JSONObject json = new JSONObject();
                json.put("status", 200);
                json.put("hidden", false);
                answer(exchange, 200, json);
            }
        });
        server.createContext("/user/realname", this::realName);
        server.createContext("/users/", this::userInfo);
        server.createContext("/records", this::records);
        server.createContext("/chat/records", this::records);
        server.createContext("/messages", this::messages);
        server.createContext("/channels", this::messages);
        server.createContext("/search", this::search);
        server.createContext("/friend/", this::friends);
        server.createContext("/groups", this::groups);
        server.createContext("/moments", this::moments);
        server.createContext("/team/", exchange -> {
            User me = signedIn(exchange);
            if (me == null) {
                return;
            }
            String path = exchange.getRequestURI().getPath();
            if (path.equals("/team/join")) {
                // the signed-in user joins the team of the inviter the body names
                User inviter = userByUid(JSONObject.parseObject(text(exchange)).getString("inviter"));
                if (inviter == null) {
                    fail(exchange, 404, "no such inviter");
                    return;
                }
                JSONObject member = new JSONObject();
                member.put("uid", me.uid);
                member.put("nickname", me.name.isEmpty() ? me.username : me.name);
                member.put("invited_at", new java.util.Date().toString());
                inviter.teamMembers.add(member);
                answer(exchange, 200, member);
            } else if (path.equals("/team/members")) {
                // the members whose name holds the search word (sent as "country"), a page at a time, under the
                // list key that the app reads ("" here)
                Map<String, String> query = query(exchange);
                String word = query.getOrDefault("country", "");
                int page = Integer.parseInt(query.getOrDefault("page", "1"));
                int size = Integer.parseInt(query.getOrDefault("page_size", "20"));
                java.util.List<JSONObject> found = new java.util.ArrayList<>();
                for (JSONObject member : me.teamMembers) {
                    if (member.getString("nickname").contains(word)) {
                        found.add(member);
                    }
                }
                JSONObject json = new JSONObject();
                json.put("", found.subList(Math.min((page - 1) * size, found.size()), Math.min(page * size, found.size())));
                answer(exchange, 200, json);
            } else if (path.equals("/team/invite/me")) {
                // the user's invite code, its link, and how many joined through it
                int invited = me.teamMembers.size();
                JSONObject stats = new JSONObject();
                stats.put("direct", invited);
                stats.put("total", invited);
                stats.put("today", invited);
                stats.put("month", invited);
                JSONObject json = new JSONObject();
                json.put("uid", me.uid);
                json.put("nickname", me.name.isEmpty() ? me.username : me.name);
                json.put("invite_code", "INV-" + me.username);
                json.put("code_status_int", 1);
                json.put("invite_url", "http://" + exchange.getRequestHeaders().getFirst("Host") + "/invite/INV-" + me.username);
                json.put("stats", stats);
                answer(exchange, 200, json);
            } else if (path.equals("/team/invite/reward-progress")) {
                // a reward for every 5 invites, of 5.00
                int invited = me.teamMembers.size();
                JSONObject json = new JSONObject();
                json.put("invite_count", invited);
                json.put("next_count", 5 - invited % 5);
                json.put("next_reward_cents", 500);
                answer(exchange, 200, json);
            } else if (path.equals("/team/invite/records")) {
                JSONObject json = new JSONObject();
                json.put("", me.teamMembers);
                json.put("total", me.teamMembers.size());
                answer(exchange, 200, json);
            } else {
                fail(exchange, 404, "not found");
            }
        });
        server.createContext("/user/default-avatars", exchange -> {
            User me = signedIn(exchange);
            if (me == null) {
                return;
            }
            if (exchange.getRequestMethod().equals("POST")) {
                long id = Long.parseLong(form(exchange).getOrDefault("id", "0"));
                if (id < 1 || id > DEFAULT_AVATARS) {
                    fail(exchange, 400, "no such avatar");
                    return;
                }
                me.defaultAvatarId = id;
                JSONObject json = new JSONObject();
                json.put("status", 200);
                answer(exchange, 200, json);
                return;
            }
            java.util.List<Object> avatars = new java.util.ArrayList<>();
            for (long id = 1; id <= DEFAULT_AVATARS; id++) {
                JSONObject avatar = new JSONObject();
                avatar.put("id", id);
                avatar.put("avatar_url", "avatars/default/" + id + ".png");
                avatar.put("selected", id == me.defaultAvatarId);
                avatars.add(avatar);
            }
            answer(exchange, 200, avatars);
        });
        server.createContext("/friends/", this::friends);
        server.createContext("/checkin", this::checkin);
        server.createContext("/live/rooms", this::liveRooms);
        server.createContext("/rtc/", this::rtc);
        server.createContext("/user/device", exchange -> {
            if (signedIn(exchange) != null) {
                JSONObject json = new JSONObject();
                json.putAll(form(exchange));
                pushRegistrations.add(json);
                answer(exchange, 200, json);
            }
        });
        server.createContext("/user/badge", exchange -> {
            if (signedIn(exchange) != null) {
                answer(exchange, 200, new JSONObject());
            }
        });
        server.createContext("/workplace/", this::workplace);
        server.createContext("/customer-service", exchange -> {
            if (signedIn(exchange) != null) {
                JSONObject account = new JSONObject();
                account.put("exists", true);
                account.put("uid", "support");
                account.put("name", "Support");
                answer(exchange, 200, account);
            }
        });
        openLiveRoom("Live room 1", "Host");
        server.createContext("/user/search", exchange -> {
            if (signedIn(exchange) == null) {
                return;
            }
            User user = usersByName.get(String.valueOf(query(exchange).get("keyword")));
            if (user == null) {
                fail(exchange, 404, "user not found");
            } else {
                JSONObject data = new JSONObject();
                data.put("uid", user.uid);
                data.put("name", user.name);
                data.put("vercode", "vc-" + user.uid);
                JSONObject json = new JSONObject();
                json.put("data", data);
                answer(exchange, 200, json);
            }
        });
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(1024);
            imPublicKey = Base64.getEncoder().encodeToString(generator.generateKeyPair().getPublic().getEncoded());
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts a server on the port of the base-URL setting. */
    public static BackendServer start(String baseUrl) throws IOException {
        BackendServer backend = new BackendServer(java.net.URI.create(baseUrl).getPort());
        backend.server.start();
        return backend;
    }

    public void stop() {
        server.stop(0);
    }

    /** Signs a user in; an unknown user name is registered with that password and no name yet. */
    private void login(HttpExchange exchange) throws IOException {
        Map<String, String> form = form(exchange);
        String username = form.getOrDefault("username", "");
        String password = form.getOrDefault("password", "");
        if (username.isEmpty() || password.isEmpty()) {
            fail(exchange, 400, "username and password are required");
            return;
        }
        User user = usersByName.computeIfAbsent(username, n -> {
            User created = new User();
            created.uid = UUID.randomUUID().toString().replace("-", "");
            created.username = n;
            created.password = password;
            return created;
        });
        if (!user.password.equals(password)) {
            fail(exchange, 400, "wrong password");
            return;
        }
        if (user.token != null) {
            usersByToken.remove(user.token);
        }
        user.token = UUID.randomUUID().toString();
        usersByToken.put(user.token, user);
        answer(exchange, 200, userJson(user));
    }

    private void updateName(HttpExchange exchange) throws IOException {
        User user = signedIn(exchange);
        if (user == null) {
            return;
        }
        String name = form(exchange).getOrDefault("name", "").trim();
        if (name.isEmpty()) {
            fail(exchange, 400, "name is required");
            return;
        }
        user.name = name;
        answer(exchange, 200, userJson(user));
    }

    private void appConfig(HttpExchange exchange) throws IOException {
        JSONObject json = new JSONObject();
        json.put("can_modify_api_url", canModifyApiUrl);
        answer(exchange, 200, json);
    }

    private void authCode(HttpExchange exchange) throws IOException {
        String code = UUID.randomUUID().toString().replace("-", "");
        authCodes.put(code, PENDING);
        JSONObject json = new JSONObject();
        json.put("authcode", code);
        answer(exchange, 200, json);
    }

    /** 0 while the partner page waits, 200 with the signed-in user once authorised, 400 when refused. */
    private void authStatus(HttpExchange exchange) throws IOException {
        String code = query(exchange).getOrDefault("authcode", "");
        User user = authCodes.get(code);
        JSONObject json;
        if (refusedCodes.remove(code)) {
            json = new JSONObject();
            json.put("status", 400);
            json.put("msg", "authorisation refused");
        } else if (user == null) {
            fail(exchange, 404, "unknown auth code");
            return;
        } else if (user == PENDING) {
            json = new JSONObject();
            json.put("status", 0);
        } else {
            authCodes.remove(code);
            user.token = UUID.randomUUID().toString();
            usersByToken.put(user.token, user);
            json = userJson(user);
            json.put("status", 200);
        }
        answer(exchange, 200, json);
    }

    /** The partner page's form: the partner account (a name) authorises the auth code, or refuses it. */
    private void authorize(HttpExchange exchange) throws IOException {
        Map<String, String> form = form(exchange);
        String code = form.getOrDefault("authcode", "");
        String account = form.getOrDefault("account", "").trim();
        if (authCodes.get(code) != PENDING) {
            fail(exchange, 404, "unknown auth code");
            return;
        }
        if (account.isEmpty()) {
            authCodes.remove(code);
            refusedCodes.add(code);
        } else {
            authCodes.put(code, usersByName.computeIfAbsent("partner:" + account, n -> {
                User created = new User();
                created.uid = UUID.randomUUID().toString().replace("-", "");
                created.username = n;
                created.password = UUID.randomUUID().toString();
                created.name = account;
                return created;
            }));
        }
        answer(exchange, 200, new JSONObject());
    }

    /** The partner's sign-in page for an auth code (its address ends with the code). */
    private void authPage(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String code = path.substring(path.lastIndexOf('/') + 1);
        if (authCodes.get(code) != PENDING) {
            fail(exchange, 404, "not found");
            return;
        }
        byte[] page = ("<html><body><form method='post' action='/oauth/authorize'>"
                + "<input type='hidden' name='authcode' value='" + code + "'/>"
                + "<input name='account'/><button>Authorise</button></form></body></html>")
                .getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(200, page.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(page);
        }
    }

    /** A user's app (named after the user) and whether the user is signed in. */
    private void userInfo(HttpExchange exchange) throws IOException {
        if (signedIn(exchange) == null) {
            return;
        }
        String[] parts = exchange.getRequestURI().getPath().split("/");
        User user = parts.length >= 3 ? userByUid(parts[2]) : null;
        if (user == null) {
            fail(exchange, 404, "no such user");
            return;
        }
        JSONObject json = new JSONObject();
        if (parts.length == 3) {
            // the user's number is their user name
            json.put("uid", user.uid);
            json.put("name", user.name);
            json.put("short_no", user.username);
        } else if (parts[3].equals("app")) {
            json.put("app_id", "app-" + user.uid);
            json.put("app_name", user.name);
        } else {
            json.put("uid", user.uid);
            json.put("status", user.token != null ? 1 : 0);
        }
        answer(exchange, 200, json);
    }

    private void realName(HttpExchange exchange) throws IOException {
        User user = signedIn(exchange);
        if (user == null) {
            return;
        }
        if ("POST".equals(exchange.getRequestMethod())) {
            Map<String, String> form = form(exchange);
            if (form.getOrDefault("name", "").isEmpty() || form.getOrDefault("id_number", "").isEmpty()) {
                fail(exchange, 400, "name and ID number are required");
                return;
            }
            user.realNameStatus = "reviewing";
        }
        JSONObject json = new JSONObject();
        json.put("status", user.realNameStatus);
        answer(exchange, 200, json);
    }

    /**
     * The wallet. Form fields are read by name where the app names them; the app sends its wallet fields
     * under the key its hidden literals give, so the value that arrives is read under that key ("").
     */
    private void wallet(HttpExchange exchange) throws IOException {
        User user = signedIn(exchange);
        if (user == null) {
            return;
        }
        String path = exchange.getRequestURI().getPath().substring("/wallet/".length());
        String[] parts = path.split("/");
        boolean post = "POST".equals(exchange.getRequestMethod());
        Map<String, String> form = post ? form(exchange) : new HashMap<>();
        String value = form.get("");
        if (path.equals("account")) {
            JSONObject json = new JSONObject();
            json.put("balance_cents", user.balanceCents);
            json.put("balance_yuan", String.format(java.util.Locale.US, "%.2f", user.balanceCents / 100.0));
            json.put("frozen_cents", 0);
            json.put("has_tx_password", user.payPassword != null);
            json.put("realname_status", user.realNameStatus);
            answer(exchange, 200, json);
        } else if (path.equals("pay-password/submit") || path.equals("pay-password/verify")) {
            if (value == null || !value.matches("\\d{6}")) {
                fail(exchange, 400, "the pay password is six digits");
                return;
            }
            user.payPassword = value;
            answer(exchange, 200, new JSONObject());
        } else if (path.equals("pay-password/forgot")) {
            fail(exchange, 400, "contact support to reset the pay password");
        } else if (path.equals("recharges") && post) {
            String requestId = exchange.getRequestHeaders().getFirst("Request-Id");
            String known = requestId == null ? null : user.requestIds.get(requestId);
            if (known != null) {
                answer(exchange, 200, user.recharges.get(known));
                return;
            }
            long cents;
            try {
                cents = Long.parseLong(value == null ? "" : value);
            } catch (NumberFormatException e) {
                cents = 0;
            }
            if (cents <= 0) {
                fail(exchange, 400, "amount is required");
                return;
            }
            JSONObject order = new JSONObject();
            order.put("order_no", "R" + (System.nanoTime() % 1_000_000_000L));
            order.put("amount_cents", cents);
            order.put("status", "pending");
            order.put("channel", "manual");
            order.put("display_name", "Bank transfer");
            order.put("payee_name", "Chat Ltd");
            order.put("account_mask", "6222 **** 0042");
            order.put("created_at", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US).format(new java.util.Date()));
            user.recharges.put(order.getString("order_no"), order);
            if (requestId != null) {
                user.requestIds.put(requestId, order.getString("order_no"));
            }
            answer(exchange, 200, order);
        } else if ((parts[0].equals("recharges") || parts[0].equals("manual-recharges")) && parts.length >= 2) {
            JSONObject order = user.recharges.get(parts[1]);
            if (order == null) {
                fail(exchange, 404, "no such order");
                return;
            }
            if (parts.length == 3 && parts[2].equals("cancel")) {
                if (!"pending".equals(order.getString("status"))) {
                    fail(exchange, 400, "the order can no longer be cancelled");
                    return;
                }
                order.put("status", "cancelled");
            } else if (parts.length == 3 && parts[2].equals("proof")) {
                if (!"pending".equals(order.getString("status"))) {
                    fail(exchange, 400, "the order is not waiting for a receipt");
                    return;
                }
                order.put("status", "paid");
                order.put("paid_at", System.currentTimeMillis() / 1000);
                user.balanceCents += order.getLongValue("amount_cents");
            }
            answer(exchange, 200, order);
        } else if (!post && (parts[0].equals("redpackets") || parts[0].equals("transfers")) && parts.length == 2) {
            // red packets and transfers are made only by requests that carry their amount
            fail(exchange, 404, "no such " + (parts[0].equals("redpackets") ? "red packet" : "transfer"));
        } else if (post && path.startsWith("withdraw-accounts")) {
            if (user.payPassword == null || !user.payPassword.equals(value)) {
                fail(exchange, 400, "wrong pay password");
                return;
            }
            fail(exchange, 400, "holder name and account number are required");
        } else if (post && (path.startsWith("redpackets") || path.startsWith("withdraws") || path.startsWith("transfers"))) {
            if (user.payPassword == null || !user.payPassword.equals(value)) {
                fail(exchange, 400, "wrong pay password");
                return;
            }
            fail(exchange, 400, "amount is required");
        } else {
            // lists and the rest: under the list key that the app reads ("" here)
            JSONObject json = new JSONObject();
            json.put("", new com.alibaba.fastjson.JSONArray());
            answer(exchange, 200, json);
        }
    }

    /** A plain record store: POST keeps the body under a new id, GET answers one record or the list under the path, DELETE removes one. */
    private void records(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        String method = exchange.getRequestMethod();
        JSONObject json = new JSONObject();
        json.put("status", 200);
        if (method.equals("POST")) {
            JSONObject body = JSONObject.parseObject(text(exchange));
            String id = String.valueOf(nextId.getAndIncrement());
            body.put("id", id);
            records.put(path + "/" + id, body);
            json.put("data", body);
        } else if (method.equals("DELETE")) {
            if (records.remove(path) == null) {
                fail(exchange, 404, "no such record");
                return;
            }
        } else if (records.containsKey(path)) {
            json.put("data", records.get(path));
        } else {
            Map<String, String> query = query(exchange);
            int offset = Integer.parseInt(query.getOrDefault("offset", "0"));
            int limit = Integer.parseInt(query.getOrDefault("limit", String.valueOf(Integer.MAX_VALUE)));
            com.alibaba.fastjson.JSONArray list = new com.alibaba.fastjson.JSONArray();
            synchronized (records) {
                records.forEach((key, record) -> {
                    if (key.startsWith(path + "/")) {
                        list.add(record);
                    }
                });
            }
            json.put("data", list.subList(Math.min(offset, list.size()), (int) Math.min((long) offset + limit, list.size())));
        }
        answer(exchange, 200, json);
    }

    /** Messages sent to a channel (POST /messages), a channel's info and a page of channels, from those messages. */
    private void messages(HttpExchange exchange) throws IOException {
        String[] parts = exchange.getRequestURI().getPath().substring(1).split("/");
        JSONObject json = new JSONObject();
        json.put("status", 200);
        if (parts.length == 2 && parts[1].equals("pin")) {
            Map<String, String> form = form(exchange);
            com.alibaba.fastjson.JSONArray entries = pinned.computeIfAbsent(
                    form.get("channel_type") + "/" + form.get("channel_id"), key -> new com.alibaba.fastjson.JSONArray());
            synchronized (entries) {
                if (!entries.removeIf(entry -> ((JSONObject) entry).getString("message_id").equals(form.get("message_id")))) {
                    JSONObject entry = new JSONObject();
                    entry.put("message_id", form.get("message_id"));
                    entry.put("message_seq", Long.parseLong(form.get("message_seq")));
                    entry.put("created_at", System.currentTimeMillis());
                    entries.add(entry);
                }
            }
        } else if (parts.length == 2 && parts[1].equals("read-status")) {
            if (!form(exchange).containsKey("message_ids")) {
                fail(exchange, 400, "message_ids is required");
                return;
            }
        } else if (parts.length == 2 && parts[1].equals("pinned")) {
            // the pinned entries under the key that the app reads both its lists from ("" here)
            Map<String, String> query = query(exchange);
            json.put("", pinned.getOrDefault(query.get("channel_type") + "/" + query.get("channel_id"),
                    new com.alibaba.fastjson.JSONArray()));
        } else if (parts[0].equals("messages") && exchange.getRequestMethod().equals("POST")) {
            JSONObject message = JSONObject.parseObject(text(exchange));
            if (message.getString("channel_id") == null || message.getString("channel_id").isEmpty()) {
                fail(exchange, 400, "channel_id is required");
                return;
            }
            messages.add(message);
            json.put("message_seq", messages.size());
        } else if (parts[0].equals("channels") && parts.length == 2) {
            JSONObject channel = channelOf(parts[1]);
            if (channel == null) {
                fail(exchange, 404, "no such channel");
                return;
            }
            json.put("data", channel);
        } else {
            Map<String, String> query = query(exchange);
            int page = Integer.parseInt(query.getOrDefault("page", "1"));
            int size = Integer.parseInt(query.getOrDefault("page_size", "20"));
            java.util.List<Object> ids = new java.util.ArrayList<>();
            for (JSONObject message : messages) {
                if (!ids.contains(message.getString("channel_id"))) {
                    ids.add(message.getString("channel_id"));
                }
            }
            com.alibaba.fastjson.JSONArray list = new com.alibaba.fastjson.JSONArray();
            for (int i = (page - 1) * size; i < Math.min(page * size, ids.size()); i++) {
                list.add(channelOf((String) ids.get(i)));
            }
            json.put("data", list);
        }
        answer(exchange, 200, json);
    }

    /** The sent messages of a channel from one sender, of the content types asked for, a page at a time. */
    private void search(HttpExchange exchange) throws IOException {
        Map<String, String> query = query(exchange);
        java.util.List<String> types = new java.util.ArrayList<>();
        java.util.regex.Matcher typeParam = java.util.regex.Pattern.compile("(?:^|&)content_type=(\\d+)")
                .matcher(String.valueOf(exchange.getRequestURI().getRawQuery()));
        while (typeParam.find()) {
            types.add(typeParam.group(1));
        }
        int page = Integer.parseInt(query.getOrDefault("page", "1"));
        int limit = Integer.parseInt(query.getOrDefault("limit", "20"));
        com.alibaba.fastjson.JSONArray found = new com.alibaba.fastjson.JSONArray();
        int seq = 0;
        for (JSONObject message : messages) {
            seq++;
            if (message.getString("channel_id").equals(query.get("channel_id"))
                    && message.getString("sender_uid") != null && message.getString("sender_uid").equals(query.get("from_uid"))
                    && types.contains(String.valueOf(message.getIntValue("msg_type")))) {
                JSONObject channel = new JSONObject();
                channel.put("channel_id", message.getString("channel_id"));
                channel.put("channel_type", message.getIntValue("channel_type"));
                JSONObject payload = new JSONObject();
                payload.put("content", message.getString("content"));
                JSONObject hit = new JSONObject();
                hit.put("channel", channel);
                hit.put("contentType", message.getIntValue("msg_type"));
                hit.put("payload", payload);
                hit.put("message_seq", seq);
                found.add(hit);
            }
        }
        JSONObject json = new JSONObject();
        json.put("messages", found.subList(Math.min((page - 1) * limit, found.size()), Math.min(page * limit, found.size())));
        answer(exchange, 200, json);
    }

    /** Moments by id: author uid, text. */
    private final Map<String, JSONObject> moments = java.util.Collections.synchronizedMap(new java.util.LinkedHashMap<>());

    /**
     * Moments: publish (POST moments), like one (POST moments/{id}/likes, which notifies its author), read one,
     * and the author's notices (GET moments/notifications).
     */
    /**
     * Check-in: the campaign (on), the status (checked in today), a month's days, the history (a reward of 1.00 a
     * day), and checking in today, which answers the streak. Each answer is under the app's hidden key ("" here).
     */
    private void checkin(HttpExchange exchange) throws IOException {
        User me = signedIn(exchange);
        if (me == null) {
            return;
        }
        String today = java.time.LocalDate.now().toString();
        String path = exchange.getRequestURI().getPath();
        JSONObject json = new JSONObject();
        if (path.equals("/checkin/config")) {
            json.put("", true);
        } else if (path.equals("/checkin/status")) {
            json.put("", me.checkins.contains(today));
        } else if (path.equals("/checkin/calendar")) {
            Map<String, String> query = query(exchange);
            java.time.YearMonth month = java.time.YearMonth.of(Integer.parseInt(query.get("year")), Integer.parseInt(query.get("month")));
            java.util.List<JSONObject> days = new java.util.ArrayList<>();
            for (int day = 1; day <= month.lengthOfMonth(); day++) {
                JSONObject cell = new JSONObject();
                cell.put("date", month.atDay(day).toString());
                cell.put("status", me.checkins.contains(month.atDay(day).toString()) ? "checked" : "none");
                days.add(cell);
            }
            json.put("", days);
        } else if (path.equals("/checkin/records")) {
            java.util.List<JSONObject> records = new java.util.ArrayList<>();
            for (String ignored : me.checkins) {
                records.add(new JSONObject(java.util.Collections.singletonMap("", 100)));
            }
            json.put("", records);
        } else if (path.equals("/checkin") && exchange.getRequestMethod().equals("POST")) {
            if (!me.checkins.add(today)) {
                fail(exchange, 400, "already checked in today");
                return;
            }
            int streak = 0;
            for (java.time.LocalDate day = java.time.LocalDate.now(); me.checkins.contains(day.toString()); day = day.minusDays(1)) {
                streak++;
            }
            json.put("", streak);
        } else {
            fail(exchange, 404, "not found");
            return;
        }
        answer(exchange, 200, json);
    }

    /** A workplace app of the catalogue: its id, name, whether it is up, and its web page here. */
    private JSONObject workplaceApp(String id, String name, int status) {
        JSONObject app = new JSONObject();
        app.put("app_id", id);
        app.put("name", name);
        app.put("status", status);
        app.put("jump_type", 0);
        app.put("web_route", "http://127.0.0.1:" + server.getAddress().getPort() + "/apps/" + id);
        return app;
    }

    /**
     * The workplace: the discover entries, a banner, one category of two apps (the second is down), the user's
     * apps, and adding, removing and opening one.
     */
    private void workplace(HttpExchange exchange) throws IOException {
        User me = signedIn(exchange);
        if (me == null) {
            return;
        }
        java.util.List<JSONObject> catalogue = java.util.Arrays.asList(workplaceApp("notes", "Notes", 1), workplaceApp("maps", "Maps", 0));
        for (JSONObject app : catalogue) {
            app.put("is_added", me.apps.contains(app.getString("app_id")) ? 1 : 0);
        }
        String[] parts = exchange.getRequestURI().getPath().split("/");
        String what = parts[2];
        java.util.List<Object> list = new java.util.ArrayList<>();
        if (what.equals("discover")) {
            for (String title : new String[]{"Moments", "Live", "Check-in"}) {
                JSONObject entry = new JSONObject();
                entry.put("key", title.toLowerCase());
                entry.put("title", title);
                entry.put("enabled", 1);
                list.add(entry);
            }
        } else if (what.equals("banners")) {
            JSONObject banner = new JSONObject();
            banner.put("title", "Welcome");
            banner.put("route", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
            list.add(banner);
        } else if (what.equals("categories") && parts.length == 3) {
            JSONObject category = new JSONObject();
            category.put("category_no", "tools");
            category.put("name", "Tools");
            list.add(category);
        } else if (what.equals("categories")) {
            list.addAll(catalogue);
        } else if (what.equals("apps") && parts[3].equals("mine")) {
            for (JSONObject app : catalogue) {
                if (app.getIntValue("is_added") == 1) {
                    list.add(app);
                }
            }
        } else if (what.equals("apps")) {
            if (parts[4].equals("add")) {
                me.apps.add(parts[3]);
            } else if (parts[4].equals("remove")) {
                me.apps.remove(parts[3]);
            }
            JSONObject json = new JSONObject();
            json.put("status", 200);
            answer(exchange, 200, json);
            return;
        }
        answer(exchange, 200, list);
    }

    /**
     * Calls: a room address and token for a channel (no media server runs here, so the address leads nowhere), and
     * call signals, kept in rtcSignals (the real server hands them on to the peer through the IM).
     */
    private void rtc(HttpExchange exchange) throws IOException {
        User me = signedIn(exchange);
        if (me == null) {
            return;
        }
        Map<String, String> form = form(exchange);
        JSONObject json = new JSONObject();
        if (exchange.getRequestURI().getPath().equals("/rtc/token")) {
            json.put("url", "ws://127.0.0.1:" + server.getAddress().getPort() + "/rtc");
            json.put("token", me.uid + ":" + form.get("channel_type") + "/" + form.get("channel_id") + ":" + UUID.randomUUID());
        } else {
            json.putAll(form);
            json.put("from_uid", me.uid);
            rtcSignals.add(json);
        }
        answer(exchange, 200, json);
    }

    /** Opens a live room with its title and host's name; its stream is at this server (which serves none). */
    private JSONObject openLiveRoom(String title, String hostName) {
        long id = liveRooms.size() + 1;
        JSONObject room = new JSONObject();
        room.put("id", id);
        room.put("host", title);
        room.put("subtitle", hostName);
        room.put("expiresAt", 0);
        room.put("region", "http://127.0.0.1:" + server.getAddress().getPort() + "/live/rooms/" + id + "/stream");
        room.put("likes", 0);
        room.put("messages", new com.alibaba.fastjson.JSONArray());
        liveRooms.put(id, room);
        return room;
    }

    /**
     * Live rooms: the list (a POST opens one), a room, entering (a viewer more) and leaving, its chat (after a
     * sequence number; a post adds one), likes, and the viewer's status: the minutes since entering, under the
     * app's hidden key ("" here).
     */
    private void liveRooms(HttpExchange exchange) throws IOException {
        if (signedIn(exchange) == null) {
            return;
        }
        String[] parts = exchange.getRequestURI().getPath().split("/");
        boolean post = exchange.getRequestMethod().equals("POST");
        if (parts.length == 3) {
            if (post) {
                JSONObject body = JSONObject.parseObject(text(exchange));
                answer(exchange, 200, openLiveRoom(body.getString("title"), body.getString("host")));
            } else {
                answer(exchange, 200, new java.util.ArrayList<>(liveRooms.values()));
            }
            return;
        }
        JSONObject room = liveRooms.get(Long.parseLong(parts[3]));
        if (room == null) {
            fail(exchange, 404, "no such room");
            return;
        }
        String action = parts.length > 4 ? parts[4] : "";
        synchronized (room) {
            com.alibaba.fastjson.JSONArray messages = room.getJSONArray("messages");
            if (action.isEmpty()) {
                answer(exchange, 200, room);
            } else if (action.equals("enter") || action.equals("leave")) {
                room.put("expiresAt", Math.max(0, room.getLongValue("expiresAt") + (action.equals("enter") ? 1 : -1)));
                room.put("entered", System.currentTimeMillis());
                answer(exchange, 200, room);
            } else if (action.equals("messages") && post) {
                JSONObject message = new JSONObject();
                message.put("seq", messages.size() + 1);
                message.put("text", form(exchange).get("text"));
                messages.add(message);
                answer(exchange, 200, message);
            } else if (action.equals("messages")) {
                long after = Long.parseLong(query(exchange).getOrDefault("after", "0"));
                java.util.List<Object> newer = new java.util.ArrayList<>();
                for (Object message : messages) {
                    if (((JSONObject) message).getLongValue("seq") > after) {
                        newer.add(message);
                    }
                }
                answer(exchange, 200, newer);
            } else if (action.equals("likes") && post) {
                room.put("likes", room.getIntValue("likes") + 1);
                answer(exchange, 200, room.getIntValue("likes"));
            } else if (action.equals("status")) {
                JSONObject status = new JSONObject();
                status.put("retries", (System.currentTimeMillis() - room.getLongValue("entered")) / 60000);
                JSONObject json = new JSONObject();
                json.put("", status);
                answer(exchange, 200, json);
            } else {
                fail(exchange, 404, "not found");
            }
        }
    }

    private void moments(HttpExchange exchange) throws IOException {
        User me = signedIn(exchange);
        if (me == null) {
            return;
        }
        String[] parts = exchange.getRequestURI().getPath().substring(1).split("/");
        boolean post = exchange.getRequestMethod().equals("POST");
        JSONObject json = new JSONObject();
        json.put("status", 200);
        if (parts.length == 1 && post) {
            JSONObject moment = JSONObject.parseObject(text(exchange));
            moment.put("moment_id", "m" + nextId.getAndIncrement());
            moment.put("uid", me.uid);
            moments.put(moment.getString("moment_id"), moment);
            answer(exchange, 200, moment);
            return;
        } else if (parts.length == 2 && parts[1].equals("list")) {
            java.util.List<JSONObject> feed = new java.util.ArrayList<>(moments.values());
            java.util.Collections.reverse(feed);
            answer(exchange, 200, feed);
            return;
        } else if (parts.length == 2 && parts[1].equals("notifications")) {
            answer(exchange, 200, me.momentNotifications);
            return;
        } else if (moments.containsKey(parts[1])) {
            JSONObject moment = moments.get(parts[1]);
            if (parts.length == 3 && parts[2].equals("likes") && !post) {
                answer(exchange, 200, moment.getJSONArray("likers") == null
                        ? new com.alibaba.fastjson.JSONArray() : moment.getJSONArray("likers"));
                return;
            } else if (parts.length == 3 && parts[2].equals("likes")) {
                JSONObject liker = new JSONObject();
                liker.put("uid", me.uid);
                liker.put("name", me.name.isEmpty() ? me.username : me.name);
                if (moment.getJSONArray("likers") == null) {
                    moment.put("likers", new com.alibaba.fastjson.JSONArray());
                }
                moment.getJSONArray("likers").add(liker);
                JSONObject notice = new JSONObject();
                notice.put("notif_id", "n" + nextId.getAndIncrement());
                notice.put("moment_id", parts[1]);
                notice.put("from_name", me.name.isEmpty() ? me.username : me.name);
                notice.put("content", "like");
                notice.put("created_at", new java.util.Date().toString());
                notice.put("flagged", false);
                userByUid(moment.getString("uid")).momentNotifications.add(notice);
            } else {
                answer(exchange, 200, moment);
                return;
            }
        } else {
            fail(exchange, 404, "no such moment");
            return;
        }
        answer(exchange, 200, json);
    }

    /** Groups by number: name, members (uids), avatar path. */
    private final Map<String, JSONObject> groups = new ConcurrentHashMap<>();

    /** Make a group (its members must be given), add members to it, upload its avatar (multipart). */
    private void groups(HttpExchange exchange) throws IOException {
        if (signedIn(exchange) == null) {
            return;
        }
        String[] parts = exchange.getRequestURI().getPath().substring(1).split("/");
        JSONObject json = new JSONObject();
        json.put("status", 200);
        if (parts.length == 1) {
            String body = text(exchange);
            com.alibaba.fastjson.JSONArray members = new com.alibaba.fastjson.JSONArray();
            for (String pair : body.split("&")) {
                if (pair.startsWith("members=")) {
                    members.add(URLDecoder.decode(pair.substring("members=".length()), StandardCharsets.UTF_8));
                }
            }
            String name = decode(body).get("name");
            if (name == null || name.isEmpty() || members.isEmpty()) {
                fail(exchange, 400, "name and members are required");
                return;
            }
            JSONObject group = new JSONObject();
            group.put("group_no", "g" + nextId.getAndIncrement());
            group.put("name", name);
            group.put("members", members);
            groups.put(group.getString("group_no"), group);
            answer(exchange, 200, group);
            return;
        }
        JSONObject group = groups.get(parts[1]);
        if (group == null) {
            fail(exchange, 404, "no such group");
            return;
        }
        if (parts.length == 3 && parts[2].equals("members")) {
            String members = form(exchange).getOrDefault("members", "");
            if (members.isEmpty()) {
                fail(exchange, 400, "members are required");
                return;
            }
            group.getJSONArray("members").addAll(java.util.Arrays.asList(members.split(",")));
        } else if (parts.length == 3 && parts[2].equals("avatar")) {
            byte[] upload = exchange.getRequestBody().readAllBytes();
            if (upload.length == 0) {
                fail(exchange, 400, "no file");
                return;
            }
            group.put("avatar", "groups/" + parts[1] + "/avatar");
            json.put("path", group.getString("avatar"));
        }
        answer(exchange, 200, json);
    }

    private final java.util.concurrent.atomic.AtomicLong friendVersion = new java.util.concurrent.atomic.AtomicLong();

    /**
     * Friends: a request (POST friend/apply), the requests to me (GET friend/apply), accept (POST friend/sure),
     * refuse (DELETE friend/apply/{uid}), unfriend (DELETE friends/{uid}), and my friends changed since a version.
     */
    private void friends(HttpExchange exchange) throws IOException {
        User me = signedIn(exchange);
        if (me == null) {
            return;
        }
        String path = exchange.getRequestURI().getPath();
        String method = exchange.getRequestMethod();
        JSONObject json = new JSONObject();
        json.put("status", 200);
        if (path.equals("/friend/apply") && method.equals("POST")) {
            JSONObject body = JSONObject.parseObject(text(exchange));
            User to = userByUid(body.getString("to_uid"));
            if (to == null || !("vc-" + to.uid).equals(body.getString("token"))) {
                fail(exchange, 400, "no such user or wrong code");
                return;
            }
            JSONObject apply = new JSONObject();
            apply.put("to_uid", me.uid);
            apply.put("to_name", me.name);
            apply.put("token", "apply-" + me.uid);
            apply.put("remark", body.getString("remark"));
            apply.put("status", 0);
            apply.put("created_at", new java.util.Date().toString());
            to.applies.put(me.uid, apply);
        } else if (path.equals("/friend/apply")) {
            answer(exchange, 200, me.applies.values());
            return;
        } else if (path.equals("/friend/sure")) {
            String uid = String.valueOf(JSONObject.parseObject(text(exchange)).values().iterator().next());
            User from = userByUid(uid);
            if (from == null || me.applies.remove(uid) == null) {
                fail(exchange, 400, "no such request");
                return;
            }
            befriend(me, from, 0);
            befriend(from, me, 0);
        } else if (path.startsWith("/friend/apply/") && method.equals("DELETE")) {
            me.applies.remove(path.substring("/friend/apply/".length()));
        } else if (path.startsWith("/friends/") && method.equals("DELETE")) {
            User other = userByUid(path.substring("/friends/".length()));
            if (other == null || !me.friends.containsKey(other.uid)) {
                fail(exchange, 404, "not a friend");
                return;
            }
            befriend(me, other, 1);
            befriend(other, me, 1);
        } else if (path.equals("/friend/sync")) {
            long since = Long.parseLong(query(exchange).getOrDefault("version", "0"));
            java.util.List<Object> changed = new java.util.ArrayList<>();
            for (JSONObject friend : me.friends.values()) {
                if (friend.getLongValue("version") > since) {
                    changed.add(friend);
                }
            }
            answer(exchange, 200, changed);
            return;
        }
        answer(exchange, 200, json);
    }

    private void befriend(User user, User friend, int deleted) {
        JSONObject entry = new JSONObject();
        entry.put("uid", friend.uid);
        entry.put("name", friend.name);
        entry.put("vercode", "vc-" + friend.uid);
        entry.put("is_deleted", deleted);
        entry.put("be_deleted", deleted);
        entry.put("version", friendVersion.incrementAndGet());
        user.friends.put(friend.uid, entry);
    }

    private User userByUid(String uid) {
        for (User user : usersByName.values()) {
            if (user.uid.equals(uid)) {
                return user;
            }
        }
        return null;
    }

    private JSONObject channelOf(String channelId) {
        JSONObject channel = null;
        for (JSONObject message : messages) {
            if (channelId.equals(message.getString("channel_id"))) {
                if (channel == null) {
                    channel = new JSONObject();
                    channel.put("channel_id", channelId);
                    channel.put("channel_type", message.getIntValue("channel_type"));
                }
                channel.put("message_count", channel.getIntValue("message_count") + 1);
                channel.put("last_message", message);
            }
        }
        return channel;
    }

    private static String text(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        exchange.getRequestBody().transferTo(body);
        return body.toString(StandardCharsets.UTF_8);
    }

    private User signedIn(HttpExchange exchange) throws IOException {
        String token = exchange.getRequestHeaders().getFirst("token");
        User user = token == null ? null : usersByToken.get(token);
        if (user == null) {
            fail(exchange, 401, "not signed in");
        }
        return user;
    }

    private JSONObject userJson(User user) {
        JSONObject json = new JSONObject();
        json.put("uid", user.uid);
        json.put("name", user.name);
        json.put("token", user.token);
        json.put("im_rsa_public_key", imPublicKey);
        return json;
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        return decode(text(exchange));
    }

    private static Map<String, String> query(HttpExchange exchange) {
        String query = exchange.getRequestURI().getRawQuery();
        return decode(query == null ? "" : query);
    }

    private static Map<String, String> decode(String encoded) {
        Map<String, String> form = new HashMap<>();
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            if (eq >= 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static void fail(HttpExchange exchange, int status, String msg) throws IOException {
        JSONObject json = new JSONObject();
        json.put("status", status);
        json.put("msg", msg);
        answer(exchange, status, json);
    }

    /** Answers with the JSON of an object or a list. */
    private static void answer(HttpExchange exchange, int status, Object json) throws IOException {
        byte[] bytes = com.alibaba.fastjson.JSON.toJSONString(json).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
