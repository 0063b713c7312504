/*
 * Stand-in server routes (see StubServer): competitions. The competition list and its season and
 * area filters, a competition's tabs, notice, registration status, entry form and entry (a fee makes
 * an "Apply" order that the cashier pays), schedule, races and groups, team and player rankings,
 * news and the news share pages.
 *
 * Tables (seed.json): competitionAreas, competitions (each with its notice, fees and tab keys),
 * competitionRaces, competitionGroups, competitionMatches, competitionPlayerStats, competitionNews,
 * registrations (one per team and competition: status WaitPay, Wait or Passed). Reads the shared
 * teams, members, users and wars (challenges, on the schedule) tables; writes orders (through
 * newOrder) and messages.
 * Seeded dates are given as day offsets from today (signBeginOffset, signEndOffset, beginOffset,
 * endOffset, dayOffset) and are turned into dates when the server starts.
 */
package com.ixvora.stub;

import static com.ixvora.stub.StubServer.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixvora.android.config.WBConnectUrl;
import com.ixvora.android.config.WBConstant;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

final class EventRoutes {

    /** Days of matches in one schedule page. */
    private static final int SCHEDULE_DAYS = 3;

    private EventRoutes() {
    }

    static void register(StubServer s) {
        datesFromOffsets(s);

        s.route(WBConnectUrl.DATA_SCREEN, req -> screen(s, req));
        s.route(WBConnectUrl.DATA_CITYS, req -> citys(s, req));
        s.route(WBConnectUrl.DATA_WARNAVIGATION, req -> navigation(s, req));
        s.route(WBConnectUrl.DATA_WARNOTICE, req -> notice(s, req));
        s.route(WBConnectUrl.DATA_STATUS, req -> {
            JsonObject user = req.needUser();
            return status(s, competition(s, req.need("sgid")), str(user, "uid"));
        });
        s.route(WBConnectUrl.DATA_APPLYINFO, req -> applyInfo(s, req));
        s.route(WBConnectUrl.DATA_APPLY, req -> apply(s, req));
        s.route(WBConnectUrl.DATA_WARSCREENLIST, req -> schedule(s, req));
        s.route(WBConnectUrl.DATA_WARRACELIST, req -> raceList(s, req));
        s.route(WBConnectUrl.DATA_WARRACEGROUPS, req -> raceGroups(s, req));
        s.route(WBConnectUrl.DATA_RANKTEAM, req -> rankTeam(s, req));
        s.route(WBConnectUrl.DATA_RANKPLAYER, req -> rankPlayer(s, req));
        s.route(WBConnectUrl.DATA_WARNEWSLIST, req -> newsList(s, req));

        s.onPaid(WBConstant.APPLY, order -> {
            for (JsonObject reg : rows(s.table("registrations"))) {
                if (str(reg, "orderNo").equals(str(order, "orderNo"))) {
                    reg.addProperty("status", "Passed");
                    reg.addProperty("payTime", StubServer.now());
                    registered(s, reg);
                }
            }
        });

        // News share page (WBShareHTML5Activity, h5flag 4): h5/news?id=.
        s.raw("h5/news", (ex, req) -> newsPage(s, ex, req));
    }

    // ---------------------------------------------------------------- list and filters

    /** Competitions of the season (year) and area (cid, "0" = all), paged. */
    private static Object screen(StubServer s, StubServer.Req req) {
        String cid = req.param("cid", "");
        String year = req.param("year", "");
        JsonArray all = new JsonArray();
        for (JsonObject c : rows(s.table("competitions"))) {
            if (!cid.isEmpty() && !cid.equals("0") && !cid.equals(str(c, "cid"))) continue;
            if (!year.isEmpty() && !year.equals(str(c, "year"))) continue;
            all.add(pick(c, "sgid", "wname", "sname", "sgname", "facePic", "signBegin", "signEnd"));
        }
        return StubServer.page(all, req);
    }

