/* Stand-in web API server (see StubServer): routes for news, event types, events and the event calendars. */
package stubserver;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.map;
import static stubserver.StubServer.now;
import static stubserver.StubServer.ok;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class NewsEventRoutes {

    static void register(StubServer s) {
        // ---- news ----
        s.route("Api/WebApi/ApiNews/NewsListing", req -> {
            List<Object> news = new ArrayList<>();
            for (Map<String, Object> row : s.where("news", "CreatedBy", req.id(0))) {
                news.add(map("NewsID", row.get("id"), "CreatedBy", row.get("CreatedBy"),
                        "Description", row.get("Description"), "IsPublished", row.get("IsPublished"),
                        "SchoolID", row.get("SchoolID"), "Title", row.get("Title"), "CreatedDate", row.get("CreatedDate")));
            }
            return ok("", "News", news);
        });
        s.route("Api/WebApi/ApiNews/AddNews", req -> {
            Map<String, Object> row = s.byId("news", req.p("NewsID"));
            if (row == null) {
                row = s.insert("news", map("CreatedBy", req.p("CreatedBy"), "IsPublished", "false",
                        "SchoolID", req.user.get("SchoolID"), "CreatedDate", now()));
            }
            row.put("Title", req.p("Title"));
            row.put("Description", req.p("Description"));
            return ok("News saved");
        });
        s.route("Api/WebApi/ApiNews/PublishNews", req -> {
            Map<String, Object> row = s.byId("news", req.id(0));
            if (row == null) {
                return fail("No such news");
            }
            row.put("IsPublished", "true");
            return ok("News published");
        });
        s.route("Api/WebApi/ApiNews/DeleteNews", req ->
                s.delete("news", row -> req.id(0).equals(row.get("id"))) ? ok("News deleted") : fail("No such news"));

        // ---- event types (each school keeps its own) ----
        s.route("Api/WebApi/ApiEvents/GetAllEventType", req -> {
            List<Object> types = new ArrayList<>();
            for (Map<String, Object> row : s.where("event_types", "SchoolID", req.user.get("SchoolID"))) {
                types.add(map("EventTypeId", row.get("id"), "EventType", row.get("EventType")));
            }
            return ok("", "Type", types);
        });
        s.route("Api/WebApi/ApiEvents/AddEventType", req -> {
            Map<String, Object> row = s.byId("event_types", req.p("EventTypeId"));
            if (row == null) {
                row = s.insert("event_types", map("SchoolID", req.user.get("SchoolID")));
            }
            row.put("EventType", req.p("EventType"));
            return ok("Event type saved");
        });
        s.route("Api/WebApi/ApiEvents/DeleteEventTypeById", req ->
                s.delete("event_types", row -> req.id(0).equals(row.get("id"))) ? ok("Event type deleted")
                        : fail("No such event type"));

        // ---- events ----
        s.route("Api/WebApi/ApiEvents/GetALlEvents", req -> {
            List<Object> events = new ArrayList<>();
            for (Map<String, Object> row : s.where("events", "CreatedBy", req.id(0))) {
                events.add(map("EventID", row.get("id"), "CreatedBy", row.get("CreatedBy"), "Title", row.get("Title"),
                        "Descripton", row.get("Descripton"), "IsPublic", row.get("IsPublic"),
                        "Location", row.get("Location"), "EventTypeId", row.get("EventTypeId"),
                        "CreatedDate", row.get("CreatedDate"), "DateFrom", row.get("DateFrom"), "DateTo", row.get("DateTo")));
            }
            return ok("", "Events", events);
        });
        s.route("Api/WebApi/ApiEvents/AddEvent", req -> {
            String from = AccountRoutes.serverDate(req.p("DateFrom"));
            String to = AccountRoutes.serverDate(req.p("DateTo"));
            if (from == null || to == null) {
                return fail("Dates are not valid");
            }
            Map<String, Object> row = s.byId("events", req.p("EventID"));
            if (row == null) {
                row = s.insert("events", map("CreatedBy", req.p("CreatedBy"), "SchoolID", req.user.get("SchoolID"),
                        "CreatedDate", now()));
            }
            row.put("Title", req.p("Title"));
            row.put("DateFrom", from);
            row.put("DateTo", to);
            row.put("Location", req.p("Location"));
            row.put("EventTypeId", req.p("EventTypeId"));
            row.put("IsPublic", req.p("IsPublic"));
            row.put("Descripton", req.p("Descripton"));
            return ok("Event saved");
        });
        s.route("Api/WebApi/ApiEvents/DeleteEventById", req ->
                s.delete("events", row -> req.id(0).equals(row.get("id"))) ? ok("Event deleted") : fail("No such event"));

        // ---- calendars: {isPublic}/{isPrivate}/[{SchoolID}/]{UserID}; a student's: {SchoolID} ----
        s.route("Api/WebApi/ApiEvents/Calendar", req -> calendar(s, req.id(0), req.id(1), null, req.id(2)));
        s.route("Api/WebApi/ApiEvents/GetSchoolCalendar", req -> calendar(s, req.id(0), req.id(1), req.id(2), req.id(3)));
        s.route("Api/WebApi/ApiEvents/GetTeacherCalendar", req -> calendar(s, req.id(0), req.id(1), req.id(2), req.id(3)));
        s.route("Api/WebApi/ApiEvents/GetStudentCalendar", req ->
                ok("", "Calendar", calendarItems(s, publicOf(s, req.id(0)))));
    }

    /**
     * Public events (all of them for a super admin, else the school's and the super admins') and the user's own
     * private events, each as the flags ask.
     */
    private static Map<String, Object> calendar(StubServer s, String isPublic, String isPrivate, String schoolId,
                                                String userId) {
        Map<String, Object> reply = ok("");
        if (isPublic.equals("true")) {
            reply.put("CalenderDetailPublic", calendarItems(s, publicOf(s, schoolId)));
        }
        if (isPrivate.equals("true")) {
            reply.put("CalenderDetailPrivate", calendarItems(s, s.find("events",
                    e -> "false".equals(e.get("IsPublic")) && userId.equals(e.get("CreatedBy")))));
        }
        return reply;
    }

    /** Public events that a school sees (every public event when schoolId is null). */
    private static List<Map<String, Object>> publicOf(StubServer s, String schoolId) {
        return s.find("events", e -> {
            Map<String, Object> creator = s.byId("users", e.get("CreatedBy"));
            return "true".equals(e.get("IsPublic")) && (schoolId == null || schoolId.equals(String.valueOf(e.get("SchoolID")))
                    || creator != null && "SuperAdmin".equals(creator.get("RoleName")));
        });
    }

    private static List<Object> calendarItems(StubServer s, List<Map<String, Object>> events) {
        List<Object> items = new ArrayList<>();
        for (Map<String, Object> e : events) {
            items.add(map("Title", e.get("Title"), "Descripton", e.get("Descripton"), "Location", e.get("Location"),
                    "IsPublic", "true".equals(e.get("IsPublic")), "DateFrom", e.get("DateFrom"), "DateTo", e.get("DateTo")));
        }
        return items;
    }
}
