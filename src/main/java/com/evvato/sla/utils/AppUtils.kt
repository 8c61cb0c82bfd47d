package com.evvato.sla.utils

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Point
import android.graphics.Rect
import android.support.design.widget.Snackbar
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.util.Base64
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import android.widget.Toast
import com.evvato.sla.R
import com.evvato.sla.comman.BaseActivity
import java.io.ByteArrayOutputStream
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.NumberFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale

/**
 * GENERAL MANAGER FOR ALL UTILS FUNCTIONS AND METHODS
 */
class AppUtils {

    /**HIDE KEYBOARD IMPLICITLY*/
    companion object {
        fun hideKeyboardImplicitly(activity: Activity){
            val imm = activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
            //Find the currently focused view, so we can grab the correct window token from it.
            var view = activity.currentFocus

            //If no view currently has focus, create a new one, just so we can grab a window token from it
            if (view == null) {
                view = View(activity)
            }
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }

        /**CONVERT DP INTO PIXEL VALUE**/
        fun convertDpToPixel(dp: Float, context: Context): Float {
            val resources = context.resources
            val metrics = resources.displayMetrics
            // densityDpi / 160 is the scale factor, e.g. 480 dpi gives 3.0, so 10dp becomes 30px.
            val px = dp * (metrics.densityDpi / 160f)
            return px
        }

        /**CONVERT PIXEL VALUE INTO DP**/
        fun convertPixelsToDp(px: Float, context: Context): Float {
            val resources = context.resources
            val metrics = resources.displayMetrics
            val dp = px / (metrics.densityDpi / 160f)
            return dp
        }

        //CONVERT TEXT SIZE AS SCALE INDEPENDENT PIXELS.
        fun convertSpToPixels(sp: Float, context: Context): Float {
            val resources = context.resources
            // toInt drops the fraction, e.g. 14sp at scale 2.625 is 36.75 and returns 36.0.
            return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, resources.displayMetrics).toInt().toFloat()
        }

        //SHOW LOCAL NOTIFICATIONS AS SNACKBAR.
        fun showSnackBar(mBaseActivity: BaseActivity, message: String) {
            val snackbar = Snackbar.make(mBaseActivity.findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG)
            snackbar.view.setBackgroundColor(ContextCompat.getColor(mBaseActivity, R.color.colorPrimary))
            val tv = snackbar.view.findViewById<View>(R.id.snackbar_text) as TextView
            tv.setTextColor(mBaseActivity.resources.getColor(R.color.white))
            snackbar.show()
        }

        //Show Toast Message After Task Complete.
        fun showToast(context: Context, message: String, longDuration: Boolean) {
            // An empty message shows no toast.
            if (TextUtils.isEmpty(message)) {
                return
            }
            if (longDuration) {
                Toast.makeText(context, message, Toast.LENGTH_LONG).show()
            } else {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
            }
        }

        //Log hooks, currently no-ops
        fun logD(tag : String,logMessage:String){
        }
        fun logE(tag : String,logMessage:String?){
        }
        fun logV(tag : String,logMessage:String){
        }