    /** Areas that hold a competition in the season (all seasons without a year). */
    private static Object citys(StubServer s, StubServer.Req req) {
        String year = req.param("year", "");
        JsonArray out = new JsonArray();
        for (JsonObject area : rows(s.table("competitionAreas"))) {
            for (JsonObject c : rows(s.table("competitions"))) {
                if (str(c, "cid").equals(str(area, "id")) && (year.isEmpty() || year.equals(str(c, "year")))) {
                    out.add(pick(area, "id", "name"));
                    break;
                }
            }
        }
        return out;
    }

    // ---------------------------------------------------------------- competition home

    /** The competition's tab keys (assets/war_tab_config.xml data); the rules tab always comes first. */
    private static Object navigation(StubServer s, StubServer.Req req) {
        JsonObject c = competition(s, req.need("sgid"));
        JsonArray out = new JsonArray();
        out.add("rules");
        if (c.has("navigation")) {
            for (JsonElement e : c.getAsJsonArray("navigation")) {
                if (!e.getAsString().equals("rules")) out.add(e.getAsString());
            }
        }
        return out;
    }

    private static Object notice(StubServer s, StubServer.Req req) {
        JsonObject c = competition(s, req.need("sgid"));
        JsonObject out = new JsonObject();
        out.add("war", pick(c, "wname", "sname", "sgname", "signBegin", "signEnd"));
        out.add("descs", c.has("descs") ? c.get("descs") : new JsonArray());
        if (c.has("banners")) out.add("banners", c.get("banners"));
        return out;
    }

    /**
     * The user's team's registration status for the competition: its registration (WaitPay, told
     * apart as WaitPaySelf for the user who made the order; Wait; Passed), else the registration
     * period (Begin, End), else Full or Ok.
     */
    private static String status(StubServer s, JsonObject c, String uid) {
        JsonObject member = TeamRoutes.memberOf(s, uid);
        if (member != null) {
            JsonObject reg = registration(s, str(c, "sgid"), str(member, "tid"));
            if (reg != null) {
                String st = str(reg, "status");
                if (st.equals("WaitPay")) return uid.equals(str(reg, "uid")) ? "WaitPaySelf" : "WaitPay";
                return st;
            }
        }
        String today = day(0);
        if (today.compareTo(str(c, "signBegin")) < 0) return "Begin";
        if (today.compareTo(str(c, "signEnd")) > 0) return "End";
        int taken = 0;
        for (JsonObject reg : rows(s.table("registrations"))) {
            if (str(reg, "sgid").equals(str(c, "sgid"))) taken++;
        }
        if (c.has("maxTeams") && taken >= c.get("maxTeams").getAsInt()) return "Full";
        return "Ok";
    }

    /** The team row of a manager or captain whose team may register now; otherwise a refusal. */
    private static JsonObject entryTeam(StubServer s, JsonObject c, JsonObject user) {
        String uid = str(user, "uid");
        JsonObject member = TeamRoutes.memberOf(s, uid);
        if (member == null) throw new StubServer.Reply(400, "请先创建或加入球队");
        String identity = str(member, "identity");
        if (!identity.equals("Manager") && !identity.equals("Captain")) {
            throw new StubServer.Reply(400, "只有经理人或队长才能为球队报名");
        }
        switch (status(s, c, uid)) {
            case "Ok":
                break;
            case "Begin":
                throw new StubServer.Reply(400, "报名尚未开始");
            case "End":
                throw new StubServer.Reply(400, "报名已经结束");
            case "Full":
                throw new StubServer.Reply(400, "该赛事已报满");
            default:
                throw new StubServer.Reply(400, "该球队已经报名");
        }
        return s.find("teams", "tid", str(member, "tid"));
    }

