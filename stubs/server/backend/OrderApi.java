/*
 * Stand-in for the app's backend server, which can't be had: trip plans, bookings and orders.
 */
package backend;

final class OrderApi {

    private OrderApi() {
    }

    static void register(BackendServer server) {
    }
}
