/*
 * Serializable holder with two private text fields and no methods of its own.
 */
package com.obsato.yifaexp.model;

import java.io.Serializable;

public class SearchTemp implements Serializable {

    private String info;
    private String BugFrom;
}
