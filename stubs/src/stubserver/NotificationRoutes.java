/* Stand-in web API server (see StubServer): routes for notifications of every role: send, inbox, outbox. */
package stubserver;

class NotificationRoutes {

    static void register(StubServer s) {
    }
}
