/*
 * Stand-in server routes of the team area (see StubServer): identity, team profile, search, join,
 * create/edit/dismiss, squad, album, home courts, team events and the team's schedule, the public
 * styles/colours, the user's city and place search, uploaded images (files/) and the team-event
 * share page (h5/event), and the web part of the team and player pages (team/).
 *
 * Tables (seed.json): teams {tid, tname, code, manager, logo, type, styleId, colorId, pid, cid,
 * did, vitality}, members {tid, uid, identity Manager|Captain|Player, number} (a user is in one team
 * at most), teamStyles {id, name}, clothColors {id, name, color},
 * regions {id, name, parent} (at start the areas of res/raw/locations_new join it), teamPhotos
 * {picId, tid, uid, facePic, createDate}, teamCourts {courtId, tid, name, address, longitude,
 * latitude}, teamEvents {teid, tid, content, date, location, address, longitude, latitude}.
 * Place search reads stubs/places.json, the places of the Baidu POI stand-in.
 * Seeded dates written "+N HH:mm:ss" / "-N HH:mm:ss" are N days from the start day.
 * The team's matches are read from the shared table "matches" and the tables "wars" (WarRoutes)
 * and "competitionMatches" (EventRoutes).
 */
package com.ixvora.stub;

import static com.ixvora.stub.StubServer.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import static com.ixvora.android.config.WBConnectUrl.*;

final class TeamRoutes {

    /** Uploaded images by file name, served under files/. */
    private static final Map<String, byte[]> FILES = new ConcurrentHashMap<>();
    private static final String[] TYPES = {"Business", "Folk", "Student"};

    private TeamRoutes() {
    }

    static void register(StubServer s) {
        datesFromToday(s.table("teamEvents"), "date");
        datesFromToday(s.table("teamPhotos"), "createDate");
        importRegions(s);

        s.route(DATA_IDENTITY, req -> identity(s, req.needUser()));
        s.route(DATA_GETTEAMPROFILE, req -> {
            JsonObject m = memberOf(s, uid(req.needUser()));
            return m == null ? null : profile(s, team(s, str(m, "tid")));
        });
        s.route(DATA_TEAMSEARCH, req -> {
            req.needUser();
            String key = req.param("tname", "").trim();
            JsonArray all = new JsonArray();
            for (JsonObject t : rows(s.table("teams"))) {
                if (str(t, "tname").contains(key)) all.add(profile(s, t));
            }
            return StubServer.page(all, req);
        });
        s.route(DATA_CHECKTEAMNAME, req -> {
            req.needUser();
            return s.find("teams", "tname", req.need("name").trim()) != null;
        });
        s.route(DATA_TEAMJOIN, req -> join(s, req));
        s.route(DATA_TEAMCREATE, req -> create(s, req));
        s.route(DATA_TEAMUPDATE, req -> update(s, req));
        s.route(DATA_TEAMDISMISS, req -> dismiss(s, req));
        s.route(DATA_QUITTEAM, req -> {
            JsonObject m = need(memberOf(s, uid(req.needUser())), "你还没有加入球队");
            if (!str(m, "tid").equals(req.need("tid"))) throw new StubServer.Reply(400, "你不是该球队成员");
            if ("Manager".equals(str(m, "identity"))) throw new StubServer.Reply(400, "经理人不能退出球队，可以解散球队");
            leave(s, m);
            return null;
        });
        s.route(DATA_TEAMDETAIL, req -> detail(s, team(s, req.need("tid")), uid(req.needUser())));

        s.route(DATA_TEAMMEMBERSEARCH, req -> {
            req.needUser();
            String tid = team(s, req.need("tid")).get("tid").getAsString();
            String key = req.param("nickname", "").trim();
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject m : rows(s.table("members"))) {
                if (str(m, "tid").equals(tid) && str(user(s, str(m, "uid")), "nickname").contains(key)) list.add(m);
            }
            list.sort(Comparator.comparingInt((JsonObject m) -> rank(str(m, "identity")))
                    .thenComparingInt(m -> intOf(str(m, "uid"))));
            return page(list, m -> memberBean(s, m), req);
        });
        s.route(DATA_TEAMCLOTHUPDATE, req -> {
            String me = uid(req.needUser());
            String tid = req.need("tid");
            JsonObject target = need(memberIn(s, tid, req.need("uid")), "该队员不在球队中");
            String role = role(s, me, tid);
            boolean may = "Manager".equals(role) || "Captain".equals(role)
                    || ("Player".equals(role) && me.equals(str(target, "uid")));
            if (!may) throw new StubServer.Reply(403, "你没有修改号码的权限");
            String no = req.need("clothNo").trim();
            if (no.isEmpty() || no.length() > 3) throw new StubServer.Reply(400, "号码为1到3位");
            target.addProperty("number", no);
            return null;
        });
        s.route(DATA_TEAMPLAERPROMOTE, req -> {
            JsonObject target = managedMember(s, req);
            if (!"Player".equals(str(target, "identity"))) throw new StubServer.Reply(400, "只能任命球员为队长");
            for (JsonObject m : rows(s.table("members"))) {
                if (str(m, "tid").equals(str(target, "tid")) && "Captain".equals(str(m, "identity"))) {
                    m.addProperty("identity", "Player");
                }
            }
            target.addProperty("identity", "Captain");
            throw ok("已任命为队长");
        });
        s.route(DATA_TEAMPLAYERDEMOTE, req -> {
            JsonObject target = managedMember(s, req);
            if (!"Captain".equals(str(target, "identity"))) throw new StubServer.Reply(400, "该队员不是队长");
            target.addProperty("identity", "Player");
            throw ok("已取消队长");
        });
        s.route(DATA_TEAMPLAYERREMOVEMEMBER, req -> {
            JsonObject target = managedMember(s, req);
            if ("Manager".equals(str(target, "identity"))) throw new StubServer.Reply(400, "不能踢出经理人");
            leave(s, target);
            throw ok("已踢出球队");
        });

