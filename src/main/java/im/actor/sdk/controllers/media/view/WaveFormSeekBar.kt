package im.actor.sdk.controllers.media.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * Seek bar drawn as the voice message's waveform: one bar per sample, the played part in the
 * progress colour. Progress runs from 0 to 100.
 */
class WaveFormSeekBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var onProgressChanged: SeekBarOnProgressChanged? = null

    private var waveProgressColor: Int = 0xff4d9be6.toInt()

    private var waveBackgroundColor: Int = 0xffcccccc.toInt()

    fun setWaveProgressColor(color: Int) {
        waveProgressColor = color
        invalidate()
    }

    fun setWaveBackgroundColor(color: Int) {
        waveBackgroundColor = color
        invalidate()
    }

    var progress: Int = 0
        set(value) {
            field = value.coerceIn(0, 100)
            invalidate()
        }

    var sample: IntArray? = null
        set(value) {
            field = value
            invalidate()
        }

    fun setOnProgressChanged(listener: SeekBarOnProgressChanged?) {
        onProgressChanged = listener
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(getDefaultSize(suggestedMinimumWidth, widthMeasureSpec),
            resolveSize(dp(32), heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        val values = sample ?: return
        if (values.isEmpty() || width == 0) {
            return
        }
        val max = values.maxOrNull()?.takeIf { it > 0 } ?: 1
        val barWidth = dp(2).toFloat()
        val gap = dp(1).toFloat()
        val bars = (width / (barWidth + gap)).toInt().coerceAtLeast(1)
        val played = bars * progress / 100
        for (i in 0 until bars) {
            val v = values[i * values.size / bars]
            val h = Math.max(barWidth, height * v.toFloat() / max)
            val x = i * (barWidth + gap)
            paint.color = if (i < played) waveProgressColor else waveBackgroundColor
            canvas.drawRect(x, (height - h) / 2, x + barWidth, (height + h) / 2, paint)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled || width == 0) {
            return false
        }
        val value = (event.x * 100 / width).toInt().coerceIn(0, 100)
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                parent?.requestDisallowInterceptTouchEvent(true)
                onProgressChanged?.onStartTrackingTouch(this, progress)
                progress = value
                onProgressChanged?.onProgressChanged(this, progress, true)
            }
            MotionEvent.ACTION_MOVE -> {
                progress = value
                onProgressChanged?.onProgressChanged(this, progress, true)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                progress = value
                onProgressChanged?.onStopTrackingTouch(this, progress)
            }
        }
        return true
    }

    private fun dp(value: Int): Int = (value * resources.displayMetrics.density + 0.5f).toInt()

    interface SeekBarOnProgressChanged {
        fun onProgressChanged(waveformSeekBar: WaveFormSeekBar, progress: Int, fromUser: Boolean)
        fun onStartTrackingTouch(waveformSeekBar: WaveFormSeekBar, progress: Int)
        fun onStopTrackingTouch(waveformSeekBar: WaveFormSeekBar, progress: Int)
    }
}
