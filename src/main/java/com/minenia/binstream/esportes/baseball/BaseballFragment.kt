package com.minenia.binstream.esportes.baseball

import com.minenia.binstream.esportes.JogosDoDiaFragment
import com.minenia.binstream.esportes.rugbi.Jogo
import com.minenia.binstream.esportes.rugbi.JogoAdapter

/**
 * Beisebol: the day's "baseball" events from SofaScore, by tournament. The games have the same fields and
 * rows as rugby's, so its Jogo and JogoAdapter serve here.
 */
class BaseballFragment : JogosDoDiaFragment<Jogo>("baseball", ::Jogo, ::JogoAdapter)
