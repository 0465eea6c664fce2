/*
 * Lets the user trace over a string drawn in a typeface loaded from assets, painting on a
 * GraffitiView that sits with a grid image inside a square frame. initViews checks the two intent
 * extras, loads the font on a worker thread and wires four toolbar buttons. Two buttons open
 * popups that are built on first use and then reused: one sets brush width and color, the other
 * sets grid image and tint. The third clears the drawing, and the fourth captures the frame to a
 * bitmap and saves it once permission is granted. Popup controls write straight to views looked up
 * by id, and gridStyle is the only setting kept as a field.
 */
package com.lanrelio.calligraphy.dictionary.activity

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.widget.popup.QMUIPopup
import com.qmuiteam.qmui.widget.popup.QMUIPopups
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.lanrelio.calligraphy.dictionary.R
import com.lanrelio.calligraphy.dictionary.ViewIds
import com.lanrelio.calligraphy.dictionary.adapter.ColorGridAdapter
import com.lanrelio.calligraphy.dictionary.adapter.TextColorAdapter
import com.lanrelio.calligraphy.dictionary.core.BaseActivity
import com.lanrelio.calligraphy.dictionary.util.BitmapUtils
import com.lanrelio.calligraphy.dictionary.util.PermissionUtils
import com.lanrelio.calligraphy.dictionary.view.GraffitiView
import org.jetbrains.anko.startActivity

/**
 * 临摹编辑
 */
class CopyActivity : BaseActivity() {

