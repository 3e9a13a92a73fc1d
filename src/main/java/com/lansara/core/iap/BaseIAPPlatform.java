package com.lansara.core.iap;

public class BaseIAPPlatform {
    /** The request code a Trader starts purchases with. */
    public static Integer IAPBuyCode = 10001;
}
