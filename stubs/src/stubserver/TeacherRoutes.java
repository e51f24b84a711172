/* Stand-in web API server (see StubServer): routes for the teacher's dashboard, yearly plan, assignments, quiz questions and exams. */
package stubserver;

class TeacherRoutes {

    static void register(StubServer s) {
    }
}
