/*
 * Gson target for a response that holds an integer code, a message and a nested DataDTO of pricing
 * figures, with every field bound by its @SerializedName key. DataDTO fields start at built-in
 * values, so a data object that omits a key still yields that default through the getters. Code
 * and message stay null when absent.
 */
package com.obsato.yifaexp.model.json;

import com.google.gson.annotations.SerializedName;

public class PriceModle {
    /**
     * Boxed Integer, so a missing code reads as null, and unboxing it, as in getCode() == 200,
     * throws NullPointerException.
     */
    @SerializedName("code")
    private Integer code;
    @SerializedName("message")
    private String message;
    /**
     * Null when the response has no data key, so callers must check it before asking for any
     * figure.
     */
    @SerializedName("data")
    private DataDTO data;

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Returns the same DataDTO instance Gson built, so setters called on it change this response's
     * figures.
     */
    public DataDTO getData() {
        return data;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "PriceModle{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * Static nested, so Gson can build it without an outer PriceModle. It declares no constructor,
     * so its implicit no-arg one runs the field initializers before Gson fills in the keys it
     * finds.
     */
    public static class DataDTO {
        /**
         * userToNetWeightQiBu : 36.0
         * userToNetLightQiBu : 11.0
         * userToNet5MinQiBu : 12.0
         * userToNet5MaxQiBu : 79.0
         * userToNetWeight5Max : 2.5
         * userToNetLight5Max : 0.5
         * netToComLess30 : 0
         * netToComLess100 : 80
         * netToComLess200 : 100
         * netToComLess300 : 130
         * netToComLess400 : 180
         * netToComLess500 : 220
         * netToComLessMax : 300
         */

        @SerializedName("userToNetWeightQiBu")
        private Double userToNetWeightQiBu=36.0;
        /**
         * A key present in the JSON replaces the default, even an explicit null, which then comes
         * back from the getter as null instead of the initializer value.
         */
        @SerializedName("userToNetLightQiBu")
        private Double userToNetLightQiBu=11.0;
        @SerializedName("userToNet5MinQiBu")
        private Double userToNet5MinQiBu=12.0;
        @SerializedName("userToNet5MaxQiBu")
        private Double userToNet5MaxQiBu=79.0;
        @SerializedName("userToNetWeight5Max")
        private Double userToNetWeight5Max=2.5;
        @SerializedName("userToNetLight5Max")
        private Double userToNetLight5Max=0.5;
        /**
         * The netToCom fields are Integer rather than Double, so Gson accepts 80 or 80.0 but
         * rejects 80.5 with a JsonSyntaxException that fails the whole parse.
         */
        @SerializedName("netToComLess30")
        private Integer netToComLess30=0;
        @SerializedName("netToComLess100")
        private Integer netToComLess100=80;
        @SerializedName("netToComLess200")
        private Integer netToComLess200=100;
        @SerializedName("netToComLess300")
        private Integer netToComLess300=130;
        @SerializedName("netToComLess400")
        private Integer netToComLess400=180;
        @SerializedName("netToComLess500")
        private Integer netToComLess500=220;
        /**
         * Defaults to 300, the largest of the netToCom defaults, which rise field by field: 0, 80,
         * 100, 130, 180, 220, 300.
         */
        @SerializedName("netToComLessMax")
        private Integer netToComLessMax=300;

        /**
         * Each getter returns the boxed value as stored, so unboxing into a double throws
         * NullPointerException only when the JSON set that key to null.
         */
        public Double getUserToNetWeightQiBu() {
            return userToNetWeightQiBu;
        }

        public void setUserToNetWeightQiBu(Double userToNetWeightQiBu) {
            this.userToNetWeightQiBu = userToNetWeightQiBu;
        }

        public Double getUserToNetLightQiBu() {
            return userToNetLightQiBu;
        }

        public void setUserToNetLightQiBu(Double userToNetLightQiBu) {
            this.userToNetLightQiBu = userToNetLightQiBu;
        }

        public Double getUserToNet5MinQiBu() {
            return userToNet5MinQiBu;
        }

        public void setUserToNet5MinQiBu(Double userToNet5MinQiBu) {
            this.userToNet5MinQiBu = userToNet5MinQiBu;
        }

        public Double getUserToNet5MaxQiBu() {
            return userToNet5MaxQiBu;
        }

        public void setUserToNet5MaxQiBu(Double userToNet5MaxQiBu) {
            this.userToNet5MaxQiBu = userToNet5MaxQiBu;
        }

        public Double getUserToNetWeight5Max() {
            return userToNetWeight5Max;
        }

        public void setUserToNetWeight5Max(Double userToNetWeight5Max) {
            this.userToNetWeight5Max = userToNetWeight5Max;
        }

        public Double getUserToNetLight5Max() {
            return userToNetLight5Max;
        }

        public void setUserToNetLight5Max(Double userToNetLight5Max) {
            this.userToNetLight5Max = userToNetLight5Max;
        }

        public Integer getNetToComLess30() {
            return netToComLess30;
        }

        public void setNetToComLess30(Integer netToComLess30) {
            this.netToComLess30 = netToComLess30;
        }

        public Integer getNetToComLess100() {
            return netToComLess100;
        }

        public void setNetToComLess100(Integer netToComLess100) {
            this.netToComLess100 = netToComLess100;
        }

        public Integer getNetToComLess200() {
            return netToComLess200;
        }

        public void setNetToComLess200(Integer netToComLess200) {
            this.netToComLess200 = netToComLess200;
        }

        public Integer getNetToComLess300() {
            return netToComLess300;
        }

        public void setNetToComLess300(Integer netToComLess300) {
            this.netToComLess300 = netToComLess300;
        }

        public Integer getNetToComLess400() {
            return netToComLess400;
        }

        public void setNetToComLess400(Integer netToComLess400) {
            this.netToComLess400 = netToComLess400;
        }

        public Integer getNetToComLess500() {
            return netToComLess500;
        }

        public void setNetToComLess500(Integer netToComLess500) {
            this.netToComLess500 = netToComLess500;
        }

        public Integer getnetToComLessMax() {
            return netToComLessMax;
        }

        public void setnetToComLessMax(Integer netToComLessMax) {
            this.netToComLessMax = netToComLessMax;
        }

        /**
         * Lists all thirteen figures; PriceModle.toString embeds this text through its data field,
         * or prints null when data is absent.
         */
        @Override
        public String toString() {
            return "DataDTO{" +
                    "userToNetWeightQiBu=" + userToNetWeightQiBu +
                    ", userToNetLightQiBu=" + userToNetLightQiBu +
                    ", userToNet5MinQiBu=" + userToNet5MinQiBu +
                    ", userToNet5MaxQiBu=" + userToNet5MaxQiBu +
                    ", userToNetWeight5Max=" + userToNetWeight5Max +
                    ", userToNetLight5Max=" + userToNetLight5Max +
                    ", netToComLess30=" + netToComLess30 +
                    ", netToComLess100=" + netToComLess100 +
                    ", netToComLess200=" + netToComLess200 +
                    ", netToComLess300=" + netToComLess300 +
                    ", netToComLess400=" + netToComLess400 +
                    ", netToComLess500=" + netToComLess500 +
                    ", netToComLessMax=" + netToComLessMax +
                    '}';
        }
    }
}
