/*
 * A FrameLayout title bar with a back button at the start and a title in the centre, drawn with a
 * thin grey line along its bottom edge. Construction pads the top by the status bar height and
 * reads the XML attributes into the lazily created title and back views before adding them.
 * onMeasure sets the bar height plus that padding. It also gives other children declared as
 * MATCH_PARENT the bar height. The back icon calls onBackPressed when the context is an Activity,
 * unless setGoBack replaces its listener.
 */
package com.welraria.bjfy.customer.view

import android.app.Activity
import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.e
import com.welraria.bjfy.customer.R
import com.zd.corelibrary.ext.dp2px

class TitleBar @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attributeSet, defStyleAttr) {

    /**
     * Lazy, so applyAttributes, addTitleView and setTitle all share one TextView, created on first
     * use.
     */
    private val titleLazy = lazy { TextView(context) }

    private inline val tvTitle: TextView
        get() = titleLazy.value

    private val backLazy = lazy { ImageView(context) }

    private inline val ivBack: ImageView
        get() = backLazy.value

    /**
     * Read once at construction and used as the top padding below.
     */
    private val statusBarHeight = e.b()

    private inline val paintLazy
        get() = lazy {
            Paint(Paint.ANTI_ALIAS_FLAG).apply {
                color = Color.parseColor("#EBEBEB")
                strokeWidth = dp2px(context, 0.7f).toFloat()
            }
        }

    private val paint by paintLazy

    init {
        // onMeasure adds paddingTop back onto the height, so the bar grows by this amount and the
        // children are not squashed.
        setPadding(0, statusBarHeight, 0, 0)
        setWillNotDraw(false)
        applyAttributes(context, attributeSet)
        if (background == null && backgroundTintList == null) {
            //如果没设置背景，默认是白色
            setBackgroundColor(Color.WHITE)
        }

        addBackButton(context)
        addTitleView()
    }

    private fun addBackButton(context: Context) {
        // The listener captures the constructor's context, so back handling only works when that
        // context is an Activity.
        ivBack.setOnClickListener { view -> onBackClick(context, view) }
        ivBack.setPadding(dp2px(context, 20.0f), 0, dp2px(context, 20.0f), 0)
        val layoutParams = FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        layoutParams.gravity = Gravity.START or Gravity.CENTER
        this.addView(ivBack, layoutParams)
    }


    private fun onBackClick(context: Context, view: View) {
        if (context is Activity) {
            context.onBackPressed()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawBottomLine(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Example: an exact 56px spec with 24px of padding measures 80px, and any other mode gives
        // 44dp plus the padding.
        val defaultHeight = if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            MeasureSpec.getSize(heightMeasureSpec) + paddingTop
        } else {
            dp2px(context, 44.0f) + paddingTop
        }
        setMeasuredDimension(widthMeasureSpec, defaultHeight)
        val childCount = childCount
        if (childCount > 0) {
            for (i in 0 until childCount) {
                val child = this.getChildAt(i)
                // The title and back views keep WRAP_CONTENT. Other MATCH_PARENT children get the
                // height without padding, e.g. 80 - 24 = 56.
                if (child != tvTitle && child != ivBack) {
                    //将子View高度设置
                    val layoutParams = child.layoutParams
                    if (layoutParams.height ==  ViewGroup.LayoutParams.MATCH_PARENT) {
                        layoutParams.height = defaultHeight - paddingTop
                        child.layoutParams = layoutParams
                    }
                }
                //测量所有的子View
                this.measureChild(child, widthMeasureSpec, defaultHeight)
            }
        }
    }

    /**
     * Replaces the default listener, so onBackPressed is no longer called.
     */
    fun setGoBack(listener: OnClickListener) {
        ivBack.setOnClickListener(listener)
    }

    fun setTitle(text: CharSequence) {
        tvTitle.text = text
    }

    private fun addTitleView() {
        val layoutParams = FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        layoutParams.gravity = Gravity.CENTER
        this.addView(tvTitle, layoutParams)
    }

    private fun applyAttributes(context: Context, attributeSet: AttributeSet?) {
        attributeSet?.also {
          val ta: TypedArray = context.obtainStyledAttributes(it, R.styleable.TitleBar)
            // Values are read by index within the TitleBar styleable. A missing title becomes an
            // empty string.
            tvTitle.text = (ta.getString(3) ?: "")
            tvTitle.setTextColor(ta.getColor(1, Color.parseColor("#D9000000")))
            val titleTextSize: Float = ta.getDimension(0, 0F)
            // A size of zero or below, which includes an unset attribute, falls back to 18sp.
            if (titleTextSize > 0F) {
                tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize)
            } else {
                tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18F)
            }
            ivBack.setImageResource(ta.getResourceId(2, 2131230988))
            //context为Activity时设置状态栏
            if (context is Activity) {
                // An unset attribute or a value of 0 takes the true branch, and any other value
                // takes the false branch. Both branches are followed by the single-argument call.
                val statusBarColor = ta.getInt(4, 0)
                when (statusBarColor) {
                    0 -> {
                        e.a(context, true)
                    }
                    else -> {
                        e.a(context, false)
                    }
                }
                e.a(context)
            }
            // Recycling has to come after the last read from ta.
            ta.recycle()
        }
    }

    private fun drawBottomLine(canvas: Canvas) {
        // The line runs along y = height, and the 0.7dp stroke is centred on it.
        canvas.drawLine(0F, height.toFloat(), width.toFloat(), height.toFloat(), paint)
    }
}
