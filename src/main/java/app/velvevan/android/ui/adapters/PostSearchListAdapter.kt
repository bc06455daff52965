/*
 * Shows saved search strings as a tappable list. Tapping a row's text passes that string to
 * onItemClicked. Tapping its close icon removes the entry from itemList in place, saves the
 * shorter list through ApiData into the store chosen by searchType, and then animates the row out.
 */
package app.velvevan.android.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.velvevan.android.R
import app.velvevan.android.network.ApiData

/**
 * searchType picks where the list is saved: "post", "page" and "product" each have their own
 * store, and any other value goes to the custom store. The close button changes itemList directly,
 * so the caller's list shrinks too.
 */
class PostSearchListAdapter(var itemList: ArrayList<String>,
                            var context: Context,
                            var searchType: String,
                            private val onItemClicked: (searchValue: String) -> Unit) :
    RecyclerView.Adapter<PostSearchListAdapter.CustomViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int):
            CustomViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.menu_search_list, parent, false)
        return CustomViewHolder(v)
    }

    override fun getItemCount() = itemList.size

    override fun onBindViewHolder(holder: CustomViewHolder, position: Int) {
        val data = itemList[position]
        holder.tvSearch.text = data
        // The callback gets the string captured at bind time, not a lookup by position.
        holder.tvSearch.setOnClickListener {
            onItemClicked(data)
        }
        holder.tvCloseButton.setOnClickListener {
            // The bound position goes stale after earlier removals, so read the current one
            val currentPosition = holder.adapterPosition
            // NO_POSITION is -1, so passing it to removeAt would throw. This happens for a row
            // that is already being removed or has no layout position.
            if (currentPosition == RecyclerView.NO_POSITION) {
                return@setOnClickListener
            }
            // The entry is removed before the store call, so the saved list no longer has it.
            // Example: [a, b, c] with b closed is saved as [a, c] and then position 1 is removed.
            itemList.removeAt(currentPosition)
            when (searchType) {
                "post" -> {
                    ApiData.getInstance().storePostSearchData(context, itemList)
                }
                "page" -> {
                    ApiData.getInstance().storePageSearchData(context, itemList)
                }
                "product" -> {
                    ApiData.getInstance().storeProductSearchData(context, itemList)
                }
                else -> {
                    ApiData.getInstance().storeCustomSearchData(context, itemList)
                }
            }
            notifyItemRemoved(currentPosition)
        }
    }

    class CustomViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvSearch: TextView = view.findViewById(R.id.tv_search)
        val tvCloseButton: ImageView = view.findViewById(R.id.iv_search_end)
    }
}
