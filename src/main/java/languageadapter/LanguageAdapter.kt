package languageadapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.adapters.OnPositionSelectedListener
import app.language.LanguageItem
import com.caltetix.photo.editor.R
import template4model.VslTemplate4LanguageModel

/**
 * The language list: one row per language, the selected one marked. A click reports the row's
 * position to [callback]; the screen then changes the selection.
 *
 * @param markSelected whether the selected row is marked (the first language screen marks it
 * before any pick, the second only after one)
 */
open class LanguageAdapter(val markSelected: Boolean = true) : RecyclerView.Adapter<LanguageAdapter.Holder>() {

    var languages: List<*> = emptyList<Any?>()

    var selectedLanguage: LanguageItem? = null

    var callback: OnPositionSelectedListener? = null

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.txtLanguageName)
    }

    override fun getItemCount(): Int = languages.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_language, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = languages[position]
        holder.name.text = when (item) {
            is VslTemplate4LanguageModel -> item.languageName
            is LanguageItem -> item.code()
            else -> item.toString()
        }
        item.flagOrNull()?.let { holder.name.setCompoundDrawablesRelativeWithIntrinsicBounds(it, 0, 0, 0) }
        val selected = markSelected && item != null && item == selectedLanguage
        holder.itemView.isSelected = selected
        holder.itemView.isActivated = selected
        holder.itemView.setOnClickListener {
            val adapterPosition = holder.bindingAdapterPosition
            if (adapterPosition != RecyclerView.NO_POSITION) callback?.onPositionSelected(adapterPosition)
        }
    }

    private fun Any?.flagOrNull(): Int? = (this as? VslTemplate4LanguageModel)?.flag?.takeIf { it != 0 }
}
