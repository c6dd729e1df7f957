/*
 * Stand-in for the app's backend server, which can't be had: the guide's services, facilities and local recommendations.
 */
package backend;

final class ServiceApi {

    private ServiceApi() {
    }

    static void register(BackendServer server) {
    }
}
