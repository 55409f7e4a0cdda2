package com.minenia.binstream.esportes.fut

import com.minenia.binstream.esportes.JogosDoDiaFragment
import com.minenia.binstream.esportes.rugbi.Jogo
import com.minenia.binstream.esportes.rugbi.JogoAdapter

/**
 * Fut 7: the day's "minifootball" events from SofaScore, by tournament. The games have the same fields and
 * rows as rugby's, so its Jogo and JogoAdapter serve here.
 */
class FutFragment : JogosDoDiaFragment<Jogo>("minifootball", ::Jogo, ::JogoAdapter)
