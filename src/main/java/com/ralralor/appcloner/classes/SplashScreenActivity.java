package com.ralralor.appcloner.classes;

import android.app.Activity;

/**
 * The runtime's splash screen activity. The protections leave it uncovered.
 */
public class SplashScreenActivity extends Activity {
}
