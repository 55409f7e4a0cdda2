/*
 * Loads today's scheduled football events from the SofaScore API, groups them by tournament and
 * shows them in two lists, with three buttons switching the second list between games, standings
 * and videos. onCreateView inflates the layout and starts buscarTorneios, which downloads and
 * parses on the IO dispatcher through parsearTorneios and then wires adapters and listeners on the
 * main thread. All listeners share one local variable, torneioSelecionado, set by tournament
 * clicks and read by the buttons at click time. Standings and videos each start their own request
 * chain and write their result into recyclerJogos, so whichever finishes last is shown.
 */
package com.minenia.binstream.esportes.futebol

import android.content.Intent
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
import com.minenia.binstream.futebol.events.EventDetailActivity
import java.time.LocalDate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject

/**
 * Holds no fields: all screen state lives in locals captured by the listeners that buscarTorneios
 * installs.
 */
class FutebolFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching; the same view is handed to buscarTorneios, whose
        // findViewById calls run only after the download finishes.
        val view = inflater.inflate(R.layout.fragment_futebol_new_classificacao, container, false)
        buscarTorneios(view)
        return view
    }

    private fun buscarTorneios(view: View) {
        // Tied to the fragment: leaving the screen before the answer cancels it.
        lifecycleScope.launch(Dispatchers.IO) {
            // LocalDate.toString gives the ISO year-month-day form in the device's default time
            // zone, which becomes the last path segment.
            val today = LocalDate.now().toString()
            val url = "https://www.sofascore.com/api/v1/sport/football/scheduled-events/$today"

            val request = Request.Builder()
                .url(url)
                .header("User-Agent", "Mozilla/5.0")
                .build()

            // Each fetch in this file builds a fresh OkHttpClient instead of sharing one.
            val client = OkHttpClient()
            // No network or an answer that does not parse ends the coroutine, as a null body does,
            // and leaves the view without adapters or listeners.
            val torneios = try {
                val response = client.newCall(request).execute()
                val json = response.body?.string() ?: return@launch
                // Parsing also runs on the IO dispatcher, so only the finished list crosses to the
                // main thread.
                parsearTorneios(json)
            } catch (e: Exception) {
                Log.e("futebol", "Erro ao buscar torneios: ${e.message}")
                return@launch
            }

            // Views, adapters and listeners must be touched on the main thread, hence the switch
            // before any lookup.
            withContext(Dispatchers.Main) {
                val recyclerTorneios = view.findViewById<RecyclerView>(R.id.recyclerTorneios)
                val recyclerJogos = view.findViewById<RecyclerView>(R.id.recyclerJogos)
                val btnClassificacao = view.findViewById<TextView>(R.id.classificacao)
                val btnVideos = view.findViewById<TextView>(R.id.videos)
                val btnPartidas = view.findViewById<TextView>(R.id.partidas)
                // Single selection shared by every closure below; it stays null only when the
                // parsed list is empty.
                var torneioSelecionado: Torneio? = null
                recyclerTorneios.layoutManager = LinearLayoutManager(
                    requireContext(), LinearLayoutManager.VERTICAL, false
                )

                // A tournament click updates the selection and at once replaces whatever
                // recyclerJogos shows (games, standings or videos) with that tournament's games.
                recyclerTorneios.adapter = TorneioAdapter(torneios) { torneio ->
                    torneioSelecionado = torneio

                    recyclerJogos.layoutManager = LinearLayoutManager(requireContext())
                    val jogoAdapter = JogoAdapter(torneio.jogos) { jogoSelecionado ->
                        val intent = Intent(requireContext(), EventDetailActivity::class.java)
                        // EventDetailActivity gets the game through the "jogo_id" extra.
                        intent.putExtra("jogo_id", jogoSelecionado.id)
                        startActivity(intent)
                    }
                    recyclerJogos.adapter = jogoAdapter
                }

                // The first tournament becomes selected, but no adapter is set here, so its games
                // appear only after a tournament or the games button is clicked.
                if (torneios.isNotEmpty()) {
                    torneioSelecionado = torneios[0]

                    recyclerJogos.layoutManager = LinearLayoutManager(requireContext())
                }
                // The first click shows the lists, installs the listener that loads the games and
                // runs it, so the games replace standings or videos at once.
                btnPartidas.setOnClickListener {
                    recyclerTorneios.visibility = View.VISIBLE
                    recyclerJogos.visibility = View.VISIBLE
                    if (torneioSelecionado != null) {
                        // From now on clicks go straight to this inner listener, which reads
                        // torneioSelecionado again on every click.
                        btnPartidas.setOnClickListener {
                            recyclerTorneios.visibility = View.VISIBLE
                            recyclerJogos.visibility = View.VISIBLE
                            torneioSelecionado?.let { torneio ->
                                val adapter = JogoAdapter(torneio.jogos) { jogoSelecionado ->
                                    val intent = Intent(requireContext(), EventDetailActivity::class.java)
                                    intent.putExtra("jogo_id", jogoSelecionado.id)
                                    startActivity(intent)
                                }
                                recyclerJogos.adapter = adapter
                            }
                        }
                        btnPartidas.callOnClick()
                    }
                }

                btnClassificacao.setOnClickListener {
                    // Clearing the adapter first empties the list while the request runs, and
                    // leaves it empty if the request fails.
                    recyclerJogos.adapter = null
                    // Copied into a val so the smart cast holds and the fetch uses the tournament
                    // selected at click time, even if the selection changes meanwhile.
                    val torneioAtual = torneioSelecionado

                    if (torneioAtual != null) {

                        val urlSeasons = "https://www.sofascore.com/api/v1/unique-tournament/${torneioAtual.id}/seasons"
                        // Launched in a new scope on the IO dispatcher, separate from
                        // lifecycleScope.
                        CoroutineScope(Dispatchers.IO).launch {
                            try {
                                val reqSeasons = Request.Builder()
                                    .url(urlSeasons)
                                    .header("User-Agent", "Mozilla/5.0")
                                    .build()

                                val respSeasons = OkHttpClient().newCall(reqSeasons).execute()
                                // A null body ends the chain without any log.
                                val jsonSeasons = respSeasons.body?.string() ?: return@launch

                                val seasons = JSONObject(jsonSeasons).optJSONArray("seasons")
                                if (seasons == null || seasons.length() <= 0) {
                                    Log.w("CLASSIFICACAO", "⚠️ Nenhuma season encontrada.")
                                    return@launch
                                }

                                // Only the first entry of the server's seasons array is used; a
                                // missing id yields -1 and stops here.
                                val seasonId = seasons.getJSONObject(0).optInt("id", -1)
                                if (seasonId == -1) {
                                    Log.w("CLASSIFICACAO", "⚠️ ID da primeira season não encontrado.")
                                    return@launch
                                }

                                val urlClassificacao = "https://www.sofascore.com/api/v1/unique-tournament/${torneioAtual.id}/season/$seasonId/standings/total"
                                Log.d("CLASSIFICACAO", "🔄 Requisição: $urlClassificacao")

                                val requestClassificacao = Request.Builder()
                                    .url(urlClassificacao)
                                    .header("User-Agent", "Mozilla/5.0")
                                    .build()

                                val responseClassificacao = OkHttpClient().newCall(requestClassificacao).execute()
                                val json = responseClassificacao.body?.string()

                                // A non-2xx code or an empty body logs the code and stops;
                                // recyclerJogos stays without an adapter.
                                if (!responseClassificacao.isSuccessful || json.isNullOrEmpty()) {
                                    Log.w("CLASSIFICACAO", "⚠️ Erro na resposta: ${responseClassificacao.code}")
                                    return@launch
                                }

                                val listaRows = mutableListOf<StandingRow>()
                                val jsonObject = JSONObject(json)
                                // getJSONArray, getJSONObject and getInt throw JSONException on a
                                // missing key, which the catch below logs; only the first
                                // standings group is read.
                                val standingsArray = jsonObject.getJSONArray("standings")
                                val rowsArray = standingsArray.getJSONObject(0).getJSONArray("rows")

                                for (i in 0 until rowsArray.length()) {
                                    val row = rowsArray.getJSONObject(i)
                                    val team = row.getJSONObject("team")

                                    listaRows.add(
                                        StandingRow(
                                            position = row.getInt("position"),
                                            teamName = team.getString("name"),
                                            matches = row.getInt("matches"),
                                            wins = row.getInt("wins"),
                                            draws = row.getInt("draws"),
                                            losses = row.getInt("losses"),
                                            scoresFor = row.getInt("scoresFor"),
                                            scoresAgainst = row.getInt("scoresAgainst"),
                                            scoreDiff = row.getString("scoreDiffFormatted"),
                                            points = row.getInt("points")
                                        )
                                    )
                                }

                                // Still inside the try, so an IllegalStateException from
                                // requireContext after the fragment is detached is caught and
                                // logged too.
                                withContext(Dispatchers.Main) {
                                    recyclerJogos.layoutManager = LinearLayoutManager(requireContext())
                                    recyclerJogos.adapter = ClassificacaoAdapter(listaRows)
                                }

                            } catch (e: Exception) {
                                // Network, JSON and state errors all end here; nothing is shown
                                // beyond the cleared list.
                                Log.e("CLASSIFICACAO", "❌ Erro: ${e.localizedMessage}")
                            }
                        }

                    } else {
                        Log.w("CLASSIFICACAO", "❌ Torneio atual é nulo")
                    }
                }
                btnVideos.setOnClickListener {
                    // Same sequence as standings: clear the list, capture the selection, fetch on
                    // IO, then swap the adapter on the main thread.
                    recyclerJogos.adapter = null
                    val torneioAtual = torneioSelecionado

                    if (torneioAtual != null) {
                        val url = "https://www.sofascore.com/api/v1/unique-tournament/${torneioAtual.id}/media"
                        Log.d("VIDEOS", "🔗 Buscando vídeos do torneio: ${torneioAtual.nome} (ID ${torneioAtual.id})")

                        CoroutineScope(Dispatchers.IO).launch {
                            try {
                                val request = Request.Builder()
                                    .url(url)
                                    .header("User-Agent", "Mozilla/5.0")
                                    .build()

                                val response = OkHttpClient().newCall(request).execute()
                                val json = response.body?.string()

                                if (response.isSuccessful && !json.isNullOrEmpty()) {
                                    // A body without a "media" array ends the coroutine silently,
                                    // unlike the logged status failure below.
                                    val mediaArray = JSONObject(json).optJSONArray("media") ?: return@launch
                                    val listaVideos = mutableListOf<Video>()

                                    for (i in 0 until mediaArray.length()) {
                                        val obj = mediaArray.getJSONObject(i)
                                        listaVideos.add(
                                            Video(
                                                titulo = obj.optString("title", ""),
                                                subtitulo = obj.optString("subtitle", ""),
                                                url = obj.optString("url", ""),
                                                urlThumbnail = obj.optString("thumbnailUrl", "")
                                            )
                                        )
                                    }

                                    withContext(Dispatchers.Main) {
                                        recyclerJogos.layoutManager = LinearLayoutManager(requireContext())
                                        recyclerJogos.adapter = VideoAdapter(listaVideos)
                                    }
                                } else {
                                    Log.e("VIDEOS", "⚠️ Resposta inválida: ${response.code}")
                                }
                            } catch (e: Exception) {
                                Log.e("VIDEOS", "❌ Erro ao buscar vídeos: ${e.localizedMessage}")
                            }
                        }
                    } else {
                        Log.w("VIDEOS", "❌ Torneio atual é nulo")
                    }
                }
            }

        }
    }


    // Groups the day's events by unique tournament id, keeping the order of first appearance
    private fun parsearTorneios(json: String): List<Torneio> {
        // Keyed by the unique tournament id, not by the per-event tournament object.
        val torneiosMap = mutableMapOf<Int, Torneio>()

        val jsonObj = JSONObject(json)
        // No "events" array gives an empty list, so the screen is built with no selection.
        val eventos = jsonObj.optJSONArray("events") ?: return emptyList()

        for (i in 0 until eventos.length()) {
            val evento = eventos.getJSONObject(i)

            // Events lacking a tournament, a unique tournament, a tournament id or their own id
            // are logged and skipped; none of these aborts the whole parse.
            val tournament = evento.optJSONObject("tournament")
            if (tournament == null) {
                Log.e("PARSE_TORNEIO", "⚠️ Evento sem objeto 'tournament': $evento")
                continue
            }

            val uniqueTournament = tournament.optJSONObject("uniqueTournament")
            if (uniqueTournament == null) {
                Log.e("PARSE_TORNEIO", "⚠️ Evento sem 'uniqueTournament': $tournament")
                continue
            }

            val id = uniqueTournament.optInt("id", -1)
            if (id == -1) {
                Log.e("PARSE_TORNEIO", "⚠️ Torneio sem ID válido: $uniqueTournament")
                continue
            }

            // Taken from the tournament, not the unique tournament; for a repeated id only the
            // first event's name is kept, since copy below leaves nome untouched.
            val nome = tournament.optString("name", "Torneio Desconhecido")
            val jogoId = evento.optInt("id", -1)
            if (jogoId == -1) {
                Log.e("PARSE_TORNEIO", "⚠️ Evento sem ID válido: $evento")
                continue
            }

            val homeTeam = evento.optJSONObject("homeTeam")
            val awayTeam = evento.optJSONObject("awayTeam")
            if (homeTeam == null || awayTeam == null) {
                Log.e("PARSE_TORNEIO", "⚠️ Evento sem times válidos: $evento")
                continue
            }

            val homeName = homeTeam.optString("name", "Time A")
            val awayName = awayTeam.optString("name", "Time B")
            // Missing team ids become -1, but the event is still kept.
            val homeId = homeTeam.optInt("id", -1)
            val awayId = awayTeam.optInt("id", -1)

            val startTimestamp = evento.optLong("startTimestamp", 0)
            // 0 when the status object or its code is absent.
            val statusCode = evento.optJSONObject("status")?.optInt("code", 0) ?: 0
            // Null only when the status object is missing; with the object present but no
            // description, optString returns an empty string.
            val statusDescription = evento.optJSONObject("status")?.optString("description")
            // Null only without a "time" object; with the object present but no key, optLong
            // returns 0.
            val currentPeriodStart = evento.optJSONObject("time")?.optLong("currentPeriodStartTimestamp")

            // Same split for both scores: null without the score object, 0 when "current" is
            // missing.
            val homeScore = evento.optJSONObject("homeScore")?.optInt("current")
            val awayScore = evento.optJSONObject("awayScore")?.optInt("current")

            val jogo = Jogo(
                id = jogoId,
                homeTeam = homeName,
                awayTeam = awayName,
                startTimestamp = startTimestamp,
                tournamentId = id,
                tournamentName = nome,
                homeTeamId = homeId,
                awayTeamId = awayId,
                statusCode = statusCode,
                statusDescription = statusDescription,
                currentPeriodStartTimestamp = currentPeriodStart,
                homeScore = homeScore,
                awayScore = awayScore
            )


            val torneioExistente = torneiosMap[id]
            if (torneioExistente != null) {
                // Each match builds a new list with the game appended, e.g. three events with id
                // 17 give one Torneio holding three games in event order.
                torneiosMap[id] = torneioExistente.copy(jogos = torneioExistente.jogos + jogo)
            } else {
                torneiosMap[id] = Torneio(id, nome, listOf(jogo))
            }
        }

        // The map iterates in insertion order, so tournaments come out in the order their first
        // event appeared.
        return torneiosMap.values.toList()
    }
}
