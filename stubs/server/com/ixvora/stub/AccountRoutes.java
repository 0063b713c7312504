/*
 * Stand-in server routes of the user's own side: login, register and password reset with SMS
 * codes, the session token, the profile and its completion, the real-name check, the app update,
 * messages, the wallet (balance, recharge, records, payment from the balance), WeChat pay orders
 * and the user's event and apply orders. Uploaded pictures and the update package are served
 * from the raw routes account/files/ and account/download/.
 */
package com.ixvora.stub;

import static com.ixvora.stub.StubServer.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixvora.android.config.WBConnectUrl;
import com.ixvora.android.config.WBConstant;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

final class AccountRoutes {

    /** Seconds a token lives: 30 days (the app logs out below one day, refreshes below two). */
    static final long EXPIRES_IN = 30L * 24 * 3600;
    static final String FILES = "account/files/";
    static final String DOWNLOAD = "account/download/";
    /** Tables of other areas are searched for the rows an order points at; these are not. */
    private static final List<String> OWN_TABLES = Arrays.asList("users", "orders", "messages", "wallet");
    /** The fields every order has (StubServer.newOrder) or gets here; its other fields describe its target. */
    private static final List<String> ORDER_FIELDS = Arrays.asList("orderNo", "uid", "kind", "money", "status",
            "targetId", "createTime", "payChannel", "prepayId");

    private static final SecureRandom RANDOM = new SecureRandom();

    private AccountRoutes() {
    }

