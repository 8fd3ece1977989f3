package com.hihonor.appmarketjointsdk.androidx.annotation;

/**
 * The SDK's own copy of androidx's Nullable annotation
 */
public @interface Nullable {
}
