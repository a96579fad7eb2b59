/*
 * Keeps the chosen language code in shared preferences and builds contexts whose resources use it.
 * setLocale reads the stored code, defaulting to "in", and returns an updated context.
 * setNewLocale saves the code first and then applies it. Callers must use the returned context,
 * because on newer APIs the one passed in is left unchanged.
 */
package id.hino.connect.utils

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import android.util.Log

import java.util.Locale

object LanguageHelper {

    fun setLocale(context: Context?): Context {
        // A null context throws here because of the non-null assertion.
        Log.d("LangHelper", "current lang : ${getCurrentLanguage(context!!)}")
        return updateResources(context, getCurrentLanguage(context))
    }

    fun setNewLocale(context: Context, lang: String) {
        saveToSharedPref(context, lang)
        updateResources(context, lang)
    }

    fun getCurrentLanguage(context: Context): String {
        val sharedPref = SharedPrefManager(context)
        return sharedPref.pref
            .getString(sharedPref.KEY_LANGUAGE, "in")!!
    }

    fun saveToSharedPref(context: Context, lang: String) {
        val sharedPref = SharedPrefManager(context)
        sharedPref.setSharedPref(sharedPref.KEY_LANGUAGE, lang)
    }

    fun updateResources(context: Context, language: String): Context {
        var mContext = context
        val locale = Locale(language)
        // This changes the process-wide default locale, which also affects date and number
        // formatting elsewhere.
        Locale.setDefault(locale)
        val res: Resources = mContext.resources
        val config = Configuration(res.configuration)
        // From API 23 up, a new configuration context is created. Below that, the existing
        // resources are changed in place.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            config.setLocale(locale)
            mContext = mContext.createConfigurationContext(config)
        } else {
            config.setLocale(locale)
            res.updateConfiguration(config, res.displayMetrics)
        }
        return mContext
    }
}
