/*
 * The start command's runner (the host's part): brings the backend stand-in up, launches the
 * manifest's launcher activity under Robolectric and prints each screen it reaches. Optional steps,
 * separated by ';', act on the screen shown (see README):
 *   click:<text or id name>   type:<id name>=<text>   key:<KEYCODE_NAME>   back   wait:<ms>
 *   open:<activity class under com.minenia.binstream>[?extra=value&...]  (screens nothing opens)
 *   away:<ms>   (the user leaves the screen, e.g. Home, and comes back after ms)
 *   user:<name>/<password>   (before any other step: a saved login, as after an earlier run)
 */
package standin

import android.app.Activity
import android.content.Intent
import android.view.KeyEvent
import android.widget.EditText
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1920dp-h1080dp-land-television-mdpi")
class StartApp {
    private val stack = ArrayDeque<Activity>()

    @Test
    fun run() {
        Backend.start()
        val steps = System.getProperty("steps", "").split(';').map { it.trim() }.filter { it.isNotEmpty() }
        steps.filter { it.startsWith("user:") }.forEach { step ->
            val (name, password) = step.removePrefix("user:").split('/', limit = 2)
            RuntimeEnvironment.getApplication()
                .getSharedPreferences("LoginPrefs", 0).edit().putString("user_name", name).putString("password", password).commit()
        }
        val loading = Host.open(Host.launcher())
        show("start", loading)
        Host.follow(loading, 30)?.let { stack.addLast(it) } ?: stack.addLast(loading)
        Host.settle(3000)
        show("launcher led to", stack.last())
        for (step in steps.filterNot { it.startsWith("user:") }) {
            act(step)
            Host.settle(2500)
            shadowOf(stack.last()).nextStartedActivity?.let { stack.addLast(Host.open(it)); Host.settle(2500) }
            show(step, stack.last())
        }
    }

    private fun act(step: String) {
        val current = stack.last()
        val (verb, argument) = step.split(':', limit = 2).let { it[0] to it.getOrElse(1) { "" } }
        when (verb) {
            "click" -> if (!Host.click(current, argument)) println("   (nothing shown as '$argument')")
            "type" -> {
                val (id, text) = argument.split('=', limit = 2)
                (Host.findShown(current, id) as? EditText)?.setText(text) ?: println("   (no field '$id')")
            }
            "key" -> {
                val code = KeyEvent.keyCodeFromString(argument)
                current.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, code))
                current.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, code))
            }
            "back" -> {
                @Suppress("DEPRECATION") current.onBackPressed()
                if (current.isFinishing && stack.size > 1) stack.removeLast()
            }
            "wait" -> Host.settle(argument.toLong())
            "away" -> {
                Host.leave(current)
                Host.settle(argument.toLong())
                Host.comeBack(current)
            }
            "open" -> {
                val (name, query) = argument.split('?', limit = 2).let { it[0] to it.getOrElse(1) { "" } }
                val intent = Intent().setClassName(current, "com.minenia.binstream.$name")
                query.split('&').filter { it.contains('=') }.forEach { intent.putExtra(it.substringBefore('='), it.substringAfter('=')) }
                stack.addLast(Host.open(intent))
            }
            else -> println("   (unknown step '$step')")
        }
    }

    private fun show(step: String, activity: Activity) {
        println("== [$step] ${activity.javaClass.name.removePrefix("com.minenia.binstream.")}" + if (activity.isFinishing) " (finishing)" else "")
        Host.screen(activity).distinct().forEach { println("   $it") }
    }
}
