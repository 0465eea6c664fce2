/*
 * Lists the videos for a tag and plays the chosen one in an embedded player. initViews checks the
 * tag extra, sets up an empty adapter and calls loadVideos. loadVideos fetches the list through
 * VideoManager, fills the adapter on the UI thread and starts the first item. Tapping a row plays
 * it only when the adapter accepts the new selection. Back leaves full screen before closing, and
 * onDestroy releases the player held by the player manager.
 */
package com.lanrelio.calligraphy.dictionary.activity

import android.content.Context
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.xiao.nicevideoplayer.NiceVideoPlayer
import com.xiao.nicevideoplayer.TxVideoPlayerController
import com.xiao.nicevideoplayer.NiceVideoPlayerManager
import com.lanrelio.calligraphy.dictionary.R
import com.lanrelio.calligraphy.dictionary.ViewIds
import com.lanrelio.calligraphy.dictionary.adapter.VideoAdapter
import com.lanrelio.calligraphy.dictionary.core.BaseActivity
import com.lanrelio.calligraphy.dictionary.util.video.VideoCallback
import com.lanrelio.calligraphy.dictionary.util.video.VideoItem
import com.lanrelio.calligraphy.dictionary.util.video.VideoManager
import org.jetbrains.anko.startActivity

class VideosActivity : BaseActivity() {

    /**
     * Assigned in initViews before loadVideos runs, so the load callback always finds it set.
     */
    private lateinit var adapter: VideoAdapter
    /**
     * Tag passed to VideoManager.loadVideos; set only after the extra is checked as non-empty.
     */
    private lateinit var mTag: String

    override fun getLayoutId(): Int {
        return R.layout.activity_videos
    }

    /**
     * The stream URL is looked up by the item's id. release stops any earlier video before setUp
     * reuses the same player view. A new controller carrying the title is attached for each play.
     */
    private fun playVideo(item: VideoItem) {
        findViewById<QMUITopBarLayout>(ViewIds.top_bar).setTitle(item.title)
        val url = VideoManager.getInstance().getUrl(item.id)
        findViewById<NiceVideoPlayer>(ViewIds.video_player).run {
            release()
            setPlayerType(222)
            setUp(url, null)
            val controller = TxVideoPlayerController(this@VideosActivity)
            controller.setTitle(item.title)
            setController(controller)
            start()
        }

    }

    private fun loadVideos() {
        showProgressDialog("正在加载...")
        VideoManager.getInstance().loadVideos(mTag, object : VideoCallback {
            override fun onLoaded(list: MutableList<VideoItem>?) {
                // The callback is moved to the UI thread before touching views. The dialog is
                // dismissed on both outcomes, and a null or empty list only shows a toast and
                // leaves the adapter as it was.
                runOnUiThread {
                    dismissProgressDialog()
                    if (list.isNullOrEmpty()) {
                        Toast.makeText(this@VideosActivity, "加载失败！", Toast.LENGTH_SHORT).show()
                    } else {
                        adapter.replaceData(list)
                        // After a successful load, the first video starts playing without a tap.
                        val item = adapter.getItem(0)
                        playVideo(item)
                    }
                }
            }
        })
    }

    override fun doOnBackPressed() {
        val player = findViewById<NiceVideoPlayer>(ViewIds.video_player)
        // When the player is full screen, back is consumed by exitFullScreen and the activity
        // stays open.
        if (player != null && player.isFullScreen()) {
            findViewById<NiceVideoPlayer>(ViewIds.video_player).exitFullScreen()
            return
        }
        super.doOnBackPressed()
    }

    override fun initViews() {
        val paramsTag = intent.getStringExtra("paramsTag")
        if (paramsTag.isNullOrEmpty()) {
            finish()
            return
        }
        mTag = paramsTag
        findViewById<QMUITopBarLayout>(ViewIds.top_bar).setTitle(intent.getStringExtra("paramsTitle"))
        findViewById<QMUITopBarLayout>(ViewIds.top_bar).addLeftBackImageButton()
            .setOnClickListener {
                finish()
            }

        adapter = VideoAdapter(arrayListOf())
        adapter.setOnItemClickListener { _, _, position ->
            if (adapter.setSelectedPosition(position)) {
                playVideo(adapter.getItem(position))
                loadInteractionAd()
            }
        }
        findViewById<RecyclerView>(ViewIds.recycler_videos).run {
            this.layoutManager = LinearLayoutManager(this@VideosActivity)
            this.adapter = this@VideosActivity.adapter
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        }

        loadVideos()
        loadInteractionAd()

        loadBanner(findViewById(ViewIds.fl_container))
    }

    override fun onDestroy() {
        // The player is released through the manager before the activity is torn down.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer()
        super.onDestroy()
    }

    /**
     * paramsTag is required by initViews, and paramsTitle becomes the initial bar title.
     */
    companion object Launcher {
        fun start(context: Context?, title: String, tag: String) {
            context?.startActivity<VideosActivity>("paramsTitle" to title, "paramsTag" to tag)
        }
    }

}