    private static Object applyInfo(StubServer s, StubServer.Req req) {
        JsonObject user = req.needUser();
        JsonObject c = competition(s, req.need("sgid"));
        JsonObject team = entryTeam(s, c, user);
        JsonObject out = new JsonObject();
        out.addProperty("facePic", str(c, "facePic"));
        out.addProperty("tname", str(team, "tname"));
        out.addProperty("nickname", str(user, "nickname"));
        out.addProperty("mobile", str(user, "mobile"));
        out.addProperty("handFee", money(dbl(str(c, "handFee"))));
        out.addProperty("joinFee", money(dbl(str(c, "joinFee"))));
        out.addProperty("inRemark", str(c, "inRemark"));
        return out;
    }

    /**
     * Registers the user's team. With a fee (deposit + entry fee) the registration waits for its
     * "Apply" order to be paid; without one it is Passed, or Wait when the competition audits.
     */
    private static Object apply(StubServer s, StubServer.Req req) {
        JsonObject user = req.needUser();
        JsonObject c = competition(s, req.need("sgid"));
        JsonObject team = entryTeam(s, c, user);
        String linkPhone = req.param("linkPhone", "");
        if (linkPhone.isEmpty()) throw new StubServer.Reply(400, "请填写联系电话");
        String linkMan = req.param("linkMan", str(user, "nickname"));
        double fee = dbl(str(c, "handFee")) + dbl(str(c, "joinFee"));
        boolean audit = c.has("audit") && c.get("audit").getAsBoolean();

        JsonObject reg = new JsonObject();
        reg.addProperty("applyId", s.nextId("registrations"));
        reg.addProperty("sgid", str(c, "sgid"));
        reg.addProperty("wname", str(c, "wname"));
        reg.addProperty("sname", str(c, "sname"));
        reg.addProperty("sgname", str(c, "sgname"));
        reg.addProperty("tid", str(team, "tid"));
        reg.addProperty("tname", str(team, "tname"));
        reg.addProperty("uid", str(user, "uid"));
        reg.addProperty("linkMan", linkMan);
        reg.addProperty("linkPhone", linkPhone);
        reg.addProperty("handFee", money(dbl(str(c, "handFee"))));
        reg.addProperty("joinFee", money(dbl(str(c, "joinFee"))));
        reg.addProperty("payMoney", money(fee));
        reg.addProperty("createTime", StubServer.now());

        JsonObject out = new JsonObject();
        out.addProperty("warLinkMan", linkMan);
        out.addProperty("warLinkPhone", linkPhone);
        out.addProperty("audit", audit ? "Y" : "N");
        if (fee > 0) {
            JsonObject order = s.newOrder(str(user, "uid"), WBConstant.APPLY, fee, str(c, "sgid"));
            order.addProperty("applyId", str(reg, "applyId"));
            reg.addProperty("orderNo", str(order, "orderNo"));
            reg.addProperty("status", "WaitPay");
            out.addProperty("payCode", str(order, "orderNo"));
            out.addProperty("payMoney", money(fee));
        } else {
            reg.addProperty("orderNo", "");
            reg.addProperty("status", audit ? "Wait" : "Passed");
            out.addProperty("payCode", "");
            out.addProperty("payMoney", money(0));
        }
        s.table("registrations").add(reg);
        if (str(reg, "status").equals("Passed")) registered(s, reg);
        return out;
    }

    /** Tells the registering user that the team is in (message RegWar opens the competition). */
    private static void registered(StubServer s, JsonObject reg) {
        if (str(reg, "uid").isEmpty()) return;
        s.addMessage(str(reg, "uid"), "RegWar", "赛事报名成功",
                str(reg, "tname") + "已成功报名" + str(reg, "wname") + "-" + str(reg, "sname") + "-"
                        + str(reg, "sgname") + "。", str(reg, "sgid"));
    }

    // ---------------------------------------------------------------- schedule

