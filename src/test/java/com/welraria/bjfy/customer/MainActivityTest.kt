/*
 * Robolectric tests that start MainActivity against a stub server and check its start-up work: the
 * one-time permission request, refreshing a stored user, the version check with its update dialog
 * and download, and the double-back exit. Each test gets a fresh server from setUp and edits the
 * server's data or the preferences first. It then starts main and polls with AppHost.waitUntil,
 * whose Boolean result says whether the condition came true within its limit.
 */
package com.welraria.bjfy.customer

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import com.blankj.utilcode.util.SPUtils
import com.welraria.bjfy.customer.net.bean.UserBean
import com.welraria.bjfy.customer.stub.AppHost
import com.welraria.bjfy.customer.stub.StubServer
import com.welraria.bjfy.customer.util.UserSession
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    /**
     * Tests change its stubbed user and latest version before main starts, and read its list of
     * request paths afterwards.
     */
    private lateinit var server: StubServer

    @Before
    fun setUp() {
        server = AppHost.startServer()
        // Preferences are wiped and isPermission is set false, so by default main requests no
        // permissions; only the permission test sets it true.
        SPUtils.getInstance().clear()
        SPUtils.getInstance().put("isPermission", false)
    }

    private fun startMain(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    private fun updateDialogShown(): Boolean {
        // Waits up to limit 5 for any dialog. When none appears it returns false only after the
        // whole wait, which is how the same-version test shows there is no dialog.
        AppHost.waitUntil(5) { ShadowDialog.getLatestDialog() != null }
        return ShadowDialog.getLatestDialog()?.isShowing == true
    }

    @Test
    fun permissionsAreAskedOnceWhateverTheAnswer() {
        SPUtils.getInstance().put("isPermission", true)
        val main = startMain()
        val request = shadowOf(main).lastRequestedPermission
        assertTrue(request.requestedPermissions.contains(Manifest.permission.CAMERA))
        // Every permission is answered as denied, yet the flag still becomes false, so the request
        // is made once whatever the answer.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        assertFalse(SPUtils.getInstance().getBoolean("isPermission", true))

        assertNull(shadowOf(startMain()).lastRequestedPermission)
    }

    @Test
    fun loggedInUserIsFetchedAndStored() {
        // A deep copy of the server's user with a different nickName is saved, so the server's
        // record is left alone and only a fresh fetch can restore the server's nickname.
        val stale = server.users.getValue("13800000001").deepCopy().apply { addProperty("nickName", "旧昵称") }
        UserSession.saveUser(com.google.gson.Gson().fromJson(stale, UserBean::class.java))
        startMain()
        assertTrue(AppHost.waitUntil { UserSession.getUser()?.nickName == "乘客10001" })
        assertTrue(server.requests.contains("user-service/userInfo/getUserInfo"))
    }

    @Test
    fun noUserMeansNoUserInfoRequest() {
        startMain()
        // The version report is taken as a sign that start-up requests have gone out. The wait's
        // result is ignored, so the check below runs even if it times out.
        AppHost.waitUntil(3) { server.requests.contains("user-service/userInfo/updateAppVersion") }
        assertFalse(server.requests.contains("user-service/userInfo/getUserInfo"))
    }

    @Test
    fun newerVersionShowsAClosableUpdateDialogAndTheDownloadGoesToTheInstaller() {
        val main = startMain()
        assertTrue(updateDialogShown())
        val dialog = ShadowDialog.getLatestDialog()
        // The stub's default latest version is newer than the app's, so the dialog shows that
        // version. The close icon is visible because the update is not forced.
        assertEquals("3.3.0", dialog.findViewById<TextView>(R.id.tv_new_update_content).text.toString())
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.iv_clear).visibility)

        // The wait below ends when the installer intent starts, and by then the bar and the text
        // must both read 100.
        dialog.findViewById<View>(R.id.btn_start_down_apk).performClick()
        val progress = dialog.findViewById<ProgressBar>(R.id.pb_download)
        assertTrue(AppHost.waitUntil { shadowOf(main).peekNextStartedActivity() != null })
        assertEquals(100, progress.progress)
        assertEquals("100%", dialog.findViewById<TextView>(R.id.tv_content).text.toString())
        val install = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("application/vnd.android.package-archive", install.type)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun closingMainStopsTheDownload() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        assertTrue(updateDialogShown())
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_start_down_apk).performClick()
        // Main is paused, stopped and destroyed right after the download starts, and no installer
        // intent may appear within the following wait.
        controller.pause().stop().destroy()
        assertFalse(AppHost.waitUntil(3) { shadowOf(controller.get()).peekNextStartedActivity() != null })
    }

    @Test
    fun forcedUpdateCannotBeClosed() {
        server.latestVersion.addProperty("forceUpdate", 1)
        startMain()
        assertTrue(updateDialogShown())
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.iv_clear).visibility)
        assertFalse(shadowOf(dialog).isCancelable)
    }

    @Test
    fun sameVersionShowsNoDialog() {
        // A version matching the app's shows no dialog, but main still reports its version.
        server.latestVersion.addProperty("versionNo", "3.2.0")
        startMain()
        assertFalse(updateDialogShown())
        assertTrue(server.requests.contains("user-service/userInfo/updateAppVersion"))
    }

    @Test
    fun backTwiceWithinTwoSecondsFinishes() {
        val main = startMain()
        main.onBackPressed()
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast())
        assertFalse(main.isFinishing)
        main.onBackPressed()
        assertTrue(main.isFinishing)
    }

    @Test
    fun backAfterTwoSecondsOnlyWarnsAgain() {
        val main = startMain()
        main.onBackPressed()
        // 2100 ms is past the two-second window, so the second press counts as a new first press:
        // it warns again and main keeps running.
        Thread.sleep(2100)
        main.onBackPressed()
        assertFalse(main.isFinishing)
        assertNotNull(ShadowToast.getLatestToast())
    }
}
