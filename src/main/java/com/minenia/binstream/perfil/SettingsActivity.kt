/*
 * Hosts the settings screen, where each menu TextView puts its own panel into
 * mRightContainerLayout. Every click builds a new fragment, replaces whatever the container holds
 * and adds the transaction to the back stack. Back therefore undoes panels one at a time before it
 * leaves the activity. No panel is placed in the container until a menu item is clicked.
 */
package com.minenia.binstream.perfil

import android.os.Bundle
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.minenia.binstream.R

class SettingsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting)

        val mRbCrSwitch = findViewById<TextView>(R.id.mRbCrSwitch)
        val mRbPlaySetting = findViewById<TextView>(R.id.mRbPlaySetting)
        val mRbScreenRatio = findViewById<TextView>(R.id.mRbScreenRatio)
        val mRbCleanCache = findViewById<TextView>(R.id.mRbCleanCache)
        val mRbUpgrade = findViewById<TextView>(R.id.mRbUpgrade)
        val mRbAbout = findViewById<TextView>(R.id.mRbAbout)


        // Repeated clicks on the same item push repeated back stack entries, each with a fresh
        // fragment instance.
        mRbAbout.setOnClickListener {
            supportFragmentManager.beginTransaction()
                .replace(R.id.mRightContainerLayout, AboutFragment())
                .addToBackStack(null)
                .commit()
        }

        mRbUpgrade.setOnClickListener {
            supportFragmentManager.beginTransaction()
                .replace(R.id.mRightContainerLayout, UpgradeFragment())
                .addToBackStack(null)
                .commit()
        }

        mRbCleanCache.setOnClickListener {
            supportFragmentManager.beginTransaction()
                .replace(R.id.mRightContainerLayout, CacheFragment())
                .addToBackStack(null)
                .commit()
        }

        mRbScreenRatio.setOnClickListener {
            supportFragmentManager.beginTransaction()
                .replace(R.id.mRightContainerLayout, ScreenFragment())
                .addToBackStack(null)
                .commit()
        }


        // mRbCrSwitch opens SenhaFragment, the password change panel.
        mRbCrSwitch.setOnClickListener {
            supportFragmentManager.beginTransaction()
                .replace(R.id.mRightContainerLayout, SenhaFragment())
                .addToBackStack(null)
                .commit()
        }
        // mRbPlaySetting opens PlayFragment, which saves each choice as soon as it is tapped.
        mRbPlaySetting.setOnClickListener {
            supportFragmentManager.beginTransaction()
                .replace(R.id.mRightContainerLayout, PlayFragment())
                .addToBackStack(null)
                .commit()
        }

    }
}
