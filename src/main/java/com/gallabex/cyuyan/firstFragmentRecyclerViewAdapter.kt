/*
 * Binds a list of CCode items to cards showing each item's id and title, with the id badge's
 * background cycling through ten drawables by position. Card clicks go to the listener given
 * through setOnItemClickListener.
 */
package com.gallabex.cyuyan

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

class firstFragmentRecyclerViewAdapter(private val cCodes: List<CCode>) : RecyclerView.Adapter<firstFragmentRecyclerViewAdapter.MyViewHolder>() {

    private var clickListener: ClickListener<CCode>? = null

    var backgrounds:Array<Int> = arrayOf(R.drawable.shape_10dp_corners,
        R.drawable.shape_10dp_corners1,
        R.drawable.shape_10dp_corners2,
        R.drawable.shape_10dp_corners3,
        R.drawable.shape_10dp_corners4,
        R.drawable.shape_10dp_corners5,
        R.drawable.shape_10dp_corners6,
        R.drawable.shape_10dp_corners7,
        R.drawable.shape_10dp_corners8,
        R.drawable.shape_10dp_corners9)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.recyclerview_adapter_layout, parent, false)
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val cCode = cCodes[position]
        holder.cCodeNumber.text = cCode.id.toString()
        holder.titleText.text = cCode.title
        // position % 10 wraps the index, so position 13 uses backgrounds[3].
        holder.cCodeNumber.setBackgroundResource(backgrounds[position % backgrounds.size])
        // 设置点击事件
        holder.cardView.setOnClickListener {
            // The field is read when the card is tapped, so a listener set after binding still
            // applies, and none set throws a NullPointerException. Each tap reports the cCode that
            // the row was last bound to.
            clickListener!!.onItemClick(cCode)
        }
    }


    override fun getItemCount(): Int {
        return cCodes.size
    }

    /**
     * Replaces any earlier listener for every row.
     */
    fun setOnItemClickListener(clickListener: ClickListener<CCode>) {
        this.clickListener = clickListener
    }

    // 自定义ViewHolder
    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        // 获取组件
        val cCodeNumber:TextView = itemView.findViewById(R.id.numberText)
        val cardView:CardView = itemView.findViewById(R.id.carView2)
        val titleText:TextView = itemView.findViewById(R.id.titletext)
    }
}
