/*
 * Backend stand-in: the routes and native functions of the app's Sports screens, answered from the
 * data's sections for them.
 */
package standin;

final class SportsApi {
    private SportsApi() {
    }

    static void register(Backend backend) {
    }
}
