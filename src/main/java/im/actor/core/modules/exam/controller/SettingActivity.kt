/*
 * Shows the exam settings screen. On creation the activity inflates its view binding and installs
 * the top toolbar as the action bar. The toolbar shows a back arrow and a title coloured from
 * ActorStyle. A new SettingsFragment then fills the content container.
 */
package im.actor.core.modules.exam.controller

import android.os.Bundle

import im.actor.core.modules.exam.controller.settings.SettingsFragment
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.controllers.activity.BaseActivity
import im.actor.sdk.databinding.ActivityExamSettingBinding
import im.actor.sdk.util.visible

class SettingActivity : BaseActivity() {

    private lateinit var binding: ActivityExamSettingBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityExamSettingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.topToolbar)
        supportActionBar?.setDisplayShowHomeEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(true)
        supportActionBar?.setDisplayShowCustomEnabled(false)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_back)

        binding.topToolbar.setTitleTextColor(ActorStyle.getTextPrimaryColor(this))
        visible(binding.topToolbar)

        // savedInstanceState is not checked, so each onCreate, including after a configuration
        // change, swaps whatever sits in R.id.content for a fresh SettingsFragment.
        supportFragmentManager.beginTransaction()
            .replace(R.id.content, SettingsFragment())
            .commit()
    }
}
