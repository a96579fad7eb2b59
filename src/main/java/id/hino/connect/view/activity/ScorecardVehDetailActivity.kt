/*
 * Shows one vehicle's driving scorecard for the current month and the five before it, fetching the
 * months one at a time through ScorecardDetVePresenter. onCreate asks for month offset 0. Each
 * successful callFinished stores the reply in listModel and uses totalSucceededApiHit as the next
 * offset, so listModel[i] holds the month i months back. When the sixth month arrives, or the
 * presenter reports no data, the line and bar charts are drawn from that list with the oldest
 * month on the left. The spinner and the text fields read the same list, and isStillLoading, set
 * by showLoading and hideLoading, decides whether a swipe refresh may start a new chain.
 */
package id.hino.connect.view.activity

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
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
import id.hino.connect.databinding.ActivityScorecardVehDetailBinding
import id.hino.connect.model.scorecard_detail.DataScoreDetail
import id.hino.connect.model.scorecard_detail.ScorecardDetailModel
import id.hino.connect.presenter.scorecard_detail_vehicle.ScorecardDetVePresenter
import id.hino.connect.presenter.scorecard_detail_vehicle.ScorecardDetlVeInterface
import id.hino.connect.utils.BaseActivity
import id.hino.connect.utils.CustomValueFormatterLineChart
import id.hino.connect.utils.SharedPrefManager
import id.hino.connect.utils.UtilsManager
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale
import kotlin.math.ceil

/**
 * Acts as the view side of ScorecardDetlVeInterface. The presenter drives it through showLoading,
 * hideLoading, callFinished, callFinishedWithNoData, showError and
 * onTokenScorecardDetVeUnauthorized, while user input comes from the swipe refresh, the spinner
 * and the back icon.
 */
class ScorecardVehDetailActivity : BaseActivity(), ScorecardDetlVeInterface {

    private val TAG = "ScorecardVehDetailActivity"
    private lateinit var binding: ActivityScorecardVehDetailBinding

    private lateinit var sharedPrefManager: SharedPrefManager

    /**
     * Replies in the order they arrived, so index 0 is the current month. It is swapped for a
     * fresh list only when a chain's first reply succeeds, so a refresh keeps the old months on
     * hand until then.
     */
    private lateinit var listModel : ArrayList<ScorecardDetailModel>

    private lateinit var presenter : ScorecardDetVePresenter

    /**
     * Counts successful replies in the current chain and also serves as the months-back offset of
     * the next request. After the reply for offset 2 it becomes 3, which is the next month asked
     * for. Only a swipe refresh sets it back to 0.
     */
    private var totalSucceededApiHit : Int = 0
    /**
     * Vehicle id taken from the launching intent's "id" extra; it is 0 when the extra is absent
     * and is sent as a string in every request.
     */
    private var idVehicle : Int = 0

    /**
     * True between showLoading and hideLoading. It blocks a new swipe refresh and decides whether
     * the spinner listener calls disposeThis.
     */
    private var isStillLoading = false


