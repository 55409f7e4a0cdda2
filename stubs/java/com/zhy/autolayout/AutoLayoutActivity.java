/*
 * Stand-in for com.zhy.autolayout (AutoLayout), which no registry serves: the activity base class
 * the app extends. The real one scales layouts to the design size; this one is a plain
 * AppCompatActivity.
 */
package com.zhy.autolayout;

import androidx.appcompat.app.AppCompatActivity;

public class AutoLayoutActivity extends AppCompatActivity {
}
