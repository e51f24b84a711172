/* Stand-in web API server (see StubServer): routes for classes, sections, their assignment to schools, subjects, projects and project assignment. */
package stubserver;

class StructureRoutes {

    static void register(StubServer s) {
    }
}
