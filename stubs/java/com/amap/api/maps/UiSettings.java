// Stand-in for AMap's UiSettings (the plain map shows no controls).
package com.amap.api.maps;

public class UiSettings {
    public void setMyLocationButtonEnabled(boolean enabled) {
    }
}
