/*
 * Message record filled through setters, with two derived views for display. getIcon picks a
 * drawable resource id from informType. getTime turns the millisecond pushTime into a clock time
 * when it falls on the current day and into a day string otherwise. The today check uses Android
 * DateUtils against the device's current date, and both outputs are formatted by CommonUtils.
 */
package com.soltedor.hmnew.model;

import android.text.format.DateUtils;

import com.soltedor.hmnew.R;
import com.soltedor.hmnew.util.CommonUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class Msg {
    private String id;// 消息id
    private String title;// 标题
    private long pushTime;// 消息推送时间,毫秒值
    private String content;// 内容
    private String pictureUrl;// 图片地址
    private String linkUrl;// 跳转地址
    private int informType;// 消息类型
    private int openWay;// 打开方式
    private int appReadStatus;// 已读状态

    public int getAppReadStatus() {
        return appReadStatus;
    }

    public String getContent() {
        return content;
    }

    /**
     * Only informType 0, 1 and 2 have an icon. Any other informType returns 0, meaning no icon.
     */
    public int getIcon() {
        // The map is rebuilt on each call, and its values are resource ids from R.drawable.
        HashMap<Integer, Integer> hashMap = new HashMap<>();
        hashMap.put(0, R.drawable.ic_msg_type1);
        hashMap.put(1, R.drawable.ic_msg_type2);
        hashMap.put(2, R.drawable.ic_msg_type3);
        // get returns null for an unmapped type, and unboxing that straight into the int result
        // would throw, hence the explicit null check.
        Integer icon = hashMap.get(informType);
        return icon != null ? icon : 0;
    }

    public String getId() {
        return id;
    }

    public int getInformType() {
        return informType;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public int getOpenWay() {
        return openWay;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public long getPushTime() {
        return pushTime;
    }

    /**
     * The timestamp goes through a Calendar and back to millis unchanged before the today check. A
     * pushTime from earlier today gives "HH:mm", such as 09:05, while yesterday or any other day
     * goes to formatDayFromMillis. A pushTime of 0 is the epoch start and takes the day branch.
     */
    public String getTime() {
        Calendar modificationDate = Calendar.getInstance();
        modificationDate.setTime(new Date(pushTime));
        if (DateUtils.isToday(modificationDate.getTimeInMillis())) {
            return CommonUtils.formatDate(new Date(pushTime), "HH:mm");
        }
        return CommonUtils.formatDayFromMillis(pushTime);
    }

    public String getTitle() {
        return title;
    }

    public void setAppReadStatus(int appReadStatus) {
        this.appReadStatus = appReadStatus;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInformType(int informType) {
        this.informType = informType;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setOpenWay(int openWay) {
        this.openWay = openWay;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public void setPushTime(long pushTime) {
        this.pushTime = pushTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        return "Msg{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", pushTime=" + pushTime +
                ", content='" + content + '\'' +
                ", pictureUrl='" + pictureUrl + '\'' +
                ", linkUrl='" + linkUrl + '\'' +
                ", informType=" + informType +
                ", openWay=" + openWay +
                ", appReadStatus=" + appReadStatus +
                '}';
    }
}
