/*
 * Lets the user change the four-character password stored under "senha" in ParentalPrefs. The
 * layout has one field per character for the current, new and confirmation passwords. Pressing
 * confirm joins each group into a string and checks it. It then either shows the error or saves
 * the new value and clears every field.
 */
package com.minenia.binstream.perfil

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.minenia.binstream.R

class SenhaFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_parentlock, container, false)
        val prefs = requireContext().getSharedPreferences("ParentalPrefs", Context.MODE_PRIVATE)
        // With nothing stored, the current password is "9865", the one the Hot section asks for.
        val senhaSalva = prefs.getString("senha", "9865") ?: "9865"

        val current = listOf(
            view.findViewById<EditText>(R.id.mEditFirstOne),
            view.findViewById<EditText>(R.id.mEditSecondOne),
            view.findViewById<EditText>(R.id.mEditThirdOne),
            view.findViewById<EditText>(R.id.mEditFourthOne)
        )

        val newSenha = listOf(
            view.findViewById<EditText>(R.id.mEditNewFirstOne),
            view.findViewById<EditText>(R.id.mEditNewSecondOne),
            view.findViewById<EditText>(R.id.mEditNewThirdOne),
            view.findViewById<EditText>(R.id.mEditNewFourthOne)
        )

        val confirma = listOf(
            view.findViewById<EditText>(R.id.mEditNew2FirstOne),
            view.findViewById<EditText>(R.id.mEditNew2SecondOne),
            view.findViewById<EditText>(R.id.mEditNew2ThirdOne),
            view.findViewById<EditText>(R.id.mEditNew2FourthOne)
        )

        val confirmarBtn = view.findViewById<Button>(R.id.mConfirmBtn)
        val notifyText = view.findViewById<TextView>(R.id.childlock_TextNotify)

        confirmarBtn.setOnClickListener {
            // Each field's text is trimmed before joining, so fields "1", " 2", "3", "4" give
            // "1234", and a blank field only shortens the result.
            val senhaDigitadaAtual = current.joinToString("") { it.text.toString().trim() }
            val novaSenha = newSenha.joinToString("") { it.text.toString().trim() }
            val confirmaSenha = confirma.joinToString("") { it.text.toString().trim() }

            when {
                // The current password is checked first, so a wrong one is reported even when the
                // new and confirmation values also differ.
                senhaDigitadaAtual != senhaSalva -> {
                    notifyText.text = "Senha atual incorreta"
                }
                // The length check rejects any blank new field: "12", "", "3", "4" joins to "124".
                // Any four characters pass, not only digits.
                novaSenha.length != 4 || novaSenha != confirmaSenha -> {
                    notifyText.text = "A nova senha e a confirmação não coincidem ou são inválidas"
                }
                else -> {
                    prefs.edit().putString("senha", novaSenha).apply()
                    notifyText.text = "Senha alterada com sucesso"
                    // Fields are cleared only on success, so after an error the typed values stay
                    // in place for correction.
                    clearFields(current + newSenha + confirma)
                }
            }
        }

        return view
    }

    private fun clearFields(fields: List<EditText>) {
        fields.forEach { it.text.clear() }
    }
}
