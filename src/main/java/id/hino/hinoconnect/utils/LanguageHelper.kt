/*
 * Stores the user's language code in shared preferences and builds contexts whose resources use
 * it. Activities and the Application call setLocale when attaching to read the stored code and
 * wrap their context. setNewLocale saves a new code first, so contexts created after that pick it
 * up.
 */
package id.hino.hinoconnect.utils

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import id.hino.connect.utils.SharedPrefManager
import android.os.Build
import android.util.Log
import java.util.Locale

object LanguageHelper {
    fun setLocale(context: Context?): Context {
        // Reads the preference twice, once for the log line and once for the update.
        Log.d("LangHelper", "current lang : "+ getCurrentLanguage(context!!))
        return updateResources(context, getCurrentLanguage(context))
    }

    fun setNewLocale(context: Context, lang: String){
        saveToSharedPref(context, lang)
        updateResources(context, lang)
    }

    fun getCurrentLanguage(context: Context) : String{
        val sharedPref = SharedPrefManager(context)
        // Falls back to "in" when no language has been saved.
        return sharedPref.pref.getString(sharedPref.KEY_LANGUAGE,"in")!!
    }

    fun saveToSharedPref(context: Context, lang:String){
        val sharedPref = SharedPrefManager(context)
        sharedPref.setSharedPref(sharedPref.KEY_LANGUAGE, lang)
    }

    fun updateResources(context: Context, language: String): Context {
        var mContext = context
        val locale: Locale = Locale(language)
        // Also changes the process-wide default Locale, which affects locale-sensitive formatting
        // everywhere in the process.
        Locale.setDefault(locale)
        val resources: Resources = mContext.getResources()
        val configuration: Configuration = Configuration(resources.configuration)
        // Above API 22, a new context carrying the configuration is returned and the original is
        // left unchanged. Otherwise the shared Resources are updated in place and the same context
        // is returned.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            configuration.setLocale(locale)
            mContext = mContext.createConfigurationContext(configuration)
        } else {
            configuration.setLocale(locale)
            resources.updateConfiguration(configuration, resources.getDisplayMetrics())
        }
        return mContext
    }
}
