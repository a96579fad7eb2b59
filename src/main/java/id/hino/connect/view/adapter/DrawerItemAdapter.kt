/*
 * Renders navigation drawer entries, each with an icon, a name and an edge strip whose colour
 * marks the entry at index selectedItem. setSelectedItem moves that mark and redraws all rows, and
 * a tap on a row is sent to the listener set through setOnArtikelClickListener.
 */
package id.hino.connect.view.adapter

import android.content.Context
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
) : RecyclerView.Adapter<DrawerItemAdapter.ArticleViewHolder>() {
    /**
     * Must be set before any row is tapped, because the click handler dereferences it with !!.
     */
    private var mOnArticleClickListener: OnArticleClickListener? = null


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ArticleViewHolder {
        val rootView = LayoutInflater.from(context).inflate(R.layout.drawer_item, parent, false)
        return ArticleViewHolder(rootView)
    }

    override fun getItemCount(): Int {
        return data.size
    }


    override fun onBindViewHolder(holder: ArticleViewHolder, position: Int) {
        val item = data[position]
        // Loads the drawable with no theme, so it comes straight from the app resources.
        holder.ivIcon?.setImageDrawable(context?.resources?.getDrawable(item.imgResID, null))
        holder.tvItemName?.text = item.itemName

        // Highlight the edge of the currently selected drawer entry
        if (position == selectedItem) {
            // With selectedItem 2, only the row at position 2 gets the dark primary edge and every
            // other row gets white.
            holder.ivEdgeColor?.setImageResource(R.color.colorPrimaryDark)
        } else {
            holder.ivEdgeColor?.setImageResource(R.color.white)
        }
        holder.rellayParent.setOnClickListener {
            mOnArticleClickListener!!.onClick(position, item)
        }
    }

    /**
     * Redraws every row so the previously selected row loses its highlight and the new one gains
     * it, for example when the selection moves from 0 to 3.
     */
    fun setSelectedItem(selectedItem: Int) {
        this.selectedItem = selectedItem
        notifyDataSetChanged()
    }

    fun setOnArtikelClickListener(onArticleClickListener: OnArticleClickListener) {
        mOnArticleClickListener = onArticleClickListener
    }

    /**
     * Apart from rellayParent, the views are nullable and are accessed with safe calls, so a
     * lookup that returns null skips that update.
     */
    class ArticleViewHolder(mViewContainer: View) : RecyclerView.ViewHolder(mViewContainer) {
        internal var rellayParent: RelativeLayout = mViewContainer.findViewById(R.id.rellayParent)
        internal var tvItemName: TextView? = mViewContainer.findViewById(R.id.tvDrawerItemName)
        internal var ivIcon: ImageView? = mViewContainer.findViewById(R.id.ivIconDrawer)
        internal var ivEdgeColor: ImageView? = mViewContainer.findViewById(R.id.ivEdgeColor)
    }

    interface OnArticleClickListener {
        fun onClick(position: Int, model: DrawerItem)
    }
}
