/*
 * Fills a navigation drawer list in which position 0 is a header showing only tvMenu, and every
 * later position shows an icon, a name and an edge strip that marks the selected entry.
 * selectedItem holds the highlighted position, and setSelectedItem changes it and rebinds every
 * row. Taps on any row, the header included, reach the registered listener after a 250 ms delay.
 */
package id.hino.hinoconnect.view.adapter

import android.content.Context
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import id.hino.connect.R
import id.hino.connect.model.DrawerItem

class DrawerItemAdapter(
    internal var data: ArrayList<DrawerItem>,
    internal var context: Context?,
    internal var selectedItem: Int
):
    RecyclerView.Adapter<DrawerItemAdapter.ArticleViewHolder>() {

    private var mOnArticleClickListener: OnArticleClickListener? = null

    /**
     * Views are looked up once per holder and stored as nullable, so binding uses safe calls and
     * skips any view that is null.
     */
    class ArticleViewHolder(mViewContainer: View) : RecyclerView.ViewHolder(mViewContainer) {

        internal var rellayParent: RelativeLayout
        internal var rellayItemLayout: RelativeLayout? = null
        internal var tvMenu: TextView? = null
        internal var tvItemName: TextView? = null
        internal var ivIcon: ImageView? = null
        internal var ivEdgeColor: ImageView? = null

        init {
            rellayParent = mViewContainer.findViewById(R.id.rellayParent)
            rellayItemLayout = mViewContainer.findViewById(R.id.rellayItemLayout)
            tvMenu = mViewContainer.findViewById(R.id.tvMenu)
            tvItemName = mViewContainer.findViewById(R.id.tvDrawerItemName)
            ivIcon = mViewContainer.findViewById(R.id.ivIconDrawer)
            ivEdgeColor = mViewContainer.findViewById(R.id.ivEdgeColor)
        }
    }

    interface OnArticleClickListener {
        fun onClick(position: Int, model: DrawerItem)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ArticleViewHolder {
        val v = LayoutInflater.from(context).inflate(R.layout.drawer_item, parent, false)
        return ArticleViewHolder(v)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: ArticleViewHolder, position: Int) {
        val item = data[position]

        // Both branches set the visibility of tvMenu and rellayItemLayout, because a recycled
        // holder keeps whatever the previous row set.
        if (position == 0) {
            holder.tvMenu?.visibility = View.VISIBLE
            holder.rellayItemLayout?.visibility = View.GONE
        } else {
            holder.tvMenu?.visibility = View.GONE
            holder.rellayItemLayout?.visibility = View.VISIBLE

            holder.ivIcon?.setImageDrawable(context?.resources?.getDrawable(item.imgResID, null))
            holder.tvItemName?.text = item.itemName

            // Row 0 never reaches this check, so a selectedItem of 0 leaves every item's strip
            // white.
            if (position == selectedItem)
                holder.ivEdgeColor?.setImageResource(R.color.colorPrimaryDark)
            else
                holder.ivEdgeColor?.setImageResource(R.color.white)
        }

        holder.rellayParent.setOnClickListener {
            val handler = Handler()
            // Fires 250 ms after the tap with the position and item captured at bind time, and
            // position 0 passes its header item as well.
            handler.postDelayed({
                if (mOnArticleClickListener != null) {
                    mOnArticleClickListener!!.onClick(position, item)
                }
            }, 250)
        }
    }

    fun setSelectedItem(selectedItem: Int) {
        this.selectedItem = selectedItem
        // Rebinds every row so that the old selection's strip turns white and the new one turns
        // colorPrimaryDark.
        notifyDataSetChanged()
    }

    fun setOnArtikelClickListener(onArticleClickListener: OnArticleClickListener) {
        this.mOnArticleClickListener = onArticleClickListener
    }
}
