package com.brisario.counter

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.brisario.counter.utils.ConstantValues
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * Starts the app in Robolectric, the Android host here, and does the host's part: launches the
 * manifest's launcher activity, answers the account picker with the account given by -Dname and
 * -Demail, runs the main looper past the splash, saves a PNG of the screen that opens as
 * target/screen.png and prints the texts it shows. -Dsurah.url points ConstantValues.url at a
 * surah server. Not run by the test command; README's start command runs it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        System.getProperty("surah.url")?.let { ConstantValues.url = it }
        val context = RuntimeEnvironment.getApplication()
        val splash = launch(context.packageManager.getLaunchIntentForPackage(context.packageName)!!)
        shadowOf(splash).nextStartedActivityForResult?.let { picker ->
            val result = pickerResult(System.getProperty("name", "User"), System.getProperty("email", "user@example.com"))
            shadowOf(splash).receiveResult(picker.intent, Activity.RESULT_OK, result)
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        FirebaseAuth.getInstance().currentUser?.let {
            println("users/${it.uid}: " + FirebaseFirestore.getInstance().collection("users").document(it.uid).get().result.data)
        }
        val screen = launch(shadowOf(splash).nextStartedActivity ?: return println("The splash backed out."))
        repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(50) }

        val root = screen.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("\n${screen.javaClass.simpleName} (saved as target/screen.png) shows:")
        printTexts(root)
    }

    private fun launch(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    private fun printTexts(view: View) {
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotEmpty()) println("  " + view.text)
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
