/*
 * Offers two cleanup actions on the clean-cache screen, each confirmed with a toast. One clears
 * every key in the MoviesPrefs preferences. The other deletes the app's cache directory tree and
 * reports whether it went.
 */
package com.minenia.binstream.perfil

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment

import com.minenia.binstream.R

import java.io.File

class CacheFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_cleancache, container, false)

        val cleanHistoryBtn = view.findViewById<Button>(R.id.mCleanHistoryBtn)
        val cleanImageBtn = view.findViewById<TextView>(R.id.mCleanImageBtn)

        cleanHistoryBtn.setOnClickListener {
            // apply writes in the background, so the toast can appear before the write finishes.
            val prefs =
                requireContext().getSharedPreferences("MoviesPrefs", Context.MODE_PRIVATE)
            prefs.edit().clear().apply()
            Toast.makeText(requireContext(), "Histórico limpo com sucesso", Toast.LENGTH_SHORT)
                .show()
        }

        cleanImageBtn.setOnClickListener {
            // File.delete removes a directory only once it is empty. The result is therefore true
            // only when all of cacheDir was deleted, and any leftover file shows the failure
            // toast.
            val deleted = deleteRecursive(requireContext().cacheDir)
            Toast.makeText(
                requireContext(),
                if (deleted) "Imagens em cache apagadas" else "Falha ao apagar imagens",
                Toast.LENGTH_SHORT
            ).show()
        }

        return view
    }

    /**
     * Deletes depth first, removing children before their directory. The children's results are
     * ignored, and only the root's delete is returned. Null input returns false, and a null from
     * listFiles skips the children.
     */
    private fun deleteRecursive(fileOrDirectory: File?): Boolean {
        if (fileOrDirectory == null) return false
        return try {
            if (fileOrDirectory.isDirectory) {
                fileOrDirectory.listFiles()?.forEach { deleteRecursive(it) }
            }
            fileOrDirectory.delete()
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }
}
