package com.obsato.yifaexp.model.json;

/**
 * Gson model of the app config reply, {"data":{"cirPriceType":"server"}}; "server" selects the
 * server-parameter price formulas.
 */
public class MyConfig {

    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {
        private String cirPriceType;

        public String getCirPriceType() {
            return cirPriceType;
        }
    }
}