    static void register(StubServer s) {
        final Map<String, byte[]> files = new ConcurrentHashMap<>();

        // ---------- session ----------
        s.route(WBConnectUrl.AUTH_LOGIN, req -> {
            JsonObject u = s.find("users", "mobile", req.need("username").trim());
            if (u == null || !str(u, "password").equals(req.need("password"))) {
                throw new StubServer.Reply(400, "用户名或密码错误");
            }
            return login(s, u);
        });
        s.route(WBConnectUrl.AUTH_THREELOGIN, req -> {
            String key = "openid_" + req.need("logintype");
            String openid = req.need("openid");
            JsonObject u = s.find("users", key, openid);
            if (u == null) {
                u = newUser(s, "", "");
                u.addProperty(key, openid);
            }
            return login(s, u);
        });
        s.route(WBConnectUrl.AUTH_REFRESH_TOKEN, req -> {
            JsonObject u = req.needUser();
            JsonObject data = new JsonObject();
            data.addProperty("access_token", req.param("access_token"));
            data.addProperty("uid", str(u, "uid"));
            data.addProperty("expires_in", EXPIRES_IN);
            return data;
        });
        s.route(WBConnectUrl.AUTH_LOGOUT, req -> {
            req.needUser();
            s.tokens.remove(req.param("access_token"));
            return null;
        });

        // ---------- register / reset ----------
        s.route(WBConnectUrl.AUTH_MOBILECHECK, req -> s.find("users", "mobile", mobile(req)) != null);
        s.route(WBConnectUrl.AUTH_SENDCODE, req -> {
            String mobile = mobile(req);
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            s.smsCodes.put(mobile, code);
            // The code is only printed to standard output and kept in smsCodes, where checkCode
            // compares it on register or reset; unlike a real SMS service, no text message is
            // delivered to the number.
            System.out.println("[短信] " + mobile + " 验证码 " + code);
            return null;
        });
        s.route(WBConnectUrl.AUTH_REGISTER, req -> {
            String mobile = mobile(req);
            if (s.find("users", "mobile", mobile) != null) {
                throw new StubServer.Reply(409, "该手机号已注册");
            }
            String password = password(req);
            checkCode(s, mobile, req.need("vercode"));
            JsonObject u = newUser(s, mobile, password);
            s.addMessage(str(u, "uid"), "CompleteInfo", "欢迎加入", "请完善您的个人信息", "");
            return login(s, u);
        });
        s.route(WBConnectUrl.AUTH_PWDRESET, req -> {
            String mobile = mobile(req);
            JsonObject u = s.find("users", "mobile", mobile);
            if (u == null) {
                throw new StubServer.Reply(404, "该手机号未注册");
            }
            String password = password(req);
            checkCode(s, mobile, req.need("vercode"));
            u.addProperty("password", password);
            return login(s, u);
        });

        // ---------- profile ----------
        s.route(WBConnectUrl.DATA_ISCOMPLETED, req -> {
            JsonObject u = req.needUser();
            if (!u.has("completed") || !u.get("completed").getAsBoolean()) {
                throw new StubServer.Reply(403, "请先完善个人信息");
            }
            return true;
        });
        s.route(WBConnectUrl.DATA_CHECKNAME, req -> {
            JsonObject u = req.needUser();
            return nameTaken(s, req.need("nickname").trim(), u);
        });
        s.route(WBConnectUrl.PUBLIC_AGELEVELS, req -> s.table("ageLevels"));
        s.route(WBConnectUrl.PUBLIC_SPORTLOCA, req -> s.table("sportLocations"));
        s.route(WBConnectUrl.DATA_COMPLETEINFO, req -> {
            JsonObject u = req.needUser();
            String nickname = req.need("nickname").trim();
            if (nameTaken(s, nickname, u)) {
                throw new StubServer.Reply(409, "该昵称已存在");
            }
            byte[] head = req.files.get("headImg");
            if (head != null && head.length > 0) {
                String name = "head-" + str(u, "uid") + "-" + s.nextId("files") + ".jpg";
                files.put(name, head);
                u.addProperty("headImg", s.host() + FILES + name);
            }
            u.addProperty("nickname", nickname);
            for (String f : new String[]{"gender", "ageId", "pid", "cid", "did", "height", "weight", "locationId"}) {
                String v = req.param(f);
                if (v != null) u.addProperty(f, v);
            }
            u.addProperty("completed", true);
            return null;
        });
        s.route(WBConnectUrl.DATA_GETUSERPROFILE, req -> {
            JsonObject me = req.needUser();
            JsonObject u = s.find("users", "uid", req.param("uid", str(me, "uid")));
            if (u == null) {
                throw new StubServer.Reply(404, "用户不存在");
            }
            return profile(s, u);
        });
        s.route(WBConnectUrl.DATA_USERCERTIFY, req -> {
            JsonObject u = req.needUser();
            if ("Pass".equals(str(u, "certifyStatus"))) {
                throw new StubServer.Reply(400, "您已通过实名认证");
            }
            byte[] pic = req.files.get("cardPic");
            if (pic == null || pic.length == 0) {
                throw new StubServer.Reply(400, "请上传证件照片");
            }
            String name = "card-" + str(u, "uid") + "-" + s.nextId("files") + ".jpg";
            files.put(name, pic);
            JsonObject c = new JsonObject();
            c.addProperty("cardPic", s.host() + FILES + name);
            c.addProperty("realName", req.need("realName"));
            c.addProperty("cardType", req.need("cardType"));
            c.addProperty("cardNo", req.need("cardNo"));
            u.add("certify", c);
            u.addProperty("certifyStatus", "Ing");
            return null;
        });
        s.route(WBConnectUrl.DATA_GETUSERCERTIFY, req -> {
            JsonObject u = req.needUser();
            JsonObject c = u.has("certify") ? u.getAsJsonObject("certify") : new JsonObject();
            JsonObject data = new JsonObject();
            for (String f : new String[]{"cardPic", "realName", "cardType", "cardNo"}) {
                data.addProperty(f, str(c, f));
            }
            return data;
        });
        s.raw(FILES, (ex, req) -> {
            byte[] b = files.get(req.path.substring(FILES.length()));
            if (b == null) {
                StubServer.send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            } else {
                StubServer.send(ex, 200, "image/jpeg", b);
            }
        });

        // ---------- app update ----------
        s.route(WBConnectUrl.DATA_VERSIONUPDATE, req -> {
            req.needUser();
            JsonObject v = s.db.getAsJsonObject("appVersion");
            JsonObject data = new JsonObject();
            data.addProperty("code", v.get("code").getAsInt());
            data.addProperty("descText", str(v, "descText"));
            data.addProperty("fileUrl", s.host() + DOWNLOAD + str(v, "fileName"));
            data.addProperty("fileSize", (long) updatePackage(v).length);
            return data;
        });
        s.raw(DOWNLOAD, (ex, req) -> {
            JsonObject v = s.db.getAsJsonObject("appVersion");
            if (!req.path.equals(DOWNLOAD + str(v, "fileName"))) {
                StubServer.send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            } else {
                StubServer.send(ex, 200, "application/vnd.android.package-archive", updatePackage(v));
            }
        });

        // ---------- messages ----------
        s.route(WBConnectUrl.DATA_TEAMMESSAGELIST, req -> {
            JsonObject u = req.needUser();
            JsonArray out = new JsonArray();
            for (JsonObject m : newestFirst(rowsOf(s, "messages", str(u, "uid")), "createTime")) {
                JsonObject b = new JsonObject();
                b.addProperty("msgid", str(m, "mid"));
                b.addProperty("title", str(m, "title"));
                b.addProperty("content", str(m, "content"));
                b.addProperty("date", str(m, "createTime"));
                if (m.has("picFile")) b.addProperty("picFile", str(m, "picFile"));
                b.addProperty("isView", isRead(m));
                out.add(b);
            }
            return StubServer.page(out, req);
        });
        s.route(WBConnectUrl.DATA_TEAMMESSAGEDETAIL, req -> {
            JsonObject m = message(s, req);
            m.addProperty("read", true);
            JsonObject b = new JsonObject();
            if (m.has("picFile")) b.addProperty("picFile", str(m, "picFile"));
            b.addProperty("title", str(m, "title"));
            b.addProperty("content", str(m, "content"));
            b.addProperty("date", str(m, "createTime"));
            b.addProperty("extKey", str(m, "type"));
            b.addProperty("extVal", str(m, "targetId"));
            return b;
        });
        s.route(WBConnectUrl.DATA_TEAMMESSAGEDELETE, req -> {
            s.table("messages").remove(message(s, req));
            return null;
        });
        s.route(WBConnectUrl.DATA_TEAMMESSAGECOUNTS, req -> {
            JsonObject u = req.needUser();
            String flag = req.need("flag");
            int n = 0;
            if (flag.equals(WBConstant.MESSAGE)) {
                for (JsonObject m : rowsOf(s, "messages", str(u, "uid"))) {
                    if (!isRead(m)) n++;
                }
            } else if (flag.equals(WBConstant.EVENT) || flag.equals(WBConstant.APPLY)) {
                for (JsonObject o : orders(s, u, flag)) {
                    if ("WaitPay".equals(str(o, "status"))) n++;
                }
            } else {
                throw new StubServer.Reply(400, "未知的 flag " + flag);
            }
            return n;
        });

        // ---------- wallet ----------
        s.onPaid(WBConstant.RECHARGE, order -> {
            JsonObject u = s.find("users", "uid", str(order, "uid"));
            double money = order.get("money").getAsDouble();
            u.addProperty("balance", balance(u) + money);
            walletRecord(s, order, "Recharge", "钱包充值", str(order, "payChannel").isEmpty() ? "Alipay" : str(order, "payChannel"));
        });
        s.route(WBConnectUrl.DATA_GETUSERBALANCE, req -> money(balance(req.needUser())));
        s.route(WBConnectUrl.DATA_USERRECHARGE, req -> {
            JsonObject u = req.needUser();
            double money = dbl(req.need("money"));
            if (!(money > 0)) {
                throw new StubServer.Reply(400, "请输入正确的充值金额");
            }
            JsonObject o = s.newOrder(str(u, "uid"), WBConstant.RECHARGE, money, str(u, "uid"));
            JsonObject data = new JsonObject();
            data.addProperty("code", str(o, "orderNo"));
            data.addProperty("money", money(money));
            return data;
        });
        s.route(WBConnectUrl.DATA_WALLETLIST, req -> {
            JsonObject u = req.needUser();
            JsonArray out = new JsonArray();
            for (JsonObject w : newestFirst(rowsOf(s, "wallet", str(u, "uid")), "createDate")) {
                JsonObject b = new JsonObject();
                for (String f : new String[]{"payStatus", "payResult", "currMoney", "code", "createDate", "remark", "payType"}) {
                    b.addProperty(f, str(w, f));
                }
                out.add(b);
            }
            return StubServer.page(out, req);
        });
        s.route(WBConnectUrl.DATA_WALLETPAY, req -> {
            JsonObject u = req.needUser();
            JsonObject o = unpaidOrder(s, u, req.need("code"));
            if (WBConstant.RECHARGE.equals(str(o, "kind"))) {
                throw new StubServer.Reply(400, "充值订单不能使用钱包支付");
            }
            double money = o.get("money").getAsDouble();
            double balance = balance(u);
            if (money > balance) {
                throw new StubServer.Reply(402, "余额不足");
            }
            u.addProperty("balance", balance - money);
            o.addProperty("payChannel", "SiteCoin");
            boolean apply = WBConstant.APPLY.equals(str(o, "kind"));
            walletRecord(s, o, apply ? "WarRegFee" : "Consume", apply ? "赛事报名费" : "约战费用", "SiteCoin");
            s.paid(o);
            return null;
        });
        s.route(WBConnectUrl.PUBLIC_WECHATORDER, req -> {
            JsonObject u = req.needUser();
            JsonObject o = unpaidOrder(s, u, req.need("payCode"));
            String prepayId = "wx" + UUID.randomUUID().toString().replace("-", "");
            String noncestr = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
            String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
            o.addProperty("prepayId", prepayId);
            JsonObject data = new JsonObject();
            data.addProperty("prepayId", prepayId);
            data.addProperty("noncestr", noncestr);
            data.addProperty("timestamp", timestamp);
            data.addProperty("sign", md5("noncestr=" + noncestr + "&package=Sign=WXPay&prepayid=" + prepayId
                    + "&timestamp=" + timestamp).toUpperCase());
            return data;
        });

        // ---------- orders ----------
        s.route(WBConnectUrl.DATA_ORDERLISTEVENT, req -> {
            JsonObject u = req.needUser();
            JsonArray out = new JsonArray();
            for (JsonObject o : newestFirst(orders(s, u, WBConstant.EVENT), "createTime")) {
                JsonObject war = linked(s, o, "weid");
                JsonObject b = new JsonObject();
                b.addProperty("weid", str(o, "targetId"));
                String type = orderType(s, u, o, war);
                b.addProperty("orderType", type);
                b.addProperty("status", eventStatus(o, war, type));
                b.addProperty("wname", str(war, "wname"));
                b.addProperty("sname", str(war, "sname"));
                b.addProperty("sgname", str(war, "sgname"));
                b.addProperty("currMoney", money(o.get("money").getAsDouble()));
                b.addProperty("createDate", str(o, "createTime"));
                b.addProperty("venueType", str(war, "venueType").isEmpty() ? "Official" : str(war, "venueType"));
                out.add(b);
            }
            return StubServer.page(out, req);
        });
        s.route(WBConnectUrl.DATA_ORDERLISTAPPLY, req -> {
            JsonObject u = req.needUser();
            JsonArray out = new JsonArray();
            for (JsonObject o : newestFirst(orders(s, u, WBConstant.APPLY), "createTime")) {
                JsonObject apply = linked(s, o, "applyId");
                JsonObject b = new JsonObject();
                b.addProperty("applyId", str(o, "targetId"));
                b.addProperty("status", applyStatus(o, apply));
                b.addProperty("wname", str(apply, "wname"));
                b.addProperty("sname", str(apply, "sname"));
                b.addProperty("sgname", str(apply, "sgname"));
                b.addProperty("currMoney", money(o.get("money").getAsDouble()));
                b.addProperty("createDate", str(o, "createTime"));
                out.add(b);
            }
            return StubServer.page(out, req);
        });
        s.route(WBConnectUrl.DATA_WALLETORDERLIST, req -> {
            JsonObject u = req.needUser();
            String action = req.param("action", "");
            JsonArray out = new JsonArray();
            for (JsonObject o : newestFirst(rowsOf(s, "orders", str(u, "uid")), "createTime")) {
                if (action.isEmpty() || action.equals(str(o, "kind"))) out.add(o);
            }
            return StubServer.page(out, req);
        });
        s.route(WBConnectUrl.DATA_EVENTDETAIL, req -> {
            JsonObject u = req.needUser();
            JsonObject o = targetOrder(s, u, WBConstant.EVENT, req.need("weid"));
            JsonObject war = linked(s, o, "weid");
            JsonObject d = new JsonObject();
            d.addProperty("payCode", str(o, "orderNo"));
            d.addProperty("currMoney", money(o.get("money").getAsDouble()));
            d.addProperty("createDate", str(o, "createTime"));
            d.addProperty("payChannel", str(o, "payChannel"));
            for (String f : new String[]{"weCode", "venueName", "date", "beginTime", "endTime", "payType",
                    "venueFee", "partMoney", "remark", "remark2"}) {
                d.addProperty(f, str(war, f));
            }
            d.addProperty("venueType", str(war, "venueType").isEmpty() ? "Official" : str(war, "venueType"));
            d.addProperty("phone", first(war, "phone", "t1Phone", "linkPhone"));
            for (String t : new String[]{"t1", "t2"}) {
                JsonObject team = s.find("teams", "tid", str(war, t + "Id"));
                d.addProperty(t + "Name", str(war, t + "Name").isEmpty() && team != null ? str(team, "tname") : str(war, t + "Name"));
                d.addProperty(t + "Logo", str(war, t + "Logo").isEmpty() && team != null ? str(team, "logo") : str(war, t + "Logo"));
                d.addProperty(t + "Color", teamColor(s, war, t, team));
            }
            if (war.has("product") && war.get("product").isJsonObject()) {
                d.add("product", war.get("product"));
            }
            return d;
        });
        s.route(WBConnectUrl.DATA_APPLYDETAIL, req -> {
            JsonObject u = req.needUser();
            JsonObject o = targetOrder(s, u, WBConstant.APPLY, req.need("applyId"));
            JsonObject apply = linked(s, o, "applyId");
            JsonObject d = new JsonObject();
            d.addProperty("payCode", str(o, "orderNo"));
            d.addProperty("currMoney", money(o.get("money").getAsDouble()));
            d.addProperty("payChannel", str(o, "payChannel"));
            for (String f : new String[]{"wname", "sname", "sgname", "beginDate", "endDate", "linkMan",
                    "linkPhone", "handFee", "joinFee"}) {
                d.addProperty(f, str(apply, f));
            }
            JsonObject team = s.find("teams", "tid", str(apply, "tid"));
            d.addProperty("tname", str(apply, "tname").isEmpty() && team != null ? str(team, "tname") : str(apply, "tname"));
            return d;
        });
    }

