/*
 * Runs the app's start screen. It goes full screen, keeps the screen on, holds a partial wake lock
 * and copies a bundled CA file to the cache, then checks for an update 300 ms later. When the
 * remote version is newer, a blocking dialog leads to an APK download that is handed to the
 * installer. Otherwise it caches the menu, config and messages in SharedPreferences on IO
 * coroutines, logs in with saved credentials or a trial account, stores the session and opens
 * MainActivity. All server data comes from the native library's functions as strings that are
 * parsed as JSON.
 */
package com.minenia.binstream.loading

import android.app.AlertDialog
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.PowerManager
import android.provider.Settings
import android.util.Log
import android.view.View
import android.view.WindowInsets
import android.view.WindowManager
import android.widget.Toast

import androidx.core.content.FileProvider

import com.minenia.binstream.R
import com.minenia.binstream.menuclassic.MainActivity
import com.zhy.autolayout.AutoLayoutActivity

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.json.JSONArray
import org.json.JSONObject

class LoadingActivity : AutoLayoutActivity() {

    private lateinit var powerManager: PowerManager

    /**
     * Null until onCreate. onDestroy releases it only if it is still held, since its timeout may
     * already have freed it.
     */
    private var wakeLock: PowerManager.WakeLock? = null

    companion object {
        /**
         * Loads the native library the first time the class is used, before any of the external
         * functions below can be called.
         */
        init {
            System.loadLibrary("binstream")
        }
    }

