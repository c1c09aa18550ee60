/*
 * The three connection states: Wi-Fi, mobile data or no network.
 */
package com.renvador.app.util;

public enum NetworkType {
    WIFI, MOBILE, NONE
}
