package app.chat.provider

import android.content.Context
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.res.LayoutIds
import app.res.ViewIds
import app.util.UiUtils

class PopupMenuAdapter(
    private val context: Context,
    private val items: List<Pair<Int, String>>?
) : RecyclerView.Adapter<PopupMenuAdapter.ItemViewHolder>() {

    private var wrapContent = false

    // Custom method for binding the item data to the views
    fun bindItem(holder: ItemViewHolder, position: Int) {
        // Assuming Pair<Int, String> for icon resource ID and label
        val iconResId = items!![position].first
        val label = items[position].second
        if (wrapContent) {
            // 获取并修改布局参数
            val layoutParams = holder.titleView().layoutParams
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            holder.titleView().layoutParams = layoutParams

            // 设置内边距
            holder.titleView().setPadding(
                UiUtils.dpToPixels(8f), 0, UiUtils.dpToPixels(8f), 0
            )
        }

        holder.iconView().setImageResource(iconResId)
        holder.titleView().text = label

        holder.itemLayout().setOnClickListener { v ->
            itemClickListener!!.onClick(
                position
            )
        }
    }

    // Interface for item click handling
    interface OnItemClickListener {
        fun onClick(position: Int)
    }

    private var itemClickListener: OnItemClickListener? = null
    fun setWrapContent(wrapContent: Boolean) {
        this.wrapContent = wrapContent
    }

    fun setItemClickListener(listener: OnItemClickListener?) {
        itemClickListener = listener
    }

    // Inflates the item layout and returns an ItemViewHolder
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val view = LayoutInflater.from(context).inflate(LayoutIds.item_popup_menu, parent, false)
        return ItemViewHolder(view)
    }

    // Binds data to the views
    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        bindItem(holder, position)
    }

    // Returns the number of items in the list
    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    // ViewHolder holding the item's container, icon and title
    inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val layout: LinearLayout = itemView.findViewById(ViewIds.menuItemLayout)
        private val icon: ImageView = itemView.findViewById(ViewIds.menuIconIv)
        private val title: TextView = itemView.findViewById(ViewIds.menuTitleTv)

        fun iconView(): ImageView { // Icon
            return icon
        }

        fun itemLayout(): LinearLayout {
            return layout
        }

        fun titleView(): TextView {
            return title
        }
    }
}
