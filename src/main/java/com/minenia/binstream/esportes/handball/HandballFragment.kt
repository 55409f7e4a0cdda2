package com.minenia.binstream.esportes.handball

import com.minenia.binstream.esportes.JogosDoDiaFragment
import com.minenia.binstream.esportes.rugbi.Jogo
import com.minenia.binstream.esportes.rugbi.JogoAdapter

/**
 * Handeball: the day's "handball" events from SofaScore, by tournament. The games have the same fields and
 * rows as rugby's, so its Jogo and JogoAdapter serve here.
 */
class HandballFragment : JogosDoDiaFragment<Jogo>("handball", ::Jogo, ::JogoAdapter)
