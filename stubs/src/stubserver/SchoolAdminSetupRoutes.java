/* Stand-in web API server (see StubServer): routes for academic years, departments, HOD and teacher-subject assignment, batches and their subjects, teacher assignment. */
package stubserver;

class SchoolAdminSetupRoutes {

    static void register(StubServer s) {
    }
}
