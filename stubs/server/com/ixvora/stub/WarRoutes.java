/*
 * Stand-in server routes of the challenge area (约战, see StubServer): the open challenges of a
 * competition, venues (official venues with their days and slots, the team's home courts),
 * service packages, creating a challenge (an official venue is paid through an "Event" order),
 * inviting opponents, accepting (a fee due makes an "Event" order, the match is set when it is
 * paid), the challenge's state and its share page (h5/match).
 *
 * Tables (seed.json):
 *   wars {weid, weCode, sgid, t1Id, creatorUid, venueType Official|Personal, vid, spaceId, courtId,
 *         venueName, did, longitude, latitude, date yyyy-MM-dd, beginTime HH:mm, endTime HH:mm,
 *         productId, product {productId, name, price, service}, t1ColorId, payType AA|My (official),
 *         venueFee, partMoney (what the accepting team pays), linkPhone, remark, status, payCode,
 *         createTime, invited [tid], t2Id, t2ColorId, remark2, acceptUid, acceptPayCode}
 *     status: WaitSelf (official, the challenger has not paid) -> WaitResponse (open) -> WaitOther
 *     (accepted, the accepting team has not paid) -> OK (match set); OverPay / OverTime when the
 *     start passes first. Seeded dates "+N" are N days from the start day.
 *   warVenues {vid, did, name, location, firstDate, longitude, latitude,
 *              spaces [{code, name, price}], hours [["HH:mm", "HH:mm"]]}
 *     A slot's spaceId is vid-code-yyyyMMdd-HHmm; a slot is taken while a challenge holds it
 *     (a seeded challenge names its slot by vid and spaceCode).
 *   warProducts {productId, name, price, service [{name, count}], dids [did], longitude, latitude,
 *                radiusKm}: a package covers its districts and the circle around its centre.
 *   warDistricts {did, dname, longitude, latitude}: a place's district is the nearest centre
 *                within 30 km (for courts and searched places, which come without one).
 * A set match is also stored in the shared table "matches" (read by TeamRoutes' schedules):
 *   {mid, weid, sgid, t1, t2, time "yyyy-MM-dd HH:mm:ss", date, beginTime, endTime, place,
 *    status (the challenge's), warName, raceName, t1Score, t2Score}
 */
package com.ixvora.stub;

import static com.ixvora.stub.StubServer.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixvora.android.config.WBConstant;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Random;

import static com.ixvora.android.config.WBConnectUrl.*;

final class WarRoutes {

    /** Statuses in which a challenge holds its slot. */
    private static final List<String> LIVE = Arrays.asList("WaitSelf", "WaitResponse", "WaitOther", "OK");
    /** Days offered for a challenge: from tomorrow on. */
    private static final int DAYS = 7;
    private static final Random RANDOM = new Random();

    private WarRoutes() {
    }

