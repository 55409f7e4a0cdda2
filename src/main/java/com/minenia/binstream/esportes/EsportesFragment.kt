/*
 * Shows a horizontal list of sports with their live and total event counts, fetched from a remote
 * JSON endpoint, and opens a sport-specific fragment when one is tapped. When the view is created,
 * the fragment makes the window full screen, keeps the screen on, takes a partial wake lock and
 * starts the fetch. The wake lock is released when the view is destroyed. The fetch runs on the IO
 * dispatcher and retries on HTTP 403 or network errors up to three times; the parsing and adapter
 * setup then run on the main thread. After a successful load it also opens the football fragment
 * in the shared container.
 */
package com.minenia.binstream.esportes

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.PowerManager
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.WindowManager
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.minenia.binstream.R
import com.minenia.binstream.esportes.badminton.BadmintonFragment
import com.minenia.binstream.esportes.baseball.BaseballFragment
import com.minenia.binstream.esportes.basquete.BasqueteFragment
import com.minenia.binstream.esportes.cricket.CricketFragment
import com.minenia.binstream.esportes.esports.EsportsFragment
import com.minenia.binstream.esportes.fut.FutFragment
import com.minenia.binstream.esportes.futamericano.AmericanoFragment
import com.minenia.binstream.esportes.futebol.FutebolFragment
import com.minenia.binstream.esportes.futsal.FutsalFragment
import com.minenia.binstream.esportes.handball.HandballFragment
import com.minenia.binstream.esportes.hockei.HockeiFragment
import com.minenia.binstream.esportes.mma.MMAFragment
import com.minenia.binstream.esportes.rugbi.RugbiFragment
import com.minenia.binstream.esportes.tenis.TenisFragment
import com.minenia.binstream.esportes.tenisdemesa.TenisdemesaFragment
import com.minenia.binstream.esportes.volei.VoleiFragment
import com.google.firebase.FirebaseApp
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import java.io.IOException

class EsportesFragment : Fragment() {

    /**
     * Shared by every attempt of the retry loop in chamarEventos.
     */
    private val client = OkHttpClient()
    /**
     * Set in onViewCreated and released in onDestroyView, so it is only held while this fragment
     * has a view.
     */
    private var wakeLock: PowerManager.WakeLock? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.activity_esportes, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        FirebaseApp.initializeApp(requireContext())

