package com.minenia.binstream.esportes.basquete

import com.minenia.binstream.esportes.JogosDoDiaFragment
import com.minenia.binstream.esportes.rugbi.Jogo
import com.minenia.binstream.esportes.rugbi.JogoAdapter

/**
 * Basquete: the day's "basketball" events from SofaScore, by tournament. The games have the same fields and
 * rows as rugby's, so its Jogo and JogoAdapter serve here.
 */
class BasqueteFragment : JogosDoDiaFragment<Jogo>("basketball", ::Jogo, ::JogoAdapter)
