/*
 * Shows one message in a list and handles three gestures: tapping to expand or open it,
 * long-pressing to delete it, and marking it read. Messages with openWay 1 toggle between a
 * single-line summary and full text with an optional picture. Those with openWay 0 open their link
 * in WebActivity on each tap and are never recorded as expanded. The adapter's msgHolder field
 * tracks the one expanded holder, so expanding another collapses it. Delete and mark-read requests
 * run on the io scheduler and handle results on the main thread.
 */
package com.soltedor.hmnew.ui.adapter.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soltedor.hmnew.R;
import com.soltedor.hmnew.agent.ErrorMapper;
import com.soltedor.hmnew.agent.RxBusHelper;
import com.soltedor.hmnew.agent.RxHelper;
import com.soltedor.hmnew.agent.ServerException;
import com.soltedor.hmnew.agent.ServiceLocator;
import com.soltedor.hmnew.agent.event.UnreadMsgEvent;
import com.soltedor.hmnew.agent.rx.ErrorCodeConsumer;
import com.soltedor.hmnew.adapter.MsgAdapter;
import com.soltedor.hmnew.model.Msg;
import com.soltedor.hmnew.model.Res;
import com.soltedor.hmnew.ui.activity.WebActivity;
import com.soltedor.hmnew.ui.fragment.AlertDialog;
import com.soltedor.hmnew.util.CommonUtils;
import com.soltedor.hmnew.util.DebugLog;
import com.soltedor.hmnew.util.ImageLoader;
import com.soltedor.hmnew.tools.SPUtil;
import com.soltedor.hmnew.util.PromptHelper;
import com.soltedor.hmnew.util.RequestBodies;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class MsgHolder extends BaseRecyclerHolder<Msg> {

    @BindView(R.id.iv_type)
    ImageView ivType;
    @BindView(R.id.iv_reddot)
    ImageView ivReddot;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.iv_link)
    ImageView ivLink;
    MsgAdapter presenter;
    Msg msg;
    /**
     * Expansion belongs to the holder, not to the Msg, so bindItem collapses a reused holder
     * before taking a new message.
     */
    boolean expanded = false;///默认没有展开，清楚记录用。

    public MsgHolder(ViewGroup parent) {
        super(parent, R.layout.view_msg);
        ButterKnife.bind(this, itemView);
    }

    private void deleteMessage(String msgId) {
        // Loading is switched off on both the result path and the error path.
        presenter.activity.setLoading(true);
        ServiceLocator.getHomeApi().dropPush(msgId).compose(RxHelper.checkNotNullTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorCodeConsumer<Object>() {
                    @Override
                    public void accept(Res<Object> res) throws ServerException, JSONException {
                        super.accept(res);//错误提示。
                        presenter.activity.setLoading(false);
                        // On success the screen reloads through onRefresh(null), which drops the
                        // deleted item from the list.
                        if (res.isOk()) {
                            presenter.activity.showError("删除成功");
                            presenter.activity.onRefresh(null);
                        } else {
                            presenter.activity.showError(res.getErrorMsg());
                        }
                    }
                }, this::onDeleteError);
    }

    private void onDeleteError(Throwable throwable) {
        presenter.activity.setLoading(false);
        presenter.activity.showError(ErrorMapper.toMessage(throwable));
    }

    private void onItemClick(Object v) {
        toggleExpand();
    }

    private void onDeleteConfirmed(AlertDialog dialog) {
        deleteMessage(msg.getId());
    }

    /**
     * Returning true consumes the long press, so the tap handler does not also toggle expansion.
     */
    private boolean onLongClick(Context context, View v) {
        PromptHelper.showDialog(context, "", "是否删除此消息？", "确定",
                R.drawable.ic_toast_warn,
                this::onDeleteConfirmed).showCancelButton();
        return true;
    }

    /**
     * 标记消息已读。
     */
    private void markRead(String msgId) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", SPUtil.getUserId());
        params.put("jPushId", msgId);
        params.put("type", "0");

        // Failures go to the empty error consumer; the red dot and local read status were already
        // changed before this call.
        ServiceLocator.getHomeApi().modifyPushData(RequestBodies.buildJsonBody(params))
                .compose(RxHelper.checkNotNullTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorCodeConsumer<Object>() {
                    @Override
                    public void accept(Res<Object> res) throws ServerException, JSONException {
                        super.accept(res);
                        //标记已读以后修正消息按钮状态
                        RxBusHelper.post(new UnreadMsgEvent());
                    }
                }, v -> {
                });
    }

    /**
     * 消息根据状态展开。
     */
    private void setExpanded(boolean expanded) {
        DebugLog.debug(expanded);
        this.expanded = expanded;

        // openWay 1 changes the layout in place. openWay 0 only acts on expand, by opening its
        // link. Other values change only the read state below.
        if (msg.getOpenWay() == 1) {
            if (!expanded) {
                tvContent.setSingleLine(true);
                ivLink.setVisibility(View.GONE);
            } else {
                tvContent.setSingleLine(false);
                // On expand, the picture stays hidden when the message has no picture URL.
                if (!TextUtils.isEmpty(msg.getPictureUrl())) {
                    ivLink.setVisibility(View.VISIBLE);
                }
            }
        } else if (msg.getOpenWay() == 0) {
            if (expanded) {
                Context context = getContext();
                if (!TextUtils.isEmpty(msg.getLinkUrl())) {
                    context.startActivity(WebActivity.createIntent(context, msg.getLinkUrl(), "我的消息"));
                }
            }
        }

        //展开以后标记为已读。
        if (expanded && msg.getAppReadStatus() == 0) {
            ivReddot.setVisibility(View.GONE);
            // The local status flips to 1 before the request, so later expands of the same message
            // do not send it again.
            msg.setAppReadStatus(1);
            //更新已读。
            markRead(msg.getId());
        }

        // Collapsing an already read message keeps its red dot hidden.
        if (!expanded && msg.getAppReadStatus() == 1) {
            ivReddot.setVisibility(View.GONE);//隐藏小红点。
        }
    }

    private void toggleExpand() {
        // Example: an openWay 1 message tapped twice goes expanded, then collapsed. An openWay 0
        // message is set expanded on every tap, so every tap opens its link.
        if (msg.getOpenWay() == 1) {
            setExpanded(!expanded);
        } else if (msg.getOpenWay() == 0) {
            setExpanded(true);//点击就会跳转,不需要调用二次。否则不用点击两次不会跳转。
        }

        if (expanded) {//如果存在其他栏目被展开，那么就需要关闭它。
            if (presenter.msgHolder != null) {
                presenter.msgHolder.setExpanded(false);
            }

            if (msg.getOpenWay() == 1) {
                presenter.msgHolder = this;
            } else {
                //已经跳转过了就不需要保存了。
                presenter.msgHolder = null;
            }
        } else if (!expanded) {
            //如果是已经被记录的才置空。
            if (presenter.msgHolder == this) {
                presenter.msgHolder = null;
            }
        }
    }

    public void setPresenter(MsgAdapter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void bindItem(final Msg msg) {
        // This runs before msg is replaced because setExpanded reads the old message's openWay and
        // read status; the new message then starts collapsed.
        if (this.msg != null && expanded) {
            setExpanded(false);
            if (presenter.msgHolder == this) {
                presenter.msgHolder = null;
            }
        }
        this.msg = msg;
        final Context context = getContext();
        ivType.setImageResource(msg.getIcon());
        CommonUtils.setVisible(ivReddot, msg.getAppReadStatus() == 0);//消息状态小红点
        tvTitle.setText(msg.getTitle());
        tvTime.setText(msg.getTime());
        tvContent.setText(msg.getContent());

        // Only openWay 1 messages with a picture URL load it here; showing ivLink is left to
        // setExpanded.
        if (msg.getOpenWay() == 1 && !TextUtils.isEmpty(msg.getPictureUrl())) {
            //绑定消息图片。
            ImageLoader.getInstance().loadImageWithCookie(context, msg.getPictureUrl(), ivLink);
            if (!TextUtils.isEmpty(msg.getLinkUrl())) {
                CommonUtils.observeClicksThrottled(ivLink, value -> {
                    context.startActivity(WebActivity.createIntent(context, msg.getLinkUrl(), "我的消息"));
                });
            } else {
                // Clears a click listener left by an earlier message bound to this holder.
                ivLink.setOnClickListener(null);
            }
        } else {
            ivLink.setVisibility(View.GONE);
        }

        // Listeners are set again on every bind. The tap and delete paths read the msg field, so
        // they act on the message bound most recently.
        CommonUtils.observeClicksThrottled(itemView, value -> {
            onItemClick(value);
        });

        itemView.setOnLongClickListener(v -> {
            return onLongClick(context, v);
        });
    }
}
