package im.actor.core.modules.project.controller

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.controllers.activity.BaseActivity
import im.actor.sdk.controllers.permission.controller.PermissionDisclosureActivity
import im.actor.sdk.util.visible

class TaskEditActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_task_edit)
        setSupportActionBar(findViewById<Toolbar>(R.id.topToolbar))
        supportActionBar?.setDisplayShowHomeEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(true)
        supportActionBar?.setDisplayShowCustomEnabled(false)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_back)

        findViewById<Toolbar>(R.id.topToolbar)?.setTitleTextColor(ActorStyle.getTextPrimaryColor(this))
        findViewById<Toolbar>(R.id.topToolbar)?.visible()

        // The disclosure screen is started on top, but the edit fragment is still attached below
        // whether or not permission is later granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
            PackageManager.PERMISSION_GRANTED) {
            startActivity(PermissionDisclosureActivity.launch(this,
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), null))
        }

        // Replace rather than add, so findTaskEditFragment sees this one fragment in R.id.content.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.content, TaskEditFragment())
                .commit()
        }
    }

    /**
     * The fragment gets first say on back; returning true means it handled it and the activity
     * stays.
     */
    override fun onBackPressed() {
        val editFragment = findTaskEditFragment()
        if (editFragment != null) {
            if (!editFragment.onBackPressed()) {
                super.onBackPressed()
            }
        } else {
            super.onBackPressed()
        }
    }

    private fun findTaskEditFragment(): TaskEditFragment? {
        val f = supportFragmentManager.findFragmentById(R.id.content)
        return if (f is TaskEditFragment) {
            f as TaskEditFragment
        } else null
    }

    /**
     * Results are forwarded by hand so the edit fragment sees them even when it did not start the
     * request.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        val editFragment = findTaskEditFragment()
        if (editFragment != null) {
            editFragment.onActivityResult(requestCode, resultCode, data)
        }
    }
}
