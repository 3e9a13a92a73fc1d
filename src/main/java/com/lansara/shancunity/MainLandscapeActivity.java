/*
 * Landscape game screen; all behaviour comes from ShancActivity.
 */
package com.lansara.shancunity;

public class MainLandscapeActivity extends ShancActivity {
}
