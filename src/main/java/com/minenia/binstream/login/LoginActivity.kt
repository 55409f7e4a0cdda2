/*
 * Signs a user in through a native login call and opens the main menu on success. onCreate first
 * copies a bundled certificate into the cache and stops the TV service. It then wires the button
 * to a manual login and, if saved credentials exist, starts an automatic login at once. Both paths
 * run the native call on an IO coroutine and pass its JSON string back to handleLoginResponse on
 * the UI thread. That method maps the response code to a toast, then either persists the returned
 * keys, user and service fields via saveUserData or restores the form.
 */
package com.minenia.binstream.login

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.Toast
import com.minenia.binstream.R
import com.minenia.binstream.menu.MainActivity
import com.tvbus.engine.TVService
import com.zhy.autolayout.AutoLayoutActivity
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

class LoginActivity : AutoLayoutActivity() {

    private lateinit var usernameField: EditText
    private lateinit var passwordField: EditText
    private lateinit var loginButton: Button
    private lateinit var progressBar: ProgressBar
    private lateinit var sharedPreferences: SharedPreferences

    /**
     * Implemented in native code and returns a JSON string, from which handleLoginResponse reads
     * an integer "code" and a "result" message.
     */
    external fun login(username: String, password: String): String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)

        // saveUserData writes to this store, and the auto-login check further down reads from it.
        sharedPreferences = getSharedPreferences("LoginPrefs", Context.MODE_PRIVATE)

        usernameField = findViewById(R.id.usernameField)
        passwordField = findViewById(R.id.passwordField)
        loginButton = findViewById(R.id.loginButton)
        progressBar = findViewById(R.id.progressBar)

        // Runs synchronously before either login path is launched, so the copied file exists by
        // the time a login coroutine starts.
        saveCertificateToCache()
        loginButton.setOnClickListener {
            val username = usernameField.text.toString().trim()
            val password = passwordField.text.toString().trim()

            // Trimming first means whitespace-only input also counts as empty.
            if (username.isEmpty() || password.isEmpty()) {
                Toast.makeText(this, "Preencha todos os campos!", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            // Hiding the form and button stops a second submit while the request is in flight;
            // showLoginFields brings them back on failure.
            showLoading(true)

            // The native login waits on the network, so it runs off the main thread.
            CoroutineScope(Dispatchers.IO).launch {
                val response = login(username, password)
                // Views and toasts must be touched on the main thread, so the result is posted
                // back before handling.
                runOnUiThread { handleLoginResponse(response, username, password, false) }
            }
        }

        // Parar o TVService e verificar login automático
        stopTVBusService()
        // Reads "user_name", which saveUserData fills from the server's user object rather than
        // from the typed username, so auto-login sends the server-provided name.
        val savedUsername = sharedPreferences.getString("user_name", null)
        val savedPassword = sharedPreferences.getString("password", null)

        // Auto-login needs both values; if either is missing or empty, the form stays visible for
        // manual entry.
        if (!savedUsername.isNullOrEmpty() && !savedPassword.isNullOrEmpty()) {
            showLoading(true)

            CoroutineScope(Dispatchers.IO).launch {
                val response = login(savedUsername, savedPassword)
                // Passing true suppresses the success toast for a login the user did not trigger.
                runOnUiThread { handleLoginResponse(response, savedUsername, savedPassword, true) }
            }
        }
    }

    private fun stopTVBusService() {
        val intent = Intent(this, TVService::class.java)
        stopService(intent)
    }

    /**
     * Code 0 means success; -10, -11 and -12 map to wrong password, unknown account and expired
     * account, and any other code shows the raw result text. optInt returns 0 when "code" is
     * absent, so {"result":"x"} takes the success branch. A non-JSON response throws, and the
     * catch restores the form. For example, {"code":-11} shows the unknown-account toast and
     * brings the fields back.
     */
    private fun handleLoginResponse(response: String, username: String, password: String, isAutomatic: Boolean) {
        try {
            val jsonResponse = JSONObject(response)
            val code = jsonResponse.optInt("code")
            val result = jsonResponse.optString("result")

            when (code) {
                0 -> {
                    saveUserData(jsonResponse, username, password)
                    if (!isAutomatic) {
                        showToast("Login bem-sucedido!", 2000)
                    }
                    goToNextActivity()
                }
                -10 -> {
                    showToast("Senha incorreta!", 5000)
                    showLoginFields()
                }
                -11 -> {
                    showToast("Conta inexistente!", 5000)
                    showLoginFields()
                }
                -12 -> {
                    showToast("Conta expirada!", 5000)
                    showLoginFields()
                }
                else -> {
                    showToast("Erro desconhecido: $result", 5000)
                    showLoginFields()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            showToast("Erro ao processar resposta do servidor", 5000)
            showLoginFields()
        }
    }

    /**
     * A missing section becomes an empty object, so each optString stores an empty string and each
     * optInt stores 0 instead of throwing. All writes go through one editor, and apply() commits
     * them together asynchronously.
     */
    private fun saveUserData(jsonResponse: JSONObject, username: String, password: String) {
        val keys = jsonResponse.optJSONObject("keys") ?: JSONObject()
        val user = jsonResponse.optJSONObject("user") ?: JSONObject()
        val service = jsonResponse.optJSONObject("service") ?: JSONObject()

        val editor = sharedPreferences.edit()

        // The typed username is kept here, separately from the server's "user_name" stored below.
        editor.putString("username", username)
        editor.putString("password", password)
        editor.putString("user_id", keys.optString("user_id"))
        editor.putString("peer_id", keys.optString("peer_id"))
        editor.putString("session_key", keys.optString("session_key"))

        editor.putString("user_name", user.optString("user_name"))
        editor.putInt("user_status", user.optInt("user_status"))
        editor.putString("reg_time", user.optString("reg_time"))
        editor.putString("start_time", user.optString("start_time"))
        editor.putString("end_time", user.optString("end_time"))

        editor.putInt("type", service.optInt("type"))
        editor.putString("token", service.optString("token"))
        editor.putString("mk_broker", service.optString("mk_broker"))
        editor.putString("domain_suffix", service.optString("domain_suffix"))
        editor.putString("auth_url", service.optString("auth_url"))
        editor.putString("auth_url_sdk", service.optString("auth_url_sdk"))
        editor.putString("ch_url", service.optString("ch_url"))
        editor.putString("epg_url", service.optString("epg_url"))
        editor.putString("vod_url", service.optString("vod_url"))

        editor.apply()
    }

    private fun goToNextActivity() {
        val intent = Intent(this, MainActivity::class.java)
        startActivity(intent)
        finish()
    }

    /**
     * Posting to the main looper lets this be called from any thread.
     */
    private fun showToast(message: String, duration: Int) {
        Handler(Looper.getMainLooper()).post {
            Toast.makeText(this, message, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Reverses showLoading(true): showLoading(false) only hides the spinner, so the inputs are
     * made visible here.
     */
    private fun showLoginFields() {
        showLoading(false)
        usernameField.visibility = View.VISIBLE
        passwordField.visibility = View.VISIBLE
        loginButton.visibility = View.VISIBLE
    }

    private fun showLoading(isLoading: Boolean) {
        if (isLoading) {
            progressBar.visibility = View.VISIBLE
            usernameField.visibility = View.GONE
            passwordField.visibility = View.GONE
            loginButton.visibility = View.GONE
        } else {
            progressBar.visibility = View.GONE
        }
    }

    /**
     * Copies the asset in 1 KB chunks only when no cached copy exists, so later launches reuse the
     * file. An IOException is printed and swallowed, and startup continues.
     */
    private fun saveCertificateToCache() {
        try {
            val certFile = File(cacheDir, "cacert.pem")
            if (!certFile.exists()) {
                val inputStream: InputStream = assets.open("cacert.pem")
                val outputStream = FileOutputStream(certFile)
                val buffer = ByteArray(1024)
                var length: Int
                // read returns -1 at end of stream; the assignment inside also captures the count,
                // so only the bytes actually read are written.
                while (inputStream.read(buffer).also { length = it } > 0) {
                    outputStream.write(buffer, 0, length)
                }
                outputStream.close()
                inputStream.close()
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }
}
