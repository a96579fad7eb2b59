/*
 * Lists driver scorecards in a RecyclerView, one item_scorecard row per DataScorecardDriver,
 * showing name, plate number and a rounded-up score whose band picks the icon, circle and star.
 * getItemCount and onBindViewHolder both read the data list, which setNewData replaces and
 * addNewData extends. Row taps reach the listener from setOnArtikelClickListener 250 ms later.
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
import id.hino.hinoconnect.model.scorecard_driver.DataScorecardDriver

import java.util.ArrayList

/**
 * Context must be non-null by the time rows are bound, as the !! calls below throw otherwise.
 */
class ScorecardDriverAdapter(internal var data: ArrayList<DataScorecardDriver>, internal var context: Context?) : RecyclerView.Adapter<ScorecardDriverAdapter.ArticleViewHolder>() {

    /**
     * Stays null until setOnArtikelClickListener is called, and taps are silently dropped until
     * then.
     */
    private var mOnArticleClickListener: ScorecardDriverAdapter.OnArticleClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ArticleViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_scorecard, parent, false)
        return ArticleViewHolder(view)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * Every visual state is set on each bind because recycled holders keep whatever the previous
     * row left on them.
     */
    override fun onBindViewHolder(holder: ArticleViewHolder, position: Int) {
        holder.let {
            val item = data[position]

            // The score is rounded up, so 70.2 becomes 71 and is green, while a null score shows 0
            // and is red.
            val score = if (item.score == null) {
                0
            } else {
                Math.ceil(item.score ?: 0.0).toInt()
            }
            holder.tvItemName.text = item.driver.name
            holder.tvPlateNumber.text = item.vehicle?.plat_number
            holder.tvScore.text = score.toString()
            // Clears the icon container background; this adapter never sets one.
            holder.rlIcon.setBackgroundResource(0)
            holder.conlayParent.setOnClickListener {
                // The click runs on the calling thread's looper 250 ms later, with the position
                // and item captured at bind time.
                Handler().postDelayed({
                    mOnArticleClickListener?.onClick(position, item)
                }, 250)
            }
            when {
                score > 70 -> {
                    holder.ivIcon.setImageDrawable(ContextCompat.getDrawable(context!!, R.drawable.ic_icon_driver_green))
                    holder.ivCircle.setImageDrawable(ContextCompat.getDrawable(context!!, R.drawable.circle_green))
                    holder.ivStar.visibility = View.VISIBLE
                }
                score in 41..70 -> {
                    holder.ivIcon.setImageDrawable(ContextCompat.getDrawable(context!!, R.drawable.ic_icon_driver_orange))
                    holder.ivCircle.setImageDrawable(ContextCompat.getDrawable(context!!, R.drawable.circle_orange))
                    holder.ivStar.visibility = View.GONE
                }
                score <= 40 -> {
                    holder.ivIcon.setImageDrawable(ContextCompat.getDrawable(context!!, R.drawable.ic_icon_driver_red))
                    holder.ivCircle.setImageDrawable(ContextCompat.getDrawable(context!!, R.drawable.circle_red))
                    holder.ivStar.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Swaps only the list reference, so the rows on screen change only when something else
     * triggers a refresh.
     */
    fun setNewData(data: ArrayList<DataScorecardDriver>){
        this.data = data
    }

    /**
     * Appends into the list currently held, which is the same object the caller passed in, then
     * redraws every row.
     */
    fun addNewData(data: ArrayList<DataScorecardDriver>){
        this.data.addAll(data)
        notifyDataSetChanged()
    }

    fun setOnArtikelClickListener(onArticleClickListener: ScorecardDriverAdapter.OnArticleClickListener) {
        mOnArticleClickListener = onArticleClickListener
    }

    class ArticleViewHolder(mViewContainer: View) : RecyclerView.ViewHolder(mViewContainer) {
        internal var conlayParent: ConstraintLayout = mViewContainer.findViewById(R.id.conlayParent)
        internal var tvItemName: TextView = mViewContainer.findViewById(R.id.tvItemName)
        internal var tvPlateNumber: TextView = mViewContainer.findViewById(R.id.tvPlateNumber)
        internal var tvScore: TextView = mViewContainer.findViewById(R.id.tvScore)
        internal var ivIcon: ImageView = mViewContainer.findViewById(R.id.ivIcon)
        internal var ivCircle: ImageView = mViewContainer.findViewById(R.id.ivCircle)
        internal val ivStar: ImageView = mViewContainer.findViewById(R.id.ivStar)
        internal val rlIcon: RelativeLayout = mViewContainer.findViewById(R.id.rlIcon)
    }

    interface OnArticleClickListener {
        fun onClick(position: Int, model: DataScorecardDriver)
    }
}
