/*
 * Backend stand-in: the routes and native functions of the app's Live screens, answered from the
 * data's sections for them.
 */
package standin;

final class LiveApi {
    private LiveApi() {
    }

    static void register(Backend backend) {
    }
}
