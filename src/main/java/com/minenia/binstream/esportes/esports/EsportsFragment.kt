package com.minenia.binstream.esportes.esports

import com.minenia.binstream.esportes.JogosDoDiaFragment
import com.minenia.binstream.esportes.rugbi.Jogo
import com.minenia.binstream.esportes.rugbi.JogoAdapter

/**
 * eSports: the day's "esports" events from SofaScore, by tournament. The games have the same fields and
 * rows as rugby's, so its Jogo and JogoAdapter serve here.
 */
class EsportsFragment : JogosDoDiaFragment<Jogo>("esports", ::Jogo, ::JogoAdapter)
