/*
 * Loads one SofaScore event and fills a detail screen with it. onCreate reads the event id and
 * prepares the two lists. carregarEvento then fetches the event, its incidents and its statistics
 * one after another through buscar on the IO dispatcher. It parses the latter two into Incidente
 * and Estatistica lists and switches to the main thread to fill the header and attach both
 * adapters. Each request fails on its own: a failed part leaves its list empty, and only a missing
 * event shows the no-events message.
 */
package com.minenia.binstream.futebol.events

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.minenia.binstream.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Details of one SofaScore event, opened from FutebolFragment with the event id in "jogo_id":
 * the header (tournament, teams, score, status), the incidents timeline and the statistics.
 */
class EventDetailActivity : AppCompatActivity() {

    /**
     * The three requests of carregarEvento all go through this one client.
     */
    private val client = OkHttpClient()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_event_detail)

        // -1 is the default when the extra is absent. It marks a screen opened without an event,
        // which closes at once instead of loading anything.
        val jogoId = intent.getIntExtra("jogo_id", -1)
        if (jogoId == -1) {
            Log.e("EVENT_DETAIL", "❌ Nenhum jogo_id recebido")
            finish()
            return
        }

        // Layout managers are set before the data arrives, so each list only needs its adapter
        // afterwards.
        findViewById<RecyclerView>(R.id.incidentsList).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recyclerViewEstatisticas).layoutManager = LinearLayoutManager(this)

        carregarEvento(jogoId)
    }

    // GET on a SofaScore URL; null on a failed request or an error status.
    private fun buscar(url: String): JSONObject? {
        // Any exception, from the network or from JSONObject on a body that is not a JSON object,
        // is caught and also yields null.
        return try {
            val request = Request.Builder()
                .url(url)
                .header("User-Agent", "Mozilla/5.0")
                .build()
            // use closes the response on every path, including when an exception is thrown inside.
            client.newCall(request).execute().use { response ->
                val body = response.body?.string()
                // An empty body is treated like an error status: it is logged with the response
                // code and yields null.
                if (response.isSuccessful && !body.isNullOrEmpty()) JSONObject(body) else {
                    Log.w("EVENT_DETAIL", "⚠️ $url: ${response.code}")
                    null
                }
            }
        } catch (e: Exception) {
            Log.e("EVENT_DETAIL", "❌ $url: ${e.message}")
            null
        }
    }

    private fun carregarEvento(jogoId: Int) {
        // The fetches run in sequence, so nothing is shown until all three have finished or
        // failed. Views are touched only inside the withContext(Dispatchers.Main) block.
        lifecycleScope.launch(Dispatchers.IO) {
            val base = "https://www.sofascore.com/api/v1/event/$jogoId"

            val evento = buscar(base)?.optJSONObject("event")
            // orEmpty turns a failed request into an empty list, so both adapters are always
            // attached.
            val incidentes = buscar("$base/incidents")?.let { parsearIncidentes(it) }.orEmpty()
            val estatisticas = buscar("$base/statistics")?.let { parsearEstatisticas(it) }.orEmpty()

            withContext(Dispatchers.Main) {
                // Without the event, the header keeps its layout values, while incidents and
                // statistics are still shown if they loaded.
                if (evento != null) mostrarCabecalho(evento)
                findViewById<RecyclerView>(R.id.incidentsList).adapter = IncidentAdapter(incidentes)
                findViewById<RecyclerView>(R.id.recyclerViewEstatisticas).adapter = EstatisticaAdapter(estatisticas)
                findViewById<TextView>(R.id.noEventsMessage).visibility =
                    if (evento == null) View.VISIBLE else View.GONE
            }
        }
    }

    private fun mostrarCabecalho(evento: JSONObject) {
        val homeTeam = evento.optJSONObject("homeTeam")
        val awayTeam = evento.optJSONObject("awayTeam")

        // Missing objects or keys give empty texts instead of throwing.
        findViewById<TextView>(R.id.matchTitle).text =
            evento.optJSONObject("tournament")?.optString("name").orEmpty()
        findViewById<TextView>(R.id.mTvTeam1).text = homeTeam?.optString("name").orEmpty()
        findViewById<TextView>(R.id.mTvTeam2).text = awayTeam?.optString("name").orEmpty()

        // Seconds to milliseconds, shown in the device's time zone.
        val sdf = SimpleDateFormat("dd/MM HH:mm", Locale.getDefault())
        // A missing startTimestamp reads as 0 and shows the start of the epoch in local time.
        findViewById<TextView>(R.id.mTvMatchTime).text =
            sdf.format(Date(evento.optLong("startTimestamp") * 1000))

        // Logos are requested by team id; the default logo stays when the image cannot be loaded.
        Glide.with(this)
            .load("https://api.sofascore.app/api/v1/team/${homeTeam?.optInt("id")}/image")
            .placeholder(R.drawable.ic_match_logo_default)
            .error(R.drawable.ic_match_logo_default)
            .into(findViewById<ImageView>(R.id.teamIcon))
        Glide.with(this)
            .load("https://api.sofascore.app/api/v1/team/${awayTeam?.optInt("id")}/image")
            .placeholder(R.drawable.ic_match_logo_default)
            .error(R.drawable.ic_match_logo_default)
            .into(findViewById<ImageView>(R.id.teamIcon2))

        // Status 0 is a game not started yet: "vs" instead of a score.
        val status = evento.optJSONObject("status")
        val placar = findViewById<TextView>(R.id.mTvTimeOrScore)
        // A missing status or code also counts as 0 and shows "vs". Otherwise a missing current
        // score shows as 0, giving for example "2 - 0".
        placar.text = if ((status?.optInt("code") ?: 0) == 0) "vs" else {
            val casa = evento.optJSONObject("homeScore")?.optInt("current") ?: 0
            val fora = evento.optJSONObject("awayScore")?.optInt("current") ?: 0
            "$casa - $fora"
        }
        findViewById<TextView>(R.id.mTvFinished).text = status?.optString("description").orEmpty()
    }

    /**
     * Builds one Incidente per element of "incidents", in the order given; when there is no such
     * array, the result is empty.
     */
    private fun parsearIncidentes(json: JSONObject): List<Incidente> {
        val array = json.optJSONArray("incidents") ?: return emptyList()
        val lista = mutableListOf<Incidente>()
        for (i in 0 until array.length()) {
            val obj = array.getJSONObject(i)
            // For kinds not listed in the when below, the description is the player, else the
            // incident's text, else the kind itself.
            val tipo = obj.optString("incidentType")
            // Any card class other than "yellow" is labelled as a red card below.
            val classe = obj.optString("incidentClass")
            val jogador = obj.optJSONObject("player")?.optString("name").orEmpty()

            // What each kind shows: the player and the assist or card, the players swapped, or the
            // period text with the score at that point.
            val (descricao, extra) = when (tipo) {
                "goal" -> Pair(
                    "Gol: $jogador",
                    obj.optJSONObject("assist1")?.optString("name")?.let { "Assistência: $it" }.orEmpty()
                )
                "card" -> Pair(jogador, if (classe == "yellow") "Cartão amarelo" else "Cartão vermelho")
                "substitution" -> Pair(
                    "Entra: ${obj.optJSONObject("playerIn")?.optString("name").orEmpty()}",
                    "Sai: ${obj.optJSONObject("playerOut")?.optString("name").orEmpty()}"
                )
                "period" -> Pair(
                    obj.optString("text"),
                    "${obj.optInt("homeScore")} - ${obj.optInt("awayScore")}"
                )
                else -> Pair(jogador.ifEmpty { obj.optString("text", tipo) }, "")
            }

            // time, addedTime and isHome stay null when absent, instead of the optInt or
            // optBoolean defaults. IncidentAdapter can then leave the minute blank and put neutral
            // incidents in the left half.
            lista.add(
                Incidente(
                    tipo = tipo,
                    classe = classe,
                    minuto = if (obj.has("time")) obj.optInt("time") else null,
                    acrescimo = if (obj.has("addedTime")) obj.optInt("addedTime") else null,
                    casa = if (obj.has("isHome")) obj.optBoolean("isHome") else null,
                    descricao = descricao,
                    extra = extra
                )
            )
        }
        return lista
    }

    /**
     * Flattens the items of every group of the chosen period into one list, keeping group order
     * and item order.
     */
    private fun parsearEstatisticas(json: JSONObject): List<Estatistica> {
        val periodos = json.optJSONArray("statistics") ?: return emptyList()
        if (periodos.length() == 0) return emptyList()

        // The whole game ("ALL") when present, else the first period given.
        var periodo = periodos.getJSONObject(0)
        // A later "ALL" replaces an earlier one. For example, periods 1ST, ALL, 2ND pick index 1,
        // while 1ST, 2ND pick index 0.
        for (i in 0 until periodos.length()) {
            if (periodos.getJSONObject(i).optString("period") == "ALL") periodo = periodos.getJSONObject(i)
        }

        val lista = mutableListOf<Estatistica>()
        val grupos = periodo.optJSONArray("groups") ?: return emptyList()
        for (g in 0 until grupos.length()) {
            val itens = grupos.getJSONObject(g).optJSONArray("statisticsItems") ?: continue
            for (i in 0 until itens.length()) {
                val item = itens.getJSONObject(i)
                // A missing homeValue or awayValue reads as 0.0; when both are missing, both bars
                // stay at 0.
                lista.add(
                    Estatistica(
                        nome = item.optString("name"),
                        casa = item.optString("home"),
                        visitante = item.optString("away"),
                        valorCasa = item.optDouble("homeValue", 0.0),
                        valorVisitante = item.optDouble("awayValue", 0.0)
                    )
                )
            }
        }
        return lista
    }
}
