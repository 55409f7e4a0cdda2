/*
 * Backend stand-in: the routes and native functions of the app's Extras screens, answered from the
 * data's sections for them.
 */
package standin;

final class ExtrasApi {
    private ExtrasApi() {
    }

    static void register(Backend backend) {
    }
}
