/*
 * Holds the name of this package's custom push message permission.
 */
package com.peldelio.main;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.peldelio.main.permission.JPUSH_MESSAGE";
    }
}
