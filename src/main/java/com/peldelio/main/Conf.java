/*
 * Shared log tag; ContentFragment passes it to its Log.d calls.
 */
package com.peldelio.main;

public class Conf{

    public static final String TAG ="Peldelio_Android";

}