    static void register(StubServer s) {
        for (JsonObject w : rows(s.table("wars"))) {
            String d = str(w, "date");
            if (d.matches("[+-]\\d+")) w.addProperty("date", day(Integer.parseInt(d.replace("+", ""))));
            if (!str(w, "spaceCode").isEmpty()) {
                w.addProperty("spaceId", str(w, "vid") + "-" + str(w, "spaceCode") + "-" + str(w, "date").replace("-", "")
                        + "-" + str(w, "beginTime").replace(":", ""));
            }
        }
        for (JsonObject v : rows(s.table("warVenues"))) {
            String d = str(v, "firstDate");
            if (d.matches("[+-]\\d+")) v.addProperty("firstDate", day(Integer.parseInt(d.replace("+", ""))));
        }

        s.onPaid(WBConstant.EVENT, order -> paid(s, order));

        s.route(DATA_WARWAITLIST, req -> {
            req.needUser();
            String sgid = req.param("sgid", "");
            String did = req.param("did", "0");
            String type = req.param("type", "");
            String ageId = req.param("ageId", "");
            String styleId = req.param("styleId", "");
            double lon = dbl(req.param("longitude", "0")), lat = dbl(req.param("latitude", "0"));
            List<JsonObject> open = new ArrayList<>();
            for (JsonObject w : rows(s.table("wars"))) {
                expire(s, w);
                if (!"WaitResponse".equals(str(w, "status"))) continue;
                if (!sgid.isEmpty() && !sgid.equals(str(w, "sgid"))) continue;
                if (!did.equals("0") && !did.equals(str(w, "did"))) continue;
                JsonObject team = s.find("teams", "tid", str(w, "t1Id"));
                if (!type.isEmpty() && !type.equals(str(team, "type"))) continue;
                if (!styleId.isEmpty() && !styleId.equals(str(team, "styleId"))) continue;
                if (!ageId.isEmpty() && !ageId.equals(ageOf(s, team))) continue;
                open.add(w);
            }
            Comparator<JsonObject> byTime = Comparator.comparing(WarRoutes::start);
            if ("D".equals(req.param("orderType", "R"))) {
                open.sort(Comparator.comparingDouble((JsonObject w) -> km(lat, lon, dbl(str(w, "latitude")), dbl(str(w, "longitude"))))
                        .thenComparing(byTime));
            } else {
                open.sort(byTime);
            }
            JsonArray out = new JsonArray();
            for (JsonObject w : open) out.add(waitBean(s, w));
            return StubServer.page(out, req);
        });

        s.route(DATA_PHONEHISTORY, req -> {
            JsonObject u = req.needUser();
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject w : rows(s.table("wars"))) {
                if (str(u, "uid").equals(str(w, "creatorUid"))) mine.add(w);
            }
            mine.sort(Comparator.comparing((JsonObject w) -> str(w, "createTime")).reversed());
            List<String> phones = new ArrayList<>();
            for (JsonObject w : mine) {
                if (!str(w, "linkPhone").isEmpty() && !phones.contains(str(w, "linkPhone"))) phones.add(str(w, "linkPhone"));
            }
            if (!str(u, "mobile").isEmpty() && !phones.contains(str(u, "mobile"))) phones.add(str(u, "mobile"));
            JsonArray out = new JsonArray();
            for (String p : phones) {
                JsonObject o = new JsonObject();
                o.addProperty("phone", p);
                out.add(o);
            }
            return out;
        });

        s.route(DATA_WARVENUELIST, req -> {
            JsonObject u = req.needUser();
            JsonArray official = new JsonArray();
            for (JsonObject v : rows(s.table("warVenues"))) {
                JsonObject o = new JsonObject();
                for (String f : new String[]{"vid", "did", "name", "location", "firstDate"}) o.addProperty(f, str(v, f));
                official.add(o);
            }
            JsonArray courts = new JsonArray();
            String tid = teamOf(s, str(u, "uid"));
            for (JsonObject c : rows(s.table("teamCourts"))) {
                if (tid.isEmpty() || !tid.equals(str(c, "tid"))) continue;
                JsonObject o = new JsonObject();
                for (String f : new String[]{"courtId", "name", "address", "longitude", "latitude"}) o.addProperty(f, str(c, f));
                o.addProperty("did", districtAt(s, dbl(str(c, "longitude")), dbl(str(c, "latitude"))));
                courts.add(o);
            }
            JsonObject data = new JsonObject();
            data.add("officialVenues", official);
            data.add("teamCourts", courts);
            return data;
        });

        s.route(DATA_WARPRODUCTS, req -> {
            req.needUser();
            String did = req.param("did", "");
            String lon = req.param("longitude", ""), lat = req.param("latitude", "");
            JsonArray out = new JsonArray();
            for (JsonObject p : rows(s.table("warProducts"))) {
                boolean covered = !did.isEmpty() && contains(p.getAsJsonArray("dids"), did);
                if (!covered && !lon.isEmpty() && !lat.isEmpty()) {
                    covered = km(dbl(lat), dbl(lon), dbl(str(p, "latitude")), dbl(str(p, "longitude"))) <= dbl(str(p, "radiusKm"));
                }
                if (covered) out.add(productBean(p));
            }
            return out;
        });

