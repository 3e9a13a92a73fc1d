/*
 * Portrait game screen; adds nothing to ShancActivity.
 */
package com.lansara.shancunity;

public class MainPortraitActivity extends ShancActivity {
}
