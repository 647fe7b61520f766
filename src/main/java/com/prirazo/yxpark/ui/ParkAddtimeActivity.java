/*
 * Declares an activity extending BaseActivity that adds no fields or methods of its own.
 */
package com.prirazo.yxpark.ui;

import com.prirazo.yxpark.global.BaseActivity;

public class ParkAddtimeActivity extends BaseActivity {
}