    /**
     * The competition's matches (filtered by race and group) and challenges by day. Page 0 holds
     * the days from today on (or the last day, when all are past) and names the first in isFirst;
     * pages 1, 2... hold the following days and -1, -2... the days before.
     */
    private static Object schedule(StubServer s, StubServer.Req req) {
        String sgid = req.need("sgid");
        List<JsonObject> matches = matches(s, sgid, req.param("rid", ""), req.param("rgid", ""));
        // The competition's challenges (WarRoutes' "wars", once public) too, while no race is picked.
        if (req.param("rid", "").isEmpty()) {
            for (JsonObject w : rows(s.table("wars"))) {
                String st = str(w, "status");
                if (str(w, "sgid").equals(sgid) && !st.equals("WaitSelf") && !st.equals("OverPay")) matches.add(w);
            }
            matches.sort(Comparator.comparing((JsonObject m) -> str(m, "date")).thenComparing(m -> str(m, "beginTime")));
        }
        List<String> days = new ArrayList<>();
        for (JsonObject m : matches) {
            if (!days.contains(str(m, "date"))) days.add(str(m, "date"));
        }
        int per = req.intParam("count", SCHEDULE_DAYS);
        if (per <= 0) per = SCHEDULE_DAYS;
        String today = day(0);
        int anchor = days.size() - 1;
        for (int i = 0; i < days.size(); i++) {
            if (days.get(i).compareTo(today) >= 0) {
                anchor = i;
                break;
            }
        }
        int page = req.intParam("page", 0);
        int from = anchor + page * per;
        int to = from + per;
        if (page < 0) to = Math.min(to, anchor);

        JsonObject competition = competition(s, sgid);
        JsonArray list = new JsonArray();
        for (JsonObject m : matches) {
            int d = days.indexOf(str(m, "date"));
            if (d >= Math.max(0, from) && d < to) list.add(matchBean(s, competition, m));
        }
        JsonObject out = new JsonObject();
        out.addProperty("isFirst", days.isEmpty() ? today : days.get(anchor));
        out.add("list", list);
        return out;
    }

