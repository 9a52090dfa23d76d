/*
 * Request and response body of the notice preview. Dictionary codes arrive in noticeType and
 * status, and their labels are added on the way out. The noticeType label fills a plain field of
 * this class; the status label appears only in the serialized JSON.
 */
package com.torneto.example.cloud.domain;

import com.torneto.framework.spring.datadict.annotation.DictLabel;
import com.torneto.framework.spring.datadict.annotation.DictSerialize;

/**
 * Notice posted to /notice: noticeTypeName is filled by @DictTrans, statusName written by @DictSerialize.
 */
public class Notice {

    private String title;

    private String content;

    /**
     * The label of this code in the sys_notice_type dictionary is written into noticeTypeName, the
     * field name plus Name. In the tests, code 2 gives Announcement.
     */
    @DictLabel("sys_notice_type")
    private String noticeType;

    /**
     * The client leaves this empty; it is filled from noticeType. A code with no dictionary entry
     * leaves it null.
     */
    private String noticeTypeName;

    /**
     * No Java field holds this label. Serialization emits statusName next to status; for example,
     * status 1 serializes with statusName Closed.
     */
    @DictSerialize("sys_notice_status")
    private String status;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getNoticeType() {
        return noticeType;
    }

    public void setNoticeType(String noticeType) {
        this.noticeType = noticeType;
    }

    public String getNoticeTypeName() {
        return noticeTypeName;
    }

    public void setNoticeTypeName(String noticeTypeName) {
        this.noticeTypeName = noticeTypeName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
