/* Stand-in web API server (see StubServer): routes for the super admin's dashboard, schools and school admins. */
package stubserver;

class SchoolRoutes {

    static void register(StubServer s) {
    }
}
