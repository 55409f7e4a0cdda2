package com.minenia.binstream.esportes.cricket

import com.minenia.binstream.esportes.JogosDoDiaFragment
import com.minenia.binstream.esportes.rugbi.Jogo
import com.minenia.binstream.esportes.rugbi.JogoAdapter

/**
 * Cricket: the day's "cricket" events from SofaScore, by tournament. The games have the same fields and
 * rows as rugby's, so its Jogo and JogoAdapter serve here.
 */
class CricketFragment : JogosDoDiaFragment<Jogo>("cricket", ::Jogo, ::JogoAdapter)
