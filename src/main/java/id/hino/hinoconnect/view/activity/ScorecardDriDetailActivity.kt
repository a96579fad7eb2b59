/*
 * Shows one driver's scorecard for the current month and up to five earlier months: name and
 * phone, five rounded metric values, a four-series line chart and a bar chart of scores. Requests
 * are chained through the presenter, one month offset at a time: onCreate (or a swipe refresh)
 * asks for offset 0, and each successful callFinished stores the model in listModel and asks for
 * the next offset until six have arrived, when both charts are drawn. totalSucceededApiHit is both
 * the success count and the offset of the next request, and swipe refresh resets it to 0 to
 * restart the chain. isStillLoading, set by showLoading and cleared by hideLoading, blocks
 * refreshes and gates the spinner's call to disposeThis while a request runs.
 * callFinishedWithNoData draws with whatever months have been collected so far.
 */
package id.hino.hinoconnect.view.activity

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import id.hino.connect.R
import id.hino.connect.databinding.ActivityScorecardDriDetailBinding
import id.hino.hinoconnect.model.scorecard_detail.DataScoreDetail
import id.hino.hinoconnect.model.scorecard_detail.ScorecardDetailModel
import id.hino.hinoconnect.presenter.scorecard_detail_vehicle.ScorecardDetVePresenter
import id.hino.hinoconnect.presenter.scorecard_detail_vehicle.ScorecardDetlVeInterface
import id.hino.hinoconnect.utils.CustomValueFormatterLineChart
import id.hino.connect.utils.SharedPrefManager
import id.hino.hinoconnect.utils.UtilsManager

/**
 * Suppresses the naming inspection that would flag the upper-case TAG property.
 */
@Suppress("PrivatePropertyName")
class ScorecardDriDetailActivity : AppCompatActivity(), ScorecardDetlVeInterface{

    /**
     * Log tag used only by showError.
     */
    private val TAG:String = "ScorecardDriDetailActivity"

    private lateinit var binding: ActivityScorecardDriDetailBinding
    private lateinit var sharedPrefManager: SharedPrefManager
    /**
     * Driver id read from the "id" extra, 0 when the extra is absent; it is sent as a string in
     * every request.
     */
    private var idDriver: Int = 0

    /**
     * Months collected in the current round, index i filled by the request made with offset i, so
     * listModel[0] is the offset-0 month.
     */
    private lateinit var listModel:ArrayList<ScorecardDetailModel>

