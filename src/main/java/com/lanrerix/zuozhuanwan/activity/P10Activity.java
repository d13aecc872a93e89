/*
 * Declares an activity with no members of its own, so all of its behavior comes from BaseActivity.
 */
package com.lanrerix.zuozhuanwan.activity;

import com.lanrerix.zuozhuanwan.base.BaseActivity;

public class P10Activity extends BaseActivity {
}
