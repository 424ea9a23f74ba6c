/*
 * Provides stateless string and date helpers: time and duration formatting, OTP padding, masking,
 * character checks, e-mail validation, and applying input restrictions to an EditText. Each method
 * works only on its arguments. convertTimeFormat and getDateForOtpFragment catch their own
 * exceptions and return a placeholder. getDateForOtpFragment and getFormattedDateString build a
 * new SimpleDateFormat per call with English month and day names.
 */
package com.rallevik.ets.custom

import android.text.InputFilter
import android.text.TextUtils
import android.widget.EditText
import com.rallevik.ets.extension.disableTextSelectionAndRestrictCharacters as applyTextSelectionRestriction
import com.rallevik.ets.utils.CrashlyticsLogUtil
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets
import java.text.SimpleDateFormat
import java.util.Locale

class StringManipulationHelper {
    companion object {
        /**
         * Keeps only the first two colon-separated fields, so "08:30:00" becomes "08:30", and the
         * sentinel "-1:-1" becomes "NA". Input without a colon makes strArray[1] throw; the
         * exception is logged and an empty string is returned.
         */
        @JvmStatic
        fun convertTimeFormat(time: String): String {
            return try {
                if (time == "-1:-1") {
                    "NA"
                } else {
                    var strArray =
                        time.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    "${strArray[0]}:${strArray[1]}"
                }
            } catch (ex: Exception) {
                CrashlyticsLogUtil.logException(ex)
                ""
            }
        }

        /**
         * Uppercases only the first character and leaves the rest unchanged: "hello world" gives
         * "Hello world", and null or empty gives "". A first character with no uppercase form,
         * such as a digit, leaves the string unchanged.
         */
        @JvmStatic
        fun capitalize(string: String?): String {
            if (string.isNullOrEmpty()) {
                return ""
            }
            var value: String = string
            // check if string already capitalised
            if (!Character.isUpperCase(string[0])) {
                val c = Character.toUpperCase(string[0])
                val s = string.substring(1)
                // generate capitalised string again
                value = "$c$s"
            }
            return value
        }

        /**
         * Left-pads with zeros to four characters: 42 gives "0042". Padding runs only when the
         * text is shorter than four characters, so 1234 and 12345 are returned as they are.
         */
        @JvmStatic
        fun getFormattedOtp(otp: Int): String {
            var otpString = otp.toString()
            if (otpString.length < 4) {
                val strFormat = "%04d"
                val stringFormat = String.format(Locale.getDefault(), strFormat, otp)
                otpString = stringFormat.substring(0, 4)
            }
            return otpString
        }

        /**
         * Reparses a date written as "d MMM, EEEE" into the "dd MMM" pattern. A null input returns
         * null, and text that fails to parse returns an empty string after a log entry.
         */
        fun getDateForOtpFragment(dateToParse: String?): String? {
            val sdf1 = SimpleDateFormat("d MMM, EEEE", Locale.ENGLISH)
            val sdf2 = SimpleDateFormat("dd MMM", Locale.ENGLISH)
            var parsedDate: String?
            try {
                val d = if (dateToParse != null) sdf1.parse(dateToParse) else null
                parsedDate = if (d != null) sdf2.format(d) else null
            } catch (e: Exception) {
                parsedDate = ""
                CrashlyticsLogUtil.log("Date cannot be parsed")
            }
            return parsedDate
        }


        /**
         * Formats a duration as three colon-separated fields of at least two digits, truncating
         * sub-second remainders. For example, 3725000 ms is 3725 whole seconds, so minute = 3725 /
         * 3600 = 1, second = 62 % 60 = 2, and the last field is 3725 % 60 = 5, giving "01:02:05".
         * The first field isn't capped, so 100 hours prints "100".
         */
        fun msToString(ms: Long): String? {
            var ms = ms
            var text: String? = ""
            val millisecond = ms / 1000
            val second = millisecond / 60 % 60
            val minute = millisecond / 60 / 60
            text = if (minute == 0L) {
                "00"
            } else if (minute >= 10) {
                "$minute"
            } else if (minute < 10) {
                "0$minute"
            } else {
                ""
            }
            text += ":"
            text += if (second == 0L) {
                "00"
            } else if (second >= 10) {
                "$second"
            } else if (second < 10) {
                "0$second"
            } else {
                ""
            }
            text += ":"
            // ms is reused here to hold the last field.
            ms = millisecond % 60
            text += if (ms == 0L) {
                "00"
            } else if (ms >= 10) {
                "$ms"
            } else if (ms < 10) {
                "0$ms"
            } else {
                ""
            }
            return text
        }

        /**
         * converts time to a friendly format
         * @param time in string format hh:mm (server response)
         * @return time in XX hours XX minutes
         * */
        @JvmStatic
        fun timeToString(time: String): String? {
            // Splits at the last colon and drops one leading zero from each part: "05:07" gives "5
            // hours 7 minutes". "10:00" reduces the minutes to "0", which takes the zero-minutes
            // wording.
            var hour = time.substring(0, time.lastIndexOf(":"))
            var minute = time.substring(time.lastIndexOf(":") + 1)
            if (hour.toCharArray()[0] == '0') {
                hour = "" + hour.toCharArray()[1]
            }
            if (minute.toCharArray()[0] == '0') {
                minute = "" + minute.toCharArray()[1]
            }
            if (minute == "00" || minute == "0") {
                return "$hour hours  zero minutes"
            }
            return "$hour hours $minute minutes"
        }

        /**
         * Replaces the first startAt characters with '#': ("123456", 4) gives "####56". When
         * startAt is zero, negative, or at least the length, the value comes back unchanged.
         */
        fun getMaskedString(value: String, startAt: Int): String {
            var value = value
            if (TextUtils.isEmpty(value)) {
                value = ""
            } else if (startAt < value.length) {
                val valueBuilder = StringBuilder()
                for (i in 0 until value.length) {
                    if (startAt > i) {
                        valueBuilder.append('#')
                    } else {
                        valueBuilder.append(value[i])
                    }
                }
                value = valueBuilder.toString()
            }
            return value
        }

        fun getCharset(): Charset {
            return StandardCharsets.UTF_8
        }

        /**
         * Returns true as soon as any character of text occurs in characterSet; an empty text
         * returns false.
         */
        fun containsCharacters(text: String, characterSet: String): Boolean {
            val chars = text.toCharArray()
            for (c in chars) {
                if (characterSet.contains(c.toString())) {
                    return true
                }
            }
            return false
        }

        /**
         * disables text selection on given @{EditText} and applies the given character filters
         * */
        @JvmStatic
        fun disableTextSelectionAndRestrictCharacters(editText: EditText, characterSet: String?, inputFilter: InputFilter?) {
            editText.applyTextSelectionRestriction(characterSet, inputFilter)
        }

        /** Formats a date in the given pattern; Converters stores Room dates this way. */
        @JvmStatic
        fun getFormattedDateString(date: java.util.Date, format: String): String = SimpleDateFormat(format, Locale.ENGLISH).format(date)

        /**
         * Returns false for null or empty input. Otherwise the whole string must match Android's
         * EMAIL_ADDRESS pattern, because matches() rejects an address surrounded by other text.
         */
        @JvmStatic
        fun isValidEmail(email: String?): Boolean = !email.isNullOrEmpty() && android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches()

    }

}
