/* Stand-in web API server (see StubServer): routes for quiz categories, quiz questions, the super admin's question list and yearly plan. */
package stubserver;

class QuizRoutes {

    static void register(StubServer s) {
    }
}
