/*
 * Converts between epoch milliseconds, formatted strings, ThreeTenBP date-time types and legacy
 * Calendar/Date values. Each instance resolves one ZoneId at construction, and most of its
 * instance methods that turn an instant into a local value, or back, use that zone, though
 * datetimeFromLong swaps America/Mexico_City for a fixed offset. The companion object holds
 * zone-free helpers for formatting, parsing and Calendar conversion. Failures are handled
 * unevenly: several methods log to CrashlyticsLogUtil and return "" or 0, some return their input
 * unchanged, and others let parse exceptions reach the caller.
 */
package com.rallevik.ets.utils

import com.prolificinteractive.materialcalendarview.CalendarDay
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.HashSet
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import org.threeten.bp.DateTimeUtils
import org.threeten.bp.Duration
import org.threeten.bp.Instant
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.LocalTime
import org.threeten.bp.ZoneId
import org.threeten.bp.ZoneOffset
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter

 class DateUtils(_timeZone:String? = "") {

    /**
     * A null or empty id selects the system default zone, and so does an id that ZoneId.of
     * rejects, so construction never fails on a bad zone string.
     */
    private val zoneId: ZoneId = try {
        if (_timeZone.isNullOrEmpty()) {
            ZoneId.systemDefault()
        } else {
            ZoneId.of(_timeZone)
        }
    } catch (e: Exception) {
        ZoneId.systemDefault()
    }
    fun zoneTime(): ZonedDateTime = ZonedDateTime.ofInstant(now(), zoneId)

    private fun now(): Instant = Instant.now()
    private fun instantFromEpoch(epoch: Long): Instant = Instant.ofEpochMilli(epoch)

    fun currentMilliSeconds(): Long =
        zoneTime().toInstant().toEpochMilli()

    /**
     * Adds one day in the system default zone, not in zoneId, and returns the resulting instant as
     * epoch milliseconds.
     */
    fun getNextDayMilliSeconds(): Long =
        ZonedDateTime.now().plusDays(1).toInstant().toEpochMilli()

    fun currentDateTime(): ZonedDateTime = zoneTime()

    companion object {
        // The absolute difference makes argument order irrelevant, and conversion truncates, so
        // 119999 ms gives 1 minute.
        fun getNumberOfMinutedBetweenTwoDates(start: Long, end: Long) : Long =
            TimeUnit.MINUTES.convert(abs(end - start), TimeUnit.MILLISECONDS)

        // Each stringFromDateTime overload returns "" at once for an empty pattern; an invalid
        // pattern, or one asking for a field the value lacks (such as a zone on a LocalDate), is
        // logged and also yields "".
        fun stringFromDateTime(localZonedDate: ZonedDateTime, format: String): String {
            return try {
                if(format.isEmpty())
                    return ""
                val formatter = DateTimeFormatter.ofPattern(format)
                formatter.format(localZonedDate)
            }catch (ex :Exception){
                CrashlyticsLogUtil.logException(ex)
                ""
            }
        }
        fun stringFromDateTime(localZonedDate: LocalDate, format: String): String {
            try {
                if(format.isEmpty())
                    return ""
                val formatter = DateTimeFormatter.ofPattern(format)
                return formatter.format(localZonedDate)
            }catch (ex: Exception){
                CrashlyticsLogUtil.logException(ex)
                return ""
            }
        }
        fun stringFromDateTime(localZonedDate: LocalDateTime, format: String): String {
            try {
                if(format.isEmpty())
                    return ""
                val formatter = DateTimeFormatter.ofPattern(format)
                return formatter.format(localZonedDate)
            }catch (ex: Exception){
                CrashlyticsLogUtil.logException(ex)
                return ""
            }
        }

        // Calendar.MONTH is zero-based, hence the +1 before building the one-based LocalDate.
        fun getLocalDateFromCalendar(calendar: Calendar): LocalDate {
            val day = calendar.get(Calendar.DAY_OF_MONTH)
            val month = calendar.get(Calendar.MONTH)
            val year = calendar.get(Calendar.YEAR)
            return LocalDate.of(year, month + 1, day)
        }

        // Used by getEpochOFEndOfDay as a fixed 24-hour span in milliseconds.
        val MILLI_SECONDS_IN_DAY = 86400000

        fun getDateTimeWithMinutesSubtract(dateTime: ZonedDateTime, needToMinutesAdd: Int): ZonedDateTime {
            return dateTime.minusMinutes(needToMinutesAdd.toLong())
        }

        // Function to get a LocalDateTime from a string with a given format
        fun getLocalDateTimeFromString(dateTime: String, format: String): LocalDateTime {
            val formatter = DateTimeFormatter.ofPattern(format)
            return LocalDateTime.parse(dateTime, formatter)
        }
        // LocalDate.now() reads the system default zone, not any DateUtils zone; a string that
        // does not match the pattern throws out of this method.
        fun getLocalDateTimeFromTimeString(timeString:String, format:String): LocalDateTime {
            val formatter = DateTimeFormatter.ofPattern(format)
            val localTime = LocalTime.parse(timeString, formatter)
            return LocalDateTime.of(LocalDate.now(), localTime)  // Combine with today's date
        }


        // Reads the fields in the Calendar's default zone and drops milliseconds, so the result is
        // the wall-clock time of date in that zone to whole seconds.
        fun getDateToLocalDateTime(date: Date): LocalDateTime {
            val calendar: Calendar = Calendar.getInstance()
            calendar.time = date
            return LocalDateTime.of(calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH),
                calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE),
                calendar.get(Calendar.SECOND))
        }
        // Expects yyyy-MM-dd and throws on anything else; the suffix is quoted as a literal in the
        // output pattern, so day 22 renders as "22nd" plus the short month name.
        fun formatWithOrdinalIndicator(inputDate: String): String {
            val date = LocalDate.parse(inputDate, DateTimeFormatter.ofPattern("yyyy-MM-dd"))

            val day = date.dayOfMonth
            val suffix = when {
                day in 11..13 -> "th" // Handle 11th, 12th, 13th separately
                day % 10 == 1 -> "st"
                day % 10 == 2 -> "nd"
                day % 10 == 3 -> "rd"
                else -> "th"
            }
            return date.format(DateTimeFormatter.ofPattern("d'$suffix' MMM"))
        }

        // For example, "02:30 PM" becomes "14:30" when the default locale's markers are AM/PM;
        // unparseable input is returned unchanged rather than raising.
        fun convertTo24HourFormat(timeString:String): String {
            val inputFormat = SimpleDateFormat("hh:mm a", Locale.getDefault()) // Input format
            val outputFormat = SimpleDateFormat("HH:mm", Locale.getDefault())   // Desired output format

            return try {
                val date = inputFormat.parse(timeString)  // Parse input string
                if (date != null) outputFormat.format(date) else timeString  // Format in 24-hour format
            } catch (e: Exception) {
                timeString
            }
        }
        // Adds one to calendarDay.month, so this code treats that month as zero-based like
        // Calendar.MONTH.
        fun calendarDayToString(calendarDay: CalendarDay, format: String = "yyyy-MM-dd"): String {
            val localDate = LocalDate.of(calendarDay.year, calendarDay.month + 1, calendarDay.day) // Convert to LocalDate
            return localDate.format(DateTimeFormatter.ofPattern(format)) // Convert to String
        }

        // Same suffix rules as formatWithOrdinalIndicator but reads dd/MM/yyyy, and null or empty
        // input returns "" before parsing.
        fun formatWithOrdinalIndicatorOfFormat1(inputDate: String?): String {

            if(inputDate.isNullOrEmpty()) return ""
            val date = LocalDate.parse(inputDate, DateTimeFormatter.ofPattern("dd/MM/yyyy"))

            val day = date.dayOfMonth
            val suffix = when {
                day in 11..13 -> "th" // Handle 11th, 12th, 13th separately
                day % 10 == 1 -> "st"
                day % 10 == 2 -> "nd"
                day % 10 == 3 -> "rd"
                else -> "th"
            }
            return date.format(DateTimeFormatter.ofPattern("d'$suffix' MMM"))
        }

    }


    /**
     * True while the current time in zoneId is at or before midnight starting date minus minutes;
     * with minutes = 120 it stays true until 22:00 of the previous day, and a null date gives
     * false.
     */
    fun isCurrentTimeIsLessThanXminutesFromMidNightOf(date: LocalDate?,minutes: Int): Boolean{
        if(date == null) return false
        val currentDateTime =
            ZonedDateTime.ofInstant(Instant.now(), zoneId).toLocalDateTime()
        val startOfTheDay = date.atStartOfDay()
        return currentDateTime <= startOfTheDay.minusMinutes(minutes.toLong())
    }

    /**
     * Computes midnight starting date minus minutes and renders it as a 12-hour clock time; the
     * string round trip through ISO_DATE_TIME leaves the value unchanged, so 90 minutes gives
     * "10:30" followed by the locale's PM marker.
     */
    fun getMealMaximumCutOffTime(date: LocalDate?, minutes :Int): String {
        if(date == null) return ""
        return LocalDateTime.parse(
            date.atStartOfDay().minusMinutes(minutes.toLong()).toString(),
            DateTimeFormatter.ISO_DATE_TIME
        )
            .format(DateTimeFormatter.ofPattern("hh:mm a")).toString()
    }

    /**
     * Counts calendar days inclusively from today to the given day, both taken at midnight in
     * zoneId.
     */
    fun noOfDaysTill(dateEpochTime: Long): Int {
        val tomorrow =
            ZonedDateTime.ofInstant(Instant.ofEpochMilli(dateEpochTime), zoneId)
                .toLocalDate().atStartOfDay()
        val now =
            ZonedDateTime.ofInstant(Instant.now(), zoneId).toLocalDate()
                .atStartOfDay()

        // A target equal to today gives 1 and one two days ahead gives 3; any earlier day gives 0.
        return if (now > tomorrow) 0
        else Duration.between(now, tomorrow).toDays().toInt() + 1
    }

    /**
     * Locale.US fixes month and day names; any parse or pattern failure returns inputDate
     * unchanged, without logging.
     */
    fun convertDateFormat(inputDate: String, fromFormat: String, toFormat: String): String {
        return try {
            val fromFormatter = DateTimeFormatter.ofPattern(fromFormat, Locale.US)
            val toFormatter = DateTimeFormatter.ofPattern(toFormat, Locale.US)

            val date = LocalDate.parse(inputDate, fromFormatter)
            toFormatter.format(date)
        } catch (e: Exception) { inputDate }
    }

    /**
     * The pattern must yield a full date and time, otherwise LocalDateTime.parse throws to the
     * caller; the local value is then placed in zoneId.
     */
    fun dateTimeFromString(date: String, format: String): ZonedDateTime{
        val formatter = DateTimeFormatter.ofPattern(format)
        val localDateTime = LocalDateTime.parse(date, formatter)
        return localDateTime.atZone(zoneId)
    }

    /**
     * Goes through datetimeFromLong, so the Mexico City fixed-offset rule applies here as well;
     * failures are logged and yield "".
     */
    fun stringFromLong(epoch: Long ,format :String):String = try{
        val formatter = DateTimeFormatter.ofPattern(format)

        formatter.format(datetimeFromLong(epoch))
    }catch (ex :Exception){
        CrashlyticsLogUtil.logException(ex)
        ""
    }

    /** Same as above, but renders the epoch at the given fixed offset instead of this zone. */
    fun stringFromLong(epoch: Long, format: String, offset: ZoneOffset): String = try {
        DateTimeFormatter.ofPattern(format).format(ZonedDateTime.ofInstant(instantFromEpoch(epoch), offset))
    } catch (ex: Exception) {
        CrashlyticsLogUtil.logException(ex)
        ""
    }

    /**
     * Any parse failure is logged and returns 0, which is indistinguishable from a real epoch of
     * zero.
     */
    fun longFromString(dateString: String, inputFormat: String): Long = try {
        dateTimeFromString(dateString, inputFormat).toInstant().toEpochMilli()
    }catch (ex :Exception){
        CrashlyticsLogUtil.logException(ex)
        0
    }

    fun stringFromInt(hour: Int, minute: Int,format: String): String{
        return DateTimeFormatter.ofPattern(format).format(LocalTime.of(hour, minute))
    }

    /**
     * Only for the zone America/Mexico_City is the instant rendered at a constant UTC-6 offset, so
     * that zone's daylight-saving rules are not used; every other zone uses its own rules.
     */
    fun datetimeFromLong(epoch: Long): ZonedDateTime {
        return if(zoneId != ZoneId.of("America/Mexico_City")){
            ZonedDateTime.ofInstant(instantFromEpoch(epoch), zoneId)
        }else{
            val offset = ZoneOffset.ofHours(-6)
            Instant.ofEpochMilli(epoch).atZone(offset)
        }
    }

    /**
     * When localDate is non-null it wins and is parsed as a date only; otherwise date must be
     * non-null and include a time, and a null fromSchedule or date throws inside the try, so every
     * failure returns "" without logging.
     */
    @JvmOverloads
    fun formatToOtherFormat(date: String? = null, format: String, otherFormat: String, localDate : String? = null, fromSchedule : Boolean? = false): String {
        return try {
            val oldLocale = Locale.US
            val inputFormatter = DateTimeFormatter.ofPattern(format, oldLocale)
            val outputFormatter = DateTimeFormatter.ofPattern(otherFormat, oldLocale)
            val parsedDate = if(localDate !=  null)
                LocalDate.parse(localDate, inputFormatter)
            else LocalDateTime.parse(date!!, inputFormatter)
            // Outside the schedule path AM and PM markers are lowercased, so "08:00 PM" becomes
            // "08:00 pm".
            if(fromSchedule!!.not()) {
                outputFormatter.format(parsedDate).replace("AM", "am").replace("PM","pm")
            }else {
                outputFormatter.format(parsedDate)
            }
        } catch (ex: Exception) { "" }
    }

    /**
     * The offset is taken for the current instant, so it follows daylight-saving changes; a zero
     * offset has the id "Z", which is rewritten to "+00:00".
     */
    fun getOffSet(): String {
        // Get the current date-time in the user's time zone
        val userDateTime = now().atZone(zoneId)

        // Get the offset from UTC for the user's time zone
        val offset = userDateTime.offset

        // Format the offset as a string (e.g., "-12:00", "+06:00")
        return offset.id.replace("Z", "+00:00")
    }

    /**
     * The same English-locale formatter parses and re-formats, so the output keeps the input's
     * pattern; failures are logged and yield "".
     */
    fun addDaysToString(format: String, givenDate: String, noOfDays: Int): String{
        return try{
            val formatter = DateTimeFormatter.ofPattern(format ,Locale.ENGLISH)
            val localDate = LocalDate.parse(givenDate,formatter)
            formatter.format(localDate.plusDays(noOfDays.toLong()))
        }catch (exp :Exception){
            CrashlyticsLogUtil.logException(exp)
            ""
        }
    }

    /**
     * Midnight is resolved in zoneId; toEpochSecond drops sub-second precision, which is zero at
     * midnight anyway.
     */
    fun getEpochOFStartOfDay(localDate: LocalDate): Long {
        return localDate.atStartOfDay().atZone(zoneId).toEpochSecond()*1000
    }
    /**
     * Adds a fixed 86400000 ms minus one to the start of day, giving the last millisecond of a
     * 24-hour span.
     */
    fun getEpochOFEndOfDay(localDate: LocalDate): Long {
        val ms = MILLI_SECONDS_IN_DAY
        return localDate.atStartOfDay().atZone(zoneId).toEpochSecond()*1000+ms-1
    }

    fun javaDateFromLocalDate(localDate: LocalDate): Date{
        val instant = localDate.atStartOfDay(zoneId).toInstant()
        return DateTimeUtils.toDate(instant)
    }

    /**
     * Month is one-based here, unlike the Calendar helpers; an invalid day or month throws
     * DateTimeException.
     */
    fun dateFromDayMonthYear(day: Int, month: Int,year: Int): LocalDate{
        return ZonedDateTime.of(year,month,day,0,0,0,0, zoneId).toLocalDate()
    }

    fun longFromDateTime(localDateTime: LocalDateTime): Long{
        return     localDateTime.atZone(zoneId).toInstant().toEpochMilli()
    }

    /**
     * A null set gives an empty result, equal dates collapse into one value, and a malformed entry
     * throws out of the loop, discarding any values already collected.
     */
    fun getLongTimeStampSetFromList(localDateTimeString :Set<String>?): Set<Long>{
        val longs = HashSet<Long>()
        localDateTimeString?.forEach { date->
            val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")
            val parsedDate = LocalDate.parse(date, formatter)
            val localDateTime = parsedDate.atTime(0, 0, 0)
            longs.add(longFromDateTime(localDateTime))
        }
        return longs
    }

    fun longFromZoneDateTime(zoneDateTime: ZonedDateTime):Long {
        return zoneDateTime.toInstant().toEpochMilli()
    }

    fun getDateTimeWithMinutesAdded(dateTime: ZonedDateTime, needToMinutesAdd: Int): ZonedDateTime {
        return dateTime.plusMinutes(needToMinutesAdd.toLong())
    }

    /**
     * Both instants are converted through datetimeFromLong, so "same day" means the same local
     * date in zoneId, or at UTC-6 for Mexico City.
     */
    fun isTwoDatesBelongsToSameDay(epoch1: Long, epoch2: Long): Boolean = datetimeFromLong(epoch1).toLocalDate() == datetimeFromLong(epoch2).toLocalDate()

    /**
     * The Calendar uses zoneId's TimeZone, so the weekday follows this zone; DAY_OF_WEEK runs from
     * 1 for Sunday to 7 for Saturday.
     */
    fun getDayOfWeek(date: Date):Int {
        val calendar = Calendar.getInstance(DateTimeUtils.toTimeZone(zoneId))
        calendar.time = date
        return calendar.get(Calendar.DAY_OF_WEEK)
    }
}
