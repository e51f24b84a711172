/* Stand-in web API server (see StubServer): routes for news, event types, events and the event calendars. */
package stubserver;

class NewsEventRoutes {

    static void register(StubServer s) {
    }
}
