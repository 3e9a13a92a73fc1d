/*
 * Pre-initialises Umeng after ScApp has loaded platform_info.json. It passes umeng_key and
 * umeng_secret, or empty strings when they are absent, plus the package name.
 */
package com.lansara.shancunity;

import com.lansara.core.ScApp;
import com.lansara.core.utils.JSONUtils;
import com.lansara.platform.umeng.UmengHelper;

public class ShancApp extends ScApp {
    @Override
    public void onCreate() {
        super.onCreate();
        UmengHelper.preInitUMeng(this, JSONUtils.getString(getPlatformInfo(), "umeng_key", ""),
                JSONUtils.getString(getPlatformInfo(), "umeng_secret", ""), getPackageName());
    }
}
