package com.hihonor.appmarketjointsdk.androidx.annotation;

/**
 * The SDK's own copy of androidx's Keep annotation
 */
public @interface Keep {
}