        s.route(DATA_WARVENUEDATE, req -> {
            req.needUser();
            JsonArray out = new JsonArray();
            for (int i = 1; i <= DAYS; i++) out.add(day(i));
            return out;
        });

        s.route(DATA_WARVENUEPLACE, req -> {
            req.needUser();
            JsonObject v = s.find("warVenues", "vid", req.need("vid"));
            if (v == null) throw new StubServer.Reply(404, "场地不存在");
            String date = req.need("date");
            JsonArray out = new JsonArray();
            if (date.compareTo(str(v, "firstDate")) < 0 || date.compareTo(day(0)) <= 0) return out;
            for (JsonElement h : v.getAsJsonArray("hours")) {
                String begin = h.getAsJsonArray().get(0).getAsString(), end = h.getAsJsonArray().get(1).getAsString();
                for (JsonElement sp : v.getAsJsonArray("spaces")) {
                    JsonObject space = sp.getAsJsonObject();
                    String spaceId = str(v, "vid") + "-" + str(space, "code") + "-" + date.replace("-", "") + "-" + begin.replace(":", "");
                    if (taken(s, spaceId)) continue;
                    JsonObject o = new JsonObject();
                    o.addProperty("spaceId", spaceId);
                    o.addProperty("name", str(space, "name"));
                    o.addProperty("date", date);
                    o.addProperty("beginTime", begin + ":00");
                    o.addProperty("endTime", end + ":00");
                    o.addProperty("price", str(space, "price"));
                    out.add(o);
                }
            }
            return out;
        });

        s.route(DATA_WARCREATEOFFICAL, req -> {
            JsonObject u = req.needUser();
            String sgid = req.need("sgid");
            String tid = needTeam(s, u);
            String spaceId = req.need("spaceId");
            String[] p = spaceId.split("-");
            JsonObject v = p.length == 4 ? s.find("warVenues", "vid", p[0]) : null;
            JsonObject space = null, hour = null;
            if (v != null) {
                for (JsonElement e : v.getAsJsonArray("spaces")) {
                    if (p[1].equals(str(e.getAsJsonObject(), "code"))) space = e.getAsJsonObject();
                }
                for (JsonElement e : v.getAsJsonArray("hours")) {
                    if (p[3].equals(e.getAsJsonArray().get(0).getAsString().replace(":", ""))) {
                        hour = new JsonObject();
                        hour.addProperty("begin", e.getAsJsonArray().get(0).getAsString());
                        hour.addProperty("end", e.getAsJsonArray().get(1).getAsString());
                    }
                }
            }
            if (space == null || hour == null || !p[2].matches("\\d{8}")) throw new StubServer.Reply(404, "场地时段不存在");
            String date = p[2].substring(0, 4) + "-" + p[2].substring(4, 6) + "-" + p[2].substring(6);
            if (date.compareTo(day(0)) <= 0) throw new StubServer.Reply(400, "该时段已不可预订");
            if (taken(s, spaceId)) throw new StubServer.Reply(409, "该时段已被预订，请重新选择");
            String payType = req.need("payType");
            if (!payType.equals("AA") && !payType.equals("My")) throw new StubServer.Reply(400, "请选择支付方式");
            JsonObject product = product(s, req.need("productId"));
            String colorId = color(s, req.need("colorId"));

            double venueFee = dbl(str(space, "price"));
            double total = venueFee + dbl(str(product, "price"));
            double mine = payType.equals("AA") ? total / 2 : total;
            JsonObject w = newWar(s, u, sgid, tid, req);
            w.addProperty("venueType", "Official");
            w.addProperty("vid", str(v, "vid"));
            w.addProperty("spaceId", spaceId);
            w.addProperty("venueName", str(v, "name") + " " + str(space, "name"));
            w.addProperty("did", str(v, "did"));
            w.addProperty("longitude", str(v, "longitude"));
            w.addProperty("latitude", str(v, "latitude"));
            w.addProperty("date", date);
            w.addProperty("beginTime", str(hour, "begin"));
            w.addProperty("endTime", str(hour, "end"));
            w.add("product", productBean(product));
            w.addProperty("productId", str(product, "productId"));
            w.addProperty("t1ColorId", colorId);
            w.addProperty("payType", payType);
            w.addProperty("venueFee", money(venueFee));
            w.addProperty("partMoney", money(total - mine));
            w.addProperty("status", "WaitSelf");
            JsonObject order = s.newOrder(str(u, "uid"), WBConstant.EVENT, mine, str(w, "weid"));
            order.addProperty("orderType", "send");
            w.addProperty("payCode", str(order, "orderNo"));
            s.table("wars").add(w);
            return created(w);
        });