    /**
     * The callers parse each result as JSON. createTeste receives the device's ANDROID_ID, and
     * getlogin receives either the stored credentials or the trial credentials.
     */
    external fun createTeste(androidId: String): String
    external fun getlogin(username: String, password: String): String
    external fun getConfig(): String
    external fun getMensagens(): String
    external fun getMensagem(): String
    external fun getMenu(): String
    external fun getAtt(): String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_loading)

        // The CA file is copied only on the first start and kept on later starts.
        saveCertificateToCache()

        // API 30 and later use the insets controller. Older versions use the deprecated flags,
        // where IMMERSIVE_STICKY hides the bars again after they are swiped in.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.setDecorFitsSystemWindows(false)
            window.insetsController?.hide(WindowInsets.Type.systemBars())
        } else {
            @Suppress("DEPRECATION")
            window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
        }

        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        powerManager = getSystemService(Context.POWER_SERVICE) as PowerManager
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "ChannelsActivity::WakeLockTag")
        // 10*60*60*1000 = 36,000,000 ms, which is ten hours. After that the system frees the lock
        // if onDestroy has not already done so.
        wakeLock?.acquire(10*60*60*1000L)

        // The check runs on the main looper after onCreate has returned, so fetchAtt and
        // everything it calls synchronously run on the UI thread.
        Handler(Looper.getMainLooper()).postDelayed({
            fetchAtt()
        }, 300L)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (wakeLock?.isHeld == true) wakeLock?.release()
    }

    /**
     * Passing false skips the version check. The download-failure path does this so the same
     * update is not offered again. Any exception thrown along the chain is swallowed, and the
     * loading screen then stays as it is.
     */
    private fun fetchAtt(oferecerAtualizacao: Boolean = true) {
        try {
            val versaoAtual = packageManager
                .getPackageInfo(packageName, 0)
                .versionName

            // A failed or malformed update check offers no update; the start goes on.
            val json = runCatching { JSONObject(getAtt()) }.getOrDefault(JSONObject())
            val versaoRemota = json.optString("version")
            val linkApk = json.optString("link")

            // A null versionName or a disabled offer goes straight to loading. For example, remote
            // 1.2.10 against installed 1.2.9 shows the dialog. A missing version field gives an
            // empty string, which isVersionNewer reads as 0 and never treats as newer.
            if (versaoAtual != null && oferecerAtualizacao) {
                if (isVersionNewer(versaoRemota, versaoAtual)) {
                    runOnUiThread {
                        AlertDialog.Builder(this)
                            .setTitle("Atualização disponível")
                            .setMessage("Uma nova versão ($versaoRemota) está disponível. Deseja atualizar agora?")
                            .setCancelable(false)
                            .setPositiveButton("Atualizar agora") { _, _ ->
                                baixarEInstalarApk(linkApk)
                            }
                            .create()
                            .show()
                    }
                    // Returning here skips every load below. The dialog cannot be cancelled, so
                    // loading resumes only when the download fails.
                    return
                }
            }

            // The three save calls each launch an IO coroutine and return at once. Their writes
            // may therefore finish after the login below has already started MainActivity.
            fetchData()
            saveConfig()
            saveMensagens()
            // This call runs synchronously and, on success, starts MainActivity and finishes this
            // activity. The channel fetch below still runs afterwards.
            verificarLoginOuEntrarComTeste()

            val canaisJson = getMensagem()
            if (!canaisJson.isNullOrEmpty()) { saveCanaisToFile(canaisJson) }

        } catch (_: Exception) {}
    }

    /**
     * The file sits in the app-specific external directory. instalarApk later exposes this same
     * path through the FileProvider.
     */
    private fun baixarEInstalarApk(link: String) {
        val file = File(getExternalFilesDir(null), "atualizacao.apk")
        // DownloadManager does not overwrite: an earlier download would be installed instead.
        file.delete()

        val dialog = AlertDialog.Builder(this)
            .setTitle("Atualizando")
            .setMessage("Baixando nova versão, aguarde...")
            .setCancelable(false)
            .create()
        dialog.show()

        // Metered and roaming networks are allowed, so the download does not wait for an unmetered
        // connection.
        val request = DownloadManager.Request(Uri.parse(link))
            .setTitle("Baixando atualização")
            .setDescription("Nova versão do app")
            .setDestinationUri(Uri.fromFile(file))
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE)
            .setAllowedOverMetered(true)
            .setAllowedOverRoaming(true)

        val manager = getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        val downloadId = manager.enqueue(request)

        val handler = Handler(Looper.getMainLooper())
        // Polls the download status every second until it succeeds or fails
        handler.post(object : Runnable {
            override fun run() {
                val query = DownloadManager.Query().setFilterById(downloadId)
                val cursor = manager.query(query)

                // An empty cursor, or any status other than success or failure (pending, running,
                // paused), closes the cursor and polls again one second later.
                if (cursor.moveToFirst()) {
                    val status = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS))

                    when (status) {
                        DownloadManager.STATUS_SUCCESSFUL -> {
                            cursor.close()
                            dialog.dismiss()
                            // The dialog is dismissed before the installer opens. No further
                            // loading happens on this path.
                            instalarApk(file)
                            return
                        }
                        DownloadManager.STATUS_FAILED -> {
                            cursor.close()
                            dialog.dismiss()
                                Toast.makeText(
                                    this@LoadingActivity,
                                    "Erro ao baixar atualização",
                                    Toast.LENGTH_LONG
                                ).show()
                            // The start goes on with the installed version.
                            fetchAtt(oferecerAtualizacao = false)
                            return
                        }
                    }
                }

                cursor.close()
                handler.postDelayed(this, 1000)
            }
        })
    }

    private fun instalarApk(file: File) {
        // The authority has to match a FileProvider declared for packageName plus ".provider", or
        // getUriForFile throws.
        val uri = FileProvider.getUriForFile(this, "$packageName.provider", file)

        val intent = Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(uri, "application/vnd.android.package-archive")
            // The read grant lets the package installer open the content URI. NEW_TASK starts it
            // as its own task.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }

        startActivity(intent)
    }

    /**
     * Compares dot-separated parts as numbers, padding the shorter version with zeros and reading
     * non-numeric parts as 0. For example, 2.0.1 against 2.0 compares 1 > 0 and returns true, and
     * 1.10 against 1.9 returns true because 10 > 9. Equal versions return false.
     */
    private fun isVersionNewer(newVersion: String, currentVersion: String): Boolean {
        val newParts = newVersion.split(".")
        val currentParts = currentVersion.split(".")

        for (i in 0 until maxOf(newParts.size, currentParts.size)) {
            val newPart = newParts.getOrNull(i)?.toIntOrNull() ?: 0
            val currentPart = currentParts.getOrNull(i)?.toIntOrNull() ?: 0
            if (newPart > currentPart) return true
            if (newPart < currentPart) return false
        }
        return false
    }

    /**
     * Overwrites canais.json in internal storage on every start that gets this far. An IO failure
     * is only printed.
     */
    private fun saveCanaisToFile(jsonString: String) {
        try {
            val arquivo = File(filesDir, "canais.json")
            arquivo.writeText(jsonString)
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * Each field is copied on its own. optString stores an empty string for a missing field, so a
     * value from an earlier start is replaced, not kept.
     */
    private fun saveConfig() {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val jsonString = getConfig()
                val json = JSONObject(jsonString)

                val prefs = getSharedPreferences("Configs", MODE_PRIVATE)
                prefs.edit().apply {
                    putString("logo", json.optString("logo"))
                    putString("background", json.optString("background"))
                    putString("background_filmes", json.optString("background_filmes"))
                    putString("background_series", json.optString("background_series"))
                    putString("background_kids", json.optString("background_kids"))
                    putString("background_premiere", json.optString("background_premiere"))
                    putString("background_novelas", json.optString("background_novelas"))
                    putString("background_pluto", json.optString("background_pluto"))
                    putString("background_hot", json.optString("background_hot"))
                    putString("background_globo", json.optString("background_globo"))
                    putString("background_seriess", json.optString("background_seriess"))
                    putString("background_filmess", json.optString("background_filmess"))
                    putString("background_esportes", json.optString("background_esportes"))
                    putString("token_globoplay", json.optString("token_globoplay"))
                    putString("api_globoplay", json.optString("api_globoplay"))
                    apply()
                }

            } catch (e: Exception) {}
        }
    }

    /**
     * clear() empties the store first, so only messages in this answer remain. Entries are keyed
     * by id: id 7 gives mensagem_7_titulo, mensagem_7_assunto and mensagem_7_end_time. A missing
     * field throws before apply() is reached, so the edit is dropped and the earlier messages
     * stay.
     */
    private fun saveMensagens() {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val response = getMensagens()
                val jsonArray = JSONArray(response)
                val prefs = getSharedPreferences("Mensagens", MODE_PRIVATE)
                prefs.edit().apply {
                    clear()
                    for (i in 0 until jsonArray.length()) {
                        val obj = jsonArray.getJSONObject(i)
                        val id = obj.getInt("id")
                        val titulo = obj.getString("titulo")
                        val assunto = obj.getString("assunto")
                        val endTime = obj.getString("end_time")
                        putString("mensagem_${id}_titulo", titulo)
                        putString("mensagem_${id}_assunto", assunto)
                        putString("mensagem_${id}_end_time", endTime)
                    }
                    apply()
                }
            } catch (e: Exception) {
                Log.e("ConfigDebug", "❌ Erro ao salvar mensagens", e)
            }
        }
    }

    /**
     * Stores the menu answer unparsed under menuResponse, for other screens to read.
     */
    private fun fetchData() {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val response = getMenu()
                getSharedPreferences("AppData", MODE_PRIVATE)
                    .edit()
                    .putString("menuResponse", response)
                    .apply()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Creates a trial account tied to this device's ANDROID_ID, then logs in with the email and
     * password it returns. Any failure here, including a login answer that is not JSON, is
     * swallowed, and the app stays on the loading screen.
     */
    private fun entrarComTeste() {
        val androidId = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
        val jsonString = createTeste(androidId)

        try {
            val obj = JSONObject(jsonString)
            val email = obj.getString("email")
            val password = obj.getString("password")

            val loginResposta = getlogin(email, password)
            saveUserData(this, loginResposta, password)
        } catch (e: Exception) {}
    }

    /**
     * Missing keys, user or service objects become empty objects. Their fields are then stored as
     * empty strings or 0.
     */
    private fun saveUserData(context: Context, loginResposta: String, senha: String) {
        // An answer that is not JSON throws to the caller, which falls back to a trial.
        val jsonObject = JSONObject(loginResposta)
        val keys = jsonObject.optJSONObject("keys") ?: JSONObject()
        val user = jsonObject.optJSONObject("user") ?: JSONObject()
        val service = jsonObject.optJSONObject("service") ?: JSONObject()

        val prefs = context.getSharedPreferences("LoginPrefs", MODE_PRIVATE)
        prefs.edit().apply {
            putString("user_id", keys.optString("user_id"))
            putString("peer_id", keys.optString("peer_id"))
            putString("session_key", keys.optString("session_key"))

            putString("user_name", user.optString("user_name"))
            // The password is the one that was sent, since the answer is not read for it.
            // verificarLoginOuEntrarComTeste reads it back on the next start.
            putString("password", senha)
            putInt("user_status", user.optInt("user_status"))
            putString("reg_time", user.optString("reg_time"))
            putString("start_time", user.optString("start_time"))
            putString("end_time", user.optString("end_time"))

            putInt("type", service.optInt("type"))
            putString("token", service.optString("token"))
            putString("mk_broker", service.optString("mk_broker"))
            putString("domain_suffix", service.optString("domain_suffix"))
            putString("auth_url", service.optString("auth_url"))
            putString("auth_url_sdk", service.optString("auth_url_sdk"))
            putString("ch_url", service.optString("ch_url"))
            putString("epg_url", service.optString("epg_url"))
            putString("vod_url", service.optString("vod_url"))

        }.apply()

        // apply() writes to disk in the background, but the values are visible in memory at once,
        // so MainActivity can read them right away.
        val intent = Intent(this, MainActivity::class.java)
        startActivity(intent)
        finish()

    }

    /**
     * The saved user_name and password are tried first. If either is missing or empty, or the
     * login answer cannot be parsed, a trial account is created instead.
     */
    private fun verificarLoginOuEntrarComTeste() {
        val prefs = getSharedPreferences("LoginPrefs", MODE_PRIVATE)

        val usuario = prefs.getString("user_name", null)
        val senha = prefs.getString("password", null)

        if (usuario.isNullOrEmpty() || senha.isNullOrEmpty()) {
            entrarComTeste()
            return
        }
        try {
            val loginResposta = getlogin(usuario, senha)
            saveUserData(this, loginResposta, senha)
        } catch (e: Exception) {
            entrarComTeste()
        }
    }

    /**
     * Copies the asset in 1 KB chunks. An existing file is never replaced, so a changed asset only
     * reaches a fresh install or a cleared cache.
     */
    private fun saveCertificateToCache() {
        try {
            val outFile = File(cacheDir, "cacert.pem")

            if (outFile.exists()) return

            val inputStream = assets.open("cacert.pem")
            val outputStream = FileOutputStream(outFile)
            val buffer = ByteArray(1024)
            var bytesRead: Int

            while (inputStream.read(buffer).also { bytesRead = it } > 0) {
                outputStream.write(buffer, 0, bytesRead)
            }
            outputStream.close()
            inputStream.close()
        } catch (e: IOException) { e.printStackTrace() }
    }
}
