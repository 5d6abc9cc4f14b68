/*
 * Cloud object carrying a single text field, read and written through one getter and setter pair.
 */
package com.obsato.yifaexp.model;

import cn.bmob.v3.BmobObject;

public class TestObjectStr extends BmobObject {

    private String testStr1;

    public String getTestStr1() {
        return testStr1;
    }

    public void setTestStr1(String testStr1) {
        this.testStr1 = testStr1;
    }
}