    private lateinit var presenter:ScorecardDetVePresenter
    /**
     * Counts successes in the current round and is also passed as X to the month helpers, so after
     * the third success it is 3 and the next request asks for getMonthMinusByX(3).
     */
    private var totalSucceededApiHit:Int = 0
    /**
     * True between showLoading and hideLoading; swipe refresh is ignored while it is set.
     */
    private var isStillLoading = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityScorecardDriDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)


        // A missing extra gives driver id 0, which is still requested like any other id.
        idDriver = intent.getIntExtra("id",0)

        // Starts empty so the spinner and no-data paths see size 0 until the first success
        // arrives.
        listModel = arrayListOf()

        // setListener runs before sharedPrefManager and presenter are assigned; this works because
        // its lambdas read them only when a refresh, selection or click actually happens.
        setListener()
        setBarChartSettings()
        setLineChartSettings()


        sharedPrefManager = SharedPrefManager(this)
        presenter = ScorecardDetVePresenter(this)
        // First request of the chain, with offset 0; token!! throws if no token is stored.
        presenter.getScorecardDriverDetail(sharedPrefManager.token!!,idDriver.toString(),
            UtilsManager.getMonthMinusByX(totalSucceededApiHit).toString(),
            UtilsManager.getYearFromMonthMinusByX(totalSucceededApiHit))

    }

    override fun onResume() {
        super.onResume()
        // Labels and the spinner adapter are rebuilt on every resume, so a language change made
        // elsewhere shows when the user returns here.
        setTitleLang()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // After super has handled the back press, MainActivity is started with the scorecard
        // target, the same as the on-screen back arrow.
        onBackButtonPressed()
    }

    private fun onBackButtonPressed(){
        // Opens MainActivity with "goto" set to "scorecard" and finishes this screen.
        val intentBackToHome = Intent(this@ScorecardDriDetailActivity, MainActivity::class.java)
        intentBackToHome.putExtra("goto","scorecard")
        startActivity(intentBackToHome)
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.disposeThis()
    }

    /** MVP Interface **/

    override fun showLoading() {
        // The swipe indicator is stopped in favour of the screen's own progress bar, and all seven
        // text fields are blanked so values from the previous round are not shown during the load;
        // the charts keep their old data.
        binding.swipeRefresh.isRefreshing = false
        isStillLoading = true
        binding.progressBarDriDetail.visibility = View.VISIBLE

        binding.tvScoreStar.text = ""
        binding.tvDriverName.text = ""
        binding.tvPhoneNumber.text = ""
        binding.tvOverSpeed.text = ""
        binding.tvHarshAcceleration.text = ""
        binding.tvSuddenBreak.text = ""
        binding.tvLatteralAcceleration.text = ""

    }

    override fun hideLoading() {
        binding.swipeRefresh.isRefreshing = false
        binding.progressBarDriDetail.visibility = View.GONE
        // Clearing the flag lets swipe refresh start a new chain again.
        isStillLoading = false
    }

    /**
     * Only status == true advances the chain; status null shows the message if there is one, and
     * status false does nothing, so the chain stops and no chart is drawn. Trace: successes 1
     * through 5 request offsets 1 through 5, and the sixth success draws both charts.
     */
    override fun callFinished(model: ScorecardDetailModel) {
        if(model.status!=null){
            if(model.status!!){

                // A fresh list is made only on the first success of a round, so after a refresh
                // the old months stay in memory until new data replaces them.
                if(totalSucceededApiHit==0){
                    listModel = arrayListOf()
                }

                // Incremented before the branches, so the value tested below is the number of
                // models now held.
                totalSucceededApiHit++
                listModel.add(model)

                if(totalSucceededApiHit==1){
                    presenter.getScorecardDriverDetail(sharedPrefManager.token!!,idDriver.toString(),
                        UtilsManager.getMonthMinusByX(totalSucceededApiHit).toString(),
                        UtilsManager.getYearFromMonthMinusByX(totalSucceededApiHit))
                }
                else if(totalSucceededApiHit>1 && totalSucceededApiHit<6){
                    presenter.getScorecardDriverDetail(sharedPrefManager.token!!,idDriver.toString(),
                        UtilsManager.getMonthMinusByX(totalSucceededApiHit).toString(),
                        UtilsManager.getYearFromMonthMinusByX(totalSucceededApiHit))
                }
                else if(totalSucceededApiHit==6){
                    setLineChartData(listModel)
                    addBarChartData(listModel)
                }

                // The counter is at least 1 here, so the header and scores are refreshed on every
                // success, always from listModel[0], the offset-0 month.
                if(totalSucceededApiHit>0){
                    setDataText(listModel)
                    setSeveralScore(listModel,0)
                }

            }
        }
        else{
            if(model.message!=null){
                UtilsManager.showToast(this,model.message!!)
            }
        }
    }

    /**
     * Draws with however many months were collected, possibly fewer than six; with an empty list
     * the text fields and line chart are left unchanged and the bar chart is swapped for its
     * no-data message.
     */
    override fun callFinishedWithNoData() {

        setDataText(listModel)
        setSeveralScore(listModel,0)

        setLineChartData(listModel)
        addBarChartData(listModel)

    }

    /**
     * Logs the message and stops the swipe indicator; the toast is shown only when
     * UtilsManager.isOnline reports a connection.
     */
    override fun showError(msg: String) {
        Log.e(TAG,msg)

        binding.swipeRefresh.isRefreshing = false
        if(UtilsManager.isOnline(this))UtilsManager.showToast(this,resources.getString(R.string.swipe_msg)+"\nor Please contact developer")

    }

    override fun onTokenScorecardDetVeUnauthorized() {
        // An unauthorized token sends the user through UtilsManager.doRelogin.
        UtilsManager.doRelogin(this)
    }

    /** MVP Interface **/


    private fun setTitleLang(){
        // Language defaults to "in"; any other stored value selects the English strings and
        // spinner entries.
        val lang = sharedPrefManager.pref.getString(sharedPrefManager.KEY_LANGUAGE,"in")!!

        if(lang=="in"){
            binding.tvMyTitleDriverName.text = resources.getString(R.string.scorecard_detail_driver_name_id)
            binding.tvMyTitlePhoneNumber.text = resources.getString(R.string.scorecard_detail_phone_number_id)

            // The spinner items come from a language-specific array resource; setting a new
            // adapter each time also resets the spinner's list.
            val adapter = ArrayAdapter.createFromResource(this, R.array.scorecard_detail_dropdown_id, android.R.layout.simple_spinner_item)
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            binding.spinner.adapter = adapter
        }
        else{
            binding.tvMyTitleDriverName.text = resources.getString(R.string.scorecard_detail_driver_name_en)
            binding.tvMyTitlePhoneNumber.text = resources.getString(R.string.scorecard_detail_phone_number_en)

            val adapter = ArrayAdapter.createFromResource(this, R.array.scorecard_detail_dropdown_en, android.R.layout.simple_spinner_item)
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            binding.spinner.adapter = adapter
        }
    }

    private fun setListener(){
        // A refresh while loading is ignored; otherwise the counter returns to 0, so the next
        // success replaces listModel and the chain restarts at offset 0.
        binding.swipeRefresh.setOnRefreshListener {
            if (!isStillLoading){
                totalSucceededApiHit = 0
                presenter.getScorecardDriverDetail(sharedPrefManager.token!!,idDriver.toString(),
                    UtilsManager.getMonthMinusByX(totalSucceededApiHit).toString(),
                    UtilsManager.getYearFromMonthMinusByX(totalSucceededApiHit))
            }
        }

        binding.spinner.onItemSelectedListener = object: AdapterView.OnItemSelectedListener {

            override fun onNothingSelected(parent: AdapterView<*>) {

            }
            // When no request is loading, presenter.disposeThis is called before the scores are
            // switched; the month shown depends only on the selected position.
            override fun onItemSelected(parent: AdapterView<*>, view: View?,
                                        position: Int, id: Long) {

                if(!isStillLoading){
                    presenter.disposeThis()
                }

                // Positions 0 and 1 both show listModel[0]; position 2 shows listModel[1], the
                // offset-1 month, when it exists and falls back to index 0 with one month; with an
                // empty list nothing changes, and other positions are ignored.
                when(position){
                    0-> {
                        setSeveralScore(listModel,0)
                    }
                    1-> {
                        setSeveralScore(listModel,0)
                    }
                    2-> {
                        if(listModel.size>1)setSeveralScore(listModel,1)
                        else if(listModel.size==1)setSeveralScore(listModel,0)
                    }
                    else ->{
                        // Do nothing
                    }
                }
            }
        }

        binding.ivBack.setOnClickListener{
            onBackButtonPressed()
        }

    }

    /**
     * Fills the star score and four metric fields from listModel[indexToShow]; callers keep the
     * index below the list size. An empty list leaves the fields as they were, and a model without
     * dataScoreDetail blanks all five.
     */
    private fun setSeveralScore(listModel:ArrayList<ScorecardDetailModel>,indexToShow:Int){

        if(listModel.size>0){

            var score = ""
            var overSpeed = ""
            var harshAcceleration = ""
            var suddenBreak = ""
            var lateralAcceleration = ""

            val aModel:ScorecardDetailModel = listModel[indexToShow]
            val aDataScoreDetail:DataScoreDetail? = aModel.dataScoreDetail
            if(aDataScoreDetail!=null){
                // Each value is rounded up before display, so 72.1 shows as "73" and 72.0 as "72";
                // a null field shows as an empty string.
                score =
                    if(aDataScoreDetail.score != null) Math.ceil((aDataScoreDetail.score!!)).toInt().toString()
                    else ""
                overSpeed =
                    if(aDataScoreDetail.overSpeed != null) Math.ceil((aDataScoreDetail.overSpeed!!)).toInt().toString()
                    else ""
                harshAcceleration =
                    if(aDataScoreDetail.harshAcceleration != null) Math.ceil(aDataScoreDetail.harshAcceleration!!).toInt().toString()
                    else ""
                suddenBreak =
                    if(aDataScoreDetail.suddenBreak != null) Math.ceil(aDataScoreDetail.suddenBreak!!).toInt().toString()
                    else ""
                lateralAcceleration =
                    if(aDataScoreDetail.lateralAcceleration != null) Math.ceil(aDataScoreDetail.lateralAcceleration!!).toInt().toString()
                    else ""
            }


            binding.tvScoreStar.text = score
            binding.tvOverSpeed.text = overSpeed
            binding.tvHarshAcceleration.text = harshAcceleration
            binding.tvSuddenBreak.text = suddenBreak
            binding.tvLatteralAcceleration.text = lateralAcceleration

        }

    }

    /**
     * Driver name and phone always come from listModel[0]; a missing detail, driver or field shows
     * an empty string, and an empty list leaves the views untouched.
     */
    private fun setDataText(listModel:ArrayList<ScorecardDetailModel>){

        if(listModel.size>0){

            var driver_name = ""
            var phoneNumber = ""

            val aModel:ScorecardDetailModel = listModel[0]

            val aDataScoreDetail:DataScoreDetail? = aModel.dataScoreDetail
            if(aDataScoreDetail!=null){

                val aDriverDetail = aDataScoreDetail.driver
                if(aDriverDetail!=null){
                    driver_name = if(aDriverDetail.name!=null) aDriverDetail.name!! else ""
                    phoneNumber = if(aDriverDetail.phoneNumber!=null) aDriverDetail.phoneNumber!! else ""
                }

            }

            binding.tvDriverName.text = driver_name
            binding.tvPhoneNumber.text = phoneNumber

        }

    }

    /**
     * Builds one line per metric (overspeed, harsh acceleration, sudden break, lateral
     * acceleration), each point placed at the month's x position; an empty list leaves the chart
     * as it was.
     */
    private fun setLineChartData(listModel:ArrayList<ScorecardDetailModel>){

        val scoreDetails = ArrayList<DataScoreDetail>()

        if(listModel.size>0){

            val dataSets: MutableList<ILineDataSet> = ArrayList()

            // The list is walked backwards so the oldest month sits at x = 0 and the current month
            // is rightmost. With six models, listModel[5] becomes x = 0 and listModel[0] becomes x
            // = 5. A model without dataScoreDetail counts as a month without values.
            for(i in listModel.size-1 downTo 0){

                val aModel:ScorecardDetailModel = listModel[i]
                val aDataScoreDetail:DataScoreDetail = aModel.dataScoreDetail ?: DataScoreDetail()

                scoreDetails.add(aDataScoreDetail)

            }



            val values1 = ArrayList<Entry>()
            // x advances even when a value is null, so a point keeps its month position; if
            // overSpeed is null for the month at x = 2, that series has entries at 0, 1, 3, 4 and
            // 5 and a gap at 2.
            var x = 0.0f
            for (model in scoreDetails){
                if(model.overSpeed!=null) {
                    values1.add(Entry(x, model.overSpeed!!.toFloat()))
                }
                x++
            }
            val d1 = LineDataSet(values1, "Overspeed")
            d1.lineWidth = 2.5f
            d1.circleRadius = 4f
            d1.valueFormatter = CustomValueFormatterLineChart()
            dataSets.add(d1)

            val values2 = ArrayList<Entry>()
            x = 0.0f
            for (model in scoreDetails){
                if(model.harshAcceleration!=null) {
                    values2.add(Entry(x, model.harshAcceleration!!.toFloat()))
                }
                x++
            }
            val d2 = LineDataSet(values2, "Harsh Acceleration")
            d2.lineWidth = 2.5f
            d2.circleRadius = 4f
            d2.valueFormatter = CustomValueFormatterLineChart()
            dataSets.add(d2)


            val values3 = ArrayList<Entry>()
            x = 0.0f
            for (model in scoreDetails){
                if(model.suddenBreak!=null) {
                    values3.add(Entry(x, model.suddenBreak!!.toFloat()))
                }
                x++
            }
            val d3 = LineDataSet(values3, "Sudden Break")
            d3.lineWidth = 2.5f
            d3.circleRadius = 4f
            d3.valueFormatter = CustomValueFormatterLineChart()
            dataSets.add(d3)

            val values4 = ArrayList<Entry>()
            x = 0.0f
            for (model in scoreDetails){
                if(model.lateralAcceleration!=null) {
                    values4.add(Entry(x, model.lateralAcceleration!!.toFloat()))
                }
                x++
            }
            val d4 = LineDataSet(values4, "Latteral Acceleration")
            d4.lineWidth = 2.5f
            d4.circleRadius = 4f
            d4.valueFormatter = CustomValueFormatterLineChart()
            dataSets.add(d4)




            (dataSets[0] as LineDataSet).setColors(ContextCompat.getColor(this, R.color.red_scorecard_detail))
            (dataSets[0] as LineDataSet).setCircleColors(ContextCompat.getColor(this, R.color.red_scorecard_detail))

            (dataSets[1] as LineDataSet).setColors(ContextCompat.getColor(this, R.color.orange_scorecard_detail))
            (dataSets[1] as LineDataSet).setCircleColors(ContextCompat.getColor(this, R.color.orange_scorecard_detail))

            (dataSets[2] as LineDataSet).setColors(ContextCompat.getColor(this, R.color.green_scorecard_detail))
            (dataSets[2] as LineDataSet).setCircleColors(ContextCompat.getColor(this, R.color.green_scorecard_detail))

            (dataSets[3] as LineDataSet).setColors(ContextCompat.getColor(this, R.color.blue_scorecard_detail))
            (dataSets[3] as LineDataSet).setCircleColors(ContextCompat.getColor(this, R.color.blue_scorecard_detail))



            val xAxis = binding.lineChart.xAxis
            xAxis.isEnabled = true
            xAxis.position = XAxis.XAxisPosition.BOTTOM
            // This first count is replaced by the forced call below, which draws exactly
            // scoreDetails.size labels, one per month.
            xAxis.setLabelCount(scoreDetails.size)

            var labelIndex = 0
            val monthLabels:Array<String> = Array(scoreDetails.size){""}
            // Labels use the same reverse walk as the entries, so monthLabels[x] names the month of the
            // point at x. This holds only while listModel[i] is exactly i months back.
            for(i in listModel.size-1 downTo 0){
                // Label i uses the same offset i that was passed for listModel[i]'s request.
                val aDate:String = UtilsManager.getDateStringMinusByX(i)
                monthLabels[labelIndex] = UtilsManager.getMonth3DigitFromDateString(aDate)
                labelIndex++
            }

            // IndexAxisValueFormatter turns x value n into monthLabels[n], so x = 0 shows the
            // oldest month.
            xAxis.valueFormatter = IndexAxisValueFormatter(monthLabels)

            xAxis.setLabelCount(scoreDetails.size,true)

            val lineData = LineData(dataSets)

            binding.lineChart.data = lineData
            // invalidate redraws the chart with the new data.
            binding.lineChart.invalidate()

        }


    }

    /**
     * Configures the line chart once: labels only on the x-axis, no grid, legend or description,
     * and dragging allowed but no zooming.
     */
    private fun setLineChartSettings(){

        //Axis labels: only the x-axis shows them
        binding.lineChart.axisLeft.setDrawLabels(false)
        binding.lineChart.axisRight.setDrawLabels(false)
        binding.lineChart.xAxis.setDrawLabels(true)

        //No grid lines on any axis
        binding.lineChart.axisLeft.setDrawGridLines(false)
        binding.lineChart.xAxis.setDrawGridLines(false)
        binding.lineChart.axisRight.setDrawGridLines(false)



        // The left axis stays enabled without labels and the right axis is disabled.
        binding.lineChart.axisLeft.isEnabled = true
        binding.lineChart.axisRight.isEnabled = false

        binding.lineChart.setDrawBorders(false)
        binding.lineChart.setDrawGridBackground(false)

        binding.lineChart.legend.isEnabled = false
        binding.lineChart.description.isEnabled = false


        binding.lineChart.setTouchEnabled(true)
        binding.lineChart.setOnChartValueSelectedListener(object : OnChartValueSelectedListener{
            override fun onValueSelected(e: Entry?, h: Highlight?) {
                // The toast shows the tapped point's value truncated by toInt, so 72.9 appears as
                // "72" while the text fields round the same value up to "73".
                UtilsManager.showToast(applicationContext,e!!.y.toInt().toString())
            }

            override fun onNothingSelected() {

            }
        })

        binding.lineChart.isDragEnabled = true
        binding.lineChart.setScaleEnabled(false)
        binding.lineChart.setPinchZoom(false)
        // The y-axis range follows the minimum and maximum of the visible data.
        binding.lineChart.setAutoScaleMinMaxEnabled(true)

        binding.lineChart.legend.isEnabled = false

    }

    /**
     * Configures the bar chart once; data, the month formatter and axis visibility are set later
     * in addBarChartData.
     */
    private fun setBarChartSettings(){

        binding.barChart.description.isEnabled = false
        // MPAndroidChart draws value labels only while fewer visible entries than this are on
        // screen, so at most six bars always show their values.
        binding.barChart.setMaxVisibleValueCount(100)
        binding.barChart.setPinchZoom(false)
        binding.barChart.setDrawBarShadow(false)
        binding.barChart.setDrawGridBackground(false)

        val xAxis: XAxis = binding.barChart.xAxis
        xAxis.setDrawGridLines(false)
        // With granularity 1, labels fall only on whole x values, matching the month indices used
        // by the formatter.
        xAxis.granularity = 1f // minimum axis interval of 1
        xAxis.labelCount = 7

        binding.barChart.axisLeft.setDrawGridLines(false)

        binding.barChart.legend.isEnabled = false

        binding.barChart.isClickable = false

    }

    /**
     * Draws one bar per collected month from its score, oldest on the left, or shows the no-data
     * text when the list is empty.
     */
    private fun addBarChartData(listModel:ArrayList<ScorecardDetailModel>){

        val maxLoop = listModel.size

        if(maxLoop>0){

            val values: ArrayList<BarEntry> = arrayListOf()
            var x = 0f
            // Same oldest-first order as the line chart, so the bar at x = 0 is the month furthest
            // back. A month without a score leaves a gap, as in the line chart.
            for (i in listModel.size-1 downTo 0){

                val aDataScoreDetail = listModel[i].dataScoreDetail

                val scoreD = aDataScoreDetail?.score
                // The bar height is the raw score, not rounded up as in tvScoreStar.
                if (scoreD != null) values.add(BarEntry(x,scoreD.toFloat()))
                x++
            }

            val set1 = BarDataSet(values, "Data Set")
            // One colour from the app palette is used for every bar.
            set1.setColors(ContextCompat.getColor(this, R.color.colorPrimaryDark))
            set1.setDrawValues(true)
            val dataSets: ArrayList<IBarDataSet> = arrayListOf()
            dataSets.add(set1)


            // Month labels are built in the same reverse order as the bars, keeping monthLabels[x] aligned
            // with the bar at x.
            var labelIndex = 0
            val monthLabels:Array<String> = Array(listModel.size){""}
            for(i in listModel.size-1 downTo 0){
                val aDate:String = UtilsManager.getDateStringMinusByX(i)
                monthLabels[labelIndex] = UtilsManager.getMonth3DigitFromDateString(aDate)
                labelIndex++
            }

            val data = BarData(dataSets)

            binding.barChart.data = data
            // The formatter is replaced on each call so the labels match the number of months in
            // this data.
            binding.barChart.xAxis.valueFormatter = IndexAxisValueFormatter(monthLabels)
            binding.barChart.xAxis.position = XAxis.XAxisPosition.BOTTOM
            // Both y axes are hidden; bar heights are read from their value labels.
            binding.barChart.axisLeft.isEnabled = false
            binding.barChart.axisRight.isEnabled = false

            binding.barChart.invalidate()

            // The chart and its no-data text are toggled together so only one of them is visible.
            binding.barChart.visibility=View.VISIBLE
            binding.tvBarChartNoDataAvailable.visibility= View.GONE

        }
        else{
            binding.barChart.visibility=View.GONE
            binding.tvBarChartNoDataAvailable.visibility= View.VISIBLE
        }

    }

}
