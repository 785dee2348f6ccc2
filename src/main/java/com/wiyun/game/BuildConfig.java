/** Automatically generated file. DO NOT MODIFY */
package com.wiyun.game;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
