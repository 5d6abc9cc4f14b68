package com.obsato.yifaexp.MyUserCenter.timeline.model;

/**
 * State of one step on a shipment's timeline.
 */
public enum OrderStatus {
    INACTIVE, ACTIVE, COMPLETED
}
