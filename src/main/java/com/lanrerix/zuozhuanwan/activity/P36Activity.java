/*
 * Declares an activity with no members of its own; all behaviour comes from BaseActivity.
 */
package com.lanrerix.zuozhuanwan.activity;

import com.lanrerix.zuozhuanwan.base.BaseActivity;

public class P36Activity extends BaseActivity {
}
