/*
 * Links one goods record to four company references: a start and end company, and a start and end
 * network entry. Each reference is set and read on its own, and nothing here requires any of them.
 */
package com.obsato.yifaexp.model;

import cn.bmob.v3.BmobObject;

public class CompanyToGood extends BmobObject {
    /**
     * All four company fields share one type, so only the field name tells start from end and
     * company from network.
     */
    private ExpCompany endCom;
    private ExpCompany startCom;
    private GoodsForYifa good;
    private ExpCompany endNet;
    private ExpCompany startNet;

    public ExpCompany getStartNet() {
        return startNet;
    }

    public void setStartNet(ExpCompany startNet) {
        this.startNet = startNet;
    }

    public ExpCompany getEndNet() {
        return endNet;
    }

    public void setEndNet(ExpCompany endNet) {
        this.endNet = endNet;
    }

    public ExpCompany getStartCom() {
        return startCom;
    }

    public void setStartCom(ExpCompany startCom) {
        this.startCom = startCom;
    }

    public ExpCompany getEndCom() {
        return endCom;
    }

    public void setEndCom(ExpCompany endCom) {
        this.endCom = endCom;
    }

    public GoodsForYifa getGood() {
        return good;
    }

    public void setGood(GoodsForYifa good) {
        this.good = good;
    }

}
