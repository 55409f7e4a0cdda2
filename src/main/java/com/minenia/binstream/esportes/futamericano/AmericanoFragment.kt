package com.minenia.binstream.esportes.futamericano

import com.minenia.binstream.esportes.JogosDoDiaFragment
import com.minenia.binstream.esportes.rugbi.Jogo
import com.minenia.binstream.esportes.rugbi.JogoAdapter

/**
 * Futebol Americano: the day's "american-football" events from SofaScore, by tournament. The games have the same fields and
 * rows as rugby's, so its Jogo and JogoAdapter serve here.
 */
class AmericanoFragment : JogosDoDiaFragment<Jogo>("american-football", ::Jogo, ::JogoAdapter)
