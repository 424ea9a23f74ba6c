/*
 * Turns failed network calls into ErrorModel values and reacts to server error codes.
 * getErrorModel checks connectivity first, then the kind of throwable, and for HTTP errors reads
 * the server's JSON body for a code and message. Each result is also sent to Firebase Analytics as
 * an api_exception event. handleError, checkForRestrictions and checkForRestrictionsInSuccess map
 * codes to a logout, a force-update popup, a closing popup or a toast. OkHttp bodies can be
 * consumed only once, so each error body should go through only one of the parsing methods.
 */
package com.rallevik.ets.spotbooking.network.network

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.text.TextUtils
import android.widget.Toast

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.rallevik.ets.R
import com.rallevik.ets.custom.StringManipulationHelper
import com.rallevik.ets.dialogs.AlertDialogHelper
import com.rallevik.ets.helper.CustomAnalyticsHelper
import com.rallevik.ets.linksandkeys.Utility
import com.rallevik.ets.models.ErrorModel
import com.rallevik.ets.utils.CrashlyticsLogUtil

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.SocketTimeoutException
import java.util.concurrent.TimeoutException

import okhttp3.ResponseBody

import org.json.JSONObject

import retrofit2.HttpException
import retrofit2.Response

class NetworkHelper {

    companion object {

        /**
         * Reports connectivity from the active network only; no active network, or one that is not
         * yet connected, gives false.
         */
        @JvmStatic
        fun isNetworkAvailable(context: Context): Boolean {
            val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetworkInfo = connectivityManager.activeNetworkInfo
            return activeNetworkInfo != null && activeNetworkInfo.isConnected()
        }

        /**
         * Picks the error by precedence: offline beats every throwable, then timeouts, then HTTP
         * errors, then anything else. Example: while online, an HttpException with status 404 and
         * body {"code":"1001","message":"x"} goes to the inner else branch. It yields
         * ErrorModel(1001, "x") and is logged with 404 as throwable_error_code, and handleError
         * would then log the user out.
         */
        @JvmStatic
        fun getErrorModel(throwable: Throwable?, context: Context): ErrorModel {
            // Checked first, so an HTTP or timeout failure while offline still becomes code 2006;
            // a null throwable is allowed and only skips the analytics event.
            if(isNetworkAvailable(context).not()) {
                val message = context.getString(R.string.no_internet_connection)
                val errorModel = ErrorModel(2006, message)
                if (throwable != null) {
                    loggEventForErrorOfApi(throwable, errorModel, context, errorModel.mCode)
                }
                return errorModel
            }else {
                // Both timeout types share code 2007 with the slow-connection message.
                if (throwable is TimeoutException || throwable is SocketTimeoutException) {
                    val message = context.getString(R.string.slow_internet_connection)
                    val errorModel = ErrorModel(2007, message)
                    loggEventForErrorOfApi(throwable, errorModel, context, errorModel.mCode)
                    return errorModel
                } else if (throwable is HttpException) {
                    val exception: HttpException = throwable
                    // A 408 status is handled without reading the body and keeps 408 as its model
                    // code.
                    if (HttpURLConnection.HTTP_CLIENT_TIMEOUT == exception.code()) {
                        val message = context.getString(R.string.request_time_out)
                        val errorModel = ErrorModel(HttpURLConnection.HTTP_CLIENT_TIMEOUT, message)
                        loggEventForErrorOfApi(throwable, errorModel, context, exception.code())
                        return errorModel
                    } else {
                        // With no error body there is nothing to parse, so the run block returns
                        // the generic 2001 model from the whole function.
                        val responseBody = exception.response()!!.errorBody()
                            ?: run {
                                val message = context.getString(R.string.error_message)
                                val errorModel = ErrorModel(2001, message)
                                loggEventForErrorOfApi(throwable, errorModel, context, exception.code())
                                return errorModel
                            }
                        val errorModel = getErrorModelFromServerInternalErrorDetails(context, responseBody)
                        // The HTTP status, not the server's code, goes to analytics as
                        // throwable_error_code.
                        loggEventForErrorOfApi(throwable, errorModel, context, exception.code())
                        return errorModel
                    }
                } else {
                    // Any other throwable, or null, becomes 2003 with the generic message.
                    val message = context.getString(R.string.error_message)
                    val errorModel = ErrorModel(2003, message)
                    if (throwable != null) {
                        loggEventForErrorOfApi(throwable, errorModel, context, errorModel.mCode)
                    }
                    return errorModel
                }
            }
        }

        /**
         * Starts from code 2002 and the generic message, and overwrites each only when the body
         * has a non-empty value. Example: {"code":"abc","message":"m"} fails in parseInt before
         * the message is read, so the result stays (2002, generic message), while {"message":"m"}
         * alone gives (2002, "m"). Calling string() consumes the body.
         */
        private fun getErrorModelFromServerInternalErrorDetails(context: Context, responseBody: ResponseBody): ErrorModel {
            var errorCode = 2002
            var errorMessage = context.getString(R.string.error_message)

            try {
                val errorString = responseBody.string()
                // An empty body skips parsing and keeps both defaults.
                if (errorString != "") {
                    val jsonObject = JSONObject(errorString)
                    if (jsonObject.has("code")) {
                        val strErrorCode = jsonObject.getString("code")
                        if (!TextUtils.isEmpty(strErrorCode)) {
                            errorCode = Integer.parseInt(strErrorCode)
                        }
                    }
                    if (jsonObject.has("message") && !TextUtils.isEmpty(jsonObject.getString("message"))) {
                        errorMessage = jsonObject.getString("message")
                    }
                }
            } catch (e: Exception) {
                CrashlyticsLogUtil.logException(e)
            }

            return ErrorModel(errorCode, errorMessage)
        }

        /**
         * Reacts to a failed call. An HttpException with 404 does nothing. A 401 reads the body's
         * code and either shows the force-update popup or logs out with the server's message. Any
         * other status toasts the body's message. Any other throwable, including null, shows a
         * generic toast.
         */
        @JvmStatic
        fun checkForRestrictions(context: Context, e: Throwable?) {
            if(e is HttpException) {
                try {
                    if(e.response()!!.code() == HttpURLConnection.HTTP_NOT_FOUND) {
                        return
                    }
                    if(e.response()!!.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                        // If the body lacks a code or message key, get returns null and the
                        // dereference throws; the catch below logs it and nothing is shown.
                        val jsonObject = NetworkHelper.getJsonFromError(e.response()!!)
                        val responseString = jsonObject.get("message").asString
                        val responseCode = jsonObject.get("code").asString
                        val CODE_FORCE_UPDATE = "1002"
                        val CODE_OTP_EXPIRED = "5003"
                        val CODE_TOKEN_EXPIRED = "5002"
                        val CODE_SESSION_INVALID = "1001"

                        // A 401 whose code matches none of these constants has no visible effect.
                        if (CODE_FORCE_UPDATE.equals(responseCode, ignoreCase = true)) {
                            AlertDialogHelper.showForceUpdatePopup(context,{})
                        } else if (CODE_TOKEN_EXPIRED.equals(responseCode, ignoreCase = true) ||
                            CODE_OTP_EXPIRED.equals(responseCode, ignoreCase = true) ||
                            CODE_SESSION_INVALID.equals(responseCode, ignoreCase = true)
                        ) {
                            Utility.logoutUser(responseString, context)
                        }

                    }
                    else {
                        val jsonObject = getJsonFromError(e.response()!!)
                        Toast.makeText(context, jsonObject.get("message").asString, Toast.LENGTH_LONG).show()
                    }
                } catch (ex: Exception) {
                    CrashlyticsLogUtil.logException(ex)
                }
            } else {
                Toast.makeText(context, context.getString(R.string.soemthing_went_wrong_while_conecting_please_try_again), Toast.LENGTH_LONG).show()
            }
        }

        /**
         * Applies the same 401 handling to responses that arrived without an exception, but 1001
         * is not among the logout codes here, and other statuses are ignored.
         */
        @JvmStatic
        fun checkForRestrictionsInSuccess(context: Context?, response: Response<*>) {
            try {
                if(response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                    val jsonObject = NetworkHelper.getJsonFromError(response)
                    val responseString = jsonObject.get("message").asString
                    val responseCode = jsonObject.get("code").asString
                    val CODE_FORCE_UPDATE = "1002"
                    val CODE_OTP_EXPIRED = "5003"
                    val CODE_TOKEN_EXPIRED = "5002"

                    if (CODE_FORCE_UPDATE.equals(responseCode, ignoreCase = true)) {
                        AlertDialogHelper.showForceUpdatePopup(context!!,{})
                    } else if (CODE_TOKEN_EXPIRED.equals(responseCode, ignoreCase = true) ||
                        CODE_OTP_EXPIRED.equals(responseCode, ignoreCase = true)) {
                        Utility.logoutUser(responseString, context)
                    }
                }
            } catch (e: Exception) {
                CrashlyticsLogUtil.logException(e)
            }
        }

        /**
         * Returns the error body as a Gson object. An absent body yields a message property, a
         * blank body yields an empty object, and a parse failure leaves an empty object. On every
         * path except the blank-body one, a missing message is filled with an empty string so
         * callers can read it.
         */
        @JvmStatic
        fun getJsonFromError(response: Response<*>): JsonObject  {
            var errorAsJsonObject = JsonObject()
            try {
                if (null != response.errorBody()) {

                    val stringBuilder = StringBuilder()

                    val inputStream = response.errorBody()!!.byteStream()
                    val bufferedReader = BufferedReader(InputStreamReader(inputStream))

                    try {
                        var line: String?
                        while (bufferedReader.readLine().also { line = it } != null) {
                            stringBuilder.append(line)
                        }
                    } catch (e: IOException) {
                        CrashlyticsLogUtil.logException(e)
                    }

                    if (stringBuilder.toString().equals("", ignoreCase = true)) {
                        return JsonObject()
                    }

                    // A body that is valid JSON but not an object fails this cast; the catch keeps
                    // the empty object, which then gets an empty message.
                    errorAsJsonObject = JsonParser().parse(stringBuilder.toString()) as JsonObject

                } else {
                    errorAsJsonObject.addProperty("message", R.string.something_went_wrong_try_again)
                    return errorAsJsonObject
                }
            } catch (e: Exception) {
                CrashlyticsLogUtil.logException(e)
            }

            if (null == errorAsJsonObject.get("message")) {
                errorAsJsonObject.addProperty("message", "")
            }

            return errorAsJsonObject
        }

        /**
         * Maps a model code to its UI reaction. Example: code 5002 logs out with the model's
         * message, and 1002 shows the force-update popup. Codes 3000 and 7654 call
         * showPopupAndCloseOnDismiss with the activity, and every other code, including 1107, 1109
         * and 1110, shows a toast. The popup branch does nothing when context is null.
         */
        @JvmStatic
        fun handleError(errorModel: ErrorModel, context: Context?, activity: Activity?) {
            when (errorModel.mCode) {
                // Codes that end the user's session
                5001, 5002, 5003, 1001, 6000, 1108, 8001 -> {

                    Utility.logoutUser(errorModel.mMessage, context)
                }
                1002 -> AlertDialogHelper.showForceUpdatePopup(context!!,{})

                3000,
                7654 -> if (context != null) {
                    AlertDialogHelper.showPopupAndCloseOnDismiss(errorModel.mMessage, context, activity)
                }

                1107,
                1109,
                1110 -> Utility.showToast(errorModel.mMessage, context)
                else -> Utility.showToast(errorModel.mMessage, context)

            }
        }

        /**
         * Sends one api_exception event carrying the throwable's text, the model code, the
         * caller's code (the HTTP status for HTTP errors, otherwise the model code) and the model
         * message. A null throwable is written as the text null.
         */
        private fun loggEventForErrorOfApi(e: Throwable?, errorModel: ErrorModel, context: Context, code: Int) {
            val bundle = Bundle()
            bundle.putString("throwable", e.toString())
            bundle.putInt("error_code", errorModel.mCode)
            bundle.putInt("throwable_error_code", code)
            bundle.putString("error_body", errorModel.mMessage)
            sendAnalyticsEvents("api_exception", bundle, context)
        }
        /**
         * Reads the bundled master_data.json asset into a string using the charset from
         * StringManipulationHelper, and returns null when the asset cannot be opened or read.
         */
        fun loadJSONFromAsset(context: Context): String? {
            var json: String? = null
            try {
                val `is` = context.assets.open("master_data.json")
                val size = `is`.available()
                val buffer = ByteArray(size)
                `is`.read(buffer)
                `is`.close()
                json = String(buffer, StringManipulationHelper.getCharset())
            } catch (ex: IOException) {
                CrashlyticsLogUtil.logException(ex)
                ex.printStackTrace()
                return null
            }
            return json
        }

        /**
         * Builds a new CustomAnalyticsHelper around FirebaseAnalytics' shared instance on each
         * call and forwards the event name and bundle.
         */
        fun sendAnalyticsEvents(event: String, bundle: Bundle, context: Context) {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
            val customAnalyticsHelper = CustomAnalyticsHelper(firebaseAnalytics)
            customAnalyticsHelper.sendEventToAnalytics(event, bundle)
        }

        /**
         * Parses an error body directly, without a throwable. Starts from code 2004; being offline
         * changes only the message, not the code, and any code or message in the body overrides
         * those defaults. Unlike the throwable overload, nothing is sent to analytics. Example: an
         * empty body makes the JSONObject constructor throw, so the result is 2004 with the
         * generic or no-internet message.
         */
        @JvmStatic
        fun getErrorModel(responseBody: ResponseBody, context: Context): ErrorModel {
            var errorCode: Int = 2004
            var errorMessage: String = context.getString(R.string.error_message)
            if (!isNetworkAvailable(context)) {
                errorMessage = context.getString(R.string.no_internet_connection)
            }
            try {
                val jsonObject = JSONObject(responseBody.string())
                if (jsonObject.has("code")) {
                    val strErrorCode = jsonObject.optString("code")
                    if (!TextUtils.isEmpty(strErrorCode)) {
                        errorCode = strErrorCode.toInt()
                    }
                }
                if (jsonObject.has("message") && !TextUtils.isEmpty(jsonObject.getString("message"))) {
                    errorMessage = jsonObject.getString("message")
                }
            } catch (e: Exception) {
                CrashlyticsLogUtil.logException(e)
            }
            return ErrorModel(errorCode, errorMessage)
        }
    }
}
