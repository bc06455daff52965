/*
 * A RecyclerView adapter that shows a list of languages, each row with a radio button. The checked
 * state lives in each model's isChecked, not in the views. A tap rewrites every flag in itemList,
 * redraws every row from those flags and then passes the tapped item to onItemClicked. itemList is
 * the caller's own list, so the flags the adapter sets are visible to the caller as well.
 */
package app.velvevan.android.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.velvevan.android.R
import app.velvevan.android.network.models.customerLanguage.CustomerLanguageModel

/**
 * Variant that keeps the selection in each item's isChecked flag rather than in preferences.
 */
class CheckedFlagLanguageAdapter(
    private var itemList: ArrayList<CustomerLanguageModel>,
    var context: Context,
    private var onItemClicked: (CustomerLanguageModel) -> Unit
) : RecyclerView.Adapter<CheckedFlagLanguageAdapter.CustomViewHolder>() {

    /**
     * Views are looked up once per holder and reused across binds.
     */
    inner class CustomViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The view lookups run once, when the holder is built, not on each bind.
         */
        val tvLanguage: TextView = itemView.findViewById(R.id.tv_language)
        val tvTranslation: TextView = itemView.findViewById(R.id.tv_translation)
        val btnRadio: RadioButton = itemView.findViewById(R.id.btn_radio)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomViewHolder {
        // attachToRoot is false, because RecyclerView adds the row to the parent itself.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_item_language, parent, false)
        return CustomViewHolder(view)
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    override fun onBindViewHolder(holder: CustomViewHolder, position: Int) {
        // The position is read during the bind. The click listener below keeps this item, not the
        // position.
        val currentItem = itemList[position]
        holder.tvLanguage.text = currentItem.name
        holder.tvTranslation.text = currentItem.title
        // Checked state comes from the model on every bind, so recycled rows never carry an old
        // selection.
        holder.btnRadio.isChecked = currentItem.isChecked

        // Order matters: flags are updated first, then all rows redraw from them, then the caller
        // is told.
        holder.btnRadio.setOnClickListener {
            // Removing checks from other items
            removeOtherChecks(currentItem.name)
            // Every row has to redraw, because the row that was checked before can be anywhere in
            // the list.
            notifyDataSetChanged() // Refresh the whole list to update the state
            // The caller hears of the tap only after the flags and the rows are up to date.
            onItemClicked(currentItem)
        }
    }

    /**
     * Every item whose name equals selectedLanguage ends up checked and all others unchecked. With
     * unique names, exactly one stays checked.
     */
    private fun removeOtherChecks(selectedLanguage: String) {
        // Example: with English checked and French tapped, English becomes false and French
        // becomes true in one pass.
        for (item in itemList) {
            item.isChecked = (item.name == selectedLanguage)
        }
    }
}
