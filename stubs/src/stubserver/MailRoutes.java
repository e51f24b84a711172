/* Stand-in web API server (see StubServer): routes for the mailbox: inbox, drafts, sent mail and composing. */
package stubserver;

class MailRoutes {

    static void register(StubServer s) {
    }
}
