package com.minenia.binstream.esportes.rugbi

import com.minenia.binstream.esportes.JogosDoDiaFragment

/**
 * Rugby: the day's "rugby" events from SofaScore, by tournament.
 */
class RugbiFragment : JogosDoDiaFragment<Jogo>("rugby", ::Jogo, ::JogoAdapter)
