/*
 * Handles a gesture pattern, either checking an existing one or setting a new one, depending on
 * the SIGNCODE_EXTRA_ACTION intent extra. In modes SET and FOUND, the first draw is stored and
 * shown on the indicator. The second draw must match it before it is sent to the server with an ID
 * number, and a mismatch starts over. In any other mode, each draw is sent for checking and, for
 * action VERIFY, returned to the caller. The forgot link opens an ID check page (request 2) and
 * then an SMS page (request 3), after which the page switches to FOUND.
 */
package com.zenbevio.secure.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbevio.secure.activity.BaseActivity;
import com.zenbevio.secure.ui.IdRes;
import com.zenbevio.secure.ui.PatternLayout;
import com.zenbevio.secure.ui.StringRes;
import com.zenbevio.secure.util.PayUtils;
import com.zenbevio.secure.util.SessionManager;
import com.zenbevio.secure.model.BankCard;
import com.zenbevio.secure.model.BankCardList;
import com.zenbevio.secure.model.PayOrder;
import com.zenbevio.secure.model.PayOrder2;
import com.zenbevio.secure.net.SetSignPasswdTask;
import com.zenbevio.secure.net.VerifySignPasswdTask;
import com.zenbevio.secure.widget.LockIndicator;
import com.zenbevio.secure.widget.LockPatternView;
import com.zenbevio.secure.widget.PatternCell;
import com.zenbevio.secure.widget.PatternConverter;

import java.util.List;

import org.json.JSONObject;

/**
 * 手势密码。
 *
 */
