/*
 * Hosts the navigation graph and a bottom tab bar that fragments can slide out of view and back
 * in. onCreate inflates the binding, hides the action bar and sets a white status bar. It then
 * fetches the NavController from the main_fragment host and links the bar's menu to it. isShowing
 * records the last requested bar state, and fragments read it before asking for a change.
 */
package com.gallabex.cyuyan

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.PopupMenu
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.setupActionBarWithNavController
import com.githang.statusbar.StatusBarCompat
import com.gallabex.cyuyan.databinding.ActivityMainBinding
import me.ibrahimsn.lib.SmoothBottomBar

class MainActivity : AppCompatActivity() {

    private lateinit var mainFragment: View
    private lateinit var bottomBar: SmoothBottomBar
    private lateinit var binding: ActivityMainBinding
    private lateinit var navController: NavController
    var isShowing = true


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        supportActionBar?.hide()
        StatusBarCompat.setStatusBarColor(this, Color.WHITE)

        bottomBar = findViewById(R.id.bottomBar)
        // The cast requires main_fragment to hold a NavHostFragment; any other fragment type
        // throws here.
        navController = (supportFragmentManager.findFragmentById(R.id.main_fragment) as NavHostFragment).navController
        setupActionBarWithNavController(navController)
        mainFragment= findViewById(R.id.main_fragment)
        setupSmoothBottomMenu()

    }
//这一部分时绑定ui和内容，把后者和前者做链接。

    private fun setupSmoothBottomMenu() {
        // The popup is never shown. It only inflates tab_menu into a Menu the bar can link to the
        // NavController.
        val popupMenu = PopupMenu(this, null)
        popupMenu.inflate(R.menu.tab_menu)
        val menu = popupMenu.menu
        binding.bottomBar.setupWithNavController(menu, navController)
    }
    fun hideBottomNavigationView() {
        binding.bottomBar.clearAnimation()
        // Moving the bar down by its own height puts it just below its resting place, out of view,
        // over 300 ms.
        binding.bottomBar.animate().translationY(binding.bottomBar.height.toFloat()).duration = 300
        // isShowing flips at once, before the animation finishes.
        isShowing = false
    }



    fun showBottomNavigationView() {
        binding.bottomBar.clearAnimation()
        binding.bottomBar.animate().translationY(0f).duration = 300
        isShowing = true
    }

}