        s.route(DATA_WARCREATEPERSONAL, req -> {
            JsonObject u = req.needUser();
            String sgid = req.need("sgid");
            String tid = needTeam(s, u);
            String date = req.need("date"), begin = req.need("beginTime"), end = req.need("endTime");
            if (!date.matches("\\d{4}-\\d{2}-\\d{2}") || !begin.matches("\\d{2}:\\d{2}") || !end.matches("\\d{2}:\\d{2}")) {
                throw new StubServer.Reply(400, "请选择约战时间");
            }
            if ((date + " " + begin).compareTo(now()) <= 0) throw new StubServer.Reply(400, "开始时间已过，请重新选择");
            if (end.compareTo(begin) <= 0) throw new StubServer.Reply(400, "结束时间须晚于开始时间");
            String partMoney = req.need("partMoney").trim();
            if (!partMoney.matches("\\d+(\\.\\d+)?")) throw new StubServer.Reply(400, "请输入正确的应战方费用");
            JsonObject product = product(s, req.need("productId"));
            String colorId = color(s, req.need("colorId"));
            String lon = req.param("longitude", ""), lat = req.param("latitude", "");
            JsonObject court = req.param("courtId", "").isEmpty() ? null : s.find("teamCourts", "courtId", req.param("courtId"));
            if (court != null) {
                lon = str(court, "longitude");
                lat = str(court, "latitude");
            }
            JsonObject w = newWar(s, u, sgid, tid, req);
            w.addProperty("venueType", "Personal");
            w.addProperty("courtId", court != null ? str(court, "courtId") : "");
            w.addProperty("venueName", court != null ? str(court, "name") : req.need("venueName"));
            w.addProperty("did", districtAt(s, dbl(lon), dbl(lat)));
            w.addProperty("longitude", lon);
            w.addProperty("latitude", lat);
            w.addProperty("date", date);
            w.addProperty("beginTime", begin);
            w.addProperty("endTime", end);
            w.add("product", productBean(product));
            w.addProperty("productId", str(product, "productId"));
            w.addProperty("t1ColorId", colorId);
            w.addProperty("payType", "");
            w.addProperty("venueFee", "0");
            w.addProperty("partMoney", money(dbl(partMoney)));
            w.addProperty("status", "WaitResponse");
            w.addProperty("payCode", "");
            s.table("wars").add(w);
            return created(w);
        });

        s.route(DATA_OPPONENTS, req -> {
            JsonObject u = req.needUser();
            JsonObject w = war(s, req.need("weid"));
            String key = req.param("tname", "").trim();
            String mine = teamOf(s, str(u, "uid"));
            JsonArray out = new JsonArray();
            for (JsonObject t : rows(s.table("teams"))) {
                String tid = str(t, "tid");
                if (tid.equals(str(w, "t1Id")) || tid.equals(mine)) continue;
                if (!key.isEmpty() && !str(t, "tname").contains(key)) continue;
                int players = 0;
                for (JsonObject m : rows(s.table("members"))) {
                    if (tid.equals(str(m, "tid"))) players++;
                }
                JsonObject o = new JsonObject();
                o.addProperty("tid", tid);
                o.addProperty("tname", str(t, "tname"));
                o.addProperty("logo", str(t, "logo"));
                o.addProperty("playerCount", players);
                out.add(o);
            }
            return StubServer.page(out, req);
        });

