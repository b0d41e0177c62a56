/*
 * One scale entry cached in the selectDevice table through xUtils, with title and content texts
 * for its list row.
 */
package com.solrorix.fsrank.healthyfatscale.bean;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * A scale of the account (get_did), cached for the device list; id is the server's.
 */
@Table(name = "selectDevice")
public class SelectDeviceListItem {
    /**
     * With autoGen false the key is the server's id, so it must be set before saving; an id that
     * is never set stays 0.
     */
    @Column(name = "id", isId = true, autoGen = false)
    private int id;
    @Column(name = "title")
    private String title;
    @Column(name = "content")
    private String content;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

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
}