    /** Matches of the competition, race and group (empty = any), by date and begin time. */
    private static List<JsonObject> matches(StubServer s, String sgid, String rid, String rgid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : rows(s.table("competitionMatches"))) {
            if (!str(m, "sgid").equals(sgid)) continue;
            if (!rid.isEmpty() && !rid.equals(str(m, "rid"))) continue;
            if (!rgid.isEmpty() && !rgid.equals(str(m, "rgid"))) continue;
            out.add(m);
        }
        out.sort(Comparator.comparing((JsonObject m) -> str(m, "date")).thenComparing(m -> str(m, "beginTime")));
        return out;
    }

    /** A schedule row as WBTeamCompetitionBean reads it. */
    private static JsonObject matchBean(StubServer s, JsonObject competition, JsonObject m) {
        JsonObject race = s.find("competitionRaces", "rid", str(m, "rid"));
        JsonObject o = new JsonObject();
        o.addProperty("weid", str(m, "weid"));
        o.addProperty("warName", str(competition, "wname"));
        o.addProperty("raceName", race == null ? "约战" : str(race, "rname"));
        o.addProperty("status", str(m, "status"));
        o.addProperty("date", str(m, "date"));
        o.addProperty("beginTime", str(m, "beginTime"));
        o.addProperty("endTime", str(m, "endTime"));
        for (String t : new String[]{"t1", "t2"}) {
            String tid = str(m, t + "Id");
            o.addProperty(t + "Id", tid);
            o.addProperty(t + "Name", teamName(s, tid));
            o.addProperty(t + "Logo", teamLogo(s, tid));
            o.addProperty(t + "Score", str(m, t + "Score"));
        }
        return o;
    }

    private static Object raceList(StubServer s, StubServer.Req req) {
        String sgid = req.need("sgid");
        JsonArray out = new JsonArray();
        for (JsonObject r : rows(s.table("competitionRaces"))) {
            if (str(r, "sgid").equals(sgid)) out.add(pick(r, "rid", "rname", "groupType"));
        }
        return out;
    }

    private static Object raceGroups(StubServer s, StubServer.Req req) {
        String rid = req.need("rid");
        JsonArray out = new JsonArray();
        for (JsonObject g : rows(s.table("competitionGroups"))) {
            if (str(g, "rid").equals(rid)) out.add(pick(g, "rgid", "rgname"));
        }
        return out;
    }

    // ---------------------------------------------------------------- rankings

    /** The race asked for, or the competition's first race when none is picked yet. */
    private static JsonObject race(StubServer s, String sgid, String rid) {
        for (JsonObject r : rows(s.table("competitionRaces"))) {
            if (str(r, "sgid").equals(sgid) && (rid.isEmpty() || rid.equals(str(r, "rid")))) return r;
        }
        return null;
    }

    /**
     * Team table of the race from its played matches, as the race's rankType says: Point (2 points
     * a win, 1 a loss), Group (per group, by wins and net score) or Against (the knock-out pairs).
     */
    private static Object rankTeam(StubServer s, StubServer.Req req) {
        String sgid = req.need("sgid");
        competition(s, sgid);
        JsonObject race = race(s, sgid, req.param("rid", ""));
        String rgid = req.param("rgid", "");
        JsonObject out = new JsonObject();
        if (race == null) {
            out.addProperty("rankType", "Point");
            out.add("point", new JsonArray());
            return out;
        }
        String rankType = str(race, "rankType");
        out.addProperty("rankType", rankType);
        List<JsonObject> matches = matches(s, sgid, str(race, "rid"), rgid);
        JsonArray rows = new JsonArray();
        if (rankType.equals("Against")) {
            List<JsonObject> sorted = new ArrayList<>(matches);
            sorted.sort(Comparator.comparingInt((JsonObject m) -> -intOf(str(m, "teamCount"))));
            for (JsonObject m : sorted) {
                JsonObject o = new JsonObject();
                o.addProperty("teamCount", str(m, "teamCount"));
                o.addProperty("winTeamId", winner(m));
                for (String t : new String[]{"t1", "t2"}) {
                    String tid = str(m, t + "Id");
                    o.addProperty(t + "Id", tid);
                    o.addProperty(t + "Name", teamName(s, tid));
                    o.addProperty(t + "Logo", teamLogo(s, tid));
                }
                rows.add(o);
            }
            out.add("against", StubServer.page(rows, req));
        } else if (rankType.equals("Group")) {
            for (JsonObject g : rows(s.table("competitionGroups"))) {
                if (!str(g, "rid").equals(str(race, "rid"))) continue;
                if (!rgid.isEmpty() && !rgid.equals(str(g, "rgid"))) continue;
                List<JsonObject> inGroup = new ArrayList<>();
                for (JsonObject m : matches) {
                    if (str(m, "rgid").equals(str(g, "rgid"))) inGroup.add(m);
                }
                List<int[]> stats = new ArrayList<>();
                List<String> tids = stats(inGroup, stats);
                List<Integer> order = order(tids.size(), i -> stats.get(i)[0] * 100000 + stats.get(i)[2] - stats.get(i)[3]);
                for (int i : order) {
                    int[] st = stats.get(i);
                    JsonObject o = teamRow(s, tids.get(i), st);
                    o.addProperty("groupName", str(g, "groupName"));
                    o.addProperty("netScore", String.valueOf(st[2] - st[3]));
                    rows.add(o);
                }
            }
            out.add("group", StubServer.page(rows, req));
        } else {
            List<int[]> stats = new ArrayList<>();
            List<String> tids = stats(matches, stats);
            List<Integer> order = order(tids.size(), i -> (2 * stats.get(i)[0] + stats.get(i)[1]) * 100000 + stats.get(i)[0]);
            for (int i : order) {
                int[] st = stats.get(i);
                JsonObject o = teamRow(s, tids.get(i), st);
                o.addProperty("score", String.valueOf(2 * st[0] + st[1]));
                rows.add(o);
            }
            out.add("point", StubServer.page(rows, req));
        }
        return out;
    }

    /** Teams of the matches in order of appearance, with {wins, losses, points for, points against}. */
    private static List<String> stats(List<JsonObject> matches, List<int[]> stats) {
        List<String> tids = new ArrayList<>();
        for (JsonObject m : matches) {
            for (String t : new String[]{"t1", "t2"}) {
                String tid = str(m, t + "Id");
                if (!tid.isEmpty() && !tids.contains(tid)) {
                    tids.add(tid);
                    stats.add(new int[4]);
                }
            }
            String win = winner(m);
            if (win.isEmpty()) continue;
            int s1 = intOf(str(m, "t1Score"));
            int s2 = intOf(str(m, "t2Score"));
            int[] a = stats.get(tids.indexOf(str(m, "t1Id")));
            int[] b = stats.get(tids.indexOf(str(m, "t2Id")));
            a[win.equals(str(m, "t1Id")) ? 0 : 1]++;
            b[win.equals(str(m, "t2Id")) ? 0 : 1]++;
            a[2] += s1;
            a[3] += s2;
            b[2] += s2;
            b[3] += s1;
        }
        return tids;
    }

    private static List<Integer> order(int n, java.util.function.IntUnaryOperator key) {
        List<Integer> order = new ArrayList<>();
        for (int i = 0; i < n; i++) order.add(i);
        order.sort(Comparator.comparingInt((Integer i) -> -key.applyAsInt(i)));
        return order;
    }

    private static JsonObject teamRow(StubServer s, String tid, int[] st) {
        JsonObject o = new JsonObject();
        o.addProperty("tid", tid);
        o.addProperty("tname", teamName(s, tid));
        o.addProperty("tlogo", teamLogo(s, tid));
        o.addProperty("winCount", String.valueOf(st[0]));
        o.addProperty("loseCount", String.valueOf(st[1]));
        int games = st[0] + st[1];
        o.addProperty("winData", games == 0 ? 0.0 : (double) st[0] / games);
        return o;
    }

    /** The winner's team id of a played match (End, both scores, no draw), else "". */
    private static String winner(JsonObject m) {
        if (!str(m, "status").equals("End")) return "";
        String a = str(m, "t1Score");
        String b = str(m, "t2Score");
        if (a.isEmpty() || b.isEmpty() || intOf(a) == intOf(b)) return "";
        return intOf(a) > intOf(b) ? str(m, "t1Id") : str(m, "t2Id");
    }

    /** Players' boards of the race (the first race when none is picked) and group: per game averages. */
    private static Object rankPlayer(StubServer s, StubServer.Req req) {
        String sgid = req.need("sgid");
        competition(s, sgid);
        JsonObject race = race(s, sgid, req.param("rid", ""));
        String rgid = req.param("rgid", "");
        JsonObject out = new JsonObject();
        String[][] boards = {{"score", "points"}, {"rebound", "rebounds"}, {"assists", "assists"}};
        for (String[] board : boards) {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject p : rows(s.table("competitionPlayerStats"))) {
                if (race == null || !str(p, "sgid").equals(sgid) || !str(p, "rid").equals(str(race, "rid"))) continue;
                if (!rgid.isEmpty() && !rgid.equals(str(p, "rgid"))) continue;
                int games = intOf(str(p, "games"));
                if (games <= 0) continue;
                JsonObject user = s.find("users", "uid", str(p, "uid"));
                JsonObject o = new JsonObject();
                o.addProperty("uid", str(p, "uid"));
                o.addProperty("nickname", user != null && !str(user, "nickname").isEmpty()
                        ? str(user, "nickname") : str(p, "nickname"));
                o.addProperty("headImg", user != null && !str(user, "headImg").isEmpty()
                        ? str(user, "headImg") : str(p, "headImg"));
                o.addProperty("tname", teamName(s, str(p, "tid")));
                o.addProperty("value", String.format(Locale.US, "%.2f", dbl(str(p, board[1])) / games));
                list.add(o);
            }
            list.sort(Comparator.comparingDouble((JsonObject o) -> -Double.parseDouble(str(o, "value"))));
            JsonArray arr = new JsonArray();
            for (int i = 0; i < list.size() && i < 10; i++) arr.add(list.get(i));
            out.add(board[0], arr);
        }
        return out;
    }

    // ---------------------------------------------------------------- news

    private static Object newsList(StubServer s, StubServer.Req req) {
        String sgid = req.need("sgid");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject n : rows(s.table("competitionNews"))) {
            if (str(n, "sgid").equals(sgid)) list.add(n);
        }
        list.sort(Comparator.comparing((JsonObject n) -> str(n, "createDate")).reversed());
        JsonArray all = new JsonArray();
        for (JsonObject n : list) all.add(pick(n, "newsId", "title", "facePic", "createDate"));
        return StubServer.page(all, req);
    }

    private static void newsPage(StubServer s, HttpExchange ex, StubServer.Req req) throws IOException {
        JsonObject n = s.find("competitionNews", "newsId", req.param("id", ""));
        if (n == null) {
            StubServer.send(ex, 404, "text/html; charset=utf-8",
                    "<html><body><p>资讯不存在</p></body></html>".getBytes(StandardCharsets.UTF_8));
            return;
        }
        StringBuilder html = new StringBuilder();
        html.append("<!DOCTYPE html><html><head><meta charset=\"utf-8\">")
                .append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">")
                .append("<title>").append(esc(str(n, "title"))).append("</title></head><body>")
                .append("<h2>").append(esc(str(n, "title"))).append("</h2>")
                .append("<p style=\"color:#999\">").append(esc(str(n, "createDate"))).append("</p>");
        for (String para : str(n, "content").split("\n")) {
            html.append("<p>").append(esc(para)).append("</p>");
        }
        html.append("</body></html>");
        StubServer.send(ex, 200, "text/html; charset=utf-8", html.toString().getBytes(StandardCharsets.UTF_8));
    }

    // ---------------------------------------------------------------- helpers

    private static JsonObject competition(StubServer s, String sgid) {
        JsonObject c = s.find("competitions", "sgid", sgid);
        if (c == null) throw new StubServer.Reply(400, "赛事不存在");
        return c;
    }

    private static JsonObject registration(StubServer s, String sgid, String tid) {
        for (JsonObject reg : rows(s.table("registrations"))) {
            if (str(reg, "sgid").equals(sgid) && str(reg, "tid").equals(tid)) return reg;
        }
        return null;
    }

    private static String teamName(StubServer s, String tid) {
        return str(s.find("teams", "tid", tid), "tname");
    }

    private static String teamLogo(StubServer s, String tid) {
        return str(s.find("teams", "tid", tid), "logo");
    }

    /** Turns the seed's day offsets into dates (yyyy-MM-dd), once, at start. */
    private static void datesFromOffsets(StubServer s) {
        for (JsonObject c : rows(s.table("competitions"))) {
            if (c.has("signBeginOffset")) c.addProperty("signBegin", day(c.get("signBeginOffset").getAsInt()));
            if (c.has("signEndOffset")) c.addProperty("signEnd", day(c.get("signEndOffset").getAsInt()));
            // the competition's own time, shown with an Apply order (AccountRoutes' applydetail)
            if (c.has("beginOffset")) c.addProperty("beginDate", day(c.get("beginOffset").getAsInt()));
            if (c.has("endOffset")) c.addProperty("endDate", day(c.get("endOffset").getAsInt()));
        }
        for (JsonObject m : rows(s.table("competitionMatches"))) {
            if (m.has("dayOffset")) m.addProperty("date", day(m.get("dayOffset").getAsInt()));
        }
        for (JsonObject n : rows(s.table("competitionNews"))) {
            if (n.has("dayOffset")) n.addProperty("createDate", day(n.get("dayOffset").getAsInt()));
        }
    }

    private static JsonObject pick(JsonObject from, String... fields) {
        JsonObject o = new JsonObject();
        for (String f : fields) o.addProperty(f, str(from, f));
        return o;
    }
}
