/*
 * Cloud object for one reported problem, holding a free-text description and a text naming where
 * it came from.
 */
package com.obsato.yifaexp.model;

import cn.bmob.v3.BmobObject;

public class Bugs extends BmobObject {

    private String BugInfo;

    public String getBugInfo() {
        return BugInfo;
    }

    public void setBugInfo(String bugInfo) {
        BugInfo = bugInfo;
    }

    public String getBugFrom() {
        return BugFrom;
    }

    public void setBugFrom(String bugFrom) {
        BugFrom = bugFrom;
    }

    private String BugFrom;
}
