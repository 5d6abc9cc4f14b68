/*
 * Cloud object recording one price entry for a goods record. It holds the price, two int status
 * codes, the goods link, two user links and a separate text name for one of those users. Each
 * field is independent and has plain accessors.
 */
package com.obsato.yifaexp.model;

import cn.bmob.v3.BmobObject;

public class UserBucketHistory extends BmobObject{



    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    private double price;

    public int getCommitStatus() {
        return commitStatus;
    }

    public void setCommitStatus(int commitStatus) {
        this.commitStatus = commitStatus;
    }

    /**
     * Both status fields are primitive int, so unset values read as 0, unlike the boxed
     * orderCommitStatus in CommitPriceReq.
     */
    private int commitStatus;

    public GoodsForYifa getGood() {
        return good;
    }

    public void setGood(GoodsForYifa good) {
        this.good = good;
    }

    private GoodsForYifa good;

    public UserForYifa getUserKehu() {
        return userKehu;
    }

    public void setUserKehu(UserForYifa userKehu) {
        this.userKehu = userKehu;
    }

    public UserForYifa getUserSiji() {
        return userSiji;
    }

    public void setUserSiji(UserForYifa userSiji) {
        this.userSiji = userSiji;
    }

    private UserForYifa userKehu;
    private UserForYifa userSiji;

    public int getOrderCommitStatus() {
        return orderCommitStatus;
    }

    public void setOrderCommitStatus(int orderCommitStatus) {
        this.orderCommitStatus = orderCommitStatus;
    }

    private int orderCommitStatus;

    public String getUserKehuName() {
        return userKehuName;
    }

    public void setUserKehuName(String userKehuName) {
        this.userKehuName = userKehuName;
    }

    /**
     * Kept as separate text beside the userKehu link, and no code here keeps the name and the link
     * in step.
     */
    private String userKehuName;

}
