/*
 * Renders the timeline of Incidente rows from item_incident. Each row has a left (home) half and a
 * right (away) half, each with a minute, icon, description and extra text. onBindViewHolder picks
 * the side, shows only that half, then writes into the chosen half's views. It sets the minute
 * text, the description, the extra line and an icon chosen from the type and class.
 */
package com.minenia.binstream.futebol.events

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.minenia.binstream.R

/**
 * Timeline rows: a home incident fills the left half, an away one the right half; an incident of
 * neither side (casa == null) uses the left half for its text.
 */
class IncidentAdapter(
    private val incidentes: List<Incidente>
) : RecyclerView.Adapter<IncidentAdapter.ViewHolder>() {

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val homeIncident: LinearLayout = view.findViewById(R.id.homeIncident)
        val tvMinuteHome: TextView = view.findViewById(R.id.tvMinuteHome)
        val incidentIconHome: ImageView = view.findViewById(R.id.incidentIconHome)
        val incidentDescriptionHome: TextView = view.findViewById(R.id.incidentDescriptionHome)
        val incidentExtraInfoHome: TextView = view.findViewById(R.id.incidentExtraInfoHome)
        val awayIncident: LinearLayout = view.findViewById(R.id.awayIncident)
        val tvMinuteAway: TextView = view.findViewById(R.id.tvMinuteAway)
        val incidentIconAway: ImageView = view.findViewById(R.id.incidentIconAway)
        val incidentDescriptionAway: TextView = view.findViewById(R.id.incidentDescriptionAway)
        val incidentExtraInfoAway: TextView = view.findViewById(R.id.incidentExtraInfoAway)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_incident, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val incidente = incidentes[position]
        // Only an explicit false counts as away; true and null both go to the left half.
        val visitante = incidente.casa == false

        // Both halves are set on every bind, since a recycled holder keeps the last row's state.
        holder.homeIncident.visibility = if (visitante) View.INVISIBLE else View.VISIBLE
        // INVISIBLE keeps the hidden half taking up its space in the layout, unlike GONE.
        holder.awayIncident.visibility = if (visitante) View.VISIBLE else View.INVISIBLE

        // Each reference picks the home view unless the row is away, so the code below writes only
        // into the visible half. The hidden half keeps whatever it held before.
        val minuto = holder.tvMinuteHome.takeIf { !visitante } ?: holder.tvMinuteAway
        val icone = holder.incidentIconHome.takeIf { !visitante } ?: holder.incidentIconAway
        val descricao = holder.incidentDescriptionHome.takeIf { !visitante } ?: holder.incidentDescriptionAway
        val extra = holder.incidentExtraInfoHome.takeIf { !visitante } ?: holder.incidentExtraInfoAway

        // For example 45+2' for two minutes of added time.
        minuto.text = when {
            // A null minute clears the text even when added time is present.
            incidente.minuto == null -> ""
            incidente.acrescimo != null -> "${incidente.minuto}+${incidente.acrescimo}'"
            else -> "${incidente.minuto}'"
        }
        descricao.text = incidente.descricao
        extra.text = incidente.extra
        // Visibility is set on every bind, as a recycled row may have shown an extra line before.
        extra.visibility = if (incidente.extra.isEmpty()) View.GONE else View.VISIBLE

        // Goals and cards get an icon, and any card class other than "yellow" gets the red card.
        // Every other type hides the icon.
        val iconeRes = when {
            incidente.tipo == "goal" -> R.drawable.icon_match_event_goal
            incidente.tipo == "card" && incidente.classe == "yellow" -> R.drawable.icon_match_yellow_card
            incidente.tipo == "card" -> R.drawable.icon_match_red_card
            else -> null
        }
        if (iconeRes != null) {
            icone.setImageResource(iconeRes)
            icone.visibility = View.VISIBLE
        } else {
            icone.visibility = View.GONE
        }
    }

    override fun getItemCount(): Int = incidentes.size
}