        s.route(DATA_CHALLENGE, req -> {
            JsonObject u = req.needUser();
            JsonObject w = war(s, req.need("weid"));
            checkCode(w, req.need("weCode"));
            if (!str(w, "t1Id").equals(teamOf(s, str(u, "uid")))) throw new StubServer.Reply(403, "只有发起约战的球队可以邀请对手");
            expire(s, w);
            if ("WaitSelf".equals(str(w, "status"))) throw new StubServer.Reply(400, "请先完成约战支付");
            if (!"WaitResponse".equals(str(w, "status"))) throw new StubServer.Reply(400, "该约战已不能邀请对手");
            String tid = req.need("tid");
            JsonObject team = s.find("teams", "tid", tid);
            if (team == null || tid.equals(str(w, "t1Id"))) throw new StubServer.Reply(404, "球队不存在");
            if (!w.has("invited")) w.add("invited", new JsonArray());
            if (contains(w.getAsJsonArray("invited"), tid)) throw new StubServer.Reply(409, "已向该球队发起过约战");
            w.getAsJsonArray("invited").add(tid);
            String t1Name = str(s.find("teams", "tid", str(w, "t1Id")), "tname");
            s.addMessage(managerOf(s, team), "BeInvited", "约战邀请",
                    t1Name + " 向 " + str(team, "tname") + " 发起约战：" + str(w, "date") + " " + str(w, "beginTime")
                            + "-" + str(w, "endTime") + "，" + str(w, "venueName") + "。", str(w, "weid"));
            return null;
        });

        s.route(DATA_WARWAITINFO, req -> {
            req.needUser();
            JsonObject w = war(s, req.need("weid"));
            expire(s, w);
            return infoBean(s, w);
        });

        s.route(DATA_WARWAITRESPONSE, req -> {
            JsonObject u = req.needUser();
            JsonObject w = war(s, req.need("weid"));
            checkCode(w, req.need("weCode"));
            String tid = teamOf(s, str(u, "uid"));
            if (tid.isEmpty()) throw new StubServer.Reply(400, "请先创建或加入球队");
            if (tid.equals(str(w, "t1Id"))) throw new StubServer.Reply(400, "不能应战自己球队发起的约战");
            expire(s, w);
            String status = str(w, "status");
            JsonObject data = new JsonObject();
            if ("WaitOther".equals(status) && tid.equals(str(w, "t2Id"))) {
                // accepted before and not yet paid: pay the same order
                JsonObject order = s.find("orders", "orderNo", str(w, "acceptPayCode"));
                data.addProperty("status", "WaitPay");
                data.addProperty("payCode", str(w, "acceptPayCode"));
                data.addProperty("payMoney", money(order.get("money").getAsDouble()));
                return data;
            }
            if (!"WaitResponse".equals(status)) throw new StubServer.Reply(400, "该约战已结束或已被应战");
            String colorId = color(s, req.need("t2ColorId"));
            if (colorId.equals(str(w, "t1ColorId"))) throw new StubServer.Reply(400, "球衣颜色不能与对方相同");
            w.addProperty("t2Id", tid);
            w.addProperty("t2ColorId", colorId);
            w.addProperty("remark2", req.param("remark2", ""));
            w.addProperty("acceptUid", str(u, "uid"));
            double fee = "Official".equals(str(w, "venueType")) ? dbl(str(w, "partMoney")) : 0;
            if (fee > 0) {
                JsonObject order = s.newOrder(str(u, "uid"), WBConstant.EVENT, fee, str(w, "weid"));
                order.addProperty("orderType", "response");
                w.addProperty("acceptPayCode", str(order, "orderNo"));
                setStatus(s, w, "WaitOther");
                data.addProperty("status", "WaitPay");
                data.addProperty("payCode", str(order, "orderNo"));
                data.addProperty("payMoney", money(fee));
            } else {
                w.addProperty("acceptPayCode", "");
                setStatus(s, w, "OK");
                accepted(s, w);
                data.addProperty("status", "OK");
                data.addProperty("payCode", "");
                data.addProperty("payMoney", "0");
            }
            return data;
        });