        // The flags are set on the host activity's window, so they affect the whole screen, not
        // just this fragment.
        requireActivity().window.apply {
            addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            // From API 30 the insets controller hides the status and navigation bars. Older
            // versions use the deprecated system UI flags, where IMMERSIVE_STICKY lets a swipe
            // show the bars briefly before they hide again.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                setDecorFitsSystemWindows(false)
                insetsController?.hide(WindowInsets.Type.systemBars())
            } else {
                @Suppress("DEPRECATION")
                decorView.systemUiVisibility = (
                        View.SYSTEM_UI_FLAG_FULLSCREEN or
                                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        )
            }
        }

        // 🔒 Ativa WakeLock
        val powerManager = requireContext().getSystemService(Context.POWER_SERVICE) as PowerManager
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "EsportesFragment::WakeLockTag")
        // The timeout is 10 × 60 × 60 × 1000 = 36,000,000 ms, so the lock expires by itself after
        // ten hours even if onDestroyView never runs.
        wakeLock?.acquire(10 * 60 * 60 * 1000L)

        chamarEventos(view)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        wakeLock?.release() // 🔓 Libera o WakeLock ao sair da tela
    }

    /**
     * Takes the fragment's root view so the RecyclerView can be found once the response arrives.
     */
    private fun chamarEventos(rootView: View) {
        // Tied to the view: leaving the tab before the answer cancels it.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            val url = "https://www.sofascore.com/api/v1/sport/-10800/event-count"
            val maxTentativas = 3
            var tentativas = 0

            // Only a 403 or an IOException counts as a failed attempt and loops again; a success
            // or any other HTTP code ends the coroutine. With three 403 replies in a row, the loop
            // sends three requests, waits one second after each, then falls through to the final
            // log.
            while (tentativas < maxTentativas) {
                try {
                    val request = Request.Builder()
                        .url(url)
                        .header("User-Agent", "Mozilla/5.0")
                        .build()

                    // use closes the response both on normal exit and when return@launch leaves
                    // from inside the block.
                    client.newCall(request).execute().use { response ->
                        if (response.isSuccessful) {
                            // The body is read here, still on the IO dispatcher, before the switch
                            // to the main thread.
                            val json = response.body?.string()

                            // Parsing, view lookups and fragment transactions happen on the main
                            // thread because they touch the UI and the fragment manager.
                            withContext(Dispatchers.Main) {
                                Log.e("esportes", "✅ JSON recebido:\n$json")

                                // A null body becomes an empty object, so no sport from the JSON
                                // is added.
                                val jsonObj = JSONObject(json ?: "{}")
                                // Sets both the keys looked up in the JSON and the display order
                                // of the list.
                                val esportesNomes = listOf(
                                    "football", "basketball", "MMA - UFC", "volleyball", "futsal",
                                    "american-football", "tennis", "baseball", "esports", "ice-hockey",
                                    "minifootball", "table-tennis", "handball", "cricket", "rugby", "badminton"
                                )

                                val esportesMap = mutableMapOf<String, Esporte>()
                                // Sports missing from the JSON are skipped; each one present must
                                // hold the integer fields live and total.
                                esportesNomes.forEach { nome ->
                                    if (jsonObj.has(nome)) {
                                        val esporteObj = jsonObj.getJSONObject(nome)
                                        val esporte = Esporte(
                                            nome = nome,
                                            aoVivo = esporteObj.getInt("live"),
                                            total = esporteObj.getInt("total")
                                        )
                                        esportesMap[nome] = esporte
                                    }
                                }

                                // This entry is written whatever the JSON held, so it is always in
                                // the list, at its position in esportesNomes.
                                esportesMap["MMA - UFC"] = Esporte(
                                    nome = "MMA - UFC",
                                    aoVivo = 2,
                                    total = 5
                                )

                                // Rebuilds the list in esportesNomes order and drops names with no
                                // entry. For example, if the JSON only has tennis and football,
                                // the list is football, MMA - UFC, tennis.
                                val esportes = esportesNomes.mapNotNull { esportesMap[it] }

                                val recyclerView = rootView.findViewById<RecyclerView>(R.id.recyclerEsportes)
                                recyclerView.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)

                                // The callback maps the tapped sport's name back to its fragment,
                                // so the names here must match esportesNomes exactly.
                                recyclerView.adapter = EsporteAdapter(esportes) { esporteClicado ->
                                    val nextFragment: Fragment? = when (esporteClicado.nome) {
                                        "football" -> FutebolFragment()
                                        "basketball" -> BasqueteFragment()
                                        "MMA - UFC" -> MMAFragment()
                                        "volleyball" -> VoleiFragment()
                                        "futsal" -> FutsalFragment()
                                        "american-football" -> AmericanoFragment()
                                        "tennis" -> TenisFragment()
                                        "baseball" -> BaseballFragment()
                                        "esports" -> EsportsFragment()
                                        "ice-hockey" -> HockeiFragment()
                                        "minifootball" -> FutFragment()
                                        "table-tennis" -> TenisdemesaFragment()
                                        "handball" -> HandballFragment()
                                        "cricket" -> CricketFragment()
                                        "rugby" -> RugbiFragment()
                                        "badminton" -> BadmintonFragment()
                                        else -> null
                                    }

                                    // An unknown name yields null and the tap does nothing.
                                    // Otherwise the sport's fragment replaces the container
                                    // content and goes on the back stack, so Back returns here.
                                    nextFragment?.let {
                                        parentFragmentManager.beginTransaction()
                                            .replace(R.id.fragmentContainer, it)
                                            .addToBackStack(null)
                                            .commit()
                                    }
                                }

                                // Runs right after the adapter is set, so every successful load
                                // also opens the football fragment in the same container, added to
                                // the back stack.
                                val fragment = FutebolFragment()
                                parentFragmentManager.beginTransaction()
                                    .replace(R.id.fragmentContainer, fragment)
                                    .addToBackStack(null)
                                    .commit()
                            }
                            // Ends the whole coroutine, not just the use block, so no further
                            // attempts are made.
                            return@launch
                        } else if (response.code == 403) {
                            Log.e("esportes", "⚠️ Tentativa ${tentativas + 1}: Erro 403")
                            tentativas++
                            delay(1000)
                        } else {
                            // Codes other than 403 are not retried.
                            Log.e("esportes", "❌ Erro HTTP: ${response.code}")
                            return@launch
                        }
                    }

                } catch (e: IOException) {
                    Log.e("esportes", "🔌 Erro de rede: ${e.message}")
                    tentativas++
                    delay(1000)
                }
            }

            // Reached only after the counter hits maxTentativas; no list is built in that case.
            Log.e("esportes", "🚫 Falhou após $maxTentativas tentativas.")
        }
    }
}
