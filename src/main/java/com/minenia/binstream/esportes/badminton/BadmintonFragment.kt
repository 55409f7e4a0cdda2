package com.minenia.binstream.esportes.badminton

import com.minenia.binstream.esportes.JogosDoDiaFragment
import com.minenia.binstream.esportes.rugbi.Jogo
import com.minenia.binstream.esportes.rugbi.JogoAdapter

/**
 * Badminton: the day's "badminton" events from SofaScore, by tournament. The games have the same fields and
 * rows as rugby's, so its Jogo and JogoAdapter serve here.
 */
class BadmintonFragment : JogosDoDiaFragment<Jogo>("badminton", ::Jogo, ::JogoAdapter)
