/*
 * Robolectric tests of the account screens: SMS log-in from the Mine tab, the Mine header and
 * avatar upload, settings, password change, the About page with its update check and sharing, the
 * agreement pages, and three-step account deletion. Each test starts a fresh StubServer through
 * AppHost and clears the SPUtils preferences, so no session or flag carries over between tests.
 * The screens send their requests to that server, and each test reads back what it stored (codes,
 * users, files) to prove a request really went out. The helpers drive views by id. toastAfter
 * resets the toast record before its action, so the only toast it returns is one shown by that
 * action.
 */
package com.welraria.bjfy.customer

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import com.blankj.utilcode.util.SPUtils
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.PictureSelectorActivity
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.entity.LocalMedia
import com.welraria.bjfy.customer.net.ApiClient
import com.welraria.bjfy.customer.stub.AppHost
import com.welraria.bjfy.customer.stub.StubServer
import com.welraria.bjfy.customer.ui.about.AboutActivity
import com.welraria.bjfy.customer.ui.invoice.agreement.AgreementActivity
import com.welraria.bjfy.customer.ui.login.LoginActivity
import com.welraria.bjfy.customer.ui.logout.LogoutCompleteActivity
import com.welraria.bjfy.customer.ui.logout.LogoutFirstActivity
import com.welraria.bjfy.customer.ui.main.MainFragment
import com.welraria.bjfy.customer.ui.mine.MineFragment
import com.welraria.bjfy.customer.ui.setting.SettingActivity
import com.welraria.bjfy.customer.ui.setting.pwd.ChangePwdActivity
import com.welraria.bjfy.customer.util.UserSession
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBitmapFactory
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class AccountTest {

    /**
     * Made fresh in setUp; its maps hold what the app sent: verification codes, users keyed by
     * phone, and uploaded files.
     */
    private lateinit var server: StubServer
    /**
     * The phone that logIn signs in, and the key for that user's record in server.users.
     */
    private val phone = "13800000001"

    @Before
    fun setUp() {
        server = AppHost.startServer()
        // This is the newest version the server reports; the About test raises it to 3.3.0 later
        // so that an update dialog appears.
        server.latestVersion.addProperty("versionNo", "3.2.0")
        // The clear comes first; the flags below are written after it, since clearing afterwards
        // would remove them.
        SPUtils.getInstance().clear()
        SPUtils.getInstance().put("isPermission", false)
        SPUtils.getInstance().put("isHomeGuide", false)
    }

    private fun logIn() = AppHost.logIn(server, phone)

    /** Main on its Mine tab; the controller lets a test bring Main back to the front. */
    private fun mineTab() = Robolectric.buildActivity(MainActivity::class.java).setup().also {
        (it.get().supportFragmentManager.findFragmentById(R.id.container) as MainFragment).selectTab(4)
        // The condition never holds, so this just lets pending work run for the whole wait before
        // the caller reads the tab's views.
        AppHost.waitUntil(1) { false }
    }

    /**
     * The intent is built on the application context; AppHost returns the activity it created.
     */
    private fun start(screen: Class<out Activity>) = AppHost.start(Intent(RuntimeEnvironment.getApplication(), screen))

    /**
     * These helpers look the view up by id in the given activity. A wrong id gives a null platform
     * value, and the call on it throws, which fails the test.
     */
    private fun type(activity: Activity, id: Int, text: String) = activity.findViewById<EditText>(id).setText(text)

    private fun click(activity: Activity, id: Int) = activity.findViewById<View>(id).performClick()

    private fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    private fun toastAfter(action: () -> Unit): String? {
        // Resetting first keeps an earlier toast from being read as this action's toast.
        ShadowToast.reset()
        action()
        // The wait may run out; the latest toast is read anyway, so the result is null when no
        // toast came in time.
        AppHost.waitUntil(5) { ShadowToast.getTextOfLatestToast() != null }
        return ShadowToast.getTextOfLatestToast()
    }

    @Test
    fun logInWithAnSmsCodeFromMine() {
        val main = mineTab()
        // Before log-in, the Mine header shows the 登录/注册 label.
        assertEquals("登录/注册", text(main.get(), R.id.tvNickName))
        click(main.get(), R.id.layoutHead)
        val login = AppHost.next(main.get()) as LoginActivity
        val submit = login.findViewById<TextView>(R.id.tvSubmit)
        type(login, R.id.edtPhone, "13800000002")
        click(login, R.id.loginCodeGetYzm)
        // The server keeps each code under the phone plus a suffix. Seeing the key appear proves
        // the code request reached it.
        assertTrue(AppHost.waitUntil { server.verificationCodes.containsKey("13800000002/01") })
        // Once the code is sent, the button's text turns into a countdown ending in " s".
        assertTrue(AppHost.waitUntil { text(login, R.id.loginCodeGetYzm).endsWith(" s") })
        // Submit stays disabled until a code is typed.
        assertFalse(submit.isEnabled)
        // The test types the exact code the server issued, so the server-side check passes.
        type(login, R.id.loginCodeYzm, server.verificationCodes.getValue("13800000002/01"))
        assertTrue(submit.isEnabled)
        // The agreement box has to be ticked; without it submit only shows a toast, as
        // logInRefusesMissingOrBadInput shows.
        click(login, R.id.tvAgreementCheckLl)
        submit.performClick()
        // The login screen finishes only after the server accepts; the session then holds the new
        // user.
        assertTrue(AppHost.waitUntil { login.isFinishing })
        assertEquals("13800000002", UserSession.getUser()!!.phone)

        // Mine reloads the user when Main comes back to the front, so the header shows the new
        // user's nickname.
        main.pause().resume()
        assertEquals("乘客0002", text(main.get(), R.id.tvNickName))
    }

    @Test
    fun logInRefusesMissingOrBadInput() {
        val login = start(LoginActivity::class.java)
        // An empty phone is refused before any request is sent.
        assertEquals("手机号不能为空", toastAfter { click(login, R.id.loginCodeGetYzm) })
        type(login, R.id.edtPhone, "12345678901")
        // This number has eleven digits but the app still rejects its format.
        assertEquals("手机号格式不正确", toastAfter { click(login, R.id.loginCodeGetYzm) })
        // Neither refusal reached the server.
        assertTrue(server.verificationCodes.isEmpty())

        type(login, R.id.edtPhone, phone)
        type(login, R.id.loginCodeYzm, "000000")
        // The agreement check comes before the code is checked, so any code gets this toast while
        // the box is unticked.
        assertEquals("同意《用户协议》《隐私政策》", toastAfter { click(login, R.id.tvSubmit) })
        click(login, R.id.tvAgreementCheckLl)
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
        // 000000 was never issued, so the server refuses it: the refusal shows as a toast and no
        // user is stored.
        assertEquals("验证码错误", toastAfter { click(login, R.id.tvSubmit) })
        assertNull(UserSession.getUser())
    }

    @Test
    fun mineShowsTheUserAndTheUnreadDotAndUploadsANewAvatar() {
        logIn()
        val main = mineTab().get()
        // The nickname of the user that logIn created.
        assertEquals("乘客10001", text(main, R.id.tvNickName))
        // The unread dot is shown only after the message data loads, hence the wait.
        assertTrue(AppHost.waitUntil { main.findViewById<View>(R.id.viewMessagePoint).visibility == View.VISIBLE })

        // Tapping the avatar starts the PictureSelector activity for a result; the test answers
        // that request instead of picking a picture.
        click(main, R.id.ivHead)
        val pick = shadowOf(main).nextStartedActivityForResult
        assertEquals(PictureSelectorActivity::class.java.name, pick.intent.component!!.className)
        val file = File(main.cacheDir, "head.jpg")
        // This writes a real 8×8 JPEG, so the chosen file can be decoded and uploaded.
        file.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        // Packs the file into a result intent the way PictureSelector returns a selection.
        val picked = PictureSelector.putIntentResult(arrayListOf(LocalMedia().apply { path = file.path }))
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, picked)

        // The upload has finished once the server has a non-empty headPic for the user.
        assertTrue(AppHost.waitUntil { server.users.getValue(phone).get("headPic").asString.isNotEmpty() })
        val headPic = server.users.getValue(phone).get("headPic").asString
        // headPic is a URL, and the part after "/tick/" is the key of the stored file.
        assertTrue(server.files.containsKey(headPic.substringAfter("/tick/")))
        // The session's copy of the user catches up with the server.
        assertTrue(AppHost.waitUntil { UserSession.getUser()!!.headPic == headPic })
        // The URL is fetched with the app's own OkHttp client and its bytes are compared with what
        // was uploaded, which proves the URL serves that file.
        val shown = ApiClient.getInstance().buildOkHttpClient().newCall(okhttp3.Request.Builder().url(headPic).build()).execute()
        assertTrue(shown.body()!!.bytes().contentEquals(server.files.getValue(headPic.substringAfter("/tick/"))))

        // MineFragment is a child of the first fragment in Main. onActivityResult is called on it
        // directly because no picker request is pending any more.
        val mine = main.supportFragmentManager.fragments[0].childFragmentManager.fragments.first { it is MineFragment }
        // No file exists at this path.
        val unreadable = PictureSelector.putIntentResult(arrayListOf(LocalMedia().apply { path = File(main.cacheDir, "none.jpg").path }))
        // With invalid image data refused, decoding the missing file fails and the upload error
        // toast shows. The flag is set back to true so later tests decode as usual.
        ShadowBitmapFactory.setAllowInvalidImageData(false)
        assertEquals("头像上传失败", toastAfter { mine.onActivityResult(PictureConfig.CHOOSE_REQUEST, Activity.RESULT_OK, unreadable) })
        ShadowBitmapFactory.setAllowInvalidImageData(true)
    }

    @Test
    fun settingsLeadToPasswordAboutAndDeletion() {
        val main = mineTab().get()
        // While logged out, Settings sends the user to LoginActivity instead.
        click(main, R.id.tvSetting)
        assertEquals(LoginActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)

        logIn()
        click(main, R.id.tvSetting)
        val setting = AppHost.next(main) as SettingActivity
        // Each row starts its own screen. nextStartedActivity takes the record off the queue, so
        // each check sees only the start made by its own row.
        for ((row, screen) in listOf(R.id.tvChangePwd to ChangePwdActivity::class, R.id.tvAbout to AboutActivity::class, R.id.tvLogout to LogoutFirstActivity::class)) {
            click(setting, row)
            assertEquals(screen.java.name, shadowOf(setting).nextStartedActivity.component!!.className)
        }
        assertTrue(setting.isFinishing) // deletion's back opens Settings anew
    }

    @Test
    fun changePasswordChecksTheCodeAndTheTwoEntries() {
        logIn()
        val screen = start(ChangePwdActivity::class.java)
        // The screen shows the logged-in phone rather than asking for one.
        assertEquals(phone, text(screen, R.id.tvPhone))
        click(screen, R.id.tvGetCode)
        // The code request goes through the server, so the test waits for its toast instead of
        // using toastAfter.
        assertTrue(AppHost.waitUntil { ShadowToast.getTextOfLatestToast() == "验证码发送成功" })
        assertEquals("请输入验证码", toastAfter { click(screen, R.id.tvSubmit) })
        type(screen, R.id.edtCode, server.verificationCodes.getValue("$phone/04"))
        type(screen, R.id.edtPwd, "123456")
        // edtPwd already holds six digits, so this message comes from the second entry, which is
        // still empty.
        assertEquals("请输入6位数字密码", toastAfter { click(screen, R.id.tvSubmit) })
        type(screen, R.id.edtPwdAgain, "654321")
        // Both entries have six digits but differ.
        assertEquals("两次输入的密码不一致", toastAfter { click(screen, R.id.tvSubmit) })
        type(screen, R.id.edtPwdAgain, "123456")
        click(screen, R.id.tvSubmit)
        assertTrue(AppHost.waitUntil { screen.isFinishing })
        // The server stores the new password as payPassword.
        assertEquals("123456", server.users.getValue(phone).get("payPassword").asString)
    }

    @Test
    fun aboutShowsTheVersionChecksForUpdatesAndShares() {
        // FileProvider caches its roots per JVM, and each test has its own files folder.
        (androidx.core.content.FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        // The server's latest version equals the one shown here, so the first check shows only a
        // toast.
        val about = start(AboutActivity::class.java)
        assertEquals("3.2.0", text(about, R.id.tvVersion))
        assertEquals("已经是最新版本", toastAfter { click(about, R.id.layoutUpdate) })
        // Raising the server's version makes the next check open the update dialog, which shows
        // the new version.
        server.latestVersion.addProperty("versionNo", "3.3.0")
        click(about, R.id.layoutUpdate)
        assertTrue(AppHost.waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true })
        assertEquals("3.3.0", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tvVersionName).text.toString())

        // Share opens a dialog. Its share button starts a chooser whose EXTRA_INTENT holds the
        // actual share intent with the image.
        click(about, R.id.layoutShare)
        val share = ShadowDialog.getLatestDialog()
        share.findViewById<View>(R.id.tvShare).performClick()
        val sent = shadowOf(about).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        val uri = sent.getParcelableExtra<android.net.Uri>(Intent.EXTRA_STREAM)!!
        // The image goes out through the app's FileProvider authority, and the file it points to
        // is written as share.jpg in external files.
        assertEquals("com.welraria.bjfy.customer.fileProvider", uri.authority)
        assertTrue(File(about.getExternalFilesDir(null), "share.jpg").length() > 0)
    }

    @Test
    fun agreementsOpenWithTheirOwnTextFromTheServer() {
        val about = start(AboutActivity::class.java)
        // Each row opens AgreementActivity. Both its title and the WebView's HTML come from the
        // server for that agreement, so each must contain that agreement's own title.
        for ((row, title) in listOf(R.id.layoutAgreement to "用户协议", R.id.layoutPrivacy to "隐私政策")) {
            click(about, row)
            val agreement = AppHost.next(about) as AgreementActivity
            assertTrue(AppHost.waitUntil { text(agreement, R.id.tvTitle) == title })
            assertTrue(shadowOf(agreement.findViewById<WebView>(R.id.webView)).lastLoadDataWithBaseURL.data.contains(title))
        }
    }

    @Test
    fun deletingTheAccountTakesThreeStepsAndEndsAtLogIn() {
        logIn()
        val first = start(LogoutFirstActivity::class.java)
        // Step one leads to a phone-confirm screen that is already filled in with the user's
        // phone.
        click(first, R.id.tvNext)
        val second = AppHost.next(first)!!
        assertEquals(phone, text(second, R.id.cPhoneEt))
        // Submitting before a code has been requested is refused.
        assertEquals("请获取验证码", toastAfter { click(second, R.id.cPhoneSubmit) })
        click(second, R.id.cPhoneGetYzm)
        assertTrue(AppHost.waitUntil { server.verificationCodes.containsKey("$phone/07") })
        type(second, R.id.cPhoneYzm, server.verificationCodes.getValue("$phone/07"))
        click(second, R.id.cPhoneSubmit)
        // A valid code brings up a confirm dialog, and confirming sends the deletion.
        assertTrue(AppHost.waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true })
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_confirm).performClick()
        assertTrue(AppHost.waitUntil { second.isFinishing })
        // The server marks the user as cancelling.
        assertEquals("cancelling", server.users.getValue(phone).get("userStatus").asString)

        // Step three reports success. Its button clears the session and goes to LoginActivity.
        val complete = AppHost.next(second) as LogoutCompleteActivity
        assertEquals("注销申请成功", text(complete, R.id.tv_logout_status))
        click(complete, R.id.tvComplete)
        assertNull(UserSession.getUser())
        assertEquals(LoginActivity::class.java.name, shadowOf(complete).nextStartedActivity.component!!.className)
    }
}