        s.route(DATA_WAREVENTSTATUS, req -> {
            req.needUser();
            JsonObject w = war(s, req.need("weid"));
            expire(s, w);
            JsonObject o = new JsonObject();
            o.addProperty("status", str(w, "status"));
            o.addProperty("wname", warName(s, w));
            o.addProperty("rname", raceName(w));
            o.addProperty("t1Name", str(s.find("teams", "tid", str(w, "t1Id")), "tname"));
            o.addProperty("t2Name", str(s.find("teams", "tid", str(w, "t2Id")), "tname"));
            return o;
        });

        s.raw("h5/match", (ex, req) -> matchPage(s, ex, req));
    }

    // ---- challenges ----

    private static JsonObject newWar(StubServer s, JsonObject u, String sgid, String tid, StubServer.Req req) {
        String phone = req.need("linkPhone").trim();
        if (!phone.matches("[0-9\\-+ ]{5,20}")) throw new StubServer.Reply(400, "请输入正确的联系电话");
        JsonObject w = new JsonObject();
        w.addProperty("weid", s.nextId("wars"));
        w.addProperty("weCode", String.valueOf(100000 + RANDOM.nextInt(900000)));
        w.addProperty("sgid", sgid);
        w.addProperty("t1Id", tid);
        w.addProperty("creatorUid", str(u, "uid"));
        w.addProperty("linkPhone", phone);
        w.addProperty("remark", req.param("remark", ""));
        w.addProperty("createTime", StubServer.now());
        w.add("invited", new JsonArray());
        return w;
    }

    private static JsonObject created(JsonObject w) {
        JsonObject o = new JsonObject();
        o.addProperty("payCode", str(w, "payCode"));
        o.addProperty("weid", str(w, "weid"));
        o.addProperty("weCode", str(w, "weCode"));
        return o;
    }

    /** An "Event" order was paid: the challenger's opens the challenge, the accepter's sets the match. */
    private static void paid(StubServer s, JsonObject order) {
        JsonObject w = s.find("wars", "weid", str(order, "targetId"));
        if (w == null) return;
        String no = str(order, "orderNo");
        if (no.equals(str(w, "payCode")) && "WaitSelf".equals(str(w, "status"))) {
            setStatus(s, w, "WaitResponse");
        } else if (no.equals(str(w, "acceptPayCode")) && "WaitOther".equals(str(w, "status"))) {
            setStatus(s, w, "OK");
            accepted(s, w);
        }
    }

    /** The match is set: the challenger's manager is told. */
    private static void accepted(StubServer s, JsonObject w) {
        JsonObject t1 = s.find("teams", "tid", str(w, "t1Id"));
        JsonObject t2 = s.find("teams", "tid", str(w, "t2Id"));
        s.addMessage(t1 == null ? str(w, "creatorUid") : managerOf(s, t1), "ViewEvent", "约战成功",
                str(t2, "tname") + " 接受了你们的约战：" + str(w, "date") + " " + str(w, "beginTime") + "-"
                        + str(w, "endTime") + "，" + str(w, "venueName") + "。", str(w, "weid"));
    }

    /** Sets the challenge's status and keeps its row in "matches" (made once a team has accepted). */
    private static void setStatus(StubServer s, JsonObject w, String status) {
        w.addProperty("status", status);
        if (str(w, "t2Id").isEmpty()) return;
        JsonObject m = s.find("matches", "weid", str(w, "weid"));
        if (m == null) {
            m = new JsonObject();
            m.addProperty("mid", str(w, "weid"));
            m.addProperty("weid", str(w, "weid"));
            m.addProperty("sgid", str(w, "sgid"));
            m.addProperty("t1", str(w, "t1Id"));
            m.addProperty("t2", str(w, "t2Id"));
            m.addProperty("time", start(w) + ":00");
            m.addProperty("date", str(w, "date"));
            m.addProperty("beginTime", str(w, "beginTime"));
            m.addProperty("endTime", str(w, "endTime"));
            m.addProperty("place", str(w, "venueName"));
            m.addProperty("warName", warName(s, w));
            m.addProperty("raceName", raceName(w));
            m.addProperty("t1Score", "");
            m.addProperty("t2Score", "");
            s.table("matches").add(m);
        }
        m.addProperty("status", status);
    }

    /** A challenge whose start has passed before it was paid or taken runs out. */
    private static void expire(StubServer s, JsonObject w) {
        if (start(w).compareTo(now()) > 0) return;
        String st = str(w, "status");
        if (st.equals("WaitSelf")) setStatus(s, w, "OverPay");
        else if (st.equals("WaitResponse") || st.equals("WaitOther")) setStatus(s, w, "OverTime");
    }

    private static boolean taken(StubServer s, String spaceId) {
        for (JsonObject w : rows(s.table("wars"))) {
            if (spaceId.equals(str(w, "spaceId"))) {
                expire(s, w);
                if (LIVE.contains(str(w, "status"))) return true;
            }
        }
        return false;
    }

    private static JsonObject war(StubServer s, String weid) {
        JsonObject w = s.find("wars", "weid", weid);
        if (w == null) throw new StubServer.Reply(404, "约战不存在");
        return w;
    }

    private static void checkCode(JsonObject w, String weCode) {
        if (!weCode.equals(str(w, "weCode"))) throw new StubServer.Reply(400, "约战编号不正确");
    }

    private static JsonObject waitBean(StubServer s, JsonObject w) {
        JsonObject t = s.find("teams", "tid", str(w, "t1Id"));
        JsonObject o = new JsonObject();
        o.addProperty("weid", str(w, "weid"));
        o.addProperty("weCode", str(w, "weCode"));
        o.addProperty("t1Id", str(w, "t1Id"));
        o.addProperty("t1Name", str(t, "tname"));
        o.addProperty("t1Logo", str(t, "logo"));
        o.addProperty("partPrice", str(w, "partMoney"));
        o.addProperty("date", str(w, "date"));
        o.addProperty("beginTime", str(w, "beginTime"));
        o.addProperty("endTime", str(w, "endTime"));
        o.addProperty("venueName", str(w, "venueName"));
        return o;
    }

    private static JsonObject infoBean(StubServer s, JsonObject w) {
        JsonObject t = s.find("teams", "tid", str(w, "t1Id"));
        JsonObject color = s.find("clothColors", "id", str(w, "t1ColorId"));
        if (color == null && t != null) color = s.find("clothColors", "id", str(t, "colorId"));
        JsonObject o = new JsonObject();
        o.addProperty("weid", str(w, "weid"));
        o.addProperty("weCode", str(w, "weCode"));
        o.addProperty("warName", warName(s, w));
        o.addProperty("raceName", raceName(w));
        o.addProperty("t1Id", str(w, "t1Id"));
        o.addProperty("t1Name", str(t, "tname"));
        o.addProperty("t1Logo", str(t, "logo"));
        o.addProperty("t1Color", color == null ? "#FFFFFF" : str(color, "color"));
        o.addProperty("t1Phone", str(w, "linkPhone"));
        for (String f : new String[]{"date", "beginTime", "endTime", "venueName", "venueType", "venueFee", "payType",
                "partMoney", "remark"}) {
            o.addProperty(f, str(w, f));
        }
        o.add("product", w.has("product") ? w.get("product") : productBean(s.find("warProducts", "productId", str(w, "productId"))));
        return o;
    }

    private static String warName(StubServer s, JsonObject w) {
        JsonObject c = s.find("competitions", "sgid", str(w, "sgid"));
        return c == null ? "约战" : str(c, "wname");
    }

    static String raceName(JsonObject w) {
        return "Official".equals(str(w, "venueType")) ? "官方场地约战" : "自有场地约战";
    }

    /** "yyyy-MM-dd HH:mm" of the start. */
    private static String start(JsonObject w) {
        return str(w, "date") + " " + str(w, "beginTime");
    }

    // ---- venues, products, teams ----

    private static JsonObject product(StubServer s, String productId) {
        JsonObject p = s.find("warProducts", "productId", productId);
        if (p == null) throw new StubServer.Reply(404, "服务不存在");
        return p;
    }

    private static JsonObject productBean(JsonObject p) {
        JsonObject o = new JsonObject();
        o.addProperty("productId", str(p, "productId"));
        o.addProperty("name", str(p, "name"));
        o.addProperty("price", str(p, "price"));
        o.add("service", p != null && p.has("service") ? p.get("service") : new JsonArray());
        return o;
    }

    private static String color(StubServer s, String colorId) {
        if (s.find("clothColors", "id", colorId) == null) throw new StubServer.Reply(400, "请选择球衣颜色");
        return colorId;
    }

    /** The district whose centre is nearest, within 30 km, or "". */
    private static String districtAt(StubServer s, double lon, double lat) {
        String did = "";
        double best = 30;
        for (JsonObject d : rows(s.table("warDistricts"))) {
            double k = km(lat, lon, dbl(str(d, "latitude")), dbl(str(d, "longitude")));
            if (k <= best) {
                best = k;
                did = str(d, "did");
            }
        }
        return did;
    }

    private static String teamOf(StubServer s, String uid) {
        return str(TeamRoutes.memberOf(s, uid), "tid");
    }

    private static String needTeam(StubServer s, JsonObject u) {
        String tid = teamOf(s, str(u, "uid"));
        if (tid.isEmpty()) throw new StubServer.Reply(400, "请先创建或加入球队");
        return tid;
    }

    private static String managerOf(StubServer s, JsonObject team) {
        for (JsonObject m : rows(s.table("members"))) {
            if (str(team, "tid").equals(str(m, "tid")) && "Manager".equals(str(m, "identity"))) return str(m, "uid");
        }
        return str(team, "manager");
    }

    /** A team's age level: its manager's. */
    private static String ageOf(StubServer s, JsonObject team) {
        return team == null ? "" : str(s.find("users", "uid", managerOf(s, team)), "ageId");
    }

    // ---- share page ----

    private static void matchPage(StubServer s, HttpExchange ex, StubServer.Req req) throws IOException {
        String id = req.param("id", req.param("weid", ""));
        JsonObject w = s.find("wars", "weid", id);
        // a competition fixture (EventRoutes' "competitionMatches") opens the same page
        JsonObject fixture = w == null ? s.find("competitionMatches", "weid", id) : null;
        if (fixture != null) w = fixture;
        String html;
        if (w == null) {
            html = "<html><head><meta charset=\"utf-8\"><title>约战</title></head><body><p>比赛不存在</p></body></html>";
        } else {
            JsonObject t1 = s.find("teams", "tid", str(w, "t1Id")), t2 = s.find("teams", "tid", str(w, "t2Id"));
            String title = esc(warName(s, w)) + " - " + esc(fixture == null ? raceName(w)
                    : str(s.find("competitionRaces", "rid", str(w, "rid")), "rname"));
            html = "<html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                    + "<title>" + title + "</title></head><body>"
                    + "<h2>" + title + "</h2>"
                    + "<p class=\"teams\">" + esc(str(t1, "tname")) + " VS " + (t2 == null ? "待应战" : esc(str(t2, "tname"))) + "</p>"
                    + "<p class=\"time\">时间：" + esc(str(w, "date") + " " + str(w, "beginTime") + "-" + str(w, "endTime")) + "</p>"
                    + "<p class=\"place\">地点：" + esc(str(w, "venueName")) + "</p>"
                    + "</body></html>";
        }
        StubServer.send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    // ---- helpers ----

    private static boolean contains(JsonArray a, String v) {
        if (a == null) return false;
        for (JsonElement e : a) {
            if (v.equals(e.getAsString())) return true;
        }
        return false;
    }

    /** 175 -> "175", 62.5 -> "62.5". */
    private static String money(double m) {
        return StubServer.money(m).replaceAll("\\.?0+$", "");
    }

    /** "yyyy-MM-dd HH:mm", as a challenge's start is written. */
    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }
}
