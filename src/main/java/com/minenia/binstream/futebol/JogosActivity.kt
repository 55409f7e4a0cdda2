/*
 * Shows football matches grouped by tournament in two vertical lists: tournaments on one side, the
 * matches of the chosen tournament on the other. onCreate attaches both lists to lazily built
 * adapters and then starts the load. The load runs off the main thread: it asks a native function
 * for a JSON string, turns each entry of "matches" into a MatchItem, groups the items by their id
 * in first-seen order and builds Tournament objects. The results reach the adapters on the main
 * thread, and choosing a tournament swaps the match list for that tournament's matches.
 */
package com.minenia.binstream.futebol

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.minenia.binstream.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

class JogosActivity : AppCompatActivity() {
    private lateinit var rvTorneios: RecyclerView
    private lateinit var rvJogos: RecyclerView

    external fun getJogos(param: String): String?

    // === Adapter de partidas ===
    private val jogosAdapter by lazy {
        JogosAdapter()
    }

    // === Adapter de torneios ===
    private val torneiosAdapter by lazy {
        // The click callback replaces the whole match list with the chosen tournament's matches.
        TorneiosAdapter { torneio ->
            jogosAdapter.submitList(torneio.matches)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_futebol)

        rvTorneios = findViewById(R.id.rvTorneios)
        rvJogos = findViewById(R.id.rvJogos)

        rvTorneios.layoutManager = LinearLayoutManager(this)
        rvTorneios.adapter = torneiosAdapter
        rvTorneios.setHasFixedSize(true)

        rvJogos.layoutManager = LinearLayoutManager(this)
        rvJogos.adapter = jogosAdapter
        rvJogos.setHasFixedSize(true)

        // Runs after both adapters are attached, so the results land in lists that are already
        // wired up.
        carregarJogos()
    }

    private fun carregarJogos() {
        // Tied to the activity's lifecycle, so the work is cancelled when the activity is
        // destroyed; native call and parsing stay off the main thread.
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                // chama o nativo
                val raw = getJogos("") ?: "{}"
                // A null native result becomes "{}", which has no "matches" and ends with an empty
                // tournament list; text that is not valid JSON throws and goes to the catch below.
                val root = JSONObject(raw)
                val matchesArr: JSONArray = root.optJSONArray("matches") ?: JSONArray()

                // mapas auxiliares para agregação por torneio
                val tournamentsMap = LinkedHashMap<Int, MutableList<MatchItem>>()
                val tournamentNameById = HashMap<Int, String?>()
                val tournamentLogoById = HashMap<Int, String?>()

                for (i in 0 until matchesArr.length()) {
                    val matchJ = matchesArr.getJSONObject(i)
                    // homeTeam, awayTeam and status are required, and one missing object throws
                    // and abandons the whole load; score is optional and becomes null.
                    val homeJ  = matchJ.getJSONObject("homeTeam")
                    val awayJ  = matchJ.getJSONObject("awayTeam")
                    val statusJ = matchJ.getJSONObject("status")
                    val scoreJ  = matchJ.optJSONObject("score")

                    val item = MatchItem(
                        id = matchJ.optInt("id"),
                        logotorneio = matchJ.optString("logotorneio"),
                        name = matchJ.optString("name"),
                        homeTeam = Team(
                            name = homeJ.optString("name"),
                            id = homeJ.optInt("id"),
                            logotimea = homeJ.optString("logotimea", null)
                        ),
                        awayTeam = Team(
                            name = awayJ.optString("name"),
                            id = awayJ.optInt("id"),
                            logotimeb = awayJ.optString("logotimeb", null)
                        ),
                        score = scoreJ?.let {
                            Score(
                                home = it.optInt("home"),
                                away = it.optInt("away"),
                                text = it.optString("text", null)
                            )
                        },
                        status = Status(
                            code = statusJ.optInt("code"),
                            type = statusJ.optString("type"),
                            description = statusJ.optString("description", null),
                            text = statusJ.optString("text", null),
                            phase = statusJ.optString("phase", null),
                            live = statusJ.optBoolean("live", false)
                        ),
                        matchId = matchJ.optLong("matchId"),
                        startTimestamp = matchJ.optLong("startTimestamp")
                    )

                    // The grouping key is the match's own "id" field, and the LinkedHashMap keeps
                    // first-seen order: ids 7, 3, 7 give tournament 7 with two matches, then
                    // tournament 3.
                    val torneioId = item.id
                    tournamentsMap.getOrPut(torneioId) { mutableListOf() }.add(item)
                    // Each later match with the same id overwrites the stored name and logo, so
                    // the last one wins.
                    tournamentNameById[torneioId] = item.name
                    tournamentLogoById[torneioId] = item.logotorneio
                }

                val torneios = tournamentsMap.map { (id, list) ->
                    Tournament(
                        id = id,
                        name = tournamentNameById[id].orEmpty(),
                        logo = tournamentLogoById[id].orEmpty(),
                        matches = list
                    )
                }

                // Adapters and views are touched only here on the main thread.
                withContext(Dispatchers.Main) {
                    torneiosAdapter.submitList(torneios)
                    if (torneios.isNotEmpty()) {
                        // seleciona automaticamente o primeiro torneio
                        torneiosAdapter.selectFirst(true)
                        // Posted so the focus request runs after the queued list update instead of
                        // before it.
                        rvTorneios.post { rvTorneios.requestFocus() }
                    } else {
                        // Clears any previously shown matches when nothing was loaded.
                        jogosAdapter.submitList(emptyList())
                    }
                }

            } catch (e: Exception) {
                // Any parse failure is logged and only the match list is cleared; the tournament
                // list keeps whatever it showed before.
                e.printStackTrace()
                withContext(Dispatchers.Main) {
                    jogosAdapter.submitList(emptyList())
                }
            }
        }
    }
}
