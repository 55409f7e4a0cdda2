package com.minenia.binstream.esportes.hockei

import com.minenia.binstream.esportes.JogosDoDiaFragment
import com.minenia.binstream.esportes.rugbi.Jogo
import com.minenia.binstream.esportes.rugbi.JogoAdapter

/**
 * Hockey: the day's "ice-hockey" events from SofaScore, by tournament. The games have the same fields and
 * rows as rugby's, so its Jogo and JogoAdapter serve here.
 */
class HockeiFragment : JogosDoDiaFragment<Jogo>("ice-hockey", ::Jogo, ::JogoAdapter)