    // ---------- helpers ----------

    private static JsonObject login(StubServer s, JsonObject u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        s.tokens.put(token, u);
        JsonObject data = new JsonObject();
        data.addProperty("access_token", token);
        data.addProperty("uid", str(u, "uid"));
        data.addProperty("expires_in", EXPIRES_IN);
        return data;
    }

    private static JsonObject newUser(StubServer s, String mobile, String password) {
        JsonObject u = new JsonObject();
        u.addProperty("uid", s.nextId("users"));
        u.addProperty("mobile", mobile);
        u.addProperty("password", password);
        u.addProperty("nickname", "");
        u.addProperty("gender", "");
        u.addProperty("completed", false);
        u.addProperty("balance", 0.0);
        s.table("users").add(u);
        return u;
    }

    private static String mobile(StubServer.Req req) {
        String m = req.need("mobile").trim();
        if (!m.matches("1\\d{10}")) {
            throw new StubServer.Reply(400, "请输入正确的手机号");
        }
        return m;
    }

    private static String password(StubServer.Req req) {
        String p = req.need("password");
        if (p.length() < 6 || p.length() > 12) {
            throw new StubServer.Reply(400, "密码长度为6-12位");
        }
        return p;
    }

    private static void checkCode(StubServer s, String mobile, String code) {
        if (!code.trim().equals(s.smsCodes.get(mobile))) {
            throw new StubServer.Reply(400, "验证码错误");
        }
        s.smsCodes.remove(mobile);
    }

