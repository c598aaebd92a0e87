/*
 * Hosts the exam settings screen. It inflates the activity layout, installs the top toolbar as the
 * action bar with a back arrow and a title in the theme's primary text color, then puts an
 * ExamSettingsFragment into the content container.
 */
package im.actor.core.modules.education.controller

import android.os.Bundle

import androidx.appcompat.widget.Toolbar

import im.actor.core.modules.education.controller.exam.ExamSettingsFragment
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.controllers.activity.BaseActivity
import im.actor.sdk.util.visible

class EduExamSettingActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_exam_setting)
        setSupportActionBar(findViewById(R.id.topToolbar))
        supportActionBar?.setDisplayShowHomeEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(true)
        supportActionBar?.setDisplayShowCustomEnabled(false)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_back)
        findViewById<Toolbar>(R.id.topToolbar)?.setTitleTextColor(ActorStyle.getTextPrimaryColor(this))
        findViewById<Toolbar>(R.id.topToolbar)?.visible()
        // Using replace rather than add means a recreated activity swaps out the restored fragment
        // instead of stacking a second one on top of it.
        supportFragmentManager.beginTransaction().replace(R.id.content, ExamSettingsFragment()).commit()
    }
}
