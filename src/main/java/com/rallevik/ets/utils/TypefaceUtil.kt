package com.rallevik.ets.utils

import android.content.Context
import android.graphics.Typeface

object TypefaceUtil {
    /**
     * Replaces a static Typeface font field with a font loaded from assets.
     *
     * @param context context used to open the assets
     * @param defaultFontNameToOverride name of the Typeface field to replace
     * @param customFontFileNameInAssets path of the font file in assets
     */
    @JvmStatic
    fun overrideFont(
        context: Context,
        defaultFontNameToOverride: String?,
        customFontFileNameInAssets: String?
    ) {
        try {
            val customFontTypeface = Typeface.createFromAsset(
                context.assets,
                customFontFileNameInAssets
            )
            val defaultFontTypefaceField = Typeface::class.java.getDeclaredField(
                defaultFontNameToOverride
            )
            defaultFontTypefaceField.isAccessible = true
            // The field is static, so a null receiver is passed; the new font applies wherever
            // that default Typeface field is read afterwards.
            defaultFontTypefaceField[null] = customFontTypeface
        } catch (e: Exception) {
            // Any failure leaves the default font in place.
            CrashlyticsLogUtil.logException(e)
            LogUtils.debugLog("Custom font", "overrideFont: failure")
        }
    }
}
