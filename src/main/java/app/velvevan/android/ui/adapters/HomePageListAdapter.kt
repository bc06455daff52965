/*
 * Lists pages as tappable rows. Each row shows its page's rendered title and hands that page's
 * Value to onPageSelected when tapped. The list is fixed at construction, and the adapter keeps no
 * other state between binds.
 */
package app.velvevan.android.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.velvevan.android.databinding.LayoutItemPageBinding
import app.velvevan.android.network.models.asyncDashboard.Value
import app.velvevan.android.utililty.ViewUtils

class HomePageListAdapter(
    private val pagesList: List<Value>,
    private val onPageSelected: (page: Value) -> Unit
): RecyclerView.Adapter<HomePageListAdapter.CustomViewHolder>() {

    class CustomViewHolder(private val binding: LayoutItemPageBinding): RecyclerView.ViewHolder(binding.root) {
        fun onBind(page: Value, onPageSelected: (page: Value) -> Unit) {
            binding.run {
                // The rendered title goes through ViewUtils.asHtmlString before display.
                tvPageName.text = ViewUtils.asHtmlString(page.title.rendered)

                // Setting the listener on every bind makes a recycled row report the page bound to
                // it now, not an earlier one.
                llPageParent.setOnClickListener { onPageSelected(page) }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomViewHolder {
        val binding =
            LayoutItemPageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CustomViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return pagesList.size
    }

    override fun onBindViewHolder(holder: CustomViewHolder, position: Int) {
        holder.onBind(pagesList[position], onPageSelected)
    }
}
