/*
 * Read-only holder of the config server's reply; it has no setters or constructor, so its fields
 * are filled from outside.
 */
package com.lanrelio.calligraphy.dictionary.entity;

import java.util.Map;

/**
 * The config server's answer: a code (200 when the key is known) and the config fields.
 */
public class AdConfigModel {
    private int code;
    private Map<String, String> obj;

    public int getCode() {
        return code;
    }

    public Map<String, String> getObj() {
        return obj;
    }
}
