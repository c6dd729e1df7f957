/*
 * Stand-in for the app's backend server, which can't be had: scenic-spot tickets.
 */
package backend;

final class TicketApi {

    private TicketApi() {
    }

    static void register(BackendServer server) {
    }
}
