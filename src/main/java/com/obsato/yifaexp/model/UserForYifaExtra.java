package com.obsato.yifaexp.model;

/**
 * Withdrawal account of a user, stored as JSON in UserForYifa.userExtraStr. A plain Gson object,
 * so the JSON carries only these keys.
 */
public class UserForYifaExtra {

    private String alipayId;
    private String alipayName;
    private String mobilePhone;
    /**
     * URL of the uploaded WeChat pay code image.
     */
    private String wxImg;

    public void setAlipayId(String alipayId) {
        this.alipayId = alipayId;
    }

    public void setAlipayName(String alipayName) {
        this.alipayName = alipayName;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public void setWxImg(String wxImg) {
        this.wxImg = wxImg;
    }
}
