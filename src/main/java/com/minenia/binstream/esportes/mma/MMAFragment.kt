package com.minenia.binstream.esportes.mma

import com.minenia.binstream.esportes.JogosDoDiaFragment

/**
 * MMA - UFC: the day's "mma" events from SofaScore, by tournament.
 */
class MMAFragment : JogosDoDiaFragment<Jogo>("mma", ::Jogo, ::JogoAdapter)
