/*
 * Stand-in for the app's backend server, which can't be had: the tourist home's endpoints.
 */
package backend;

final class HomeApi {

    private HomeApi() {
    }

    static void register(BackendServer server) {
    }
}