public class GesturePasswordPage extends BasePage implements View.OnClickListener,
        LockPatternView.OnPatternListener {

    /**
     * SET and FOUND run the two-draw setup; any other value verifies.
     */
    private String mode;
    /**
     * First draw of the setup, as PatternConverter's string. The second draw is compared against
     * it.
     */
    private String pattern = null;

    /**
     * Action from the launching intent. It picks the starting mode, and when it is VERIFY a
     * verified pattern is returned to the caller.
     */
    private String action;

    private LockPatternView patternView;
    private LockIndicator indicator;
    private TextView titleView;
    private TextView changeCardLink;

    private PayOrder session;
    /**
     * Read only in onDestroy, from the SIGNCODE_SELECT_CARD extra.
     */
    private BankCard selectedCard;

    private PayOrder2 order;
    /**
     * ID number used for pay_product 1, 6 and 7. It comes from the launching intent or from the ID
     * check page's result.
     */
    private String idNo;

    /** 输入两次手势，0-不需要比较，1-第2次输入需要比较 */
    private int step = 0;

    @Override
    public void onPatternStart() {

    }

    @Override
    public void onPatternCleared() {

    }

    @Override
    public void onPatternProgress(List<PatternCell> pattern) {

    }

    @Override
    public void onPatternDetected(List<PatternCell> pattern) {
        // 长度小于4
        if (pattern.size() < 4) {
            // step is left unchanged, so in setup a short first draw is simply rejected and the
            // next draw still counts as the first.
            PayUtils.showToast(activity, StringRes.patternTooShort,
                    Toast.LENGTH_SHORT);
            patternView.clearPattern();
        }
        // 设置或找回手势密码
        else if ("SET".equals(mode) || "FOUND".equals(mode)) {
            // At step 0 the draw is stored; the next accepted draw is compared with it.
            if (step == 0) {
                showDrawPrompt(pattern);
                step++;
            } else {
                verifyPattern(pattern);
            }
        }
        // 验证手势密码
        else {
            submitPattern(pattern);
        }
    }

    private void showDrawPrompt(List<PatternCell> pattern) {
        // 存储新密码
        this.pattern = PatternConverter.patternToString(pattern);
        // 界面上修改状态和提示文本，准备用户再次输入
        titleView.setText(StringRes.drawAgain);
        // 设置界面上的指示点信息
        indicator.setPattern(PatternConverter.stringToPattern(this.pattern));
        indicator.setDisplayMode(LockPatternView.DisplayMode.Animate);
        patternView.clearPattern();
    }

    private void verifyPattern(List<PatternCell> pattern) {
        String checker = PatternConverter.patternToString(pattern);
        // Setting step back to 0 makes the next draw count as a new first pattern.
        if (!this.pattern.equals(checker)) {
            PayUtils.showToast(activity, StringRes.patternMismatch,
                    Toast.LENGTH_SHORT);
            step = 0;
            indicator.reset();
            patternView.clearPattern();
            return;
        }

        // 清空界面
        patternView.clearPattern();
        // The ID number sent with the new pattern is the current card's idNo. For pay_product 1, 6
        // and 7 it is replaced by idNo, which getStringExtra leaves null when no extra was passed.
        String idNum = "";
        if (session != null) {
            BankCardList cardList = session.getCardList();
            if (cardList != null && cardList.currentCard != null) {
                idNum = cardList.currentCard.idNo;
            }
        }
        if(order.pay_product.equals("1") ||order.pay_product.equals("6") || order.pay_product.equals("7")){
            idNum = idNo;
        }
        // 提交服务端
        new SetSignPasswdTask(activity, session, StringRes.settingPattern) {

            @Override
            public void parseResult(JSONObject responseJson) {
                PayUtils.showToast(activity, StringRes.patternSet,
                        Toast.LENGTH_SHORT);
                activity.setResult(Activity.RESULT_OK);
                finishPage();
            }
        }.request(checker, idNum);
    }

    private void submitPattern(List<PatternCell> pattern) {
        final String checker = PatternConverter.patternToString(pattern);

        new VerifySignPasswdTask(activity, session, StringRes.verifyingPattern) {

            @Override
            public void parseResult(JSONObject responseJson) {
                // Only action VERIFY puts the verified pattern string in the result. Other actions
                // just close the page.
                if (action.equals("VERIFY")) {
                    Intent intent = new Intent();
                    intent.putExtra("", checker);
                    activity.setResult(Activity.RESULT_OK, intent);
                }
                finishPage();
            }

            @Override
            public void handleSmsResult(JSONObject responseJson, String retCode, String retMsg) {
                super.handleSmsResult(responseJson, retCode, retMsg);
                // Runs after the base handling of a failed check and clears the drawing for
                // another try.
                patternView.clearPattern();
            }
        }.request(checker);
    }

    private void setMode(String mode) {
        // Both views are reset before switching. step is not touched here.
        indicator.reset();
        patternView.clearPattern();
        this.mode = mode;

        // VERIFY hides the indicator and shows the forgot link. Every other mode shows the
        // indicator for the two-draw setup.
        if (mode.equals("VERIFY")) {
            this.indicator.setVisibility(View.GONE);
            titleView.setText(StringRes.drawToVerify);
            changeCardLink.setVisibility(View.VISIBLE);
            setPageTitle(PayUtils.getStringByName(activity, "ll_title"));
            setHeaderIcon(PayUtils.getDrawableByName(activity, "ll_title_logo"));
        } else {
            this.indicator.setVisibility(View.VISIBLE);
            titleView.setText(StringRes.drawNewPattern);
            changeCardLink.setVisibility(View.GONE);
            setPageTitle(StringRes.setPatternTitle);
            setPageState(0);
        }
    }

    private void bindViews() {
        patternView = (LockPatternView) findView(IdRes.patternView);
        patternView.setOnPatternListener(this);
        indicator = (LockIndicator) findView(IdRes.patternIndicator);
        titleView = (TextView) findView(IdRes.patternTitle);
        changeCardLink = (TextView) findView(IdRes.forgetPattern);
        // setMode uses every view found above, so it must come after them.
        setMode(action);
        changeCardLink.setOnClickListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        PatternLayout patternLayout = new PatternLayout(activity);
        setPageView(patternLayout);

        session = SessionManager.getSession(activity.context);
        order = session.getOrder();
        // Must be read before bindViews, which passes it to setMode.
        action = activity.getIntent().getStringExtra("SIGNCODE_EXTRA_ACTION");
        if(order.pay_product.equals("1") ||order.pay_product.equals("6") || order.pay_product.equals("7")){
            idNo = activity.getIntent().getStringExtra("intent_id_no");
        }
        bindViews();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // When the ID check (request 2) succeeds, its result may carry the ID number and the SMS
        // check starts as request 3. When request 3 succeeds, the page switches to FOUND so the
        // user can draw a new pattern.
        if (resultCode == Activity.RESULT_OK && requestCode == 2) {
            Intent accessIntent = new Intent(activity, BaseActivity.class);
            if(order.pay_product.equals("1") ||order.pay_product.equals("6") || order.pay_product.equals("7")){
                idNo = data.getStringExtra("intent_id_no");
            }
            accessIntent.putExtra("activity_proxy", "PayAuthSms");
            startPageForResult(accessIntent, 3);
        } else if (resultCode == Activity.RESULT_OK && requestCode == 3) {
            setMode("FOUND");
        }
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onClick(View view) {
        // The forgot link starts the ID check as request 2, and the chain continues in
        // onActivityResult.
        if (view.getId() == IdRes.forgetPattern) {
            Intent accessIntent = new Intent(activity, BaseActivity.class);
            accessIntent.putExtra("activity_proxy", "PayAuthIdCard");
            startPageForResult(accessIntent, 2);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void onDestroy() {
        // On destruction this may call finishPage: when no cards remain, or when the selected
        // card's agreement number matches none of the remaining cards.
        selectedCard = activity.getIntent().getParcelableExtra("SIGNCODE_SELECT_CARD");
        if(session == null || session.getCardList() == null){
            return;
        }
        // The card list is read again through SessionManager rather than from the session field.
        List<BankCard> cardList = SessionManager.getSession(activity.context).getCardList().cards;

        // 已经没有卡，关闭页面
        if((cardList == null) || cardList.isEmpty()){
            finishPage();
        }
        // 解绑
        else {
            // 没有选中卡，直接返回
            if (selectedCard == null)
                return;

            // 已选卡已解绑，关闭
            boolean removeStatus = true;
            // Linear search by agreementNo. A selected card whose number is still in the list
            // keeps the page open.
            for (BankCard card : cardList) {
                if (selectedCard.agreementNo.equals(card.agreementNo)) {
                    removeStatus = false;
                    break;
                }
            }
            if(removeStatus){
                finishPage();
            }

        }
    }

    @Override
    public void onSaveState(Bundle outState) {
    }
}
