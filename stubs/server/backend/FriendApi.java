/*
 * Stand-in for the app's backend server, which can't be had: friends and chat.
 */
package backend;

final class FriendApi {

    private FriendApi() {
    }

    static void register(BackendServer server) {
    }
}
