/*
 * Layout-agnostic RecyclerView adapter: it inflates one layout per row and hands all binding to a
 * caller-supplied lambda that receives the position, item, full list and row view. The ViewHolder
 * only forwards to that lambda, and refreshAdapter swaps the list and redraws everything.
 */
package app.velvevan.android.base

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import app.velvevan.android.network.models.postsData.PostsDataItem

class CommonRecyclerAdapter<T : Any>(
    val layoutId: Int,
    private var dataSet: List<T>,
    private val onBind: (position: Int, item: T, list: List<T>, view: View) -> Unit
) :
    RecyclerView.Adapter<CommonRecyclerAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int){
        // The whole current list is passed along, so the lambda can look at neighbouring items.
        holder.onBind(position, dataSet[position], dataSet, onBind)
    }

    override fun getItemCount() = dataSet.size

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun <T : Any> onBind(
            position: Int,
            item: T,
            list: List<T>,
            onBind: (position: Int, item: T, list: List<T>, view: View) -> Unit
        ) =
            onBind.invoke(position,item, list, this.itemView)

    }

    /**
     * notifyDataSetChanged rebinds every visible row, whatever actually changed.
     */
    fun refreshAdapter(newList: List<T>){
        this.dataSet = newList
        notifyDataSetChanged()
    }

    /**
     * Matches PostsDataItem rows by id and treats them as unchanged when equals holds.
     */
    object DataDifferentiator : DiffUtil.ItemCallback<PostsDataItem>() {
        override fun areItemsTheSame(oldItem: PostsDataItem, newItem: PostsDataItem): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: PostsDataItem, newItem: PostsDataItem): Boolean {
            return oldItem == newItem
        }
    }
}
