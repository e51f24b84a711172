/* Stand-in web API server (see StubServer): routes for students and projects to sections, week days, class timings, time table, quiz schedules, the school's yearly plan. */
package stubserver;

class SchoolAdminClassRoutes {

    static void register(StubServer s) {
    }
}
