package com.obsato.yifaexp.MyUserCenter.timeline.model;

/**
 * Direction in which a timeline is laid out.
 */
public enum Orientation {
    VERTICAL, HORIZONTAL
}
