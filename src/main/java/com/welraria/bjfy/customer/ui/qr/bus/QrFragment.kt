/*
 * Shows a bus boarding QR code once the signed-in user passes, in order, login, real-name
 * verification, account opening and QR-channel checks, and otherwise shows the screen for the
 * first step that failed. refreshState picks a state code, and updateViews hides every layout and
 * then shows the ones for that code, recording it in lastState. When a code arrives, the fragment
 * draws it, sets the window to full brightness, loads the balance and starts two coroutines: a
 * validity countdown that calls refreshState again at zero, and a five-second cooldown on the
 * refresh button. onResume sets FLAG_SECURE and refreshes, and onPause cancels the coroutines,
 * resets brightness and clears the flag.
 */
package com.welraria.bjfy.customer.ui.qr.bus

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import com.blankj.utilcode.util.BrightnessUtils
import com.blankj.utilcode.util.NumberUtils
import com.blankj.utilcode.util.ToastUtils
import com.welraria.bjfy.customer.R
import com.welraria.bjfy.customer.base.BaseFragment
import com.welraria.bjfy.customer.ui.bindchannel.BindChannelActivity
import com.welraria.bjfy.customer.ui.charge.ChargeActivity
import com.welraria.bjfy.customer.ui.journey.JourneyActivity
import com.welraria.bjfy.customer.ui.login.LoginActivity
import com.welraria.bjfy.customer.ui.qr.QRExceptionResultActivity
import com.welraria.bjfy.customer.ui.qr.realname.RealNameActivity
import com.welraria.bjfy.customer.ui.topup.TopUpActivity
import com.welraria.bjfy.customer.util.AppConfigHelper
import com.welraria.bjfy.customer.util.DialogFactory
import com.welraria.bjfy.customer.util.QrCodeUtil
import com.welraria.bjfy.customer.util.UserSession
import com.zd.corelibrary.ext.showToast
import kotlinx.android.synthetic.main.fragment_bus_qrcode.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class QrFragment : BaseFragment<QrViewModel>() {

  override fun getLayoutId(): Int = R.layout.fragment_bus_qrcode

  @SuppressLint("SetTextI18n")
  override fun initView(savedInstanceState: Bundle?) {
  }

  override fun initListener(savedInstanceState: Bundle?) {

    tvCharge.setOnClickListener {

      // balance is in cents and stays 0.0 until loadBalance has succeeded at least once.
      ChargeActivity.start(requireContext(), balance = this.balance)
    }

    tvCoatRecord.setOnClickListener {
      AppConfigHelper.startActivity(requireContext(), JourneyActivity::class.java)
    }

    tvChargeRecord.setOnClickListener {
      startActivity(Intent(requireContext(), TopUpActivity::class.java).apply {
        putExtra("money", this@QrFragment.balance)
      })
    }

    // Both refresh buttons rerun the full check chain, not just the QR request.
    tvToRefresh.setOnClickListener {
      refreshState()
    }
    tvToLogin.setOnClickListener {
      startActivity(Intent(this.context, LoginActivity::class.java))
    }
    tvRefresh.setOnClickListener {
      refreshState()
    }


  }

  /**
   * Each launch makes a new MainScope that is not tied to the fragment lifecycle, so these jobs
   * are cancelled by hand in onPause; refreshState also cancels pollJob before starting a new
   * countdown.
   */
  private var pollJob: Job? = null

  // 开始轮询二维码
  @SuppressLint("CheckResult")
  private fun startCountdown() {
    pollJob = MainScope().launch {

      // flowOn moves only the upstream delays to Dispatchers.Default, so collect, and with it
      // refreshState, still runs on the main thread and may touch views.
      countdownTicks()
          .flowOn(Dispatchers.Default)
          .collect {
            // With countdownSeconds 60 the flow emits 60, 59 … 0 one second apart, so the refresh
            // fires about 60 seconds after the code was drawn.
            if (it == 0) {
              refreshState()
            }
          }
    }
  }

  private var exceptionJob:Job? = null
  private fun startRefreshLoop(){
    exceptionJob = MainScope().launch {
      // onEach disables the button and shows each label, and onCompletion restores it;
      // onCompletion also runs when the job is cancelled in onPause, so the button is not left
      // disabled.
      refreshTicks()
          .flowOn(Dispatchers.Default)
          .refreshTransform()
          .onCompletion {
            tvRefresh.isEnabled = true
            tvRefresh.text = "刷新"
            tvRefresh.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ric_refresh, 0, 0, 0)
          }
          .collect(
              refreshCollector()
          )
    }
  }

  // 二维码有效期倒计时，发出剩余秒数
  private fun countdownTicks(): Flow<Int> = flow {
    // Emits countdownSeconds + 1 values; the final 0 is what triggers the refresh.
    for (second in countdownSeconds downTo 0) {
      emit(second)
      delay(1000)
    }
  }

  // 刷新按钮冷却倒计时
  private fun refreshTicks(): Flow<String> = flow {
    // Five labels, "5s" to "1s", each shown for one second, so the button stays disabled for about
    // five seconds.
    for (second in 5 downTo 1) {
      emit("${second}s")
      delay(1000)
    }
  }

  private fun Flow<String>.refreshTransform(): Flow<String> = onEach {
    tvRefresh.isEnabled = false
    tvRefresh.text = it
  }

  private fun refreshCollector(): FlowCollector<String> = object : FlowCollector<String> {
    override suspend fun emit(value: String) {
    }
  }

  override fun onPause() {
    super.onPause()
    viewModel.jobs.forEach {
      it.cancel()
    }
    pollJob?.cancel()
    // Called with getBrightness() in place of the 255 used in onResume and refreshState.
    BrightnessUtils.setWindowBrightness(requireActivity().window, BrightnessUtils.getBrightness())
    // Paired with addFlags in onResume, so screenshots are blocked only while the fragment is
    // resumed.
    this.activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
    exceptionJob?.cancel()
  }

  override fun onResume() {
    super.onResume()
    this.activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
    // lastState comes from the last updateViews call, so full brightness is restored only if the
    // code was on screen when the fragment paused.
    if (lastState == stateQrShown) {
      BrightnessUtils.setWindowBrightness(requireActivity().window, 255)
    }
    val userBean = UserSession.getUser()
    // Elvis binds tighter than !=, so this reads (isWithdraw ?: 0) != 1; a missing user or flag
    // shows the charge button.
    if (userBean?.isWithdraw ?: 0 != 1) {
      tvCharge.visibility = View.VISIBLE
    } else {
      tvCharge.visibility = View.GONE
    }

    refreshState()
  }

  /**
   * 余额(分)
   */
  private var balance = 0.0
  private var dialog: Dialog? = null

  /**
   * The server value is in cents; for example, 1234.0 becomes 12.34 after div(100), and format
   * keeps two decimal places.
   */
  private fun loadBalance() {
    viewModel.queryBalance(onSuccess = {
      // 单位分
      if (it != null) {
        balance = it.balance
        tvMoney.text = "账户可用余额(" + NumberUtils.format(it.balance.div(100), 2) + "元)"
      }

    }, onFailure = {
      // 网络异常
      requireContext().showToast(it.message.toString())

    })
  }

  private fun loadExceptionOrders() {
    viewModel.queryExceptionOrders(onSuccess = { list ->
      if (list != null) {
        // The click listener is set only after the list has loaded; each visit to the exception
        // state fetches again and replaces it.
        tvShowException.setOnClickListener {
          // When the dialog invokes its callback, payment is retried, and the result screen gets
          // the success and failure counts, with 0 for a null list.
          dialog = DialogFactory.createQrOrderListDialog(requireActivity(), list) {

            viewModel.retryPay(onSuccess = {
              if (it != null) {
                QRExceptionResultActivity
                    .start(requireContext(), it.successOrder?.size ?: 0, it.failOrder?.size ?: 0)
              }
            }, onFailure = { e ->
              // 网络异常
              requireContext().showToast(e.message.toString())

            })

          }
          dialog?.show()
        }
      }
    }, onFailure = {
      // 网络异常
      requireContext().showToast(it.message.toString())

    })
  }

  /**
   * Codes that updateViews matches on; -1, the value before the first refresh, matches no branch
   * and leaves every layout hidden.
   */
  private var state = -1
  private val stateNoNet = 1
  private val stateNoUser = 2
  private val stateNoRealName = 3
  private val stateNoAccount = 4
  private val stateNoChannel = 5
  private val stateNoMoney = 6
  private var stateQrShown = 0
  private val stateLoading = 7
  private val stateException = 8


  private fun refreshState() {
    var userBean = UserSession.getUser()

    // 1。用户登录
    if (userBean?.userId.isNullOrEmpty()) {
      state = stateNoUser
      updateViews()
      return
    }

    // 2。已实名认证
    userBean = UserSession.getUser()
    // A missing user or status counts as not verified, because the default 1 is not 2.
    if (userBean?.realNameStatus ?: 1 != 2) {
      state = stateNoRealName
      updateViews()
      return
    }

    // 3。 开通虚拟账户
    userBean = UserSession.getUser()

    // A missing user or flag defaults to 1, so only an explicit 0 blocks at this step.
    if (userBean?.isOPenAccount ?: 1 == 0) {
      state = stateNoAccount
      updateViews()
      return
    }

    // 4. 开通二维码通道
    userBean = UserSession.getUser()
    if (userBean?.isOpenQrcode ?: 1 == 0) {
      state = stateNoChannel
      updateViews()
      return
    }

    // /5.显示乘车码
    if (lastState != stateQrShown) {
      state = stateLoading
    }
    viewModel.queryQrCode(onSuccess = {
      if (it != null) {
        val bitmap = createQrBitmap(it.onlineQrData)
        if (bitmap == null) {
          ToastUtils.showShort("二维码转换错误")
        } else {
          imgQR.setImageBitmap(bitmap)
        }
        // The validity period from the response sets the length of the next countdown.
        countdownSeconds = it.indate
        state = stateQrShown
        BrightnessUtils.setWindowBrightness(requireActivity().window, 255)
        loadBalance()
        // The previous countdown is cancelled before a new one starts, so timers do not stack up
        // across refreshes.
        pollJob?.cancel()
        if (state == stateQrShown) {
          startCountdown()
          startRefreshLoop()
        }
      }
    }, onFailure = { e ->
      state = when (e.code) {

        11 -> {
          // 余额不足
          loadBalance()
          noMoneyMessage = e.message ?: ""
          stateNoMoney
        }

        29 -> {
          // 异常订单未处理
          stateException

        }

        else -> {
          requireContext().showToast(e.message.toString())
          stateNoNet
        }
      }
    }, onComplete = {
      updateViews()
    })
    // Runs before the request completes, so the loading or current state shows at once; onComplete
    // redraws with the final state.
    updateViews()

  }

  /**
   * Used only until the first successful response replaces it with indate.
   */
  private var countdownSeconds = 60

  private var lastState = -1
  /**
   * Everything is hidden first, so each state shows only its own layouts and nothing stays on
   * screen from an earlier state.
   */
  private fun updateViews() {
    lastState = state

    tv1.text = "雄安公交乘车码"
    tv1.visibility = View.VISIBLE
    tvInfo.visibility = View.GONE
    layoutQr.visibility = View.GONE
    layoutNoMoney.visibility = View.GONE
    layoutNotOpen.visibility = View.GONE
    layoutQrBottom.visibility = View.GONE
    layoutNoNet.visibility = View.GONE
    layoutNoUser.visibility = View.GONE
    layoutGettingQr.visibility = View.GONE
    layoutExceptionOrder.visibility = View.GONE

    when (state) {
      // 未登录
      stateNoUser -> {
        tv1.visibility = View.GONE
        layoutNoUser.visibility = View.VISIBLE
      }

      // 未加载二维码
      stateLoading -> {
        tvInfo.visibility = View.VISIBLE
        layoutGettingQr.visibility = View.VISIBLE
        layoutQrBottom.visibility = View.VISIBLE
        tvMoney.text = "--"
      }

      // 二维码已生成
      stateQrShown -> {
        tvInfo.visibility = View.VISIBLE
        layoutQr.visibility = View.VISIBLE
        layoutQrBottom.visibility = View.VISIBLE

      }

      // 无网络
      stateNoNet -> {
        layoutNoNet.visibility = View.VISIBLE
      }

      // 无余额
      stateNoMoney -> {
        tvInfo.visibility = View.VISIBLE
        layoutNoMoney.visibility = View.VISIBLE
        tvNoMoney.text = noMoneyMessage
        layoutQrBottom.visibility = View.VISIBLE
      }

      // 未实名
      stateNoRealName -> {
        // 未实名
        layoutNotOpen.visibility = View.VISIBLE
        // The shared tvToOpen button gets a new target on each redraw, depending on which step
        // failed.
        tvToOpen.setOnClickListener {
          startActivity(Intent(requireContext(), RealNameActivity::class.java).apply {
            putExtra("name_type", "qr_fragment")
          })

        }
      }

      // 未开通虚拟账户
      stateNoAccount -> {
        // 未开户
        layoutNotOpen.visibility = View.VISIBLE
        tvToOpen.setOnClickListener {
          startActivity(Intent(requireContext(), BindChannelActivity::class.java).apply {
            putExtra("name_type", "qr_fragment")
          })
        }
      }

      // 未开通二维码通道
      stateNoChannel -> {
        layoutNotOpen.visibility = View.VISIBLE
        tvToOpen.setOnClickListener {
          startActivity(Intent(requireContext(), BindChannelActivity::class.java).apply {
            putExtra("name_type", "qr_fragment")
          })
        }
      }
      // Every redraw in this state fetches the exception orders again.
      stateException -> {
        tv1.visibility = View.GONE
        tvInfo.visibility = View.GONE
        layoutExceptionOrder.visibility = View.VISIBLE
        loadExceptionOrders()
      }
    }
  }

  private var noMoneyMessage = ""

  private val maxBitmapLength = 400
  /**
   * If the data is longer than maxBitmapLength, characters 396–397 choose one of three ARGB
   * colours; for example, a 500-character string with "02" there gives 0xFFFDB63A, while any other
   * code or a shorter string gives opaque black. The length check also keeps substring(396, 398)
   * within bounds.
   */
  private fun createQrBitmap(u: String): Bitmap? {
    // 根据二维码数据第396-398位决定颜色
    val color = if (u.length > maxBitmapLength) {
      val code = u.substring(396, 398)

      when (code) {
        "01" -> {
          0xFF08BA7D.toInt()
        }

        "02" -> {
          0xFFFDB63A.toInt()
        }

        "03" -> {
          0xFFFE3B20.toInt()
        }

        else -> {
          // 默认 黑色
          0xFF000000.toInt()
        }
      }
    } else {
      0xFF000000.toInt()
    }

    // The chosen colour is passed as colorCode.
    return QrCodeUtil.createQrCode(requireContext(), u, 1000, 0, colorCode = color)

  }


}
