/*
 * Shows geofences in a RecyclerView and gives the first and last rows their own layouts.
 * getItemViewType picks a type from the row position, and onCreateViewHolder maps that type to a
 * layout. onBindViewHolder then fills in the name and description and wires a delayed row click to
 * the optional listener.
 */
package id.hino.hinoconnect.view.adapter

import android.content.Context
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import id.hino.connect.R
import id.hino.connect.model.geozone.DataGeofence

class GeoZoneAdapter(internal var data: ArrayList<DataGeofence>, internal var context: Context?) :
    RecyclerView.Adapter<GeoZoneAdapter.ArticleViewHolder>() {

    /**
     * Stays null until setOnArtikelClickListener is called, and the safe call drops any clicks
     * made before then.
     */
    private var mOnArticleClickListener: OnArticleClickListener? = null

    interface OnArticleClickListener {
        fun onClick(
            position: Int,
            model: DataGeofence
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ArticleViewHolder {

        return when (viewType) {
            1 -> {
                val view =
                    LayoutInflater.from(context)
                        .inflate(R.layout.item_geozone_for_first_list, parent, false)
                ArticleViewHolder(view);
            }
            2 -> {
                val view =
                    LayoutInflater.from(context)
                        .inflate(R.layout.item_geozone_for_last_list, parent, false)
                ArticleViewHolder(view);
            }
            else -> {
                val view =
                    LayoutInflater.from(context).inflate(R.layout.item_geozone, parent, false)
                ArticleViewHolder(view);

            }
        }

    }

    override fun getItemViewType(position: Int): Int {

        // With one item, position 0 is also the last index, so the first check wins and that row
        // gets type 1; with two items the rows get types 1 and 2.
        if (position == 0) {
            return 1
        } else if (position == (data.size - 1)) {
            return 2
        } else {
            return 3
        }

    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: ArticleViewHolder, position: Int) {
        var geofence = this.data.get(position)

        holder.tvGeozoneName.text = geofence.name
        holder.tvLocation.text = geofence.description

        holder.rellayParent.setOnClickListener {
            // The listener gets the position and geofence captured when this row was bound, 250 ms
            // after the tap.
            Handler().postDelayed({
                mOnArticleClickListener?.onClick(position, geofence)
            }, 250)
        }
    }

    class ArticleViewHolder(mViewContainer: View) : RecyclerView.ViewHolder(mViewContainer) {

        internal var rellayParent: RelativeLayout = mViewContainer.findViewById(R.id.rellayParent)
        internal var tvGeozoneName: TextView = mViewContainer.findViewById(R.id.tvGeozoneName)
        internal var tvLocation: TextView = mViewContainer.findViewById(R.id.tvLocation)

    }

    fun addNewData(data: ArrayList<DataGeofence>) {
        // Appends to the current list in place, and the full refresh lets the old last row rebind
        // with a middle layout.
        this.data.addAll(data)
        notifyDataSetChanged()
    }


    fun setOnArtikelClickListener(onArticleClickListener: OnArticleClickListener) {
        mOnArticleClickListener = onArticleClickListener
    }

}
