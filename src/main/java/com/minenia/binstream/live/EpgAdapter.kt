/*
 * Shows EPG listings as rows, each with a time range "HH:mm - HH:mm" and a title. getView passes
 * the start and end strings through buildTimeRange, which parses each one with inFmt and formats
 * it with outFmt; both use the device's default zone. If one side fails to parse, only that side
 * becomes a dash. update swaps the whole list and refreshes the rows.
 */
package com.minenia.binstream.live

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.minenia.binstream.R
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class EpgAdapter(
    private val ctx: Context,
    private var items: List<EPGListing>
) : BaseAdapter() {

    /**
     * Same shape as LiveChannels reads from canais.json ("yyyy-MM-dd HH:mm:ss", device zone). Any
     * other shape fails to parse.
     */
    private val inFmt = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).apply {
        timeZone = TimeZone.getDefault()
    }
    /**
     * Times are shown in the device's zone.
     */
    private val outFmt = SimpleDateFormat("HH:mm", Locale.getDefault()).apply {
        timeZone = TimeZone.getDefault()
    }

    fun update(newItems: List<EPGListing>) {
        items = newItems
        notifyDataSetChanged()
    }

    override fun getCount(): Int = items.size
    override fun getItem(position: Int): EPGListing = items[position]
    /**
     * Hashing the id string gives a Long id, but different id strings can share a hash.
     */
    override fun getItemId(position: Int): Long = items[position].id.hashCode().toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view: View
        val vh: VH
        if (convertView == null) {
            view = LayoutInflater.from(ctx).inflate(R.layout.item_epg, parent, false)
            vh = VH(
                tvTime = view.findViewById(R.id.tvTime),
                tvTitle = view.findViewById(R.id.tvTitle)
            )
            view.tag = vh
        } else {
            view = convertView
            vh = view.tag as VH
        }

        val listing = getItem(position)
        // For example, a start ending "20:00:00" and an end ending "21:30:00" show as "20:00 -
        // 21:30".
        vh.tvTime.text = buildTimeRange(listing.start, listing.end)
        // A title that is empty or whitespace only shows the fallback text.
        vh.tvTitle.text = listing.title.ifBlank { "(Sem título)" }

        return view
    }

    private fun buildTimeRange(start: String, end: String): String {
        val s = parseTime(start)
        val e = parseTime(end)
        // Each side falls back to a dash on its own, so an end that cannot be parsed still leaves
        // the start readable.
        val sStr = if (s != null) outFmt.format(s) else "—"
        val eStr = if (e != null) outFmt.format(e) else "—"
        return "$sStr - $eStr"
    }

    /**
     * SimpleDateFormat.parse(String) throws ParseException when the start of the text does not
     * match; that case returns null here.
     */
    private fun parseTime(ts: String): Date? =
        try { inFmt.parse(ts) } catch (_: ParseException) { null }

    private data class VH(val tvTime: TextView, val tvTitle: TextView)
}
