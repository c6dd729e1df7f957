/*
 * Stand-in for the app's backend server, which can't be had: the wallet, bank cards and payments.
 */
package backend;

final class WalletApi {

    private WalletApi() {
    }

    static void register(BackendServer server) {
    }
}
