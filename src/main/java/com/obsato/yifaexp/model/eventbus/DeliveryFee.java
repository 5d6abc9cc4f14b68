/*
 * Pairs a fee amount, kept as a double, with a string naming its type; both can be changed after
 * construction.
 */
package com.obsato.yifaexp.model.eventbus;

public class DeliveryFee {
    private double pickFee;
    private String typeFee;

    public String getTypeFee() {
        return typeFee;
    }

    public void setTypeFee(String typeFee) {
        this.typeFee = typeFee;
    }

    public double getPickFee() {
        return pickFee;
    }

    public void setPickFee(double pickFee) {
        this.pickFee = pickFee;
    }

    /**
     * Takes the type first and the amount second, the reverse of the field order, so a call reads
     * new DeliveryFee("x", 12.5).
     */
    public DeliveryFee(String typeFee, double pickFee) {
        this.pickFee = pickFee;
        this.typeFee = typeFee;
    }

    @Override
    public String toString() {
        return "DeliveryFee{" +
                "pickFee=" + pickFee +
                ", typeFee='" + typeFee + '\'' +
                '}';
    }
}
