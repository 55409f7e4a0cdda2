package com.minenia.binstream.esportes.volei

import com.minenia.binstream.esportes.JogosDoDiaFragment
import com.minenia.binstream.esportes.rugbi.Jogo
import com.minenia.binstream.esportes.rugbi.JogoAdapter

/**
 * Vôlei: the day's "volleyball" events from SofaScore, by tournament. The games have the same fields and
 * rows as rugby's, so its Jogo and JogoAdapter serve here.
 */
class VoleiFragment : JogosDoDiaFragment<Jogo>("volleyball", ::Jogo, ::JogoAdapter)