    /**
     * On API 24 and above this reads the first entry of the configuration's locale list, and below
     * that the older single locale field. Here it only feeds the log line in onCreate.
     */
    fun getCurrentLocale(context: Context): Locale {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            context.resources.configuration.locales[0]
        } else context.resources.configuration.locale
    }

    /**
     * Listeners and chart settings are set before the first request, and the request is sent last,
     * so binding, listModel and the charts already exist when replies come back.
     */
    override fun onCreate(saveInstanceState: Bundle?) {
        super.onCreate(saveInstanceState)
        binding = ActivityScorecardVehDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        Log.d(TAG, "onCreate: " + getCurrentLocale(this))

        sharedPrefManager = SharedPrefManager(this@ScorecardVehDetailActivity)

        idVehicle  = intent.getIntExtra("id",0)

        listModel = ArrayList()

        setListener()
        setBarChartSettings()
        setLineChartSettings()


        presenter = ScorecardDetVePresenter(this@ScorecardVehDetailActivity, this@ScorecardVehDetailActivity)
        // The token is asserted non-null, so a missing stored token throws here instead of sending
        // a request.
        val token = sharedPrefManager.token!!
        // totalSucceededApiHit is still 0, so this first request is for the current month and its
        // year; every later month is requested from callFinished.
        presenter.getScorecardVehiclesDetail(token,idVehicle.toString(),UtilsManager.getMonthMinusByX(totalSucceededApiHit).toString(),
            UtilsManager.getYearFromMonthMinusByX(totalSucceededApiHit))

    }

    /**
     * super finishes this activity first, then onBackButtonPressed opens MainActivity and calls
     * finish once more.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        onBackButtonPressed()
    }

    /**
     * Titles and spinner entries are rebuilt from the stored language on every resume, so a
     * language saved while away takes effect on return.
     */
    override fun onResume() {
        super.onResume()
        setTitleLang()
    }

    /**
     * Shared by the back icon and the system back. It returns to MainActivity with the "goto"
     * extra set to "scorecard" and finishes this screen.
     */
    private fun onBackButtonPressed() {
        val myIntent = Intent(this@ScorecardVehDetailActivity, MainActivity::class.java)
        myIntent.putExtra("goto","scorecard")
        this@ScorecardVehDetailActivity.startActivity(myIntent)
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.disposeThis()
    }

    /**
     * Swaps the swipe indicator for the progress bar and blanks every score and vehicle field, so
     * values from an earlier month or refresh are not left on screen while a request runs.
     */
    override fun showLoading() {
        binding.swipeRefresh.isRefreshing = false
        binding.progressBarVehDetail.visibility = View.VISIBLE

        isStillLoading = true

        binding.tvScoreStar.text = ""
        binding.tvDriverName.text = ""
        binding.tvPhoneNumber.text = ""
        binding.tvVin.text = ""
        binding.tvManufactureYear.text = ""
        binding.tvPlateNumber.text = ""

        binding.tvOverSpeed.text = ""
        binding.tvHarshAcceleration.text = ""
        binding.tvSuddenBreak.text = ""
        binding.tvLatteralAcceleration.text = ""
    }

    /**
     * Clearing the flag lets the next swipe refresh start a new chain.
     */
    override fun hideLoading() {

        binding.swipeRefresh.isRefreshing = false
        binding.progressBarVehDetail.visibility = View.GONE

        isStillLoading = false

    }

    /**
     * Only a reply whose status is true extends the chain. A false status adds nothing and sends
     * no further request, and a null status only shows the server message if there is one.
     */
    override fun callFinished(model: ScorecardDetailModel) {

        if (model.status != null){
            if (model.status){

                // start a new list on the first month
                if (totalSucceededApiHit == 0){
                    listModel = ArrayList()
                }
                totalSucceededApiHit ++ // increment
                listModel.add(model) // add to list

                // Both branches send the same request. The offset equals the count, so after the
                // first reply offset 1 (last month) is asked for, and after the fifth reply offset
                // 5.
                if (totalSucceededApiHit == 1){
                    val token = sharedPrefManager.token!!
                    presenter.getScorecardVehiclesDetail(token,idVehicle.toString(),UtilsManager.getMonthMinusByX(totalSucceededApiHit).toString(),
                        UtilsManager.getYearFromMonthMinusByX(totalSucceededApiHit))
                }else if (totalSucceededApiHit > 1 && totalSucceededApiHit < 6){
                    val token = sharedPrefManager.token!!
                    presenter.getScorecardVehiclesDetail(token,idVehicle.toString(),UtilsManager.getMonthMinusByX(totalSucceededApiHit).toString(),
                        UtilsManager.getYearFromMonthMinusByX(totalSucceededApiHit))
                }else if (totalSucceededApiHit == 6){
                    setLineChartData(listModel)
                    addBarChartData(listModel)
                }

                // After the increment above this holds on every reply, so the vehicle fields and
                // the score panel are refilled from listModel[0] each time and show the current
                // month as soon as it arrives.
                if (totalSucceededApiHit > 0){
                    setDataText(listModel)
                    setSeveralScore(listModel,0)
                }

            }
        }else{
            // Reached only when status is null; without a message nothing is shown.
            if (model.message != null){
                UtilsManager.showToast(this@ScorecardVehDetailActivity,model.message!!)
            }
        }

    }

    /**
     * Draws whatever months have arrived so far, possibly none. With an empty list the line chart
     * keeps its previous data and the bar chart switches to its no-data text.
     */
    override fun callFinishedWithNoData() {
        setSeveralScore(listModel,0)
        setLineChartData(listModel)
        addBarChartData(listModel)
    }

    /**
     * Logs the message and stops the swipe indicator. The toast appears only when the device is
     * online, so an offline failure shows nothing on screen.
     */
    override fun showError(msg: String) {
        Log.e(TAG,msg)
        binding.swipeRefresh.isRefreshing = false

        if (UtilsManager.isOnline(this@ScorecardVehDetailActivity)){
            UtilsManager.showToast(this@ScorecardVehDetailActivity, resources.getString(R.string.swipe_msg) + "\nor Please contact developer")
        }
    }

    /**
     * An unauthorized token hands control to UtilsManager.doRelogin instead of retrying the
     * request.
     */
    override fun onTokenScorecardDetVeUnauthorized() {
        UtilsManager.doRelogin(this@ScorecardVehDetailActivity)
    }

    private fun setTitleLang(){
        // The language defaults to "in" when unset; any other stored value gets the English titles
        // and month names.
        val language = sharedPrefManager.pref.getString(sharedPrefManager.KEY_LANGUAGE,"in")!!

        //spinner
        //drop down elements
        val categories = ArrayList<String>()

        if (language == "in"){
            binding.tvMyTitleTypeVeDetail.text = resources.getString(R.string.score_ve_detail_type_id)
            binding.tvMyTitleOwnerVeDetail.text = resources.getString(R.string.score_ve_detail_owner_id)
            binding.tvMyTitleVinVeDetail.text = resources.getString(R.string.score_ve_detail_vin_id)
            binding.tvMyTitleManufactureYearVeDetail.text = resources.getString(R.string.score_ve_detail_manufacture_year_id)
            binding.tvMyTitlePlateNumberVeDetail.text = resources.getString(R.string.score_ve_detail_plate_number_id)

            // The six entries line up with listModel indexes: position 0 is this month, 1 is last
            // month, and 2 to 5 are named months. This lets the spinner position be used directly
            // as the list index.
            categories.add("Bulan Ini")
            categories.add("Bulan Lalu")
            // calculate month 2 months ago
            val calendar1: Calendar = GregorianCalendar()
            calendar1.time = Date()
            // "MMMM yyyy" with the Indonesian locale gives the full month name in that language
            // followed by the year.
            val dateFormatMonth = SimpleDateFormat("MMMM yyyy", Locale("id"))

            // The calendar moves back cumulatively. The first call goes two months back, and each
            // later -1 goes one month further, so from month M the entries are M-2, M-3, M-4 and
            // M-5.
            calendar1.add(Calendar.MONTH, -2)
            val month2monthAgo = dateFormatMonth.format(Date(calendar1.timeInMillis))
            categories.add(month2monthAgo)

            calendar1.add(Calendar.MONTH, -1)
            val month3monthAgo = dateFormatMonth.format(Date(calendar1.timeInMillis))
            categories.add(month3monthAgo)

            calendar1.add(Calendar.MONTH, -1)
            val month4monthAgo = dateFormatMonth.format(Date(calendar1.timeInMillis))
            categories.add(month4monthAgo)

            calendar1.add(Calendar.MONTH, -1)
            val month5monthAgo = dateFormatMonth.format(Date(calendar1.timeInMillis))
            categories.add(month5monthAgo)


        }else{
            binding.tvMyTitleTypeVeDetail.text = resources.getString(R.string.score_ve_detail_type_en)
            binding.tvMyTitleOwnerVeDetail.text = resources.getString(R.string.score_ve_detail_owner_en)
            binding.tvMyTitleVinVeDetail.text = resources.getString(R.string.score_ve_detail_vin_en)
            binding.tvMyTitleManufactureYearVeDetail.text = resources.getString(R.string.score_ve_detail_manufacture_year_en)
            binding.tvMyTitlePlateNumberVeDetail.text = resources.getString(R.string.score_ve_detail_plate_number_en)

            categories.add("This Month")
            categories.add("Last Month")
            // calculate month 2 months ago
            val calendar1: Calendar = GregorianCalendar()
            calendar1.time = Date()
            // Same month steps as the Indonesian branch, only formatted with an English locale.
            val dateFormatMonth = SimpleDateFormat("MMMM yyyy", Locale("en"))

            calendar1.add(Calendar.MONTH, -2)
            val month2monthAgo = dateFormatMonth.format(Date(calendar1.timeInMillis))
            categories.add(month2monthAgo)

            calendar1.add(Calendar.MONTH, -1)
            val month3monthAgo = dateFormatMonth.format(Date(calendar1.timeInMillis))
            categories.add(month3monthAgo)

            calendar1.add(Calendar.MONTH, -1)
            val month4monthAgo = dateFormatMonth.format(Date(calendar1.timeInMillis))
            categories.add(month4monthAgo)

            calendar1.add(Calendar.MONTH, -1)
            val month5monthAgo = dateFormatMonth.format(Date(calendar1.timeInMillis))
            categories.add(month5monthAgo)

        }

        // Creating adapter for spinner
        val dataAdapter = ArrayAdapter(this@ScorecardVehDetailActivity, android.R.layout.simple_spinner_item, categories.toTypedArray())

        // Drop down layout style - list view with radio button
        dataAdapter
            .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)

        // attaching data adapter to spinner
        binding.spinner.adapter = dataAdapter
    }

    private fun setListener(){

        // A refresh is ignored while a request is running. Otherwise the counter returns to 0 and
        // the chain restarts from the current month, and listModel is replaced when that first
        // reply succeeds.
        binding.swipeRefresh.setOnRefreshListener {
            if (!isStillLoading){
                totalSucceededApiHit = 0
                val token = sharedPrefManager.token!!
                presenter.getScorecardVehiclesDetail(token,idVehicle.toString(),UtilsManager.getMonthMinusByX(totalSucceededApiHit).toString(),
                    UtilsManager.getYearFromMonthMinusByX(totalSucceededApiHit))
            }
        }

        // The spinner position is used as the months-back index into listModel, so position 3
        // shows listModel[3], the month three back.
        binding.spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener{
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                if (!isStillLoading){
                    // disposeThis is called only while no request is running; during a load the
                    // presenter is left alone.
                    presenter.disposeThis()
                }
                // Runs in both cases. If the chosen month has not arrived yet, setSeveralScore
                // leaves the fields as they are.
                setSeveralScore(listModel,position)
            }

            override fun onNothingSelected(parent: AdapterView<*>) {
            }

        }

        binding.ivBack.setOnClickListener {
            onBackButtonPressed()
        }
    }

    /**
     * Fills the five score fields from listModel[indexToShow]. Each value that is present is
     * rounded up with ceil and shown as a whole number, so an overSpeed of 2.1 shows as 3 and a
     * score of 80.0 stays 80. An absent value, or a missing dataScoreDetail, shows as empty text.
     */
    private fun setSeveralScore(listModel: ArrayList<ScorecardDetailModel>,indexToShow : Int){
        // the selected month may not have been loaded yet
        if (listModel.size > indexToShow){
            Log.d(TAG, "listModel.size : ${listModel.size} indexToShow : $indexToShow")
            val model = listModel[indexToShow]
            var score : Int? = null
            var overSpeed : Int? = null
            var harshAcceleration : Int? = null
            var suddenBreak : Int? = null
            var latteralAcceleration : Int? = null
            val dataModel : DataScoreDetail? = model.dataScoreDetail
            var scoreS = ""
            var overSpeedS = ""
            var harshAccelerationS = ""
            var suddenBreakS = ""
            var latteralAccelerationS = ""

            if (dataModel != null){
                if (dataModel.score != null){
                    val scoreF = dataModel.score
                    val scoreDouble = ceil(scoreF.toDouble())
                    score = scoreDouble.toInt()
                    scoreS = score.toString()
                }

                if (dataModel.overSpeed != null){
                    val overSpeedF = dataModel.overSpeed
                    val overSpeedDouble = ceil(overSpeedF.toDouble())
                    overSpeed = overSpeedDouble.toInt()
                    overSpeedS = overSpeed.toString()
                }

                if (dataModel.harshAcceleration != null){
                    val harshAccelerationF = dataModel.harshAcceleration
                    val harshAccelerationDouble = ceil(harshAccelerationF.toDouble())
                    harshAcceleration = harshAccelerationDouble.toInt()
                    harshAccelerationS = harshAcceleration.toString()
                }

                if (dataModel.suddenBreak != null){
                    val suddenBreakF = dataModel.suddenBreak
                    val suddenBreakDouble = ceil(suddenBreakF.toDouble())
                    suddenBreak = suddenBreakDouble.toInt()
                    suddenBreakS = suddenBreak.toString()
                }

                if (dataModel.lateralAcceleration != null){
                    val latteralAccelerationF = dataModel.lateralAcceleration
                    val latteralAccelerationDouble = ceil(latteralAccelerationF.toDouble())
                    latteralAcceleration = latteralAccelerationDouble.toInt()
                    latteralAccelerationS = latteralAcceleration.toString()
                }
            }

            binding.tvScoreStar.text = scoreS
            binding.tvOverSpeed.text = overSpeedS
            binding.tvHarshAcceleration.text = harshAccelerationS
            binding.tvSuddenBreak.text = suddenBreakS
            binding.tvLatteralAcceleration.text = latteralAccelerationS

        }
    }

    /**
     * Vehicle details always come from listModel[0], the current month, whatever month the spinner
     * shows. brand goes into tvDriverName and companyName into tvPhoneNumber. A null field, or a
     * missing vehicle, leaves its view empty.
     */
    private fun setDataText(listModel: ArrayList<ScorecardDetailModel>){
        if (listModel.size > 0){
            val model = listModel[0]
            val dataModel : DataScoreDetail? = model.dataScoreDetail
            var brand = ""
            var companyName = ""
            var vin = ""
            var manufactureYear = ""
            var plateNumber = ""

            if (dataModel != null && dataModel.vehicle != null){
                if (dataModel.vehicle.brand != null){
                    brand =  dataModel.vehicle.brand
                }

                if (dataModel.vehicle.companyName != null){
                    companyName = dataModel.vehicle.companyName
                }

                if (dataModel.vehicle.vin != null){
                    vin =  dataModel.vehicle.vin
                }

                if (dataModel.vehicle.year != null) manufactureYear =  dataModel.vehicle.year.toString()

                if (dataModel.vehicle.platNumber != null) plateNumber =  dataModel.vehicle.platNumber
            }

            binding.tvDriverName.text = brand
            binding.tvPhoneNumber.text = companyName
            binding.tvVin.text = vin
            binding.tvManufactureYear.text = manufactureYear
            binding.tvPlateNumber.text = plateNumber
        }
    }

    /**
     * The list is walked from its last index down to 0, so the oldest month lands at x = 0 and the
     * current month at the right edge. With six months, x = 0 is five months back and x = 5 is
     * this month. A month without a dataScoreDetail stands as an empty one, leaving gaps.
     */
    private fun setLineChartData(listModel: ArrayList<ScorecardDetailModel>){
        // An empty list skips everything, leaving the chart's previous data in place.
        if (listModel.size > 0){

            val listDataScore = ArrayList<DataScoreDetail>()
            val lineDataSets = ArrayList<ILineDataSet>()

            for (i in (listModel.size -1) downTo 0){
                val model = listModel[i]
                listDataScore.add(model.dataScoreDetail ?: DataScoreDetail())
            }

            // ================== 1 ==================
            var overSpeedX = 0f
            val entries1 = ArrayList<Entry>()
            for (data in listDataScore){
                if (data.overSpeed != null){
                    val overSpeed = data.overSpeed
                    val overSpeedDouble = ceil(overSpeed.toDouble())
                    entries1.add(Entry(overSpeedX, overSpeedDouble.toFloat()))
                }
                // x advances even when the value is missing, so later points stay under their own
                // month labels. Example: oldest-first overSpeed values 2.3, null and 4 give
                // entries (0, 3) and (2, 4).
                overSpeedX++
            }

            // The four data sets are added in a fixed order: overspeed, harsh acceleration, sudden
            // break and lateral acceleration. The colouring below picks them by index 0 to 3, so
            // this order and the colours must change together.
            val model1 = LineDataSet(entries1, "Overspeed")
            model1.lineWidth = 2.5f
            model1.circleRadius = 4f
            model1.valueFormatter = CustomValueFormatterLineChart()
            lineDataSets.add(model1)


            // ================== 2 ==================
            var harshAccelerationX = 0f
            val entries2 = ArrayList<Entry>()
            for (data in listDataScore){
                if (data.harshAcceleration != null){
                    val harshAcceleration = data.harshAcceleration
                    val harshAccelerationDouble = ceil(harshAcceleration.toDouble())
                    entries2.add(Entry(harshAccelerationX, harshAccelerationDouble.toFloat()))
                }

                harshAccelerationX++
            }

            val model2 = LineDataSet(entries2, "Harsh Acceleration")
            model2.lineWidth = 2.5f
            model2.circleRadius = 4f
            model2.valueFormatter = CustomValueFormatterLineChart()
            lineDataSets.add(model2)


            // ================== 3 ==================
            var suddenBreakX = 0f
            val entries3 = ArrayList<Entry>()
            for (data in listDataScore){
                if (data.suddenBreak != null){
                    val suddenBreak = data.suddenBreak
                    val suddenBreakDouble = ceil(suddenBreak.toDouble())
                    entries3.add(Entry(suddenBreakX, suddenBreakDouble.toFloat()))
                }
                suddenBreakX++
            }

            val model3 = LineDataSet(entries3, "Sudden Break")
            model3.lineWidth = 2.5f
            model3.circleRadius = 4f
            model3.valueFormatter = CustomValueFormatterLineChart()
            lineDataSets.add(model3)


            // ================== 4 ==================
            var lateralAccelerationX = 0f
            val entries4 = ArrayList<Entry>()
            for (data in listDataScore){
                if (data.lateralAcceleration != null){
                    val lateralAcceleration = data.lateralAcceleration
                    val lateralAccelerationDouble = ceil(lateralAcceleration.toDouble())
                    entries4.add(Entry(lateralAccelerationX, lateralAccelerationDouble.toFloat()))
                }
                lateralAccelerationX++
            }

            val model4 = LineDataSet(entries4, "Latteral Acceleration")
            model4.lineWidth = 2.5f
            model4.circleRadius = 4f
            model4.valueFormatter = CustomValueFormatterLineChart()
            lineDataSets.add(model4)


            ////////////////////////////////////////////////

            (lineDataSets[0]as LineDataSet).setColors(ContextCompat.getColor(this@ScorecardVehDetailActivity, R.color.red_scorecard_detail))
            (lineDataSets[0]as LineDataSet).setCircleColors(ContextCompat.getColor(this@ScorecardVehDetailActivity, R.color.red_scorecard_detail))

            (lineDataSets[1]as LineDataSet).setColors(ContextCompat.getColor(this@ScorecardVehDetailActivity, R.color.orange_scorecard_detail))
            (lineDataSets[1]as LineDataSet).setCircleColors(ContextCompat.getColor(this@ScorecardVehDetailActivity, R.color.orange_scorecard_detail))

            (lineDataSets[2]as LineDataSet).setColors(ContextCompat.getColor(this@ScorecardVehDetailActivity, R.color.green_scorecard_detail))
            (lineDataSets[2]as LineDataSet).setCircleColors(ContextCompat.getColor(this@ScorecardVehDetailActivity, R.color.green_scorecard_detail))

            (lineDataSets[3]as LineDataSet).setColors(ContextCompat.getColor(this@ScorecardVehDetailActivity, R.color.blue_scorecard_detail))
            (lineDataSets[3]as LineDataSet).setCircleColors(ContextCompat.getColor(this@ScorecardVehDetailActivity, R.color.blue_scorecard_detail))


            ///////////////////////////////////////////////


            val xAxis = binding.lineChart.xAxis
            xAxis.setEnabled(true)
            xAxis.position = XAxis.XAxisPosition.BOTTOM
            // The label count is set again below with force set to true, which makes the axis draw
            // exactly one label per month slot.
            xAxis.setLabelCount(listDataScore.size)
            var labelIndex = 0
            // One label slot per month. UtilsManager builds each label from the months-back index
            // i, the same index listModel uses.
            val myMonth = arrayOfNulls<String>(listDataScore.size)
            // Labels are built in the same oldest-first order as the entries, so the label at
            // labelIndex matches the entry at x = labelIndex.
            for (i in (listModel.size -1) downTo 0){
                val dateStr = UtilsManager.getDateStringMinusByX(i)
                val monthOnly = UtilsManager.getMonth3DigitFromDateString(dateStr)
                myMonth[labelIndex] = monthOnly
                labelIndex++
            }
            xAxis.setValueFormatter(
                IndexAxisValueFormatter(
                    myMonth
                )
            )
            xAxis.setLabelCount(listDataScore.size, true)

            val data = LineData(lineDataSets)
            // invalidate makes the chart redraw with the new data sets.
            binding.lineChart.data = data
            binding.lineChart.invalidate()
        }
    }

    /**
     * Called once from onCreate. The left axis starts at 0 with steps of 1, and the right axis,
     * grid, legend and description are all off.
     */
    private fun setLineChartSettings() {
        binding.lineChart.axisLeft.setDrawLabels(true)
        binding.lineChart.axisRight.setDrawLabels(false)
        binding.lineChart.xAxis.setDrawLabels(true)

        binding.lineChart.axisLeft.setDrawGridLines(false)
        binding.lineChart.xAxis.setDrawGridLines(false)
        binding.lineChart.axisRight.setDrawGridLines(false)

        binding.lineChart.axisLeft.granularity = 1F
        binding.lineChart.axisLeft.axisMinimum = 0f

        val myY = ArrayList<String>()
        myY.add("0")
        myY.add("1")
        myY.add("2")
        myY.add("3")
        myY.add("4")
        myY.add("5")
        myY.add("6")
        myY.add("7")
        myY.add("8")
        myY.add("9")
        myY.add("10")

        binding.lineChart.axisLeft.setEnabled(true)
        binding.lineChart.axisRight.setEnabled(false)
        binding.lineChart.setDrawBorders(false)

        binding.lineChart.setDrawGridBackground(false)
        binding.lineChart.legend.setEnabled(false)

        binding.lineChart.description.isEnabled = false

        binding.lineChart.setTouchEnabled(true)
        // Tapping a point toasts its y value cut to an Int. The plotted values were already
        // rounded up with ceil, so the toast matches the drawn whole number.
        binding.lineChart.setOnChartValueSelectedListener(object : OnChartValueSelectedListener{
            override fun onValueSelected(e: Entry?, h: Highlight?) {
                val valueOfPoint = e!!.y.toInt()
                UtilsManager.showToast(applicationContext,valueOfPoint.toString())
            }

            override fun onNothingSelected() {
            }

        })

        // Dragging is allowed, but scaling and pinch zoom are off, so the six months keep their
        // width.
        binding.lineChart.isDragEnabled = true
        binding.lineChart.setScaleEnabled(false)
        binding.lineChart.setPinchZoom(false)

        // With auto scale on, the y range follows the minimum and maximum of the points in the
        // visible x range.
        binding.lineChart.setAutoScaleMinMaxEnabled(true)

        binding.lineChart.legend.setEnabled(false)

    }

    /**
     * Called once from onCreate. setMaxVisibleValueCount(100) keeps value labels drawn while fewer
     * than 100 bars are visible, and six bars never reach that.
     */
    private fun setBarChartSettings(){
        binding.barChart.description.isEnabled = false
        binding.barChart.setMaxVisibleValueCount(100)
        binding.barChart.setPinchZoom(false)
        binding.barChart.setDrawBarShadow(false)
        binding.barChart.setDrawGridBackground(false)

        val xAxis = binding.barChart.xAxis
        xAxis.setDrawGridLines(false)
        // A granularity of 1 keeps the axis on whole x steps, so each label sits under one bar and
        // matches an index of the month label array.
        xAxis.granularity = 1f
        xAxis.labelCount = 7

        binding.barChart.axisLeft.setDrawGridLines(false)

        binding.barChart.legend.setEnabled(false)

        binding.barChart.isClickable = false

    }

    /**
     * The same reversed order as the line chart puts the oldest month in the left bar. A month
     * without a score leaves a gap, as in the line chart.
     */
    private fun addBarChartData(listModel: ArrayList<ScorecardDetailModel>) {

        if (listModel.size > 0){
            val values = ArrayList<BarEntry>()
            var x = 0f
            for (i in (listModel.size -1) downTo 0){
                val model = listModel[i]
                val dataModel = model.dataScoreDetail
                val score = dataModel?.score
                if (score != null) {
                    // Unlike the line chart and the score text, the score is plotted without ceil,
                    // so the bar's value can differ from the rounded-up number in tvScoreStar.
                    val y = score.toFloat()
                    val entry = BarEntry(x, y)
                    values.add(entry)
                }
                // x advances for missing scores too, keeping each bar under its own month label.
                x++
            }

            val set1 = BarDataSet(values, "Data Set")
            set1.setColors(ContextCompat.getColor(this@ScorecardVehDetailActivity,R.color.colorPrimaryDark))
            set1.setDrawValues(true)

            val dataSets = ArrayList<IBarDataSet>()
            dataSets.add(set1)

            val data = BarData(dataSets)

            var labelIndex = 0
            // The labels are built in the same oldest-first order as the bars, so label k names
            // the bar at x = k.
            val myMonth = arrayOfNulls<String>(listModel.size)
            for (i in (listModel.size -1) downTo 0){
                val dateStr = UtilsManager.getDateStringMinusByX(i)
                val monthOnly = UtilsManager.getMonth3DigitFromDateString(dateStr)
                myMonth[labelIndex] = monthOnly
                labelIndex++
            }

            binding.barChart.data = data
            binding.barChart.xAxis.valueFormatter = IndexAxisValueFormatter(myMonth)
            binding.barChart.xAxis.position = XAxis.XAxisPosition.BOTTOM
            // Both y axes are hidden, which leaves the value labels drawn on the bars as the only
            // numbers shown.
            binding.barChart.axisLeft.setEnabled(false)
            binding.barChart.axisRight.setEnabled(false)
            binding.barChart.invalidate()
            binding.barChart.visibility = View.VISIBLE
            binding.tvBarChartNoDataAvailable.visibility = View.GONE
        }else{
            // An empty list hides the chart and shows the no-data text in its place.
            binding.barChart.visibility = View.GONE
            binding.tvBarChartNoDataAvailable.visibility = View.VISIBLE
        }
    }

    /**
     * Defers every value unchanged to IndexAxisValueFormatter.
     */
    class MyYAxisValueFormatter : IndexAxisValueFormatter() {
        override fun getFormattedValue(value: Float): String {
            return super.getFormattedValue(value)
        }
    }


}
