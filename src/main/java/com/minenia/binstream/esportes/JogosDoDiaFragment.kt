package com.minenia.binstream.esportes

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.minenia.binstream.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import java.time.LocalDate

/**
 * Base of the sport screens that EsportesFragment opens (all but football): loads the day's events
 * of one sport from SofaScore, lists their tournaments and shows the games of the chosen one.
 *
 * esporte is the sport's slug in the SofaScore path (e.g. "ice-hockey"). novoJogo is the constructor
 * of the sport's Jogo, whose fields are the same in every sport package, and novoAdapter the
 * constructor of the matching JogoAdapter.
 */
abstract class JogosDoDiaFragment<J>(
    private val esporte: String,
    private val novoJogo: (
        String, String, Long, Int, String, Int, Int, Int, String?, Long?, Int?, Int?
    ) -> J,
    private val novoAdapter: (List<J>) -> RecyclerView.Adapter<*>
) : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_futebol_new, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val recyclerTorneios = view.findViewById<RecyclerView>(R.id.recyclerViewTournaments)
        val recyclerJogos = view.findViewById<RecyclerView>(R.id.recyclerViewGames)
        val semJogos = view.findViewById<TextView>(R.id.noEventsMessage)
        recyclerTorneios.layoutManager = LinearLayoutManager(requireContext())
        recyclerJogos.layoutManager = LinearLayoutManager(requireContext())

        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            // Each pair is a tournament name with its games, in the order of first appearance.
            val torneios = try {
                buscarJogos()
            } catch (e: Exception) {
                Log.e("esportes", "❌ Erro ao buscar jogos de $esporte: ${e.message}")
                emptyList()
            }

            withContext(Dispatchers.Main) {
                if (torneios.isEmpty()) {
                    semJogos.visibility = View.VISIBLE
                    return@withContext
                }
                semJogos.visibility = View.GONE
                recyclerTorneios.adapter = TorneioEsporteAdapter(torneios.map { it.first }) { pos ->
                    recyclerJogos.adapter = novoAdapter(torneios[pos].second)
                }
                // The first tournament's games show before any tap.
                recyclerJogos.adapter = novoAdapter(torneios[0].second)
            }
        }
    }

    private fun buscarJogos(): List<Pair<String, List<J>>> {
        // ISO year-month-day in the device's time zone, as the path expects.
        val hoje = LocalDate.now().toString()
        val request = Request.Builder()
            .url("https://www.sofascore.com/api/v1/sport/$esporte/scheduled-events/$hoje")
            .header("User-Agent", "Mozilla/5.0")
            .build()

        val json = OkHttpClient().newCall(request).execute().use { response ->
            if (!response.isSuccessful) {
                Log.e("esportes", "❌ Erro HTTP: ${response.code}")
                return emptyList()
            }
            response.body?.string() ?: return emptyList()
        }

        val eventos = JSONObject(json).optJSONArray("events") ?: return emptyList()
        val jogosPorTorneio = LinkedHashMap<Int, MutableList<J>>()
        val nomePorTorneio = HashMap<Int, String>()

        for (i in 0 until eventos.length()) {
            val evento = eventos.getJSONObject(i)
            val tournament = evento.optJSONObject("tournament") ?: continue
            val homeTeam = evento.optJSONObject("homeTeam") ?: continue
            val awayTeam = evento.optJSONObject("awayTeam") ?: continue

            // Grouped by the unique tournament when there is one, else by the tournament itself.
            val torneioId = tournament.optJSONObject("uniqueTournament")?.optInt("id")
                ?: tournament.optInt("id")
            val torneioNome = tournament.optString("name", "Torneio")
            val status = evento.optJSONObject("status")
            val time = evento.optJSONObject("time")
            val homeScore = evento.optJSONObject("homeScore")
            val awayScore = evento.optJSONObject("awayScore")

            val jogo = novoJogo(
                homeTeam.optString("name"),
                awayTeam.optString("name"),
                evento.optLong("startTimestamp"),
                torneioId,
                torneioNome,
                homeTeam.optInt("id"),
                awayTeam.optInt("id"),
                status?.optInt("code") ?: 0,
                status?.optString("description")?.takeIf { it.isNotEmpty() },
                time?.takeIf { it.has("currentPeriodStartTimestamp") }?.optLong("currentPeriodStartTimestamp"),
                homeScore?.takeIf { it.has("current") }?.optInt("current"),
                awayScore?.takeIf { it.has("current") }?.optInt("current")
            )
            jogosPorTorneio.getOrPut(torneioId) { mutableListOf() }.add(jogo)
            nomePorTorneio.getOrPut(torneioId) { torneioNome }
        }

        return jogosPorTorneio.map { (id, jogos) -> Pair(nomePorTorneio[id].orEmpty(), jogos) }
    }
}
