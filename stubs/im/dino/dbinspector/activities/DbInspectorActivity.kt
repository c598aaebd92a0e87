// Stands in for the database inspector library's screen (im.dino.dbinspector), opened from the
// developer screen: lists the names of the app's databases.
package im.dino.dbinspector.activities

import android.app.Activity
import android.os.Bundle
import android.widget.TextView

class DbInspectorActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(TextView(this).apply { text = databaseList().joinToString("\n") })
    }
}
