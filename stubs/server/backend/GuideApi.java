/*
 * Stand-in for the app's backend server, which can't be had: the guide's profile, verification, photos and orders.
 */
package backend;

final class GuideApi {

    private GuideApi() {
    }

    static void register(BackendServer server) {
    }
}
