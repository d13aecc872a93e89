/*
 * Declares no members, so it behaves exactly like BaseActivity.
 */
package com.lanrerix.zuozhuanwan.activity;

import com.lanrerix.zuozhuanwan.base.BaseActivity;

public class P25Activity extends BaseActivity {

}