    private static boolean nameTaken(StubServer s, String nickname, JsonObject me) {
        for (JsonElement e : s.table("users")) {
            JsonObject o = e.getAsJsonObject();
            if (o != me && str(o, "nickname").equals(nickname)) return true;
        }
        return false;
    }

    static JsonObject profile(StubServer s, JsonObject u) {
        JsonObject p = new JsonObject();
        for (String f : new String[]{"headImg", "nickname", "gender", "ageId", "pid", "cid", "did", "height",
                "weight", "locationId"}) {
            p.addProperty(f, str(u, f));
        }
        p.addProperty("ageName", str(s.find("ageLevels", "id", str(u, "ageId")), "name"));
        p.addProperty("locationName", str(s.find("sportLocations", "id", str(u, "locationId")), "name"));
        p.addProperty("pname", TeamRoutes.region(s, str(u, "pid")));
        p.addProperty("cname", TeamRoutes.region(s, str(u, "cid")));
        p.addProperty("dname", TeamRoutes.region(s, str(u, "did")));
        JsonObject team = s.find("teams", "tid", teamOf(s, u));
        p.addProperty("tid", str(team, "tid"));
        p.addProperty("tname", str(team, "tname"));
        p.addProperty("certifyStatus", str(u, "certifyStatus").isEmpty() ? "No" : str(u, "certifyStatus"));
        return p;
    }

