package app.velvevan.android.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.velvevan.android.databinding.LayoutItemLanguageBinding
import app.velvevan.android.network.models.customerLanguage.CustomerLanguageModel
import app.velvevan.android.utililty.Prefs

/**
 * Language picker whose checked row is decided by the string stored under the "language"
 * preference.
 */
class LanguageAdapter(
    private var itemList: ArrayList<CustomerLanguageModel>,
    var context: Context,
    private var onItemClicked: (CustomerLanguageModel) -> Unit

) : RecyclerView.Adapter<LanguageAdapter.CustomViewHolder>() {

    class CustomViewHolder(private val binding: LayoutItemLanguageBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun onBind(
            item: CustomerLanguageModel,
            selectedLanguage: String,
            onItemClicked: (CustomerLanguageModel) -> Unit
        ) {
            binding.run {
                tvLanguage.text = item.name
                tvTranslation.text = item.title

                // Checked only when the item's name equals the stored language exactly.
                if (item.name == selectedLanguage) {
                    btnRadio.isChecked = true
                }

                // The listener is attached after the initial check, so binding a preselected row
                // does not fire onItemClicked. Any later state change does.
                btnRadio.setOnCheckedChangeListener { _, _ ->
                    onItemClicked(item)
                }
                // Row taps go through the radio button, so onItemClicked has a single trigger
                // path.
                clParent.setOnClickListener {
                    btnRadio.isChecked = true
                }

            }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomViewHolder {
        val binding =
            LayoutItemLanguageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CustomViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    override fun onBindViewHolder(holder: CustomViewHolder, position: Int) {
        // The preference is read again on every bind, so rows follow the latest stored language.
        holder.onBind(
            itemList[position],
            Prefs.getString(context, "language"),
            onItemClicked
        )
    }
}
