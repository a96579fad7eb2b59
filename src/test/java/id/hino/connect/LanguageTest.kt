package id.hino.connect

import android.view.View
import id.hino.connect.utils.SharedPrefManager
import id.hino.connect.view.activity.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * Job 2: the language buttons on the login screen save the choice and reload the screen in it. (Under
 * Robolectric an Indonesian configuration comes back as en_US, so the texts are checked in English.)
 */
class LanguageTest : AppTest() {

    private fun language() = SharedPrefManager(context).run { pref.getString(KEY_LANGUAGE, null) }

    private fun checked(login: LoginActivity) =
        if (login.binding.ivCheckEnLang.visibility == View.VISIBLE) "en" else if (login.binding.ivCheckIdLang.visibility == View.VISIBLE) "in" else "none"

    @Test
    fun languageButtonsSaveTheChoiceAndReloadTheScreen() {
        val first = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        assertEquals("in", checked(first))

        first.binding.rellayEnglishLang.performClick()
        assertEquals("en", language())
        assertTrue(first.isFinishing)
        val reload = shadowOf(first).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, reload.component!!.className)
        val english = Robolectric.buildActivity(LoginActivity::class.java, reload).setup().get()
        assertEquals("en", checked(english))
        assertEquals("en", english.resources.configuration.locales[0].language)
        assertEquals(listOf("Choose language", "Bahasa Indonesia", "English", "Login"), texts(english))

        // a restart reads the stored choice
        assertEquals("en", checked(Robolectric.buildActivity(LoginActivity::class.java).setup().get()))

        english.binding.rellayIndonesiaLang.performClick()
        assertEquals("in", language())
        assertEquals("in", checked(Robolectric.buildActivity(LoginActivity::class.java, shadowOf(english).nextStartedActivity).setup().get()))
    }
}
