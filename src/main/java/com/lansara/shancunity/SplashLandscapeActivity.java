/*
 * Landscape splash; runs the same ad-then-main flow as the portrait splash.
 */
package com.lansara.shancunity;

public class SplashLandscapeActivity extends SplashPortraitActivity {
}
