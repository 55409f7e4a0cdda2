package com.minenia.binstream.esportes.futsal

import com.minenia.binstream.esportes.JogosDoDiaFragment
import com.minenia.binstream.esportes.rugbi.Jogo
import com.minenia.binstream.esportes.rugbi.JogoAdapter

/**
 * Futsal: the day's "futsal" events from SofaScore, by tournament. The games have the same fields and
 * rows as rugby's, so its Jogo and JogoAdapter serve here.
 */
class FutsalFragment : JogosDoDiaFragment<Jogo>("futsal", ::Jogo, ::JogoAdapter)
