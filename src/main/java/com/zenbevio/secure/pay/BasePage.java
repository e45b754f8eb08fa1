/*
 * Abstract base for pages hosted in BaseActivity. The activity field is set through setActivity,
 * and most helpers forward to it: content view, title, header icon, loading, page state and
 * navigation. Subclasses must implement the create, result, destroy, start, stop and key hooks,
 * while the other hooks default to doing nothing. Several widget callbacks and onPostCreate just
 * call a generic hook; for example, onCvvChanged calls onEditFinished, so overriding that hook
 * also changes the callback.
 */
package com.zenbevio.secure.pay;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;

import com.zenbevio.secure.activity.BaseActivity;
import com.zenbevio.secure.model.BankItem;

/**
 * 基础页面
 */
public abstract class BasePage {

    /**
     * Null until setActivity runs; every helper dereferences it, so setActivity must come before
     * any lifecycle call.
     */
    public BaseActivity activity;

    public BasePage() {
    }

    public void onPrepare() {
    }

    /**
     * 驱动 onCreate
     */
    public abstract void onCreate(Bundle bundle);

    /**
     * 驱动 onActivityResult
     */
    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * 驱动 onBackPressed
     */
    public void onBackPressed() {

        // Subclasses that override back handling call super to keep this step, as BankCardListPage
        // does.
        activity.performBack();
    }

    /**
     * 驱动 onDestroy
     */
    public abstract void onDestroy();

    /**
     * 驱动 onStart
     */
    public abstract void onStart();

    /**
     * 驱动 onStop
     */
    public abstract void onStop();

    /**
     * 驱动 onKeyDown
     */
    public abstract boolean onKeyDown(int keyCode, KeyEvent event);



    /**
     * 驱动onResume
     */
    public void onResume() {

    }

    /**
     * 驱动onPause
     */
    public void onPause() {

    }



    /**
     * 驱动onSaveInstanceState
     */
    public void onSaveState(Bundle bundle) {

    }

    /**
     * 页面创建完成后调用（默认即 onSaveState）
     */
    public void onPostCreate(Bundle bundle) {
        // Runs the subclass's onSaveState with the creation bundle.
        onSaveState(bundle);
    }

    /**
     * 驱动afterTextChanged
     */
    public void onEditChanged(Editable s) {

    }

    /**
     * 驱动onFocus
     */
    public void onEditFinished(Editable s) {

    }

    public void onWindowMode(int screenMode) {

    }

    /**
     * 设置页面内容
     */
    public void setPageView(View view) {

        activity.setContentView(view);
    }

    public BankItem getBankItem(){
        // Returns null by default, so getSelectedBank also returns null unless a subclass
        // overrides one of them.
        return null;
    }

    /**
     * 控件回调：选择有效期（默认即 onResume）
     */
    public void showValidTimeDialog() {
        // By default, overriding onResume also changes what this widget callback does.
        onResume();
    }

    /**
     * 控件回调：有效期选定后移动焦点（默认即 onPause）
     */
    public void focusAfterValidTime() {
        // By default, overriding onPause also changes this callback.
        onPause();
    }

    /**
     * 控件回调：当前银行（默认即 getBankItem）
     */
    public BankItem getSelectedBank() {
        return getBankItem();
    }

    /**
     * 控件回调：手机号变化（默认即 onEditChanged）
     */
    public void onPhoneNumberChanged(Editable s) {
        onEditChanged(s);
    }

    /**
     * 控件回调：CVV变化（默认即 onEditFinished）
     */
    public void onCvvChanged(Editable s) {
        onEditFinished(s);
    }

    /**
     * 控件回调：刷新按钮状态（默认即 onWindowMode）
     */
    public void requestButtonUpdate(int message) {
        // The message number passes unchanged to onWindowMode.
        onWindowMode(message);
    }



    /**
     * 页面跳转
     */
    public void startPage(Intent intent) {

        activity.startActivity(intent);
    }

    /**
     * 退出当前页面
     */
    public void finishPage() {

        activity.finish();
    }

    /**
     * 页面跳转
     */
    public void startPageForResult(Intent intent, int requestCode) {

        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 根据id查找控件
     */
    public View findView(int id) {

        // Looks up views through the window, so this returns null until setPageView has installed
        // a layout with that id.
        return activity.getWindow().findViewById(id);
    }
    /**
     * 设置标题栏
     */
    public void setPageTitle(CharSequence title) {
        activity.setTitle(title);
    }

    /**
     * 设置header右边的icon
     */
    public void setHeaderIcon(Drawable drawable) {
        activity.setHeaderIcon(drawable);
    }
    /**
     * 是否显示loading
     */
    protected void setLoadingVisible(boolean visible) {

        activity.setLoadingVisible(visible);
    }

    /**
     * 设置页面状态
     */
    public void setPageState(int state) {

        activity.setPageState(state);
    }

    /**
     * activity
     */
    public void setActivity(BaseActivity activity) {

        // Must be called before any lifecycle or helper method, since all of them use the
        // activity.
        this.activity = activity;
    }


}
