/*
 * The host's part, standing in for the TV box that runs the app: under Robolectric it launches the
 * manifest's launcher activity, lets the app's own threads and main looper run, follows each
 * activity the app starts, and reads what a screen shows (its visible texts, toasts and dialogs).
 * Used by the start command (StartApp) and by the tests.
 */
package standin

import android.app.Activity
import android.app.Dialog
import android.content.ContentProvider
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.time.Duration
import java.util.WeakHashMap
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

object Host {
    const val DEVICE_ID = "5a1e0000b1n57e4m"
    private var providersCreatedFor: Any? = null

    /** Runs the main looper, with the app's background threads going on, until [done] or the timeout. */
    fun waitUntil(seconds: Long = 15, done: () -> Boolean): Boolean {
        val end = System.nanoTime() + Duration.ofSeconds(seconds).toNanos()
        while (System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (done()) return true
            Thread.sleep(20)
        }
        return done()
    }

    /** Runs [body] and returns what was left uncaught on any thread meanwhile: on a device each one ends the app. */
    fun crashes(body: () -> Unit): List<Throwable> {
        val crashes = java.util.concurrent.CopyOnWriteArrayList<Throwable>()
        val before = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> crashes.add(e) }
        try {
            body()
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before)
        }
        return crashes
    }

    /** Lets the app run for a while (for background loads that nothing waits on). */
    fun settle(millis: Long = 1500) {
        waitUntil(Duration.ofMillis(millis).seconds.coerceAtLeast(1)) { false }
    }

    /** The launcher activity that the manifest names, as the device finds it. */
    fun launcher(): Intent {
        val context = RuntimeEnvironment.getApplication()
        // A device has an ANDROID_ID from its first boot; Robolectric's has none.
        if (Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) == null) {
            Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, DEVICE_ID)
        }
        // A device creates the manifest's content providers before the app's first activity;
        // Robolectric does not (Picasso.get() takes its context from PicassoProvider).
        if (providersCreatedFor !== context) {
            providersCreatedFor = context
            context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_PROVIDERS).providers?.forEach {
                @Suppress("UNCHECKED_CAST")
                Robolectric.buildContentProvider(Class.forName(it.name) as Class<ContentProvider>).create(it)
            }
        }
        val main = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.packageName)
        val found = context.packageManager.queryIntentActivities(main, PackageManager.MATCH_ALL).first()
        return main.setClassName(context, found.activityInfo.name)
    }

    private val controllers = WeakHashMap<Activity, ActivityController<Activity>>()

    /** Creates, starts and resumes the activity that [intent] names. */
    fun open(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        val controller = Robolectric.buildActivity(type, intent).setup()
        controllers[controller.get()] = controller
        return controller.get()
    }

    /** The user leaves [activity] (Home, another app): it is paused and stopped. */
    fun leave(activity: Activity) {
        controllers.getValue(activity).pause().stop()
    }

    /** The user comes back to [activity] after [leave]: it is restarted and resumed. */
    fun comeBack(activity: Activity) {
        controllers.getValue(activity).restart().resume()
    }

    /** The system destroys [activity], as when the user backs out of it. */
    fun destroy(activity: Activity) {
        controllers.getValue(activity).close()
    }

    /** The next activity that [from] starts, opened; null if it starts none in time. */
    fun follow(from: Activity, seconds: Long = 15): Activity? {
        var next: Intent? = null
        waitUntil(seconds) {
            next = shadowOf(from).nextStartedActivity
            next != null
        }
        return next?.let { open(it) }
    }

    /** Launches the app from its launcher and follows it to the first screen after the start. */
    fun start(): Activity {
        val loading = open(launcher())
        return follow(loading, 30) ?: loading
    }

    /** Visible texts of a view tree, in order. */
    fun texts(root: View): List<String> {
        if (!root.isShown) return emptyList()
        val own = (root as? TextView)?.text?.toString()?.trim()?.takeIf { it.isNotEmpty() }
        val children = (root as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { texts(group.getChildAt(it)) } }
        return listOfNotNull(own) + children.orEmpty()
    }

    /** What the activity shows: its views' texts, then an open dialog's and the latest toast's. */
    fun screen(activity: Activity): List<String> {
        val dialog: Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
        return texts(activity.window.decorView) +
            dialog?.window?.decorView?.let { texts(it) }.orEmpty() +
            listOfNotNull(ShadowToast.getTextOfLatestToast())
    }

    /** The first shown view, in [root], with this text, or else with this id name. */
    fun find(root: View, label: String): View? {
        if (!root.isShown) return null
        if ((root as? TextView)?.text?.toString()?.trim() == label) return root
        if (root.id != View.NO_ID && runCatching { root.resources.getResourceEntryName(root.id) }.getOrNull() == label) return root
        return (root as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it), label) } }
    }

    /** The view with this text or id name shown by the activity, else by its open dialog. */
    fun findShown(activity: Activity, label: String): View? =
        find(activity.window.decorView, label) ?: ShadowDialog.getLatestDialog()?.window?.decorView?.let { find(it, label) }

    /** Clicks the view with this text or id name, or the nearest clickable view holding it, and lets the screen update. */
    fun click(activity: Activity, label: String): Boolean {
        var view = findShown(activity, label) ?: return false
        while (!view.isClickable && view.parent is View) view = view.parent as View
        val clicked = view.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        return clicked
    }
}
