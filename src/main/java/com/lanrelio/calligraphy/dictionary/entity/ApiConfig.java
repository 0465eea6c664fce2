/*
 * Holds the keys that the outside services are started with.
 */
package com.lanrelio.calligraphy.dictionary.entity;

/**
 * Keys of the outside services.
 */
public final class ApiConfig {
    /** The Umeng analytics app key; none is issued to this build, so Umeng sends nothing. */
    public static final String UmengId = "";

    private ApiConfig() {
    }
}
