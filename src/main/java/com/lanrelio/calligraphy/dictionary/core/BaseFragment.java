/*
 * Base for the app's QMUI fragments. onCreateView inflates getLayoutId into rootView, binds
 * ButterKnife and runs initViews each time a view is created, while onViewCreated runs initData
 * only on the first view of an instance. It repeats BaseActivity's routing of request code 1025,
 * offers EventBus registration that onDestroy undoes, and sends interaction-ad requests to a
 * hosting BaseActivity.
 */
package com.lanrelio.calligraphy.dictionary.core;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;

import com.qmuiteam.qmui.arch.QMUIFragment;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragment extends QMUIFragment {

    protected View rootView;

    /**
     * 为context赋值，提供给所有的子类使用
     */
    protected Context context;

    private QMUITipDialog loadingDialog;
    private QMUITipDialog tipDialog;

    /**
     * 在根布局中查找控件
     */
    protected <T extends View> T findView(int viewId) {
        // rootView is set only in onCreateView, so a call before the first view is created throws
        // NullPointerException.
        return rootView.findViewById(viewId);
    }

    /**
     * 获得布局文件
     *
     * @return layout布局id
     */
    protected abstract int getLayoutId();

    /**
     * 初始化业务
     */
    protected void initViews() {
    }

    /**
     * 初始化数据
     */
    protected void initData() {
    }

    /**
     * 是否首次加载
     */
    private boolean firstLoad = true;

    /**
     * firstLoad keeps initData to one run per fragment instance, however often onViewCreated is
     * called.
     */
    @Override
    protected void onViewCreated(View contentView) {
        super.onViewCreated(contentView);
        if (firstLoad){
            initData();
            firstLoad = false;
        }
    }

    /**
     * 注册EventBus
     */
    protected void registerEventBus() {
        // The check lets subclasses call this more than once without EventBus throwing on a second
        // register.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * 当调用系统资源时，在onActivityResult中使用此方法
     */
    protected void handleSystemPermissionBack() {
        System.out.println("BaseFragment-turnSystemPermissionBack");
    }

    /**
     * 处理系统权限的回调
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
     * 加载布局文件
     *
     * @return 布局文件view
     */
    @Override
    protected View onCreateView() {
        // context is read again on every view creation, so it follows the current host.
        context = getContext();

        // With a null parent, the inflater does not apply the layout root's layout_ attributes.
        rootView = LayoutInflater.from(getActivity()).inflate(getLayoutId(), null);
        ButterKnife.bind(this, rootView);

        // 初始化控件
        initViews();

        return rootView;
    }

    @Override
    public void onDestroy() {
        // Unregistering only when registered matches registerEventBus, so fragments that never
        // subscribed skip it.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();

        if (tipDialog != null) {
            tipDialog.cancel();
            tipDialog = null;
        }
        if (loadingDialog != null) {
            loadingDialog.cancel();
            loadingDialog = null;
        }

    }

    /**
     * The interaction-ad hook run after a user action; nothing when ads are off.
     */
    protected void loadInteractionAd() {
        // A host that is not a BaseActivity gets no ad; the ads-off check itself happens in
        // BaseActivity.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).loadInteractionAd();
        }
    }
}
