/*
 * Base for the app's activities. onCreate runs a fixed order: status-bar style, context, enter
 * transition, initBeforeContent, setContentView(getLayoutId()), ButterKnife binding and initViews,
 * so subclasses fill in those hooks instead of overriding it. It also keeps one loading dialog at
 * a time, plays a custom exit transition on finish, and sends request code 1025 to
 * handleSystemPermissionBack. Its ad hooks are skipped when AppConfig.adDisabled is set and
 * otherwise go through the shared BannerAdManager. onDestroy removes any EventBus registration and
 * cancels the dialogs it holds.
 */
package com.lanrelio.calligraphy.dictionary.core;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.lanrelio.calligraphy.dictionary.App;
import com.lanrelio.calligraphy.dictionary.R;
import com.lanrelio.calligraphy.dictionary.base.AppConfig;
import com.lanrelio.calligraphy.dictionary.base.BannerAdManager;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseActivity extends com.qmuiteam.qmui.arch.QMUIActivity {

    /**
     * 提供给所有的Activity使用的Context变量
     */
    protected Context context;

    /**
     * 界面处理系统权限回调，交给子类实现
     */
    protected void handleSystemPermissionBack() {
        System.out.println("BaseActivity-turnSystemPermissionBack");
    }

    /**
     * 取消当前dialog
     */
    protected void dismissProgressDialog() {
        // Calling this before any showProgressDialog does nothing; after one, it dismisses the
        // dialog but keeps the reference for onDestroy.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * 进度窗
     */
    private QMUITipDialog progressDialog;

    protected void showProgressDialog(String tip) {
        // Each call builds a new dialog with create(false), which makes it non-cancelable, and
        // keeps only that one. dismissProgressDialog and onDestroy therefore reach only the most
        // recent dialog.
        progressDialog = null;
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(this);
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING);
        builder.setTipWord(tip);
        progressDialog = builder.create(false);
        progressDialog.show();
    }

    /**
     * 对话框
     */
    private QMUITipDialog permissionDialog;

    /**
     * 给所有的Activity设置finish之后的动画
     */
    @Override
    public void finish() {
        // The transition is set right after super.finish so it replaces this activity's default
        // exit animation.
        super.finish();
        // 退出酷炫动画
        overridePendingTransition(R.anim.back_enter, R.anim.back_exit);
    }

    /**
     * 重写此方法，用于处理系统权限的回调
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 处理相关系统权限的回调
        if (requestCode == 1025) {
            handleSystemPermissionBack();
        }
    }

    /**
     * 提供各个Activity中事先初始化的数据，在setContentView()方法调用之前执行
     */
    protected void initBeforeContent() {
    }

    /**
     * 由子类实现，返回当前Activity的layout布局
     *
     * @return 布局Id
     */
    protected abstract int getLayoutId();

    /**
     * 界面上的控件初始化
     */
    protected abstract void initViews();

    /**
     * 使用亮色状态栏
     *
     * @return true使用
     */
    protected boolean useLightStatusBar() {
        return true;
    }

    /**
     * 初始化操作
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order below matters. initBeforeContent runs before the layout exists,
        // ButterKnife.bind needs setContentView to have created the views, and initViews comes
        // last so it can use the bound fields.
        super.onCreate(savedInstanceState);

        // 设置状态栏样式
        if (useLightStatusBar()) {
            QMUIStatusBarHelper.setStatusBarLightMode(this);
        } else {
            QMUIStatusBarHelper.setStatusBarDarkMode(this);
        }

        // 为context赋值
        context = this;

        // 进入酷炫动画
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

        // 调用需要在子类开始之前初始化的数据
        initBeforeContent();

        // 开始加载Layout布局
        setContentView(getLayoutId());


        // 用butterknife绑定Activity
        ButterKnife.bind(this);

        // 执行控件初始化
        initViews();

    }

    /**
     * 统一进行销毁操作
     */
    @Override
    protected void onDestroy() {
        // The isRegistered check lets activities that never subscribed skip unregister, and
        // unregistering first keeps events from reaching a destroyed screen.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();

        // Each dialog is cancelled and its reference dropped, so a dialog left open at destruction
        // is not left attached to a finished window.
        if (permissionDialog != null) {
            permissionDialog.cancel();
            permissionDialog = null;
        }
        if (progressDialog != null) {
            progressDialog.cancel();
            progressDialog = null;
        }

    }

    /**
     * Storage was granted: prepares the picture folder.
     */
    protected void onPermissionsGranted() {
        // Only the call's effect is used; the returned path is discarded.
        App.getInstance().getSavePath();
    }

    /**
     * The interaction-ad hook run after a user action; nothing when ads are off.
     */
    protected void loadInteractionAd() {
        if (!AppConfig.adDisabled) {
            // The singleton is pointed at this activity before each load because one
            // BannerAdManager serves every screen.
            BannerAdManager bannerAdManager = BannerAdManager.getInstance();
            bannerAdManager.setActivity(this);
            bannerAdManager.loadInteractionAd(false);
        }
    }

    /**
     * The banner hook at the end of a screen's set-up: the banner goes into the container;
     * nothing when ads are off.
     */
    protected void loadBanner(FrameLayout container) {
        if (!AppConfig.adDisabled) {
            BannerAdManager bannerAdManager = BannerAdManager.getInstance();
            // As in loadInteractionAd, the shared manager is switched to this activity first, then
            // fills the given container.
            bannerAdManager.setActivity(this);
            bannerAdManager.loadBanner(container);
        }
    }
}
