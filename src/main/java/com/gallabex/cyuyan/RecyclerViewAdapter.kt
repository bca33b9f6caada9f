/*
 * Shows a fixed list of Jiaocheng items as cards inflated from jiaocheng_cell, and passes a tap on
 * a card to the listener set through setOnItemClickListener. Each holder looks up its views once.
 * onBindViewHolder fills them from the item at the bound position and attaches a click handler
 * that captures that item.
 */
package com.gallabex.cyuyan

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

class RecyclerViewAdapter (private val jiaochengs: List<Jiaocheng>): RecyclerView.Adapter<RecyclerViewAdapter.MyViewHolder>() {

    /**
     * Must be set before any card is tapped, since the click handler dereferences it with !!.
     */
    private var newClickListener: newClickListener<Jiaocheng>? = null

    inner class MyViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        val imageView = itemView.findViewById<ImageView>(R.id.imageView2)
        val biaoti = itemView.findViewById<TextView>(R.id.biaoti_text)
        val fenlei = itemView.findViewById<TextView>(R.id.fenlei_text)
        val english = itemView.findViewById<TextView>(R.id.english_text)
        val cardView = itemView.findViewById<CardView>(R.id.carView2)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        return MyViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.jiaocheng_cell,parent,false))
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val jiaocheng = jiaochengs[position]
        // id and biaoti are joined with no separator: id 3 and biaoti "abc" show as "3abc".
        holder.biaoti.text = jiaocheng.id.toString() + jiaocheng.biaoti
        holder.fenlei.text = jiaocheng.fenlei
        holder.english.text = jiaocheng.english
        holder.imageView.setImageResource(jiaocheng.imageId)
        // Set again on every bind, so a recycled card always reports the item it is showing now.
        holder.cardView.setOnClickListener {
            newClickListener!!.onItemClick(jiaocheng)
        }
    }

    /**
     * Taken from the list given at construction; the adapter has no method that changes it.
     */
    override fun getItemCount(): Int = jiaochengs.size

    fun setOnItemClickListener(clickListener: newClickListener<Jiaocheng>) {
        this.newClickListener = clickListener
    }
}
