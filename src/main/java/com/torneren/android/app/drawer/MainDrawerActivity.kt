package com.torneren.android.app.drawer

import android.content.Intent
import android.net.Uri
import android.view.Menu
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import com.elnefen.magnumapi.network.model.config.MenuItem
import com.elnefen.magnumapi.network.model.config.MenuType
import com.google.android.material.navigation.NavigationView
import com.torneren.android.app.R
import com.torneren.android.app.activity.HTVMainAppbarActivity
import com.torneren.android.app.application.AppConstants
import com.torneren.android.app.feed.custom.CustomFeedActivity
import com.torneren.android.app.feed.weather.WeatherActivity
import com.torneren.android.feature_search.ui.SearchActivity

/**
 * A screen with the station's app bar and, once [setupDrawer] ran, the navigation drawer built
 * from the app config's menu.
 */
abstract class MainDrawerActivity : HTVMainAppbarActivity() {

    private var navigationView: NavigationView? = null

    /* The menu entries in the drawer's order; a drawer item's id is its index here. */
    private var drawerMenuItems: List<MenuItem> = emptyList()

    protected fun setupAppbar(
        enableAlerts: Boolean,
        enableWeather: Boolean,
        title: String?,
        startCollapsed: Boolean
    ) {
        appbarAlertsEnabled = enableAlerts
        appbarWeatherEnabled = enableWeather
        isTrayExpanded = !startCollapsed
        setupAppbar(homeAsUpEnabled = true, shouldConfigureInfobar = enableAlerts || enableWeather, appBarTitle = title)
    }

    /**
     * Needs a layout with R.id.drawerLayout and R.id.drawerNavigationView, and the app bar set up.
     */
    protected fun setupDrawer() {
        val drawerLayout = findViewById<DrawerLayout>(R.id.drawerLayout)
        // Given the toolbar, the toggle takes its navigation clicks, so they never reach
        // onOptionsItemSelected as a home click.
        val toggle = ActionBarDrawerToggle(
            this, drawerLayout, findViewById<Toolbar>(appbarId), R.string.drawer_open_desc, R.string.drawer_close_desc
        )
        drawerLayout.addDrawerListener(toggle)
        toggle.syncState()

        navigationView = findViewById<NavigationView>(R.id.drawerNavigationView).apply {
            setNavigationItemSelectedListener { item ->
                drawerLayout.closeDrawers()
                drawerMenuItems.getOrNull(item.itemId)?.let(::openMenuItem)
                true
            }
        }
        fillDrawerMenu()
    }

    override fun onResume() {
        super.onResume()
        // The app config may have been replaced by a newer one since the drawer was filled.
        fillDrawerMenu()
    }

    /**
     * Top-level entries with sub-entries become titled groups; the others are plain entries.
     */
    private fun fillDrawerMenu() {
        val menu = navigationView?.menu ?: return
        menu.clear()
        val items = mutableListOf<MenuItem>()
        app.appConfig?.menu.orEmpty().forEach { entry ->
            val subsection = entry.subsection
            if (subsection.isNullOrEmpty()) {
                menu.add(Menu.NONE, items.size, items.size, entry.title)
                items += entry
            } else {
                val group = menu.addSubMenu(entry.title)
                subsection.forEach { subEntry ->
                    group.add(Menu.NONE, items.size, items.size, subEntry.title)
                    items += subEntry
                }
            }
        }
        drawerMenuItems = items
    }

    private fun openMenuItem(item: MenuItem) {
        when (item.type) {
            MenuType.feed -> when (item.endpoint) {
                null, "" -> return
                "main" -> navigator.startMainActivity(this)
                else -> startActivity(Intent(this, CustomFeedActivity::class.java)
                    .putExtra(AppConstants.BUNDLE_ARG_FEED_TYPE, item.endpoint)
                    .putExtra(AppConstants.BUNDLE_ARG_AD_TAG, item.ad_tag))
            }
            MenuType.weather -> startActivity(Intent(this, WeatherActivity::class.java)
                .putExtra(AppConstants.BUNDLE_ARG_AD_TAG, item.ad_tag))
            MenuType.search -> startActivity(Intent(this, SearchActivity::class.java)
                .putExtra(AppConstants.BUNDLE_ARG_APP_BAR_TITLE, item.title)
                .putExtra(AppConstants.BUNDLE_ARG_AD_TAG, item.ad_tag))
            MenuType.radar -> navigator.startInteractiveRadar(this, app.appConfig?.menu, item.url)
            MenuType.closings -> navigator.startClosingsActivity(this)
            MenuType.nowcast -> navigator.startNowcastActivity(this)
            MenuType.link -> navigator.startWebViewActivity(this, item.title.orEmpty(), item.url.orEmpty())
            MenuType.settings -> navigator.startSettingsActivity(this)
            // An entry of no known kind may still name a deep link.
            null -> item.deeplink?.takeIf { it.isNotBlank() }?.let { deeplink ->
                val uri = Uri.parse(deeplink)
                deeplinkSolver.handleAppLink(this, uri, Intent(Intent.ACTION_VIEW, uri))
            }
        }
    }
}
