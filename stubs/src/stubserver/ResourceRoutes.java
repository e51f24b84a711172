/* Stand-in web API server (see StubServer): routes for project resources, their categories and the resource pages. */
package stubserver;

class ResourceRoutes {

    static void register(StubServer s) {
    }
}
