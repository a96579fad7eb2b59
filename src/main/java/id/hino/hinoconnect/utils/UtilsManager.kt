/*
 * Stateless helpers used across the app. They do date arithmetic against the device clock and
 * format the results as strings, read JSON messages and asset files, check connectivity, hide the
 * keyboard, run a forced re-login, build map marker bitmaps and filter driver and vehicle
 * scorecards into score bands. Private Calendar helpers compute raw Dates such as yesterday, this
 * week's Monday, last Friday and a month ago, and public functions format them, mostly as
 * "yyyy-MM-dd". The object holds no properties, so calls share no state and can run in any order.
 * The date helpers read the current time again on every call.
 */
package id.hino.hinoconnect.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast

import androidx.annotation.DrawableRes
import androidx.core.content.res.ResourcesCompat

import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory

import id.hino.connect.R
import id.hino.connect.utils.SharedPrefManager
import id.hino.hinoconnect.model.scorecard_driver.DataScorecardDriver
import id.hino.hinoconnect.model.scorecard_vehicle.DataScorecardVehicle
import id.hino.connect.view.activity.SplashScreenActivity

import java.io.IOException
import java.nio.charset.Charset
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

import kotlin.math.ceil
import kotlin.math.roundToInt

import org.json.JSONObject

/**
 * Singleton holder with no properties, so its functions keep nothing between calls.
 */
