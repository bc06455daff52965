/*
 * Generic RecyclerView adapter over data-binding layouts: subclasses supply one layout id and a
 * bind step, and the base inflates a binding per holder and feeds it the item at each position.
 */
package app.velvevan.android.base

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

abstract class BaseAdapter<BINDING : ViewDataBinding, T : BaseListAdapterItem>(
    var data: List<T>
) : RecyclerView.Adapter<BaseViewHolder<BINDING>>(){

    abstract fun getLayoutId() : Int
    abstract fun bind(binding: BINDING, item: T)

    /**
     * Replaces the whole list and rebinds every row; nothing is diffed, so no per-item animations
     * run.
     */
    fun updateData(list: List<T>){
        this.data = list
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<BINDING> {

        // attachToRoot is false because RecyclerView attaches the row view itself.
        val binder = DataBindingUtil.inflate<BINDING>(
            LayoutInflater.from(parent.context),
            getLayoutId(),
            parent,
            false
        )
        return BaseViewHolder(binder)
    }

    override fun onBindViewHolder(holder: BaseViewHolder<BINDING>, position: Int) {
        bind(holder.binder, data[position])
    }

    override fun getItemCount(): Int = data.size
}