        s.route(PUBLIC_TEAMSTYLES, req -> s.table("teamStyles"));
        s.route(PUBLIC_CLOTHCOLORS, req -> s.table("clothColors"));
        s.route(DATA_CITY, req -> city(s, req.needUser()));
        s.route(PUBLIC_SEARCHLOCATION, req -> {
            String key = req.param("key", "").trim();
            double lon = dbl(req.param("longitude")), lat = dbl(req.param("latitude"));
            List<JsonObject> found = new ArrayList<>();
            JsonArray places = places();
            for (int i = 0; i < places.size(); i++) {
                JsonObject p = places.get(i).getAsJsonObject();
                if (!str(p, "name").contains(key) && !str(p, "address").contains(key)) continue;
                JsonObject o = new JsonObject();
                o.addProperty("id", String.valueOf(i + 1));
                o.addProperty("name", str(p, "name"));
                o.addProperty("address", str(p, "city") + str(p, "address"));
                o.addProperty("longitude", str(p, "lng"));
                o.addProperty("latitude", str(p, "lat"));
                o.addProperty("distance", distance(lon, lat, dbl(str(p, "lng")), dbl(str(p, "lat"))));
                found.add(o);
            }
            found.sort(Comparator.comparingInt(o -> o.get("distance").getAsInt()));
            return page(found, o -> o, req);
        });

