/*
 * Lists filter categories as RecyclerView rows, each showing a FilterResponse label. When
 * filterMap has an entry under that filter's id, the label is semi-bold and carries a count of the
 * stored values. Tapping a row hands its FilterResponse to onItemClicked, and the adapter changes
 * neither list nor filterMap.
 */
package app.velvevan.android.ui.adapters

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.velvevan.android.R
import app.velvevan.android.network.models.filterSort.FilterResponse

class ProductFilterAdapter(var context: FragmentActivity, var list: List<FilterResponse>,
                           var filterMap: HashMap<String,String>,private val onItemClicked: (FilterResponse) -> Unit) : RecyclerView.Adapter<ProductFilterAdapter.CustomViewHolder>(){

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomViewHolder {
        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.filter_list_background, parent, false)
        return CustomViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: CustomViewHolder, position: Int) {
        val model: FilterResponse = list[position]
        holder.filterName.text = model.label

        // filterMap is keyed by FilterResponse.id, and a present key switches the row to the
        // semi-bold, counted form.
        if(filterMap.containsKey(model.id)){
            try {
                val typeface = Typeface.createFromAsset(context.assets, "fonts/Poppins-SemiBold.ttf")
                holder.filterName!!.typeface = typeface
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // The count is the number of space-separated tokens in the stored value, so "12 34 56"
            // gives "Size (3)".
            holder.filterName.text = model.label +" ("+filterMap[model.id].toString().stringToList().size+")"
        }

        holder.rootView.setOnClickListener {
            onItemClicked.invoke(model)
        }
    }


    /**
     * Trims, splits on single spaces and drops empty pieces, so "  7  9 " yields [7, 9] and a
     * blank string yields an empty list.
     */
    private fun String.stringToList(): List<String> {
        return this.trim().splitToSequence(' ').filter { it.isNotEmpty() }.toList()
    }

    class CustomViewHolder(view: View) :  RecyclerView.ViewHolder(view) {
        val filterName: TextView = view.findViewById(R.id.tv_filter)
        val rootView: RelativeLayout = view.findViewById(R.id.rl_root_view)
    }
}
