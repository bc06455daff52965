/*
 * Shows the values of one filter as rows with a radio button, and pre-checks those whose term_id
 * is in idList. A tap anywhere on the row toggles the button. The button's change listener then
 * records the new state in Values.isSelected and passes the Values and the checked flag to
 * onItemClicked.
 */
package app.velvevan.android.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.velvevan.android.R
import app.velvevan.android.network.models.filterSort.Values
import app.velvevan.android.utililty.ViewUtils
import io.sentry.android.core.SentryLogcatAdapter

class ProductFilterListAdapter(
    var context: Context,
    var list: List<Values>,
    var idList: List<Int>,
    private val onItemClicked: (Values, Boolean) -> Unit
) : RecyclerView.Adapter<ProductFilterListAdapter.CustomViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomViewHolder {
        return CustomViewHolder(
            LayoutInflater.from(
                parent.context
            ).inflate(R.layout.filter_list_details_background, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: CustomViewHolder, position: Int) {
        val model: Values = list[position]
        holder.filterName.text = model.label

        // Toggling the button here, rather than calling onItemClicked directly, sends row taps
        // through the same change listener as taps on the button itself.
        holder.rootView.setOnClickListener {
            holder.radioButton.isChecked = !holder.radioButton.isChecked
        }

        // The row's earlier listener is dropped first, so showing the stored state reports no
        // change to model.isSelected or onItemClicked.
        holder.radioButton.setOnCheckedChangeListener(null)
        // The checked state is set from idList on every bind, both ways, so a recycled holder
        // takes the current row's state and not the previous row's.
        if (ViewUtils.hasData(idList) && idList.contains(model.term_id)) {
            // Logs the id list and this row's term_id at error level through Sentry's logcat
            // adapter for each pre-checked row.
            SentryLogcatAdapter.e("-----------> ", idList.toString())
            SentryLogcatAdapter.e("Values--------->", model.term_id.toString())
            holder.radioButton.isChecked = true
        } else {
            holder.radioButton.isChecked = false
        }

        // model.isSelected is set before the callback, so the Values object already holds the state
        // being reported. Exceptions from the callback are printed, not rethrown.
        holder.radioButton.setOnCheckedChangeListener { buttonView, isChecked ->
            holder.radioButton.isChecked = isChecked
            try {
                model.isSelected = isChecked
                onItemClicked.invoke(model, isChecked)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }

    class CustomViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val filterName: TextView = view.findViewById(R.id.tv_filter)
        val rootView: RelativeLayout = view.findViewById(R.id.rl_root_view)
        var radioButton: RadioButton = view.findViewById(R.id.rb_filter)
    }
}