    /** The user's team id, or "". */
    private static String teamOf(StubServer s, JsonObject u) {
        return str(TeamRoutes.memberOf(s, str(u, "uid")), "tid");
    }

    private static boolean isRead(JsonObject m) {
        return m.has("read") && m.get("read").getAsBoolean();
    }

    /** The message named by msgid, which must be the user's. */
    private static JsonObject message(StubServer s, StubServer.Req req) {
        JsonObject u = req.needUser();
        JsonObject m = s.find("messages", "mid", req.need("msgid"));
        if (m == null || !str(m, "uid").equals(str(u, "uid"))) {
            throw new StubServer.Reply(404, "消息不存在");
        }
        return m;
    }

    private static List<JsonObject> rowsOf(StubServer s, String table, String uid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.table(table)) {
            JsonObject o = e.getAsJsonObject();
            if (str(o, "uid").equals(uid)) out.add(o);
        }
        return out;
    }

    private static List<JsonObject> orders(StubServer s, JsonObject u, String kind) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : rowsOf(s, "orders", str(u, "uid"))) {
            if (kind.equals(str(o, "kind"))) out.add(o);
        }
        return out;
    }

    /** Newest first by the time field; rows of the same time keep the newer-stored first. */
    private static List<JsonObject> newestFirst(List<JsonObject> rows, String timeField) {
        List<JsonObject> out = new ArrayList<>(rows);
        java.util.Collections.reverse(out);
        out.sort((a, b) -> str(b, timeField).compareTo(str(a, timeField)));
        return out;
    }

    /** The user's order of that code, still unpaid. */
    private static JsonObject unpaidOrder(StubServer s, JsonObject u, String code) {
        JsonObject o = s.find("orders", "orderNo", code);
        if (o == null || !str(o, "uid").equals(str(u, "uid"))) {
            throw new StubServer.Reply(404, "订单不存在");
        }
        if (!"WaitPay".equals(str(o, "status"))) {
            throw new StubServer.Reply(400, "该订单已支付");
        }
        return o;
    }

    /** The user's latest order of that kind for the target. */
    private static JsonObject targetOrder(StubServer s, JsonObject u, String kind, String targetId) {
        JsonObject found = null;
        for (JsonObject o : orders(s, u, kind)) {
            if (str(o, "targetId").equals(targetId)) found = o;
        }
        if (found == null) {
            throw new StubServer.Reply(404, "订单不存在");
        }
        return found;
    }

    /**
     * What an order points at, as one object: the order's own extra fields (beyond ORDER_FIELDS), then every row of the
     * other areas' tables whose idField equals the order's own idField (else its targetId), then the rows of the same
     * sgid (competition names). Earlier values win.
     */
    private static JsonObject linked(StubServer s, JsonObject order, String idField) {
        JsonObject out = new JsonObject();
        for (Map.Entry<String, JsonElement> e : order.entrySet()) {
            if (!ORDER_FIELDS.contains(e.getKey()) && !e.getValue().isJsonNull()) out.add(e.getKey(), e.getValue());
        }
        mergeRows(s, out, idField, str(out, idField).isEmpty() ? str(order, "targetId") : str(out, idField));
        if (!str(out, "sgid").isEmpty()) mergeRows(s, out, "sgid", str(out, "sgid"));
        return out;
    }

    private static void mergeRows(StubServer s, JsonObject out, String field, String value) {
        if (value.isEmpty()) return;
        for (Map.Entry<String, JsonElement> t : s.db.entrySet()) {
            if (OWN_TABLES.contains(t.getKey()) || !t.getValue().isJsonArray()) continue;
            for (JsonElement e : t.getValue().getAsJsonArray()) {
                if (e.isJsonObject() && value.equals(str(e.getAsJsonObject(), field))) merge(out, e.getAsJsonObject());
            }
        }
    }

    private static void merge(JsonObject into, JsonObject from) {
        for (Map.Entry<String, JsonElement> e : from.entrySet()) {
            if (!into.has(e.getKey()) && !e.getValue().isJsonNull()) into.add(e.getKey(), e.getValue());
        }
    }

    /** "send" when the user's team launched the match (team 1), else "response". */
    private static String orderType(StubServer s, JsonObject u, JsonObject order, JsonObject war) {
        String t = str(order, "orderType");
        if (t.equals("send") || t.equals("response")) return t;
        String t1 = str(war, "t1Id");
        return t1.isEmpty() || t1.equals(teamOf(s, u)) ? "send" : "response";
    }

    private static final List<String> SEND_DONE = Arrays.asList("WaitResponse", "WaitOther", "OK", "OverTime",
            "End", "Backing", "BackOk", "AdminCancel");
    private static final List<String> RESPONSE_DONE = Arrays.asList("OK", "OverTime", "End", "AdminCancel");

    private static String eventStatus(JsonObject order, JsonObject war, String type) {
        boolean send = type.equals("send");
        if ("WaitPay".equals(str(order, "status"))) return send ? "WaitSelf" : "WaitOther";
        String st = str(war, "status");
        if (send) return SEND_DONE.contains(st) ? st : "WaitResponse";
        return RESPONSE_DONE.contains(st) ? st : "OK";
    }

    private static String applyStatus(JsonObject order, JsonObject apply) {
        if ("WaitPay".equals(str(order, "status"))) return "WaitPay";
        String st = str(apply, "status");
        return st.equals("Passed") || st.equals("Refused") ? st : "Wait";
    }

    /** "#RRGGBB" of team 1 or 2: the match's own, else its color id's, else the team's jersey color. */
    private static String teamColor(StubServer s, JsonObject war, String t, JsonObject team) {
        String c = str(war, t + "Color");
        if (c.startsWith("#")) return c;
        String colorId = str(war, t + "ColorId");
        if (colorId.isEmpty() && team != null) colorId = str(team, "colorId");
        JsonObject color = s.find("clothColors", "id", colorId);
        return color == null ? "" : str(color, "color");
    }

    private static double balance(JsonObject u) {
        return u.has("balance") ? u.get("balance").getAsDouble() : 0;
    }

    private static void walletRecord(StubServer s, JsonObject order, String payStatus, String remark, String payType) {
        JsonObject w = new JsonObject();
        w.addProperty("uid", str(order, "uid"));
        w.addProperty("code", str(order, "orderNo"));
        w.addProperty("payStatus", payStatus);
        w.addProperty("payResult", "OK");
        w.addProperty("currMoney", money(order.get("money").getAsDouble()));
        w.addProperty("createDate", StubServer.now());
        w.addProperty("remark", remark);
        w.addProperty("payType", payType);
        s.table("wallet").add(w);
    }

    /** The update package: a small stand-in file of the size the seed names. */
    private static byte[] updatePackage(JsonObject v) {
        // The bytes are this text repeated until the array reaches the seed's fileSize. The
        // download therefore has the length that the version row names, but it is not an Android
        // package, even though DOWNLOAD serves it with the package-archive content type, so an
        // installer on a device would refuse it.
        byte[] b = new byte[v.get("fileSize").getAsInt()];
        byte[] text = ("update package " + str(v, "versionName") + " (stand-in)\n").getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < b.length; i++) b[i] = text[i % text.length];
        return b;
    }

    private static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

}