object UtilsManager {
    fun appInstalledOrNot(packageName: String, context: Context): Boolean {

        // getPackageInfo throws NameNotFoundException for an unknown package; that exception is
        // caught and turned into false.
        val pm = context.packageManager
        return try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)
            true
        } catch (ignored: PackageManager.NameNotFoundException) {
            false
        }
    }

    /**
     * Moves the current date and time back by the size of x in months. A positive x is negated and
     * a negative x is added as it is, so both 3 and -3 go back three months, and 0 returns now.
     * Calendar clamps the day, so the 31st going back into a 30-day month lands on the 30th.
     */
    fun getDateMinusByX(x: Int): Date {
        val calendar = Calendar.getInstance()
        if(x>0){
            calendar.add(Calendar.MONTH, -x)

        }else{
            calendar.add(Calendar.MONTH, x)

        }
        return calendar.time
    }

    fun getDateStringMinusByX(x: Int): String {
        val format = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val xMonthMinusDate = getDateMinusByX(x)

        return format.format(xMonthMinusDate)
    }

    /**
     * The year comes from the shifted date, so going back 1 month from a January gives the
     * previous year.
     */
    fun getYearFromMonthMinusByX(x: Int): String {
        val xMonthMinusDate = getDateMinusByX(x)

        val format = SimpleDateFormat("yyyy", Locale.getDefault())
        return format.format(xMonthMinusDate)
    }

    /**
     * The two-digit "MM" text is parsed to an Int from 1 to 12, so "03" becomes 3.
     */
    fun getMonthMinusByX(x: Int): Int {
        val xMonthMinusDate = getDateMinusByX(x)

        val format = SimpleDateFormat("MM", Locale.getDefault())
        val month  = format.format(xMonthMinusDate)
        return month.toInt()
    }

    /**
     * Malformed JSON or a missing "message" key throws inside the try, so the caller gets null
     * after the stack trace is printed.
     */
    fun getMessageFromJson(message: String) : String?{
        return try {
            val json = JSONObject(message)
            val messages = json.getString("message")
            messages
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Reads the asset into a buffer sized by available() with a single read, then decodes it with
     * the platform default charset. An IOException while opening or reading returns null.
     */
    fun loadJSONFromAsset(activity :Activity, fileName: String) : String?{
        return try {
            val `is` = activity.getAssets().open(fileName)
            val size = `is`.available()
            val buffer = ByteArray(size)
            `is`.read(buffer)
            `is`.close()
            val charset: Charset = Charset.defaultCharset()
            String(buffer,charset)
        }
        catch (ex: IOException) {
            ex.printStackTrace()
            null
        }
    }

    /**
     * With no active network, activeNetworkInfo is null and the result is false; otherwise the
     * result is whether that network reports itself connected.
     */
    fun isOnline(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val netInfo = connectivityManager.activeNetworkInfo
        return netInfo != null && netInfo.isConnected
    }

    /**
     * The window token comes from the focused view. When nothing has focus there is no token, and
     * the keyboard is left as it is.
     */
    fun closeSoftKeyboard(activity: Activity) {
        val view: View? = activity.getCurrentFocus()
        if (view != null) {
            val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0)
        }
    }

    /**
     * Shows the token-expired message, clears stored preferences, opens the splash screen and
     * finishes the calling activity so it is removed from the back stack.
     */
    fun doRelogin(context: Activity) {
        val sharedPrefManager = SharedPrefManager(context)
        val message = context.resources.getString(R.string.token_expired)
        showToast(context,message)

        sharedPrefManager!!.resetData()
        context.startActivity(Intent(context,SplashScreenActivity::class.java))
        context.finish()
    }

    /**
     * Renders a drawable resource at its intrinsic size into an ARGB_8888 bitmap and wraps it as a
     * map marker icon. The !! throws NullPointerException if the resource can't be loaded.
     */
    fun vectorToBitmap(resources: Resources, @DrawableRes id: Int): BitmapDescriptor {
        val vectorDrawable = ResourcesCompat.getDrawable(resources, id, null)
        val bitmap = Bitmap.createBitmap(
            vectorDrawable!!.intrinsicWidth,
            vectorDrawable.intrinsicHeight,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        // A drawable's bounds start empty, so without this call draw would paint nothing and the
        // bitmap would stay blank.
        vectorDrawable.setBounds(0, 0, canvas.width, canvas.height)
        vectorDrawable.draw(canvas)
        return BitmapDescriptorFactory.fromBitmap(bitmap)
    }

    /**
     * Gives now minus one calendar day with the time of day kept; Calendar rolls over month and
     * year ends.
     */
    private fun yesterday(): Date? {
        val cal = Calendar.getInstance()
        cal.add(Calendar.DATE, -1)
        return cal.time
    }

    private fun tomorrow(): Date? {
        val cal = Calendar.getInstance()
        cal.add(Calendar.DATE, +1)
        return cal.time
    }

    /**
     * On a Wednesday, this week's Monday is 2 days back, the previous Friday 3 more and that
     * week's Monday 4 more, 9 days in all.
     */
    private fun getLastMondayBeforeLastFridayInDate(): Date? {
        val cal = Calendar.getInstance()
        cal.time = getLastMondayInDate()

        // From this week's Monday this loop reaches the previous week's Friday, and the second
        // loop that week's Monday.
        while (cal[Calendar.DAY_OF_WEEK] != Calendar.FRIDAY) {
            cal.add(Calendar.DATE, -1)
        }

        // try to get the date of last Monday before last Friday
        while (cal[Calendar.DAY_OF_WEEK] != Calendar.MONDAY) {
            cal.add(Calendar.DATE, -1)
        }
        return cal.time
    }

    /**
     * Calendar clamps the day of month, so the 31st steps back to the 30th when the previous month
     * has 30 days. getFirstDateOfLastMonth uses only the year and month of the result.
     */
    private fun getLastMonthInDate(): Date? {
        val today = Date()
        val calendar = Calendar.getInstance()
        calendar.time = today
        calendar.add(Calendar.MONTH, -1)
        return calendar.time
    }

    /**
     * On a Monday the result is 3 days back. On a Sunday the walk goes 6 days back to Monday and
     * then 3 more, 9 days in all.
     */
    private fun getLastFridayInDate(): Date? {
        val cal = Calendar.getInstance()
        cal.time = getLastMondayInDate()

        // From this week's Monday this reaches the previous week's Friday.
        while (cal[Calendar.DAY_OF_WEEK] != Calendar.FRIDAY) {
            cal.add(Calendar.DATE, -1)
        }
        return cal.time
    }

    /**
     * Walks back one day at a time until it reaches a Monday, taking at most 6 steps. On a Monday
     * it returns now, time of day included.
     */
    private fun getLastMondayInDate(): Date? {
        val cal = Calendar.getInstance()
        while (cal[Calendar.DAY_OF_WEEK] != Calendar.MONDAY) {
            cal.add(Calendar.DATE, -1)
        }
        return cal.time
    }

    fun getDay() : String{
        // No locale is passed, so the default locale is used; the day is zero-padded, for example
        // "07".
        val df = SimpleDateFormat("dd")
        val dayDigit = df.format(Date())
        return dayDigit
    }
    fun getMonth() : String{
        val df3 = SimpleDateFormat("MM", Locale.getDefault())
        val monthDigit = df3.format(Date())
        return monthDigit
    }

    fun getYear() : String{
        val df3 = SimpleDateFormat("yyyy", Locale.getDefault())
        val yearDigit = df3.format(Date())
        return yearDigit
    }

    /**
     * Parses the first of the current month and steps back one day, so after a 30-day month the
     * result ends in "-30". Both steps use the same pattern, so the text round-trips.
     */
    fun getLastDateOfLastMonth() : String{
        val checkDateOfThisMonth   = getFirstDateOfThisMonth()
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val date = sdf.parse(checkDateOfThisMonth)
        val calendar = Calendar.getInstance()
        calendar.time = date
        calendar.add(Calendar.DATE, -1)
        val lastDateOfLastMonth = sdf.format(calendar.time)

        return lastDateOfLastMonth
    }

    /**
     * Keeps only the year and month of the date one month ago and appends "-01". In January this
     * gives December of the previous year.
     */
    fun getFirstDateOfLastMonth() : String{
        val date = getLastMonthInDate()
        val ret = SimpleDateFormat("yyyy-MM", Locale.getDefault()).format(date)
        return "$ret-01"
    }

    /**
     * Joins getYear and getMonth into "yyyy-MM-01", the form that getLastDateOfLastMonth parses
     * back with its matching pattern.
     */
    fun getFirstDateOfThisMonth() : String{
        val year = getYear()
        val month = getMonth()
        return "$year-$month-01"
    }

    /**
     * Returns the Monday of the previous week as "yyyy-MM-dd".
     */
    fun getSecondLastMonday() : String{
        val secondMonday = getLastMondayBeforeLastFridayInDate()
        val ret = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(secondMonday)
        return ret
    }

    /**
     * Returns the previous week's Friday; together with getSecondLastMonday it spans the previous
     * Monday to Friday.
     */
    fun getLastFriday():String{
        val lastFriday = getLastFridayInDate()
        val ret = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(lastFriday)
        return ret
    }

    /**
     * Returns this week's Monday, or today when today is a Monday.
     */
    fun getLastMonday():String{
        val lastMonday = getLastMondayInDate()
        val ret = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(lastMonday)
        return ret
    }

    /**
     * Parses with an English-locale pattern and formats with the default locale; an unparseable
     * string throws ParseException to the caller. Adding one DATE rolls over month ends, so the
     * last day of a 30-day month moves to the first of the next.
     */
    fun getTomorrowFromDateString(dateString: String): String {
        val inputFormat = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
        val old = inputFormat.parse(dateString)

        val format = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val calendar = Calendar.getInstance()
        calendar.time = old
        calendar.add(Calendar.DATE, 1)
        return format.format(calendar.time)


    }
    fun getYesterdayDateString(): String {
        val format = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        return format.format(yesterday())
    }

    fun getTodayDateString(): String {
        val format = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        return format.format(Date())
    }
    fun getYearMonthNowString(): String {
        val format = SimpleDateFormat("yyyy-MM", Locale.getDefault())
        return format.format(Date())
    }

    /**
     * Compares the first seven characters, the "yyyy-MM" prefix, with the current year and month.
     * A string shorter than seven characters throws StringIndexOutOfBoundsException.
     */
    fun isMonthYearSame(date:String): Boolean {
        val yearMonthNow = getYearMonthNowString()
        val year = date.substring(0,7)
        return yearMonthNow == year
    }

    /**
     * epochTime is in milliseconds since the epoch, which is what Date(long) takes. Hour and
     * minute are formatted in the device time zone and joined with localized unit labels, so 09
     * and 05 give "09 <hour label> 05 <minute label>". Any exception comes back as its text
     * instead of being thrown.
     */
    fun getDateTimeFromEpoch(context: Context,epochTime: Long) : String {
        try {
            val hourFormat = SimpleDateFormat("HH", Locale.getDefault())
            val minuteFormat = SimpleDateFormat("mm", Locale.getDefault())
            val netDate = Date(epochTime)
            val hour = hourFormat.format(netDate)
            val minute = minuteFormat.format(netDate)
            return "$hour ${context.resources.getString(R.string.time_hour)} $minute ${context.resources.getString(R.string.time_minute)}"
        } catch (e: Exception) {
            return e.toString()
        }
    }

    /**
     * Works like getDateTimeFromEpoch but uses fixed English labels and needs no Context, for
     * example "09 Hour 05 Minute".
     */
    fun getDateTimeFromEpochForTest(epochTime: Long) : String {
        try {
            val hourFormat = SimpleDateFormat("HH", Locale.getDefault())
            val minuteFormat = SimpleDateFormat("mm", Locale.getDefault())
            val netDate = Date(epochTime)
            val hour = hourFormat.format(netDate)
            val minute = minuteFormat.format(netDate)
            return "$hour Hour $minute Minute"
        } catch (e: Exception) {
            return e.toString()
        }
    }

    /**
     * Each 45-degree step picks one compass point, rounding to the nearest. The ninth entry
     * repeats "N" because values from 337.5 round up to index 8: 350 / 45 = 7.78 gives 8 and "N",
     * while 100 / 45 = 2.22 gives 2 and "E". The modulo folds 360 and above back into 0 until 360.
     */
    fun getDirection(context: Context,directionInDegrees: Double): String {
        val directions = arrayOf(
            "N",
            "NE",
            "E",
            "SE",
            "S",
            "SW",
            "W",
            "NW",
            "N"
        )
        return directions[(directionInDegrees % 360 / 45).roundToInt()]
    }

    fun showToast(context: Context, text: String) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show()
    }

    /**
     * A string with any ASCII letter comes back unchanged. Anything else is parsed as a Double and
     * formatted with German symbols, a dot for grouping and a comma for decimals, so "1234567"
     * becomes "1.234.567". A null argument throws at the !!, and non-numeric text such as an empty
     * string throws NumberFormatException.
     */
    fun getNumberFormattingDotIn3EachDigits(number: String?) : String{
        val regex = Regex("[a-zA-Z]")
        val isTextContains = regex.containsMatchIn(number!!)
        if(isTextContains){
            return number
        }else{
            val symbols = DecimalFormatSymbols(Locale.GERMANY)
            val decimalFormat = DecimalFormat()
            decimalFormat.setGroupingSize(3);
            decimalFormat.setDecimalFormatSymbols(symbols);
            return decimalFormat.format(number.toDouble()).toString()
        }
    }

    /**
     * Only zero-padded two-digit keys match, so "3" falls through to the empty string.
     */
    fun getMonthNameFromStringNumber(month: String) : String{
        return when(month){
            "01" -> "Jan"
            "02" -> "Feb"
            "03" -> "Mar"
            "04" -> "Apr"
            "05" -> "May"
            "06" -> "Jun"
            "07" -> "Jul"
            "08" -> "Aug"
            "09" -> "Sep"
            "10" -> "Oct"
            "11" -> "Nov"
            "12" -> "Des"
            else -> ""
        }
    }

    /**
     * Takes localized month names from string resources. Keys must be zero-padded, such as "03";
     * anything else gives "".
     */
    fun getFullMonthNameFromStringNumber(context: Context,month: String) : String{
        return when(month){
            "01" -> context.resources.getString(R.string.month_january)
            "02" -> context.resources.getString(R.string.month_february)
            "03" -> context.resources.getString(R.string.month_march)
            "04" -> context.resources.getString(R.string.month_april)
            "05" -> context.resources.getString(R.string.month_may)
            "06" -> context.resources.getString(R.string.month_june)
            "07" -> context.resources.getString(R.string.month_july)
            "08" -> context.resources.getString(R.string.month_augusts)
            "09" -> context.resources.getString(R.string.month_september)
            "10" -> context.resources.getString(R.string.month_october)
            "11" -> context.resources.getString(R.string.month_november)
            "12" -> context.resources.getString(R.string.month_december)
            else -> ""
        }
    }

    /**
     * Slices a "yyyy-MM-dd" string by fixed positions without checking it, so "YYYY-03-07" gives
     * "Mar, 07 YYYY". Input shorter than ten characters throws StringIndexOutOfBoundsException.
     */
    fun getDateFormatting2(myDate: String): String {
        val month = getMonthNameFromStringNumber(myDate.substring(5, 7))
        val dateInt = myDate.substring(8, 10)
        val year = myDate.substring(0, 4)
        return "$month, $dateInt $year"
    }

    /**
     * Uses the same fixed slicing as getDateFormatting2 but puts the day first and uses the full
     * localized month name: "YYYY-03-07" gives "07 <March name> YYYY".
     */
    fun getDateFormatting3(context: Context,myDate: String): String {
        val date = myDate.substring(8, 10)
        val month = getFullMonthNameFromStringNumber(context,myDate.substring(5, 7))
        val year = myDate.substring(0, 4)
        return "$date $month $year"
    }

    /**
     * Formats a Date as "yyyy-MM-dd" and returns an empty string on any exception.
     */
    fun getDateFormatting4(myDate: Date): String {
        try {
            val formatYourOwnChoice = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            return formatYourOwnChoice.format(myDate)
        } catch (e: Exception) {
            e.printStackTrace()
            return ""
        }
    }

    /**
     * SimpleDateFormat parses leniently by default, so a month of 13 rolls into January of the
     * next year and gives "Jan". Unparseable text gives "".
     */
    fun getMonth3DigitFromDateString(myDate: String): String {
        try {
            val formatYourOwnChoice = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            val date = formatYourOwnChoice.parse(myDate)
            val df4 = SimpleDateFormat("MM", Locale.getDefault())
            val month2digit  = df4.format(date)
            return getMonthNameFromStringNumber(month2digit)
        } catch (e: Exception) {
            e.printStackTrace()
            return ""
        }
    }

    /**
     * Parses "yyyy-MM-dd HH:mm:ss" and keeps only the date as "dd/MM/yy", dropping the time. A
     * parse failure gives "".
     */
    fun getDateFormatting(myDate: String): String {
        try {
            val formatYourOwnChoice = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)
            val date = formatYourOwnChoice.parse(myDate)
            val fmt = SimpleDateFormat("dd/MM/yy", Locale.ENGLISH)
            return fmt.format(date)
        } catch (e: Exception) {
            e.printStackTrace()
            return ""
        }
    }

    /**
     * Expects a timestamp with a literal T and fractional seconds, and returns "dd-MM-yy" and
     * "HH:mm" on two lines. Input without the fraction fails to parse and gives "".
     */
    fun getDateFormatting4WithClock(myDate: String): String {
        try {
            val formatYourOwnChoice = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSS",
                Locale.ENGLISH)
            val date = formatYourOwnChoice.parse(myDate)
            val fmt1 = SimpleDateFormat("dd", Locale.ENGLISH)
            val fmt2 = SimpleDateFormat("MM", Locale.ENGLISH)
            val fmt3 = SimpleDateFormat("yy", Locale.ENGLISH)
            val dateGet = fmt1.format(date)
            val month = fmt2.format(date)
            val year = fmt3.format(date)

            val fmtWeekDay = SimpleDateFormat("EEEE", Locale.ENGLISH)
            val weekDay = fmtWeekDay.format(date)

            val fmt6 = SimpleDateFormat("HH:mm", Locale.ENGLISH)
            val time = fmt6.format(date)

            return "$dateGet-$month-$year\n$time"
        } catch (e: Exception) {
            e.printStackTrace()
            return ""
        }
    }

    // typeGroup: 0 = all, 1 = good, 2 = medium, 3 = bad
    fun filterDataScoreDriver(dataAll: ArrayList<DataScorecardDriver>, typeGroup: Int) :  ArrayList<DataScorecardDriver>{
        // Builds a new list and leaves dataAll unchanged. The bands are good above 70, medium
        // above 40 up to 70, and bad at 40 and below, so a score of 40 counts as bad. Group 0
        // copies everything without reading score; groups 1 to 3 throw at the !! on a null score,
        // and any other typeGroup gives an empty list.
        var dataTemp = arrayListOf<DataScorecardDriver>()
        for(data in dataAll){
            when(typeGroup){
                0 -> {
                    dataTemp.add(data)
                }
                1 -> {
                    if(data.score!!>70){
                        dataTemp.add(data)
                    }
                }
                2 -> {
                    if((data.score!!>40) && (data.score!!<=70)){
                        dataTemp.add(data)
                    }
                }
                3 -> {
                    if(data.score!!<=40){
                        dataTemp.add(data)
                    }
                }
                else -> {

                }
            }
        }

        return dataTemp
    }

    // typeGroup: 0 = all, 1 = good, 2 = medium, 3 = bad
    fun filterDataScore(dataAll: ArrayList<DataScorecardVehicle>, typeGroup: Int) :  ArrayList<DataScorecardVehicle>{
        // Works like filterDataScoreDriver but with vehicle bands: good above 70, medium from 40
        // to 70 inclusive, and bad below 40, so a score of 40 counts as medium here.
        var dataTemp = arrayListOf<DataScorecardVehicle>()
        for(data in dataAll){
            when(typeGroup){
                0 -> {
                    dataTemp.add(data)
                }
                1 -> {
                    if(data.score!!>70){
                        dataTemp.add(data)
                    }
                }
                2 -> {
                    if((data.score!!>=40) && (data.score!!<=70)){
                        dataTemp.add(data)
                    }
                }
                3 -> {
                    if(data.score!!<40){
                        dataTemp.add(data)
                    }
                }
                else -> {

                }
            }
        }

        return dataTemp
    }

    /**
     * Rounds up toward positive infinity, so "2.1" gives 3 and "-2.7" gives -2. Non-numeric text
     * throws NumberFormatException.
     */
    fun roundNumber(number: String): Int {
        return ceil(number.toDouble()).toInt()
    }

    fun getDurationBreakdown(totalSeconds: Long): String {
        require(totalSeconds >= 0) { "Duration must be greater than zero!" }
        // Whole days count as 24 hours each, so 90061 seconds gives "25h 1m 1s". Zero is accepted;
        // a negative value throws IllegalArgumentException.
        val hours: Long = TimeUnit.SECONDS.toHours(totalSeconds)
        // This is the total number of minutes, not the minutes within the hour: 3725 seconds give
        // 62 here, reduced to 2 below, with 1 hour and 5 seconds.
        val minutes: Long = TimeUnit.SECONDS.toMinutes(totalSeconds)
        val seconds: Long = TimeUnit.SECONDS.toSeconds(totalSeconds) % 60
        // The minutes within the hour, from 0 to 59.
        val minutesOfHour = minutes % 60
        return "${hours}h ${minutesOfHour}m ${seconds}s"
    }

    fun servicesValue(word: String): String {
        var sentence = word.replace("_"," ")
        sentence = sentence.replace("I","")
        return sentence
    }



}
