/*
 * List adapter that renders each item as a WKRobotGIFEntity in a square image cell a third of the
 * screen wide and loads its url through ImageLoader. convert only casts and delegates to
 * bindGifItem, which sizes the view, sets padding and the image unless the entity is flagged
 * isNull, then picks a background by adapter position.
 */
package app.robot.ui

import android.widget.ImageView
import androidx.core.content.ContextCompat
import app.res.ColorRes
import app.res.LayoutIds
import app.res.ResourceIds
import app.res.ViewIds
import app.util.UiUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.chat.uikit.robot.entity.WKRobotGIFEntity
import picker.ImageLoader

class RobotGifAdapter : BaseQuickAdapter<Any?, BaseViewHolder>(LayoutIds.robotGifItem) {
    /**
     * Read once at construction, so a 1080px-wide screen gives 360px cells.
     */
    private val itemSize: Int = UiUtils.getScreenWidth() / 3

    override fun convert(holder: BaseViewHolder, `object`: Any?) {
        bindGifItem(holder, `object` as WKRobotGIFEntity?)
    }

    protected fun bindGifItem(
        holder: BaseViewHolder,
        wkRobotGIFEntity: WKRobotGIFEntity?
    ) {
        val imageView = holder.getView<ImageView>(ViewIds.robotGifImage)
        imageView.getLayoutParams().width = itemSize
        imageView.getLayoutParams().height = itemSize
        if (!wkRobotGIFEntity!!.isNull) {
            // Top padding is 12dp only at positions 1, 2 and 3 and 1px elsewhere, so position 2
            // gets 12dp and position 4 gets 1px.
            imageView.setPadding(
                1,
                if ((holder.bindingAdapterPosition != 1 && holder.bindingAdapterPosition != 2 && holder.bindingAdapterPosition != 3)
                )
                    1
                else
                    UiUtils.dpToPixels(12f),
                1,
                1
            )
            ImageLoader.getInstance().load(context, wkRobotGIFEntity.url, imageView)
        }
        // Positions 1 and 3 use dedicated drawables, and every other position, including -1 when
        // the holder is unbound, gets a flat color.
        if (holder.bindingAdapterPosition == 1) {
            holder.setBackgroundResource(
                ViewIds.itemContainer,
                ResourceIds.firstItemBackground
            )
        } else if (holder.bindingAdapterPosition == 3) {
            holder.setBackgroundResource(
                ViewIds.itemContainer,
                ResourceIds.thirdItemBackground
            )
        } else {
            holder.setBackgroundColor(
                ViewIds.itemContainer,
                ContextCompat.getColor(context, ColorRes.robotGifBackground)
            )
        }
    }
}
