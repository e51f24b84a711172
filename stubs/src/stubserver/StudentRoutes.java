/* Stand-in web API server (see StubServer): routes for the student's evaluation results, quiz list and quiz results. */
package stubserver;

class StudentRoutes {

    static void register(StubServer s) {
    }
}
