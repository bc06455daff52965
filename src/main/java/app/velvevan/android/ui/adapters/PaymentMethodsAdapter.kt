/*
 * Lists payment methods as radio-button rows where only one can be selected. The selection is kept
 * in each PaymentMethodResponse's isChecked flag, not in the views. A click rewrites the flags
 * over the whole list, redraws every row from them, and then passes the chosen method to
 * onItemClicked.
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
import app.velvevan.android.network.models.payments.PaymentMethodResponse

class PaymentMethodsAdapter(private var itemList: List<PaymentMethodResponse>, var context: Context, private var onItemClicked: (PaymentMethodResponse) -> Unit) : RecyclerView.Adapter<PaymentMethodsAdapter.CustomViewHolder>() {

    inner class CustomViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val paymentMethodName: TextView = itemView.findViewById(R.id.tv_language)
        val btnRadio: RadioButton = itemView.findViewById(R.id.btn_radio)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomViewHolder {
        return CustomViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.shipping_method_background, parent, false
            )
        )
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    override fun onBindViewHolder(holder: CustomViewHolder, position: Int) {
        val response = itemList[position]
        holder.paymentMethodName.text = response.title

        //Keeping selected
        holder.btnRadio.isChecked = response.isChecked

        holder.btnRadio.setOnClickListener {
            // The flags are updated before notifyDataSetChanged so that the rows being bound again
            // read the new selection.
            removeOtherChecks(response.title!!)
            notifyDataSetChanged()
            onItemClicked(response)
        }
    }

    //Function to remove checks from other payment methods
    private fun removeOtherChecks(selectedItem:String){
        for (response in itemList){
            // Matching is by title, so with titles A, B and C and a click on B, only B ends up
            // true; methods that share a title would all be checked.
            response.isChecked = response.title == selectedItem
        }
    }
}