        s.route(DATA_TEAMPHOTOS, req -> {
            req.needUser();
            String tid = req.need("tid");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject p : rows(s.table("teamPhotos"))) {
                if (str(p, "tid").equals(tid)) list.add(p);
            }
            list.sort(Comparator.comparing((JsonObject p) -> str(p, "createDate"))
                    .thenComparingInt(p -> intOf(str(p, "picId"))).reversed());
            return page(list, p -> photoBean(s, p), req);
        });
        s.route(DATA_TEAMPHOTOSADD, req -> {
            String me = uid(req.needUser());
            String tid = req.need("tid");
            if (role(s, me, tid) == null) throw new StubServer.Reply(403, "只有球队成员才能上传照片");
            Map<Integer, byte[]> pics = new TreeMap<>();
            for (Map.Entry<String, byte[]> f : req.files.entrySet()) {
                if (f.getKey().matches("pic\\[\\d+\\]")) pics.put(intOf(f.getKey().replaceAll("\\D", "")), f.getValue());
            }
            if (pics.isEmpty()) throw new StubServer.Reply(400, "请选择照片");
            String now = StubServer.now();
            JsonArray added = new JsonArray();
            for (byte[] bytes : pics.values()) {
                JsonObject p = new JsonObject();
                p.addProperty("picId", s.nextId("teamPhotos"));
                p.addProperty("tid", tid);
                p.addProperty("uid", me);
                p.addProperty("facePic", store(s, bytes, ext(req.param("picExt"))));
                p.addProperty("createDate", now);
                s.table("teamPhotos").add(p);
                added.add(photoBean(s, p));
            }
            return added;
        });
        s.route(DATA_TEAMPHOTODELETE, req -> {
            String me = uid(req.needUser());
            JsonObject p = need(s.find("teamPhotos", "picId", req.need("picId")), "照片不存在");
            String role = role(s, me, str(p, "tid"));
            if (!me.equals(str(p, "uid")) && !"Manager".equals(role) && !"Captain".equals(role)) {
                throw new StubServer.Reply(403, "只有上传者或经理人、队长才能删除照片");
            }
            s.table("teamPhotos").remove(p);
            return null;
        });

        s.route(DATA_TEAMCOURTLIST, req -> {
            req.needUser();
            String tid = req.need("tid");
            JsonArray all = new JsonArray();
            for (JsonObject c : rows(s.table("teamCourts"))) {
                if (str(c, "tid").equals(tid)) all.add(c);
            }
            return StubServer.page(all, req);
        });
        s.route(DATA_TEAMCOURTCREATE, req -> {
            String tid = req.need("tid");
            needRole(s, uid(req.needUser()), tid, "Manager", "Captain");
            JsonObject c = new JsonObject();
            c.addProperty("courtId", s.nextId("teamCourts"));
            c.addProperty("tid", tid);
            c.addProperty("name", req.need("name"));
            c.addProperty("address", req.param("address", ""));
            c.addProperty("longitude", req.param("longitude", ""));
            c.addProperty("latitude", req.param("latitude", ""));
            s.table("teamCourts").add(c);
            return c;
        });
        s.route(DATA_TEAMCOURTDELETE, req -> {
            JsonObject c = need(s.find("teamCourts", "courtId", req.need("courtId")), "主场不存在");
            needRole(s, uid(req.needUser()), str(c, "tid"), "Manager", "Captain");
            s.table("teamCourts").remove(c);
            return null;
        });

        s.route(DATA_TEAMSCHEDULELIST, req -> {
            req.needUser();
            String tid = req.need("tid");
            String today = day(0);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject m : teamMatches(s, tid)) {
                if (matchKey(m).compareTo(today) < 0) continue;
                JsonObject row = new JsonObject();
                row.addProperty("type", "W");
                row.add("warEvent", m);
                row.addProperty("key", matchKey(m));
                rows.add(row);
            }
            for (JsonObject e : teamEvents(s, tid)) {
                if (str(e, "date").compareTo(today) < 0) continue;
                JsonObject row = new JsonObject();
                row.addProperty("type", "T");
                row.add("teamEvent", eventBean(s, e));
                row.addProperty("key", str(e, "date"));
                rows.add(row);
            }
            rows.sort(Comparator.comparing(r -> str(r, "key")));
            JsonArray out = new JsonArray();
            for (JsonObject r : rows.subList(0, Math.min(10, rows.size()))) {
                r.remove("key");
                out.add(r);
            }
            return out;
        });
        s.route(DATA_TEAMCOMPETITIONLIST, req -> {
            req.needUser();
            List<JsonObject> beans = teamMatches(s, req.need("tid"));
            List<String> keys = new ArrayList<>();
            for (JsonObject m : beans) keys.add(matchKey(m));
            return around(beans, keys, req);
        });
        s.route(DATA_TEAMSCHEDULEEVENTLIST, req -> {
            req.needUser();
            List<JsonObject> list = teamEvents(s, req.need("tid"));
            List<String> keys = new ArrayList<>();
            List<JsonObject> beans = new ArrayList<>();
            for (JsonObject e : list) {
                keys.add(str(e, "date"));
                beans.add(eventBean(s, e));
            }
            return around(beans, keys, req);
        });
        s.route(DATA_TEAMSCHEDULEEVENTCREATE, req -> {
            String tid = req.need("tid");
            needRole(s, uid(req.needUser()), tid, "Manager", "Captain");
            JsonObject e = new JsonObject();
            e.addProperty("teid", s.nextId("teamEvents"));
            e.addProperty("tid", tid);
            e.addProperty("content", req.need("content"));
            e.addProperty("date", date(req.need("date")));
            e.addProperty("location", req.need("location"));
            e.addProperty("address", req.param("address", ""));
            e.addProperty("longitude", req.param("longitude", ""));
            e.addProperty("latitude", req.param("latitude", ""));
            s.table("teamEvents").add(e);
            return eventBean(s, e);
        });
        s.route(DATA_TEAMSCHEDULEEVENTUPDATE, req -> {
            JsonObject e = need(s.find("teamEvents", "teid", req.need("teid")), "活动不存在");
            needRole(s, uid(req.needUser()), str(e, "tid"), "Manager", "Captain");
            e.addProperty("content", req.need("content"));
            e.addProperty("date", date(req.need("date")));
            e.addProperty("location", req.need("location"));
            for (String f : new String[]{"address", "longitude", "latitude"}) {
                if (req.param(f) != null) e.addProperty(f, req.param(f));
            }
            return null;
        });
        s.route(DATA_TEAMSCHEDULEEVEBTDELETE, req -> {
            JsonObject e = need(s.find("teamEvents", "teid", req.need("teid")), "活动不存在");
            needRole(s, uid(req.needUser()), str(e, "tid"), "Manager", "Captain");
            s.table("teamEvents").remove(e);
            return null;
        });

        s.raw("files/", TeamRoutes::file);
        s.raw("h5/event", (ex, req) -> eventPage(s, ex, req));
        s.raw("team/", (ex, req) -> infoPage(s, ex, req));
    }

    // ---- identity and teams ----

    private static JsonObject identity(StubServer s, JsonObject user) {
        JsonObject o = new JsonObject();
        JsonObject m = memberOf(s, uid(user));
        JsonObject t = m == null ? null : s.find("teams", "tid", str(m, "tid"));
        if (t == null) {
            o.addProperty("identity", "Member");
            o.addProperty("tid", "0");
            for (String f : new String[]{"tname", "tlogo", "colorId", "color", "colorName"}) o.addProperty(f, "");
            return o;
        }
        JsonObject color = s.find("clothColors", "id", str(t, "colorId"));
        o.addProperty("identity", str(m, "identity"));
        o.addProperty("tid", str(t, "tid"));
        o.addProperty("tname", str(t, "tname"));
        o.addProperty("tlogo", str(t, "logo"));
        o.addProperty("colorId", str(t, "colorId"));
        o.addProperty("color", str(color, "color"));
        o.addProperty("colorName", str(color, "name"));
        return o;
    }

    private static JsonObject profile(StubServer s, JsonObject t) {
        JsonObject o = new JsonObject();
        o.addProperty("tid", str(t, "tid"));
        o.addProperty("tname", str(t, "tname"));
        o.addProperty("logo", str(t, "logo"));
        int n = 0;
        for (JsonObject m : rows(s.table("members"))) {
            if (str(m, "tid").equals(str(t, "tid"))) n++;
        }
        o.addProperty("playerCount", String.valueOf(n));
        return o;
    }

    private static JsonObject detail(StubServer s, JsonObject t, String viewer) {
        JsonObject o = new JsonObject();
        for (String f : new String[]{"tid", "tname", "logo", "type", "styleId", "colorId", "pid", "cid", "did"}) {
            o.addProperty(f, str(t, f));
        }
        o.addProperty("styleName", str(s.find("teamStyles", "id", str(t, "styleId")), "name"));
        o.addProperty("colorName", str(s.find("clothColors", "id", str(t, "colorId")), "name"));
        o.addProperty("passCode", viewer.equals(str(t, "manager")) ? str(t, "code") : "");
        o.addProperty("pname", region(s, str(t, "pid")));
        o.addProperty("cname", region(s, str(t, "cid")));
        o.addProperty("dname", region(s, str(t, "did")));
        o.addProperty("vitality", str(t, "vitality").isEmpty() ? "0" : str(t, "vitality"));
        return o;
    }

    private static Object join(StubServer s, StubServer.Req req) {
        JsonObject user = req.needUser();
        JsonObject t = team(s, req.need("tid"));
        JsonObject m = memberOf(s, uid(user));
        if (m != null) {
            throw new StubServer.Reply(409, str(m, "tid").equals(str(t, "tid")) ? "你已是该球队成员" : "你已加入其他球队");
        }
        if (!str(t, "code").equals(req.param("passCode", ""))) throw new StubServer.Reply(400, "球队密码错误");
        addMember(s, str(t, "tid"), user, "Player");
        return str(t, "tid");
    }

    private static Object create(StubServer s, StubServer.Req req) {
        JsonObject user = req.needUser();
        if (memberOf(s, uid(user)) != null) throw new StubServer.Reply(409, "你已加入球队，不能再创建球队");
        JsonObject t = new JsonObject();
        fill(s, t, req);
        byte[] logo = req.files.get("logo");
        if (logo == null || logo.length == 0) throw new StubServer.Reply(400, "请上传球队队徽");
        String tid = s.nextId("teams");
        t.addProperty("tid", tid);
        t.addProperty("manager", uid(user));
        t.addProperty("logo", store(s, logo, ext(req.param("logoExt"))));
        t.addProperty("vitality", "0");
        s.table("teams").add(t);
        addMember(s, tid, user, "Manager");
        return tid;
    }

    private static Object update(StubServer s, StubServer.Req req) {
        JsonObject t = team(s, req.need("tid"));
        needRole(s, uid(req.needUser()), str(t, "tid"), "Manager");
        fill(s, t, req);
        byte[] logo = req.files.get("logo");
        if (logo != null && logo.length > 0) t.addProperty("logo", store(s, logo, ext(req.param("logoExt"))));
        return str(t, "tid");
    }

    /** The fields that create and update both send, checked as the create screen checks them. */
    private static void fill(StubServer s, JsonObject t, StubServer.Req req) {
        String name = req.need("name").trim();
        JsonObject same = s.find("teams", "tname", name);
        if (same != null && same != t) throw new StubServer.Reply(409, "球队名称已存在");
        String type = req.need("type");
        if (!java.util.Arrays.asList(TYPES).contains(type)) throw new StubServer.Reply(400, "球队类型不正确");
        String code = req.need("passCode");
        if (code.length() != 4) throw new StubServer.Reply(400, "球队密码为4位");
        if (s.find("teamStyles", "id", req.need("styleId")) == null) throw new StubServer.Reply(400, "请选择球队风格");
        if (s.find("clothColors", "id", req.need("colorId")) == null) throw new StubServer.Reply(400, "请选择球衣颜色");
        t.addProperty("tname", name);
        t.addProperty("code", code);
        t.addProperty("type", type);
        t.addProperty("styleId", req.param("styleId"));
        t.addProperty("colorId", req.param("colorId"));
        t.addProperty("pid", req.need("pid"));
        t.addProperty("cid", req.need("cid"));
        t.addProperty("did", req.need("did"));
    }

    private static Object dismiss(StubServer s, StubServer.Req req) {
        JsonObject t = team(s, req.need("tid"));
        String tid = str(t, "tid");
        needRole(s, uid(req.needUser()), tid, "Manager");
        for (JsonObject m : rows(s.table("members"))) {
            if (str(m, "tid").equals(tid)) leave(s, m);
        }
        for (String table : new String[]{"teamPhotos", "teamCourts", "teamEvents"}) {
            for (Iterator<JsonElement> it = s.table(table).iterator(); it.hasNext(); ) {
                if (str(it.next().getAsJsonObject(), "tid").equals(tid)) it.remove();
            }
        }
        s.table("teams").remove(t);
        return null;
    }

    private static void addMember(StubServer s, String tid, JsonObject user, String identity) {
        JsonObject m = new JsonObject();
        m.addProperty("tid", tid);
        m.addProperty("uid", uid(user));
        m.addProperty("identity", identity);
        m.addProperty("number", "");
        s.table("members").add(m);
    }

    private static void leave(StubServer s, JsonObject member) {
        s.table("members").remove(member);
    }

    /** The member (params tid, uid) whom the team's manager, the caller, promotes, demotes or removes. */
    private static JsonObject managedMember(StubServer s, StubServer.Req req) {
        String tid = req.need("tid");
        needRole(s, uid(req.needUser()), tid, "Manager");
        return need(memberIn(s, tid, req.need("uid")), "该队员不在球队中");
    }

    private static JsonObject memberBean(StubServer s, JsonObject m) {
        JsonObject u = user(s, str(m, "uid"));
        JsonObject o = new JsonObject();
        o.addProperty("uid", str(m, "uid"));
        o.addProperty("tid", str(m, "tid"));
        o.addProperty("nickname", str(u, "nickname"));
        o.addProperty("headImg", str(u, "headImg"));
        o.addProperty("ageName", str(s.find("ageLevels", "id", str(u, "ageId")), "name"));
        o.addProperty("locationName", str(s.find("sportLocations", "id", str(u, "locationId")), "name"));
        o.addProperty("identity", str(m, "identity"));
        o.addProperty("clothNo", str(m, "number"));
        return o;
    }

    private static int rank(String identity) {
        switch (identity) {
            case "Manager":
                return 0;
            case "Captain":
                return 1;
            case "Player":
                return 2;
            default:
                return 3;
        }
    }

    // ---- city and places ----

    /** The user's city (from the profile, else the team's, else the first city held) with its districts. */
    private static JsonObject city(StubServer s, JsonObject user) {
        String cid = str(user, "cid");
        if (s.find("regions", "id", cid) == null) {
            JsonObject t = s.find("teams", "tid", str(memberOf(s, uid(user)), "tid"));
            cid = str(t, "cid");
        }
        if (s.find("regions", "id", cid) == null) {
            for (JsonObject r : rows(s.table("regions"))) {
                JsonObject parent = s.find("regions", "id", str(r, "parent"));
                if (parent != null && str(parent, "parent").isEmpty()) {
                    cid = str(r, "id");
                    break;
                }
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("cid", cid);
        o.addProperty("cname", region(s, cid));
        JsonArray districts = new JsonArray();
        for (JsonObject r : rows(s.table("regions"))) {
            if (str(r, "parent").equals(cid)) {
                JsonObject d = new JsonObject();
                d.addProperty("did", str(r, "id"));
                d.addProperty("dname", str(r, "name"));
                districts.add(d);
            }
        }
        o.add("district", districts);
        return o;
    }

    /**
     * Adds to the regions table the provinces, cities and districts of the app's own area file
     * (res/raw/locations_new), whose ids the create and edit screens send.
     */
    private static void importRegions(StubServer s) {
        File[] fs = new File("src/main/res/raw").listFiles((d, n) -> n.startsWith("locations_new"));
        if (fs == null || fs.length == 0) return;
        java.util.Set<String> known = new java.util.HashSet<>();
        for (JsonObject r : rows(s.table("regions"))) known.add(str(r, "id"));
        try (InputStreamReader in = new InputStreamReader(Files.newInputStream(fs[0].toPath()), StandardCharsets.UTF_8)) {
            JsonArray root = new JsonParser().parse(in).getAsJsonArray();
            for (JsonElement p : root.get(0).getAsJsonObject().getAsJsonArray("provinces")) {
                addRegion(s, known, p.getAsJsonObject(), "");
                for (JsonElement c : p.getAsJsonObject().getAsJsonArray("citys")) {
                    addRegion(s, known, c.getAsJsonObject(), str(p.getAsJsonObject(), "id"));
                    for (JsonElement d : c.getAsJsonObject().getAsJsonArray("districts")) {
                        addRegion(s, known, d.getAsJsonObject(), str(c.getAsJsonObject(), "id"));
                    }
                }
            }
        } catch (IOException | RuntimeException e) {
            System.err.println("locations_new not read: " + e);
        }
    }

    private static void addRegion(StubServer s, java.util.Set<String> known, JsonObject area, String parent) {
        if (!known.add(str(area, "id"))) return;
        JsonObject r = new JsonObject();
        r.addProperty("id", str(area, "id"));
        r.addProperty("name", str(area, "name"));
        r.addProperty("parent", parent);
        s.table("regions").add(r);
    }

    /** A region's name (the areas of the app's res/raw/locations_new are in "regions"). */
    static String region(StubServer s, String id) {
        return str(s.find("regions", "id", id), "name");
    }

    /** The places the Baidu POI stand-in searches too (stubs/places.json: name, address, city, lat, lng). */
    private static JsonArray places() {
        File f = new File("stubs/places.json");
        if (!f.exists()) return new JsonArray();
        try (InputStreamReader in = new InputStreamReader(Files.newInputStream(f.toPath()), StandardCharsets.UTF_8)) {
            return new JsonParser().parse(in).getAsJsonArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Metres between two points (0 when the first is unknown). */
    private static int distance(double lon1, double lat1, double lon2, double lat2) {
        if (lon1 == 0 && lat1 == 0) return 0;
        return (int) Math.round(km(lat1, lon1, lat2, lon2) * 1000);
    }

    // ---- album ----

    private static JsonObject photoBean(StubServer s, JsonObject p) {
        JsonObject o = new JsonObject();
        o.addProperty("picId", str(p, "picId"));
        o.addProperty("uid", str(p, "uid"));
        o.addProperty("nickname", str(user(s, str(p, "uid")), "nickname"));
        o.addProperty("facePic", str(p, "facePic"));
        o.addProperty("createDate", str(p, "createDate"));
        return o;
    }

    // ---- schedule: matches and team events ----

    /**
     * The team's matches as WBTeamCompetitionBean reads them, by start: the set matches of the
     * shared table "matches", the team's own challenges still open or run out (table "wars",
     * no opponent yet) and its competition fixtures (table "competitionMatches").
     */
    private static List<JsonObject> teamMatches(StubServer s, String tid) {
        List<JsonObject> list = new ArrayList<>();
        java.util.Set<String> seen = new java.util.HashSet<>();
        for (JsonObject m : rows(s.table("matches"))) {
            if (ofTeam(m, tid) && seen.add(first(m, "weid", "mid"))) {
                list.add(matchBean(s, m, str(m, "warName"), str(m, "raceName")));
            }
        }
        for (JsonObject w : rows(s.table("wars"))) {
            boolean open = "WaitResponse".equals(str(w, "status")) || "OverTime".equals(str(w, "status"));
            if (open && str(w, "t2Id").isEmpty() && ofTeam(w, tid) && seen.add(str(w, "weid"))) {
                list.add(matchBean(s, w, competitionName(s, str(w, "sgid")), WarRoutes.raceName(w)));
            }
        }
        for (JsonObject c : rows(s.table("competitionMatches"))) {
            if (ofTeam(c, tid) && seen.add(str(c, "weid"))) {
                list.add(matchBean(s, c, competitionName(s, str(c, "sgid")),
                        str(s.find("competitionRaces", "rid", str(c, "rid")), "rname")));
            }
        }
        list.sort(Comparator.comparing(TeamRoutes::matchKey));
        return list;
    }

    private static boolean ofTeam(JsonObject m, String tid) {
        return tid.equals(first(m, "t1", "t1Id")) || tid.equals(first(m, "t2", "t2Id"));
    }

    private static String competitionName(StubServer s, String sgid) {
        return str(s.find("competitions", "sgid", sgid), "wname");
    }

    private static List<JsonObject> teamEvents(StubServer s, String tid) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject e : rows(s.table("teamEvents"))) {
            if (str(e, "tid").equals(tid)) list.add(e);
        }
        list.sort(Comparator.comparing(e -> str(e, "date")));
        return list;
    }

    /** "yyyy-MM-dd HH:mm" of a match bean, for sorting and for the day it is on. */
    private static String matchKey(JsonObject bean) {
        return (str(bean, "date") + " " + str(bean, "beginTime")).trim();
    }

    /** A match row (time "yyyy-MM-dd HH:mm:ss", or date and beginTime) as WBTeamCompetitionBean reads it. */
    private static JsonObject matchBean(StubServer s, JsonObject m, String warName, String raceName) {
        String time = str(m, "time");
        String t1 = first(m, "t1", "t1Id"), t2 = first(m, "t2", "t2Id");
        JsonObject team1 = s.find("teams", "tid", t1), team2 = s.find("teams", "tid", t2);
        JsonObject o = new JsonObject();
        o.addProperty("weid", first(m, "weid", "mid"));
        o.addProperty("status", str(m, "status"));
        o.addProperty("date", !str(m, "date").isEmpty() ? str(m, "date") : time.length() >= 10 ? time.substring(0, 10) : time);
        o.addProperty("beginTime", !str(m, "beginTime").isEmpty() ? str(m, "beginTime")
                : time.length() >= 16 ? time.substring(11, 16) : "");
        o.addProperty("endTime", str(m, "endTime"));
        o.addProperty("warName", warName);
        o.addProperty("raceName", raceName);
        o.addProperty("t1Id", t1);
        o.addProperty("t1Name", str(team1, "tname"));
        o.addProperty("t1Logo", str(team1, "logo"));
        o.addProperty("t1Score", str(m, "t1Score"));
        o.addProperty("t2Id", t2);
        o.addProperty("t2Name", str(team2, "tname"));
        o.addProperty("t2Logo", str(team2, "logo"));
        o.addProperty("t2Score", str(m, "t2Score"));
        return o;
    }

    private static JsonObject eventBean(StubServer s, JsonObject e) {
        JsonObject t = s.find("teams", "tid", str(e, "tid"));
        JsonObject o = new JsonObject();
        o.addProperty("teid", str(e, "teid"));
        o.addProperty("tid", str(e, "tid"));
        o.addProperty("tname", str(t, "tname"));
        o.addProperty("tlogo", str(t, "logo"));
        for (String f : new String[]{"content", "date", "location", "address", "longitude", "latitude"}) {
            o.addProperty(f, str(e, f));
        }
        return o;
    }

    /**
     * One page of a dated list around today, as WBTeamScheduleActivity asks: page 0 is today's
     * (up to count rows before today and count rows from today, isFirst = the first day from
     * today); pages below 0 go back and above 0 forward, page ±1 being the first block past page
     * 0's rows.
     */
    private static JsonObject around(List<JsonObject> beans, List<String> keys, StubServer.Req req) {
        int page = req.intParam("page", 0);
        int count = Math.max(1, req.intParam("count", 10));
        String today = day(0);
        int k = 0;
        while (k < keys.size() && keys.get(k).compareTo(today) < 0) k++;
        int from, to;
        if (page == 0) {
            from = Math.max(0, k - count);
            to = Math.min(keys.size(), k + count);
        } else if (page > 0) {
            int block = page;
            from = Math.min(keys.size(), k + block * count);
            to = Math.min(keys.size(), k + (block + 1) * count);
        } else {
            int block = -page;
            to = Math.max(0, k - block * count);
            from = Math.max(0, k - (block + 1) * count);
        }
        JsonArray list = new JsonArray();
        for (int i = from; i < to; i++) list.add(beans.get(i));
        String isFirst = "";
        if (page == 0 && !keys.isEmpty()) isFirst = keys.get(k < keys.size() ? k : keys.size() - 1);
        JsonObject o = new JsonObject();
        o.addProperty("isFirst", isFirst);
        o.add("list", list);
        return o;
    }

    /** The date the picker sends, as "yyyy-MM-dd HH:mm:ss". */
    private static String date(String d) {
        d = d.trim();
        if (!d.matches("\\d{4}-\\d{2}-\\d{2}( \\d{2}:\\d{2}(:\\d{2})?)?")) throw new StubServer.Reply(400, "活动时间格式不正确");
        if (d.length() == 10) d += " 00:00";
        if (d.length() == 16) d += ":00";
        return d;
    }

    // ---- files and the share page ----

    /** Keeps an upload and answers the URL that serves it. */
    private static String store(StubServer s, byte[] bytes, String ext) {
        String name = "up-" + s.nextId("files") + "." + ext;
        FILES.put(name, bytes);
        return s.host() + "files/" + name;
    }

    private static String ext(String given) {
        return given == null || given.equalsIgnoreCase("JPEG") || given.isEmpty() ? "jpg" : given.toLowerCase();
    }

    private static void file(HttpExchange ex, StubServer.Req req) throws IOException {
        String name = req.path.substring(req.path.indexOf('/') + 1);
        byte[] bytes = FILES.get(name);
        if (bytes == null && name.startsWith("seed-")) {
            // seeded rows name images nobody uploaded: a plain square stands for them
            bytes = png(name.hashCode());
        }
        if (bytes == null) {
            StubServer.send(ex, 404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
        } else {
            StubServer.send(ex, 200, name.endsWith(".png") ? "image/png" : "image/jpeg", bytes);
        }
    }

    private static void eventPage(StubServer s, HttpExchange ex, StubServer.Req req) throws IOException {
        String teid = req.param("teid", req.param("id", req.path.replaceAll("^h5/event/?", "")));
        JsonObject e = s.find("teamEvents", "teid", teid);
        String html;
        if (e == null) {
            html = "<html><head><meta charset=\"utf-8\"><title>球队活动</title></head><body><p>活动不存在或已删除</p></body></html>";
        } else {
            JsonObject t = s.find("teams", "tid", str(e, "tid"));
            html = "<html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                    + "<title>" + esc(str(e, "content")) + "</title></head><body>"
                    + "<h2>" + esc(str(e, "content")) + "</h2>"
                    + "<p>球队：" + esc(str(t, "tname")) + "</p>"
                    + "<p>时间：" + esc(str(e, "date")) + "</p>"
                    + "<p>地点：" + esc(str(e, "location")) + "</p>"
                    + (str(e, "address").isEmpty() ? "" : "<p>地址：" + esc(str(e, "address")) + "</p>")
                    + "</body></html>";
        }
        StubServer.send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /** The web part of the team page (team/{tid}_info.xhtml) and of the player page (team/player/{uid}_info.xhtml). */
    private static void infoPage(StubServer s, HttpExchange ex, StubServer.Req req) throws IOException {
        String rest = req.path.substring("team/".length()).replaceAll("_info\\.xhtml$", "");
        boolean player = rest.startsWith("player/");
        String id = player ? rest.substring("player/".length()) : rest;
        JsonObject o = s.find(player ? "users" : "teams", player ? "uid" : "tid", id);
        if (o == null) {
            StubServer.send(ex, 404, "text/html; charset=utf-8", ("<html><body><p>" + (player ? "队员" : "球队")
                    + "不存在</p></body></html>").getBytes(StandardCharsets.UTF_8));
            return;
        }
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"><title>");
        if (player) {
            // the fields of the user's profile answer (AccountRoutes)
            JsonObject p = AccountRoutes.profile(s, o);
            html.append(esc(str(p, "nickname"))).append("</title></head><body><h2>").append(esc(str(p, "nickname")))
                    .append("</h2><p>年龄段：").append(esc(str(p, "ageName")))
                    .append("</p><p>位置：").append(esc(str(p, "locationName")))
                    .append("</p><p>身高：").append(esc(str(p, "height"))).append(" cm</p><p>体重：")
                    .append(esc(str(p, "weight"))).append(" kg</p><p>球队：")
                    .append(esc(str(p, "tname"))).append("</p>");
        } else {
            JsonObject d = detail(s, o, "");
            int kind = java.util.Arrays.asList(TYPES).indexOf(str(d, "type"));
            html.append(esc(str(d, "tname"))).append("</title></head><body><h2>").append(esc(str(d, "tname")))
                    .append("</h2><p>类型：").append(kind < 0 ? "" : new String[]{"企业球队", "草根球队", "校园球队"}[kind])
                    .append("</p><p>风格：").append(esc(str(d, "styleName")))
                    .append("</p><p>地区：").append(esc(str(d, "pname") + " " + str(d, "cname") + " " + str(d, "dname")))
                    .append("</p><p>队员：");
            for (JsonObject m : rows(s.table("members"))) {
                if (str(m, "tid").equals(id)) html.append(esc(str(user(s, str(m, "uid")), "nickname"))).append(" ");
            }
            html.append("</p>");
        }
        html.append("</body></html>");
        StubServer.send(ex, 200, "text/html; charset=utf-8", html.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** A 48x48 PNG of one colour. */
    private static byte[] png(int seed) throws IOException {
        int w = 48;
        byte r = (byte) (80 + (seed & 0x7f)), g = (byte) (80 + ((seed >> 8) & 0x7f)), b = (byte) (80 + ((seed >> 16) & 0x7f));
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < w; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) {
                raw.write(r);
                raw.write(g);
                raw.write(b);
            }
        }
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        DeflaterOutputStream dz = new DeflaterOutputStream(z);
        dz.write(raw.toByteArray());
        dz.close();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(w).put((byte) 8).put((byte) 2)
                .put((byte) 0).put((byte) 0).put((byte) 0).array());
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    // ---- small helpers ----

    /** A success whose em the app shows (promote, demote, remove). */
    private static StubServer.Reply ok(String em) {
        return new StubServer.Reply(200, em);
    }

    private static String uid(JsonObject user) {
        return str(user, "uid");
    }

    private static JsonObject user(StubServer s, String uid) {
        return s.find("users", "uid", uid);
    }

    private static JsonObject team(StubServer s, String tid) {
        return need(s.find("teams", "tid", tid), "球队不存在");
    }

    /** The user's membership row, or null when the user is in no team. */
    static JsonObject memberOf(StubServer s, String uid) {
        for (JsonObject m : rows(s.table("members"))) {
            if (str(m, "uid").equals(uid) && s.find("teams", "tid", str(m, "tid")) != null) return m;
        }
        return null;
    }

    private static JsonObject memberIn(StubServer s, String tid, String uid) {
        JsonObject m = memberOf(s, uid);
        return m != null && str(m, "tid").equals(tid) ? m : null;
    }

    /** The user's identity in that team, or null. */
    private static String role(StubServer s, String uid, String tid) {
        JsonObject m = memberIn(s, tid, uid);
        return m == null ? null : str(m, "identity");
    }

    private static void needRole(StubServer s, String uid, String tid, String... roles) {
        String role = role(s, uid, tid);
        for (String r : roles) {
            if (r.equals(role)) return;
        }
        throw new StubServer.Reply(403, roles.length == 1 ? "只有经理人才能操作" : "只有经理人或队长才能操作");
    }

    private static JsonObject need(JsonObject o, String em) {
        if (o == null) throw new StubServer.Reply(404, em);
        return o;
    }

    /** One page (params page, count) of the rows, each as the app's bean reads it. */
    private static JsonArray page(List<JsonObject> list, java.util.function.Function<JsonObject, JsonObject> bean,
                                  StubServer.Req req) {
        JsonArray all = new JsonArray();
        for (JsonObject o : list) all.add(bean.apply(o));
        return StubServer.page(all, req);
    }

    /** Turns seeded "+N HH:mm:ss" / "-N HH:mm:ss" into dates N days from today. */
    private static void datesFromToday(JsonArray table, String field) {
        for (JsonObject o : rows(table)) {
            String v = str(o, field);
            if (v.matches("[+-]\\d+ \\d{2}:\\d{2}:\\d{2}")) {
                int days = Integer.parseInt(v.substring(0, v.indexOf(' ')).replace("+", ""));
                o.addProperty(field, day(days) + v.substring(v.indexOf(' ')));
            }
        }
    }
}
