/*
 * Plain serializable holder for one extra text string about a goods record; it does not extend the
 * cloud base class.
 */
package com.obsato.yifaexp.model;

import java.io.Serializable;

public class GoodExtraString implements Serializable {
    public String getOtherRecommind() {
        return otherRecommind;
    }

    public void setOtherRecommind(String otherRecommind) {
        this.otherRecommind = otherRecommind;
    }

    private String otherRecommind;
}
