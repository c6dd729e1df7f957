/*
 * Stand-in for the app's backend server, which can't be had: the guide's plans.
 */
package backend;

final class GuidePlanApi {

    private GuidePlanApi() {
    }

    static void register(BackendServer server) {
    }
}
