package com.hihonor.appmarketjointsdk.androidx.annotation;

/**
 * The SDK's own copy of androidx's NonNull annotation
 */
public @interface NonNull {
}
