/*
 * Turns a tapped notification into a launch of AuthenticatorActivity in a fresh task, then closes
 * itself. If the launching intent's extras contain "url", all of those extras are forwarded.
 * Otherwise, if the intent has a data URI, only a "position" of 2 is passed. With neither, it
 * simply finishes.
 */
package com.evvato.amxremit.fcmnotification

import android.app.Fragment
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.evvato.sla.authenticator.activity.AuthenticatorActivity
import com.evvato.sla.comman.BaseActivity

class NotificationNavigationActivity : BaseActivity() {

    /**
     * Returns null because this activity hosts no fragment of its own.
     */
    override fun getCurrentFragment(): Fragment? {
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val notificationIntent = intent
        val bundle = notificationIntent.extras
        if (bundle != null && bundle.containsKey("url")) {
            val resultIntent = Intent(this, AuthenticatorActivity::class.java)
            // NEW_TASK together with CLEAR_TASK wipes any existing back stack, so the
            // authenticator becomes the task's root.
            resultIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            resultIntent.putExtras(bundle)
            startActivity(resultIntent)
            finish()
        } else {
            val data: Uri? = notificationIntent.data
            // With neither a "url" extra nor a data URI, there is nowhere to go, and the activity
            // just closes.
            if (data != null) {
                val section = data.getQueryParameter("placeOrderId")
                val extraBundle = Bundle()
                extraBundle.putInt("position", 2)
                val resultIntent = Intent(this, AuthenticatorActivity::class.java)
                resultIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                resultIntent.putExtras(extraBundle)
                startActivity(resultIntent)
                finish()
            } else
                finish()
        }
    }
}
