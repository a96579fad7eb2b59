/*
 * Lists vehicle scorecards in a RecyclerView using the same item_scorecard row as the driver list,
 * one row per DataScorecardVehicle. onBindViewHolder builds a name from brand, model and series
 * and rounds the score up. It then colours the outline and circle by score band and picks a bus or
 * truck icon from the body type. The data list backs both the count and binding; addNewData
 * appends and refreshes, while setNewData only swaps the reference. Taps reach the listener from
 * setOnArtikelClickListener after a 250 ms delay.
 */
package id.hino.connect.view.adapter

import android.content.Context
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import id.hino.connect.R
import id.hino.hinoconnect.model.scorecard_vehicle.DataScorecardVehicle
import id.hino.connect.utils.Constant

import java.util.ArrayList
import java.util.Locale

/**
 * Context must be non-null by the time rows are bound, because every drawable lookup below uses
 * context!!.
 */
class ScorecardVehicleAdapter(internal var data: ArrayList<DataScorecardVehicle>,
                              internal var context: Context?) : RecyclerView.Adapter<ScorecardVehicleAdapter.ArticleViewHolder>() {
    private var mOnArticleClickListener: ScorecardVehicleAdapter.OnArticleClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ArticleViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_scorecard, parent, false)
        return ArticleViewHolder(view)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: ArticleViewHolder, position: Int) {
        holder.let {
            val item = data[position]

            // Rounds up, so 39.2 becomes 40 and lands in the orange band; a null score shows 0 and
            // is red.
            val score = if (item.score == null) {
                0
            } else {
                Math.ceil(item.score ?: 0.0).toInt()
            }

            // A missing part becomes an empty string but both spaces stay, so brand X, a null
            // model and series Y give "X  Y", and all nulls give two spaces.
            val vehicleName = ((item.vehicle.brand ?: "") + " " + (item.vehicle.model  ?: "") + " " + (item.vehicle.series ?: ""))
            holder.tvItemName.text = vehicleName
            holder.tvPlateNumber.text = item.vehicle.plat_number
            holder.tvScore.text = score.toString()
            // The branches cover every Int: above 70 is green with the star, 40 to 70 is orange
            // and below 40 is red, so 40 itself is orange here, while the driver list starts
            // orange at 41.
            when {
                score > 70 -> {
                    holder.ivIcon.setImageDrawable(ContextCompat.getDrawable(context!!, R.drawable.ic_truck_green))
                    // Each band sets the outline background, so a recycled row never keeps the
                    // previous row's colour.
                    holder.rlIcon.background = ContextCompat.getDrawable(context!!, R.drawable.outline_green)
                    holder.ivCircle.setImageDrawable(ContextCompat.getDrawable(context!!, R.drawable.circle_green))
                    holder.ivStar.visibility = View.VISIBLE
                }
                (score in 40..70) -> {
                    holder.ivIcon.setImageDrawable(ContextCompat.getDrawable(context!!, R.drawable.ic_truck_orange))
                    holder.rlIcon.background = ContextCompat.getDrawable(context!!, R.drawable.outline_orange)
                    holder.ivCircle.setImageDrawable(ContextCompat.getDrawable(context!!, R.drawable.circle_orange))
                    holder.ivStar.visibility = View.GONE
                }
                score < 40 -> {
                    holder.ivIcon.setImageDrawable(ContextCompat.getDrawable(context!!, R.drawable.ic_truck_red))
                    holder.rlIcon.background = ContextCompat.getDrawable(context!!, R.drawable.outline_red)
                    holder.ivCircle.setImageDrawable(ContextCompat.getDrawable(context!!, R.drawable.circle_red))
                    holder.ivStar.visibility = View.GONE
                }
            }

            // The body type icon replaces the score-coloured icon set above
            val vehicleType = item.vehicle.bodyType.uppercase(Locale.getDefault())
            // The body type is upper-cased first, so it matches only when the constant's type is
            // upper case; any other value, empty included, gets the truck icon.
            if (vehicleType == Constant.VehicleType.BUS.type){
                holder.ivIcon.setImageDrawable(ContextCompat.getDrawable(context!!, R.drawable.icon_bus))
            }else{
                holder.ivIcon.setImageDrawable(ContextCompat.getDrawable(context!!, R.drawable.icon_truck))
            }

            holder.conlayParent.setOnClickListener {
                // Posts to the calling thread's looper and fires 250 ms later, with the position
                // and item fixed at bind time.
                Handler().postDelayed({
                    mOnArticleClickListener?.onClick(position, item)
                }, 250)
            }
        }
    }

    /**
     * Replaces only the reference and makes no notify call, so the RecyclerView redraws only when
     * something else refreshes it.
     */
    fun setNewData(data: ArrayList<DataScorecardVehicle>){
        this.data = data
    }

    /**
     * Appends into the list currently held, which the caller also holds, then redraws every row.
     */
    fun addNewData(data: ArrayList<DataScorecardVehicle>){
        this.data.addAll(data)
        notifyDataSetChanged()
    }

    fun setOnArtikelClickListener(onArticleClickListener: ScorecardVehicleAdapter.OnArticleClickListener) {
        mOnArticleClickListener = onArticleClickListener
    }

    /**
     * Looks up each child view once, so every bind reuses these references.
     */
    class ArticleViewHolder(mViewContainer: View) : RecyclerView.ViewHolder(mViewContainer) {
        internal var conlayParent: ConstraintLayout = mViewContainer.findViewById(R.id.conlayParent)
        internal var tvItemName: TextView = mViewContainer.findViewById(R.id.tvItemName)
        internal var tvPlateNumber: TextView = mViewContainer.findViewById(R.id.tvPlateNumber)
        internal var tvScore: TextView = mViewContainer.findViewById(R.id.tvScore)
        internal var ivIcon: ImageView = mViewContainer.findViewById(R.id.ivIcon)
        internal var rlIcon: RelativeLayout = mViewContainer.findViewById(R.id.rlIcon)
        internal val ivStar: ImageView = mViewContainer.findViewById(R.id.ivStar)
        internal val ivCircle: ImageView = mViewContainer.findViewById(R.id.ivCircle)
    }

    interface OnArticleClickListener {
        fun onClick(position: Int, model: DataScorecardVehicle)
    }
}
