/*
 * Holds a data binding and gives its root view to RecyclerView as the row.
 */
package app.velvevan.android.base

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

class BaseViewHolder<out BINDING : ViewDataBinding>(val binder: BINDING)
    : RecyclerView.ViewHolder(binder.root)
