package com.minenia.binstream.esportes.tenis

import com.minenia.binstream.esportes.JogosDoDiaFragment

/**
 * Tênis: the day's "tennis" events from SofaScore, by tournament.
 */
class TenisFragment : JogosDoDiaFragment<Jogo>("tennis", ::Jogo, ::JogoAdapter)