        /**CONVERT BITMAP TO BASE64 STRING**/
        fun bitmapToBase64(bitmap: Bitmap): String {
            val baos = ByteArrayOutputStream()
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos)
            // Base64.DEFAULT wraps lines at 76 characters and ends with a newline.
            return Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT)

        }

        /**PARSE COMMA SEPARATED STRING TO DOUBLE**/
        @Throws(ParseException::class)
        fun parseCommaSeperatedDouble(value: String): Double {
            // Locale.US reads commas as grouping and the dot as decimal, so "1,234.5" gives
            // 1234.5. Parsing stops at the first unreadable character, so "12abc" gives 12.0. Text
            // with no leading number throws ParseException.
            return NumberFormat.getInstance(Locale.US).parse(value).toDouble()
        }


        /**GET DATE AS FORMAT : 12 SEP 16**/
        fun getDateString(timeStamp: String): String {
            // The timestamp is epoch milliseconds and is printed in the device's default time
            // zone. Non-numeric input throws NumberFormatException.
            val milliSeconds = java.lang.Long.parseLong(timeStamp)
            val formatter = SimpleDateFormat("dd MMM yy", Locale.ENGLISH)
            val date = Date(milliSeconds)
            return formatter.format(date)
        }

        /**GET DATE AS FORMAT : Custom String As Per Input**/
        fun getDateStringWithFormat(timeStamp: String, format:String): String {
            val milliSeconds = java.lang.Long.parseLong(timeStamp)
            val formatter = SimpleDateFormat(format, Locale.ENGLISH)
            val date = Date(milliSeconds)
            return formatter.format(date)
        }

        /**CONVERT DATE FROM 12/SEP/16 TO 12/09/2016**/
        fun changeDataFormat(dateString:String): String? {
            // Month abbreviations are read in the device's default locale.
            val formatter = SimpleDateFormat("dd/MMM/yy")
            val newDate: Date?
            try {
                newDate = formatter.parse(dateString)
            } catch (e: ParseException) {
                e.printStackTrace()
                // Unparseable input returns null.
                return null
            }

            // The same formatter is reused, so the pattern may only change after parsing is done.
            formatter.applyPattern("dd/MM/yyyy")
            val strDate = formatter.format(newDate)

            return strDate
        }


        /**GET DATE AS FORMAT : 12-SEP-16 14:41:20**/
        fun getDateTimeString(timeStamp: String): String {
            val milliSeconds = java.lang.Long.parseLong(timeStamp)
            val formatter = SimpleDateFormat("dd-MMM-yy HH:mm:ss", Locale.ENGLISH)
            val date = Date(milliSeconds)
            return formatter.format(date)
        }

        /**GET DATE AS FORMAT : 12-SEP-16**/
        fun getDateStringWithDash(timeStamp: String): String {
            val milliSeconds = java.lang.Long.parseLong(timeStamp)
            val formatter = SimpleDateFormat("dd-MMM-yy", Locale.ENGLISH)
            val date = Date(milliSeconds)
            return formatter.format(date)
        }

        fun getDateStringWithDashArabic(timeStamp: String): String {
            val milliSeconds = java.lang.Long.parseLong(timeStamp)
            val formatter = SimpleDateFormat("yy-MMM-dd", Locale.ENGLISH)
            val date = Date(milliSeconds)
            return formatter.format(date)
        }

        /**GET DATE AS FORMAT : 14:41:20**/
        fun getTimeString(timeStamp: String): String {
            val milliSeconds = java.lang.Long.parseLong(timeStamp)
            val formatter = SimpleDateFormat("HH:mm:ss", Locale.ENGLISH)
            val date = Date(milliSeconds)
            return formatter.format(date)
        }

        /**
         * Keeps three decimals, rounding half up, e.g. 1.23456 becomes 1.235.
         */
        fun roundOf(d: Double) = Math.round(d * 1000.0) / 1000.0

        //CODE TO ADD ALPHABET COMMA IN STRING FOR GROUPING INTERVAL OF 3 DIGITS. | 1546→ 1,546
        fun formatAmount(inputString:Double):String{
            // Locale.ENGLISH yields a DecimalFormat with at most three fraction digits, e.g.
            // 1546.12345 becomes "1,546.123".
            val format = NumberFormat.getInstance(Locale.ENGLISH)
            val df= format as DecimalFormat
            df.isGroupingUsed =true
            df.groupingSize =3
            return df.format(inputString)
        }

        //VALIDATE DECIMAL STRING TO REMOVE IF ITS IF WHOLE NUMBER AFTER DECIMAL
        fun formattedDecimalString(decimalPosition:Int,number:Double):String {
            // Whole values lose the fraction, e.g. 5.0 becomes "5", while 5.25 with 2 positions
            // stays "5.25".
            if (number % 1.0 == 0.0) {
                return number.toInt().toString()
            } else {
                return java.lang.String.format("%." + decimalPosition + "f", number)
            }
        }

        //FOR LIMITING DECIMAL DIGIT AFTER POINT BASED ON COUNT
        /**
         * @param numberofDecimals : NUMBER OF DECIMALS AFTER DOT.
         * @param x : NUMBER VALUE
         * @return:String (ROUNDED_VALUE).
         */
        fun truncateDecimal(numberofDecimals: Int, x: Double): String {
            var newNum: String
            if (x > 0) {
                // FLOOR for positives and CEILING for negatives both cut toward zero, so with 2
                // decimals 2.679 gives "2.67" and -2.679 gives "-2.67"; zero gives "0.00".
                newNum = BigDecimal(x.toString()).setScale(numberofDecimals, RoundingMode.FLOOR).toString()
            } else {
                newNum = BigDecimal(x.toString()).setScale(numberofDecimals, RoundingMode.CEILING).toString()
            }
            return newNum
        }

        fun toTitleCase(str: String?): String? {

            if (str == null) {
                // A null input returns an empty string, not null.
                return ""
            }

            var space = true
            val builder = StringBuilder(str)
            val len = builder.length

            // The first non-space character after whitespace is title-cased and every other letter
            // is lowercased, e.g. "hELLO wORLD" becomes "Hello World".
            for (i in 0..len - 1) {
                val c = builder[i]
                if (space) {
                    if (!Character.isWhitespace(c)) {
                        // Convert to title case and switch out of whitespace mode.
                        builder.setCharAt(i, Character.toTitleCase(c))
                        space = false
                    }
                } else if (Character.isWhitespace(c)) {
                    space = true
                } else {
                    builder.setCharAt(i, Character.toLowerCase(c))
                }
            }

            return builder.toString()
        }

        //TAKE SCREEN SHOT AND RETURN BITMAP
        fun takeScreenShot(activity: Activity): Bitmap {
            val view = activity.window.decorView
            view.isDrawingCacheEnabled = true
            view.buildDrawingCache()
            val cache = view.drawingCache
            val frame = Rect()
            activity.window.decorView.getWindowVisibleDisplayFrame(frame)
            val statusBarHeight = frame.top
            val display = activity.windowManager.defaultDisplay
            val point = Point()
            display.getSize(point)
            val bottomHeight = point.y
            // Drops the rows above the visible frame and keeps the display height minus that
            // offset, e.g. top 63 on a 1920-high display gives a 1857-row bitmap.
            val screenshot = Bitmap.createBitmap(cache, 0, statusBarHeight, point.x, bottomHeight - statusBarHeight)
            // The crop is made before the cache is destroyed, because cache is the view's own
            // bitmap.
            view.destroyDrawingCache()
            return screenshot
        }

        fun getRandomColor(position: Int): String {

            val colors = ArrayList<String>()
            colors.add("#8BA870")
            colors.add("#629632")//for green
            colors.add("#7F8778")//for green

            colors.add("#BCED91")//for green
            colors.add("#B7C8B6")//for green
            colors.add("#A6D785")//for green

            colors.add("#4CBB17")//for green
            colors.add("#C5E3BF")//for green
            colors.add("#A9C9A4")//for green
            colors.add("#838B83")//for green

            // position must be 0 to 9, otherwise this throws IndexOutOfBoundsException.
            return colors[position]
        }
    }
}
