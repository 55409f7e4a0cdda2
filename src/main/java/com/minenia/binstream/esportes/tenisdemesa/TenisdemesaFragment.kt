package com.minenia.binstream.esportes.tenisdemesa

import com.minenia.binstream.esportes.JogosDoDiaFragment

/**
 * Tenis de Mesa: the day's "table-tennis" events from SofaScore, by tournament.
 */
class TenisdemesaFragment : JogosDoDiaFragment<Jogo>("table-tennis", ::Jogo, ::JogoAdapter)
