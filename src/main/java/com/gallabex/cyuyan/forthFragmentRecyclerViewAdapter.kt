/*
 * Shows a list of code strings as RecyclerView items, each drawn in a syntax-highlighted CodeView
 * inflated from code_item. onBindViewHolder fills one item from the matching index of cCodes. A
 * tap on the item's text view passes that index to the listener stored by setOnItemClickListener,
 * which must be set before the first tap.
 */
package com.gallabex.cyuyan

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import thereisnospon.codeview.CodeView
import thereisnospon.codeview.CodeViewTheme

class forthFragmentRecyclerViewAdapter(private val cCodes:List<String>) :
    RecyclerView.Adapter<forthFragmentRecyclerViewAdapter.MyViewHolder>() {
    private var clickListener: ForthClickListener<Int>? = null
    inner class MyViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val codeView: CodeView = itemView.findViewById(R.id.codeview1)
        val cardView: CardView =itemView.findViewById(R.id.carView5)
        val clickText: TextView = itemView.findViewById(R.id.textView2)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val itemView =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.code_item, parent, false)
        return MyViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val currentCode:String = cCodes[position]
        // The theme is applied again on every bind because holders are recycled across positions.
        holder.codeView.setTheme(CodeViewTheme.ANDROIDSTUDIO).fillColor()
        holder.codeView.showCode(currentCode)
        // Setting a new click handler on each bind stops a recycled holder from reporting its
        // earlier position.
        holder.clickText.setOnClickListener {
            clickListener!!.onItemClick(position)
        }
    }

    override fun getItemCount(): Int {
        return cCodes.size
    }
    fun setOnItemClickListener(clickListener: ForthClickListener<Int>) {
        this.clickListener = clickListener
    }

}
