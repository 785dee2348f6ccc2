/*
 * Names of Dalvik's DexFile class and its loadDex and loadClass methods, as strings.
 */
package com.wiyun.sdk;

public class LoaderConstants {
    public static final String dexClassName = "dalvik.system.DexFile";
    public static final String loadDexMethodName = "loadDex";
    public static final String loadClassMethodName = "loadClass";
}
