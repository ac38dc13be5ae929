package us.renbenix.pat360.obverio

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import com.google.android.material.floatingactionbutton.FloatingActionButton

import java.io.File

import us.renbenix.pat360.obverio.helper.JNIntentHelper
import us.renbenix.pat360.obverio.helper.JNLaunchHelper
import us.renbenix.pat360.obverio.mix.R

class JNMainActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_jnmain)

        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))

        // The picker's result is checked in onActivityResult against SELECT_PHOTO_FROM_3RD.code.
        findViewById<FloatingActionButton>(R.id.fab).setOnClickListener { view ->
            JNIntentHelper.launch3rdToSelectedPhoto(this@JNMainActivity)
        }


        val f = File("/sdcard/DCIM/Camera/IMG_3646_mix01.jpg")

    }


    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.menu_jnmain, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        val id = item.itemId

        //noinspection SimplifiableIfStatement
        return if (id == R.id.action_settings) {
            // Returning true marks the settings item as consumed. All other items fall through to
            // the superclass.
            true
        } else super.onOptionsItemSelected(item)

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == JNLaunchHelper.FSRequestCode.SELECT_PHOTO_FROM_3RD.code) {

        }

        // The superclass is called for every result, matched or not, so it still dispatches
        // results meant for other receivers.
        super.onActivityResult(requestCode, resultCode, data)
    }
}
