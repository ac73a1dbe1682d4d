/*
 * Wires the navigation graph hosted in nav_host_fragment to both the action bar and the
 * NavigationView drawer, through one NavController and one AppBarConfiguration. onCreate sets both
 * lateinit fields and onSupportNavigateUp reads them, so Up can only be handled once onCreate has
 * run.
 */
package com.brisario.counter.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.drawerlayout.widget.DrawerLayout
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI
import com.brisario.counter.R
import com.google.android.material.navigation.NavigationView

/**
 * The main screen: a navigation host under the action bar, with a drawer that reaches each
 * top-level screen of the navigation graph.
 */
class IndexActivity : AppCompatActivity() {

    private lateinit var navController: NavController
    private lateinit var appBarConfiguration: AppBarConfiguration

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_index)
        val navView = findViewById<NavigationView>(R.id.nav_view)!!
        navController =
            (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
        // Every menu item ID becomes a top-level destination. There the bar shows the button that
        // opens drawer_layout instead of an Up arrow.
        appBarConfiguration = AppBarConfiguration.Builder(navView.menu)
            .setOpenableLayout(findViewById<DrawerLayout>(R.id.drawer_layout)).build()
        NavigationUI.setupActionBarWithNavController(this, navController, appBarConfiguration)
        NavigationUI.setupWithNavController(navView, navController)
    }

    /**
     * navigateUp opens the drawer on a top-level destination and otherwise pops back. The
     * activity's own Up runs only when it returns false.
     */
    override fun onSupportNavigateUp(): Boolean =
        NavigationUI.navigateUp(navController, appBarConfiguration) || super.onSupportNavigateUp()
}
