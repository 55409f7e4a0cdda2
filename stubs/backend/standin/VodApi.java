/*
 * Backend stand-in: the routes and native functions of the app's Vod screens, answered from the
 * data's sections for them.
 */
package standin;

final class VodApi {
    private VodApi() {
    }

    static void register(Backend backend) {
    }
}
