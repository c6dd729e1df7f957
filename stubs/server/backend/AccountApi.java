/*
 * Stand-in for the app's backend server, which can't be had: the account's other endpoints (profile, feedback, contract, QR code, version, IM token, regions).
 */
package backend;

final class AccountApi {

    private AccountApi() {
    }

    static void register(BackendServer server) {
    }
}
