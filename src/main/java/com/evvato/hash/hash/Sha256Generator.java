/*
 * Passes strings to the native method generateSHA256 and returns its result; the static block
 * loads library "native" first.
 */
package com.evvato.hash.hash;

import android.content.Context;

public class Sha256Generator {

    private Context mContext;

    public Sha256Generator(Context context){
        this.mContext = context;
    }

    static {
        System.loadLibrary("native");
    }

    public String getHash(String s){
        return generateSHA256(s);
    }

    public native String generateSHA256(String s);
}
