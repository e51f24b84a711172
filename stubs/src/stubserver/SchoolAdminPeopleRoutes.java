/* Stand-in web API server (see StubServer): routes for the school admin's dashboard, students, teachers and barcodes. */
package stubserver;

class SchoolAdminPeopleRoutes {

    static void register(StubServer s) {
    }
}
