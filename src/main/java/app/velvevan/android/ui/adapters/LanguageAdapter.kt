package app.velvevan.android.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.velvevan.android.databinding.LayoutItemLanguageBinding
import app.velvevan.android.network.models.customerLanguage.CustomerLanguageModel
import app.velvevan.android.utililty.Prefs

/**
 * Language picker whose checked row is the language tapped last, or until a tap the string stored
 * under the "language" preference.
 */
class LanguageAdapter(
    private var itemList: ArrayList<CustomerLanguageModel>,
    var context: Context,
    private var onItemClicked: (CustomerLanguageModel) -> Unit

) : RecyclerView.Adapter<LanguageAdapter.CustomViewHolder>() {

    private var selectedLanguage = Prefs.getString(context, "language")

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

                // Checked only when the item's name equals the selected language exactly. The
                // listener of an earlier bind is removed first, so binding fires no onItemClicked.
                btnRadio.setOnCheckedChangeListener(null)
                btnRadio.isChecked = item.name == selectedLanguage

                // Any later state change fires onItemClicked.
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
        // A tap rebinds every row, so only the tapped language stays checked.
        holder.onBind(
            itemList[position],
            selectedLanguage
        ) {
            selectedLanguage = it.name
            notifyDataSetChanged()
            onItemClicked(it)
        }
    }
}