    // 1..3, selects which grid image is shown behind the text
    private var gridStyle = 1
    /**
     * Brush popup, built on the first showColorPopup call and kept so later calls only show it
     * again at btn_copy_txt.
     */
    private var topPopup: QMUIPopup? = null
    /**
     * Grid popup, built on the first showGridPopup call and reused the same way at btn_copy_grid.
     */
    private var gridPopup: QMUIPopup? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_copy
    }

    /**
     * The lint warning is suppressed because the popup content is inflated without a parent; the
     * popup supplies its own container.
     */
    @SuppressLint("InflateParams")
    private fun showColorPopup() {
        // When the popup already exists, show is called on it with the same anchor and the method
        // returns, so its view and listeners are built only once.
        topPopup?.run {
            show(findViewById<QMUIAlphaImageButton>(ViewIds.btn_copy_txt))
            return
        }
        val contentView = LayoutInflater.from(this).inflate(R.layout.popup_copy1, null)
        val sbWidth = contentView.findViewById<SeekBar>(ViewIds.sb_copy_txt_size)
        sbWidth.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // The bar's progress is offset by 20, so progress 0 shows 20, the same width
                // initViews gives the brush at start.
                val value = progress + 20
                contentView.findViewById<TextView>(ViewIds.tv_copy_txt_size).text = value.toString()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            // The brush width is applied only when the drag ends, while the label follows every
            // change. It re-reads the bar's progress and adds the same 20 offset, so label and
            // brush agree (progress 15 gives width 35).
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                findViewById<GraffitiView>(ViewIds.graffiti_copy).setWidth((contentView.findViewById<SeekBar>(ViewIds.sb_copy_txt_size).progress + 20).toFloat())
            }
        })
        // The first entry is black, the same color initViews gives the brush, so the starting
        // color is among the choices.
        val textColorList = listOf(
            Color.BLACK,
            Color.parseColor("#1D3546"),
            Color.parseColor("#2A4B60"),
            Color.parseColor("#0E1C50"),
            Color.parseColor("#0D0535"),
            Color.parseColor("#4C230E"))
        val textColorAdapter = TextColorAdapter(textColorList)
        // A tap moves the highlight to the tapped swatch and sets that int color on the drawing
        // view for later strokes.
        textColorAdapter.setOnItemClickListener { _, _, position ->
            textColorAdapter.setSelectedPosition(position)
            findViewById<GraffitiView>(ViewIds.graffiti_copy).setColor(textColorAdapter.getItem(position))
        }
        // The list is laid out horizontally. Change animations are off so that redrawing the
        // selected swatch does not cross-fade; the cast relies on the default item animator being
        // a SimpleItemAnimator.
        contentView.findViewById<RecyclerView>(ViewIds.recycler_copy_txt_color).run {
            layoutManager = LinearLayoutManager(this@CopyActivity, LinearLayoutManager.HORIZONTAL, false)
            adapter = textColorAdapter
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        }
        // The popup opens above the anchor when it fits, offset 10dp, and keeps 20dp from the
        // screen edges. Background and border use one color, so no border line shows. The shown
        // popup is stored for reuse.
        topPopup = QMUIPopups.popup(this)
            .preferredDirection(QMUIPopup.DIRECTION_TOP)
            .edgeProtection(QMUIDisplayHelper.dp2px(this, 20))
            .view(contentView)
            .animStyle(QMUIPopup.ANIM_GROW_FROM_CENTER)
            .offsetYIfTop(QMUIDisplayHelper.dp2px(this, 10))
            .bgColor(Color.parseColor("#F2F2F2"))
            .borderColor(Color.parseColor("#F2F2F2"))
            .show(findViewById<QMUIAlphaImageButton>(ViewIds.btn_copy_txt))
    }

    @SuppressLint("InflateParams")
    private fun showGridPopup() {
        gridPopup?.run {
            show(findViewById<QMUIAlphaImageButton>(ViewIds.btn_copy_grid))
            return
        }
        val contentView = LayoutInflater.from(this).inflate(R.layout.popup_copy2, null)
        // Each of the three tiles sets gridStyle and swaps the grid image. The check skips
        // reloading when the tapped style is already shown.
        contentView.findViewById<ImageView>(ViewIds.iv_copy_grid1).setOnClickListener {
            if (gridStyle != 1) {
                gridStyle = 1
                findViewById<ImageView>(ViewIds.iv_copy_grid).setImageResource(R.mipmap.ic_copy_grid1)
            }
        }
        contentView.findViewById<ImageView>(ViewIds.iv_copy_grid2).setOnClickListener {
            if (gridStyle != 2) {
                gridStyle = 2
                findViewById<ImageView>(ViewIds.iv_copy_grid).setImageResource(R.mipmap.ic_copy_grid2)
            }
        }
        contentView.findViewById<ImageView>(ViewIds.iv_copy_grid3).setOnClickListener {
            if (gridStyle != 3) {
                gridStyle = 3
                findViewById<ImageView>(ViewIds.iv_copy_grid).setImageResource(R.mipmap.ic_copy_grid3)
            }
        }
        // The three grid tints start with black.
        val textColorList = listOf(
            Color.BLACK,
            Color.RED,
            Color.parseColor("#3C7BC7"))
        val gridColorAdapter = ColorGridAdapter(textColorList)
        // setColorFilter with an int uses SRC_ATOP, so the grid's visible pixels take the tapped
        // color. The highlight moves afterwards.
        gridColorAdapter.setOnItemClickListener { _, _, position ->
            findViewById<ImageView>(ViewIds.iv_copy_grid).setColorFilter(gridColorAdapter.getItem(position))
            gridColorAdapter.setSelectedPosition(position)
        }
        contentView.findViewById<RecyclerView>(ViewIds.recycler_copy_grid_color).run {
            layoutManager = LinearLayoutManager(this@CopyActivity, LinearLayoutManager.HORIZONTAL, false)
            adapter = gridColorAdapter
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        }
        gridPopup = QMUIPopups.popup(this)
            .preferredDirection(QMUIPopup.DIRECTION_TOP)
            .edgeProtection(QMUIDisplayHelper.dp2px(this, 20))
            .view(contentView)
            .animStyle(QMUIPopup.ANIM_GROW_FROM_CENTER)
            .offsetYIfTop(QMUIDisplayHelper.dp2px(this, 10))
            .bgColor(Color.parseColor("#F2F2F2"))
            .borderColor(Color.parseColor("#F2F2F2"))
            .show(findViewById<QMUIAlphaImageButton>(ViewIds.btn_copy_grid))
    }

    override fun initViews() {
        // Both extras are required: paramsContent is the text to trace and paramsTypeface is an
        // asset path. If either is missing or empty, a toast is shown and the activity finishes;
        // the return stops the rest of setup.
        val paramsContent = intent.getStringExtra("paramsContent")
        val paramsTypeface = intent.getStringExtra("paramsTypeface")
        if (paramsContent.isNullOrEmpty() || paramsTypeface.isNullOrEmpty()) {
            Toast.makeText(this, "临摹失败！", Toast.LENGTH_SHORT).show()
            finish()
            return
        }
        findViewById<QMUITopBarLayout>(ViewIds.top_bar).setTitle(paramsContent)
        findViewById<QMUITopBarLayout>(ViewIds.top_bar).addLeftBackImageButton()
            .setOnClickListener {
                finish()
            }
        // A progress dialog covers the time the font takes to load.
        showProgressDialog("")
        // The font file is read off the main thread. Dismissing the dialog and setting the
        // typeface and text happen together on the UI thread, so the text never appears in the
        // default font.
        Thread(Runnable {
            val tf = Typeface.createFromAsset(assets, paramsTypeface)
            runOnUiThread {
                dismissProgressDialog()
                findViewById<TextView>(ViewIds.tv_copy).run {
                    typeface = tf
                    text = paramsContent
                }
            }
        }).start()

        // The starting brush is black and 20 wide, matching the first color swatch and the seek
        // bar's offset at progress 0.
        findViewById<GraffitiView>(ViewIds.graffiti_copy).setColor(Color.BLACK)
        findViewById<GraffitiView>(ViewIds.graffiti_copy).setWidth(20f)
        // make the copy area square once its width is known
        findViewById<FrameLayout>(ViewIds.fl_copy).post {
            findViewById<FrameLayout>(ViewIds.fl_copy).run {
                // The existing LayoutParams object is reused so it keeps the parent's type.
                // Assigning it back requests a new layout; for example, a measured width of 1080
                // gives 1080×1080.
                val lp = findViewById<FrameLayout>(ViewIds.fl_copy).layoutParams
                lp.width = findViewById<FrameLayout>(ViewIds.fl_copy).width
                lp.height = findViewById<FrameLayout>(ViewIds.fl_copy).width
                layoutParams = lp
            }
        }
        // Each toolbar button also calls loadInteractionAd after its own action.
        findViewById<QMUIAlphaImageButton>(ViewIds.btn_copy_txt).setOnClickListener {
            showColorPopup()
            loadInteractionAd()
        }
        findViewById<QMUIAlphaImageButton>(ViewIds.btn_copy_grid).setOnClickListener {
            showGridPopup()
            loadInteractionAd()
        }
        findViewById<QMUIAlphaImageButton>(ViewIds.btn_copy_reset).setOnClickListener {
            findViewById<GraffitiView>(ViewIds.graffiti_copy).reset()
            loadInteractionAd()
        }
        // The capture covers fl_copy, the frame holding the text, grid and drawing, so the saved
        // image includes all three layers. Saving runs on a worker thread, and the toast is posted
        // back to the UI thread.
        findViewById<QMUIAlphaImageButton>(ViewIds.btn_copy_save).setOnClickListener {
            PermissionUtils.requestPermissions(this, object : PermissionUtils.PermissionCallback {
                override fun onGranted() {
                    showProgressDialog("正在保存...")
                    Thread {
                        val bm = BitmapUtils.captureView(findViewById<FrameLayout>(ViewIds.fl_copy))
                        BitmapUtils.saveBitmapToDefaultDir(this@CopyActivity, bm)
                        runOnUiThread {
                            dismissProgressDialog()
                            Toast.makeText(this@CopyActivity, "保存成功~", Toast.LENGTH_SHORT).show()
                        }
                    }.start()
                }
            }, "android.permission.MANAGE_EXTERNAL_STORAGE")
            // This runs right after the permission request is made, without waiting for the
            // result.
            loadInteractionAd()
        }

        loadInteractionAd()
        loadBanner(findViewById(ViewIds.fl_container))
    }

    /**
     * The extra keys must match the ones initViews reads. A null context launches nothing.
     */
    companion object Launcher {
        fun start(context: Context?, content: String, typeface: String) {
            context?.startActivity<CopyActivity>("paramsContent" to content, "paramsTypeface" to typeface)
        }
    }

}
