/*
 * Gives subclasses a shared base for connectivity banners, action bar setup and fragment
 * navigation. onCreate registers a receiver for Wi-Fi and connectivity broadcasts that shows a
 * Snackbar pinned under the status bar on each change, and onDestroy unregisters it. The
 * showActionBar variants set the title, the home icon and the back and logout flags that
 * onOptionsItemSelected and onPrepareOptionsMenu read later. Fragment replace and add calls target
 * android.R.id.content and return early when the new fragment's class matches getCurrentFragment.
 * They commit nothing while mPaused is set between onPause and onResume, and the pop helpers
 * unwind the back stack by position or by entry name.
 */
package com.evvato.sla.comman

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.os.Bundle
import android.support.design.widget.Snackbar
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentTransaction
import android.support.v7.app.ActionBar
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.text.TextUtils
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.evvato.sla.R
import com.evvato.sla.customWidgets.CustomImageView
import com.evvato.sla.customWidgets.CustomTextView
import com.evvato.sla.utils.DialogHelper

abstract class BaseActivity : AppCompatActivity() {
    /**
     * Set to true by the showActionBar variants when a back arrow or a menu icon is shown, and
     * never set back to false in this class. onOptionsItemSelected calls onBackPressed for the
     * home item only when it is true.
     */
    private var mBackSupported: Boolean = false

    private var toolBar: Toolbar? = null
    private var isLogoShown = false

    private var drawerToggleListener: DrawerToggleListener? = null
    /**
     * Set to true by the toolbar logo click just before onBackPressed, so an overriding
     * onBackPressed can tell a logo tap apart. Nothing in this class clears it.
     */
    private var drawerToggled = false
    private var baseOtpListener: BaseOTPListener? = null
    private var mDialogHelper: DialogHelper? = null
    private val TAG = "BaseActivity"
    private val TAG_LOSE_STATE = "BaseActivityLoseState"
    private var menuItem: MenuItem? = null
    private var isLogoutVisible: Boolean = false
    /**
     * True from onPause until the next onResume. The fragment helpers commit no transaction while
     * it is set, and isRunning reports its negation.
     */
    private var mPaused: Boolean = false
    /**
     * Back stack entry name used unless a caller asks for TRANSACTION_POPUP or passes its own tag.
     * popToTag can later find entries by these names.
     */
    val TRANSACTION_DEFAULT = "default"

    val TRANSACTION_POPUP="popup"

    private var showDetailMenuOption: Boolean = false

    private var mPreferences: AppPreferences? = null

    private var snackbar: Snackbar? = null
    /**
     * Last connectivity state seen by the receiver, starting as true. The public isOnline()
     * returns this cached value, while the private isOnline(context) queries the system each time.
     */
    private var isOnline: Boolean = true

    /*
    * This is will be used in check network reachability events.
    * */
    private var broadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        // Runs for every registered Wi-Fi or connectivity broadcast. Online gives a long-duration
        // banner and offline gives an indefinite one, and both replace the snackbar field.
        override fun onReceive(context: Context, intent: Intent) {
            try {
                if (isOnline(context)) {
                    val TopView = window.decorView.rootView
                    snackbar = Snackbar.make(TopView, "SLA Authenticator is online", Snackbar.LENGTH_LONG)
                    val sbView = snackbar!!.view
                    sbView.setBackgroundColor(Color.parseColor("#06BB62"))
                    // The snackbar view's params are cast to FrameLayout.LayoutParams, then given
                    // top gravity and a top margin equal to the status bar height, so the banner
                    // sits under the status bar rather than at the bottom.
                    val layoutParams = sbView.layoutParams as FrameLayout.LayoutParams
                    layoutParams.topMargin = statusBarHeight
                    layoutParams.gravity = Gravity.TOP
                    sbView.layoutParams = layoutParams
                    isOnline = true
                    snackbar!!.show()

                } else {
                    // Dismisses the previous banner before the offline one replaces the field,
                    // because otherwise the old one could no longer be reached through snackbar.
                    if (snackbar != null) snackbar!!.dismiss()

                    val TopView = window.decorView.rootView
                    // LENGTH_INDEFINITE keeps the offline banner up until it is dismissed, which
                    // happens here on the next offline broadcast.
                    snackbar = Snackbar.make(TopView, "SLA Authenticator is offline", Snackbar.LENGTH_INDEFINITE)
                    val sbView = snackbar!!.view
                    sbView.setBackgroundColor(Color.parseColor("#FF0000"))
                    val layoutParams = sbView.layoutParams as FrameLayout.LayoutParams
                    layoutParams.topMargin = statusBarHeight
                    layoutParams.gravity = Gravity.TOP
                    sbView.layoutParams = layoutParams
                    isOnline = false
                    snackbar!!.show()


                }
            } catch (e: NullPointerException) {
                // A NullPointerException while building a banner is only printed, so that
                // broadcast shows nothing and the isOnline field may keep its old value.
                e.printStackTrace()
            }

        }
    }

    fun getShowDetailMenuOption(): Boolean {
        return showDetailMenuOption
    }

    fun setShowDetailMenuOption(showDetailMenuOption: Boolean) {
        this.showDetailMenuOption = showDetailMenuOption
    }

    /*
         * This is enum type for the type/direction of animation to be used in fragment transactions
         * */
    enum class FragmentTransactionAnimationType {
        /**
         * replaceFragment turns each value into enter, exit, pop-enter and pop-exit animations.
         * NONE, and any value without its own branch, falls back to TRANSIT_FRAGMENT_CLOSE.
         */
        NONE, FROM_RIGHT, FROM_LEFT, FROM_BOTTOM, FROM_TOP, FROM_RIGHT_TO_BOTTOM,
        FADE_IN
    }

    fun isLogoutVisible(): Boolean {
        return isLogoutVisible
    }

    fun setLogoutVisible(logoutVisible: Boolean) {
        isLogoutVisible = logoutVisible
    }

    fun getToolBar(): Toolbar? {
        return toolBar
    }

    fun setToolBar(toolBar: Toolbar?) {
        this.toolBar = toolBar
    }

    fun isLogoShown(): Boolean {
        return isLogoShown
    }

    fun setLogoShown(logoShown: Boolean) {
        isLogoShown = logoShown
    }

    /**
     *
     * @return drawer Toggle Listener
     */
    /**
     *
     * @param listener Attach listener as parameter
     */
    fun getDrawerToggleListener(): DrawerToggleListener? {
        return drawerToggleListener
    }

    fun setDrawerToggleListener(listener: DrawerToggleListener?) {
        this.drawerToggleListener = listener
    }

    fun getDrawerToggled(): Boolean {
        return drawerToggled
    }

    fun setDrawerToggled(drawerToggled: Boolean) {
        this.drawerToggled = drawerToggled
    }
    /*
     * this interface is use for OTP dialog listener.
     * */

    interface BaseOTPListener {
        fun onResend()

        fun onCancel()

        fun onVerify(mOtpString: String?, eOtpString: String?)
    }
    /***
     * Listener for toggle layout
     */

    interface DrawerToggleListener {

        fun drawerClicked()
    }

    fun getBaseOtpListener(): BaseOTPListener? {
        return baseOtpListener
    }

    fun setBaseOtpListener(baseOtpListener: BaseOTPListener?) {
        this.baseOtpListener = baseOtpListener
    }

    fun getMPreferences(): AppPreferences? {
        return mPreferences
    }

    fun setMPreferences(mPreferences: AppPreferences?) {
        this.mPreferences = mPreferences
    }


    fun getSnackbar(): Snackbar? {
        return snackbar
    }

    fun setSnackbar(snackbar: Snackbar?) {
        this.snackbar = snackbar
    }

    fun isOnline(): Boolean {
        return isOnline
    }

    fun setOnline(isOnline: Boolean) {
        this.isOnline = isOnline
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The slide-in pair is applied only when this activity is opened on top of another one in
        // its task. The first activity of a task opens with the default transition.
        if (!isTaskRoot()) {
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
        }

        // Listens for both the Wi-Fi state action and the connectivity action. A single network
        // change can therefore trigger more than one banner.
        val intentFilter = IntentFilter()
        intentFilter.addAction("android.net.wifi.STATE_CHANGE")
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE")
        registerReceiver(broadcastReceiver, intentFilter)
        // Hides any support action bar from the theme. Subclasses call a showActionBar variant to
        // bring one back.
        hideActionBar()
    }

    fun getBroadcastReceiver(): BroadcastReceiver {
        return broadcastReceiver
    }

    fun setBroadcastReceiver(broadcastReceiver: BroadcastReceiver) {
        this.broadcastReceiver = broadcastReceiver
    }

    fun showTopSnackBar(message: String) {

        val TopView = window.decorView.rootView
        // Builds the same top-pinned banner as the online case, but with the caller's text. It
        // replaces the snackbar field without dismissing the previous one.
        snackbar = Snackbar.make(TopView, message, Snackbar.LENGTH_LONG)
        val sbView = snackbar!!.view
        sbView.setBackgroundColor(Color.parseColor("#06BB62"))
        val layoutParams = sbView.layoutParams as FrameLayout.LayoutParams
        layoutParams.topMargin = statusBarHeight
        layoutParams.gravity = Gravity.TOP
        sbView.layoutParams = layoutParams
        snackbar!!.show()

    }

    val statusBarHeight: Int
        get() {
            // getIdentifier returns 0 when the platform has no status_bar_height dimen. In that
            // case the height stays 0 and the banners get no top margin.
            var result = 0
            val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
            if (resourceId > 0) {
                result = resources.getDimensionPixelSize(resourceId)
            }
            return result
        }


    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registerReceiver call in onCreate, using the same broadcastReceiver
        // field.
        unregisterReceiver(broadcastReceiver)
    }

    private fun isOnline(context: Context): Boolean {
        try {
            val connectivityManager = context
                    .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // activeNetworkInfo is null when there is no default network, which gives false. So
            // does a connected check that fails.
            val netInfo = connectivityManager.activeNetworkInfo
            return netInfo != null && netInfo.isConnected
        } catch (e: NullPointerException) {
            e.printStackTrace()
            return false
        }

    }

    /**
     * Hide action bar
     */
    fun hideActionBar() {
        // Does nothing when the theme provides no support action bar.
        if (supportActionBar != null)
            supportActionBar!!.hide()

    }
    /**
     * Show action bar
     */
    fun showActionBar() {
        if (supportActionBar != null)
            supportActionBar!!.show()
    }

    /**
     * Unlike the toolbar overloads of showActionBar, this method also stores the toolbar in
     * toolBar before installing it as the support action bar.
     */
    fun setToolbar(toolbar: Toolbar) {
        this.toolBar = toolbar
        setSupportActionBar(this.toolBar)
    }

    /**
     * Action bar helper function
     * <p/>
     * : @param title
     * : @param isBackAllowed
     * : @param isLogoShown
     */
    fun showActionBar(title: String, isBackAllowed: Boolean, isLogoShown: Boolean) {
        // Works only on a theme-provided support action bar. When there is none, the call has no
        // effect and no flags change.
        if (supportActionBar != null) {

            supportActionBar!!.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM)
            supportActionBar!!.setCustomView(R.layout.action_bar_layout)
            // The title view is looked up by the resource name action_bar_title in this package,
            // after the custom layout has been inflated by setCustomView.
            val titleTxt = findViewById<View>(resources.getIdentifier("action_bar_title", "id", packageName)) as TextView
            titleTxt.text = title
            supportActionBar!!.show()
            supportActionBar!!.setBackgroundDrawable(ColorDrawable(Color.parseColor("#FFFFFF")))
            this.isLogoShown = isLogoShown
            // There are three outcomes. Back allowed gives a back arrow. No back but logo shown
            // gives a menu icon and makes the logout item visible. Neither leaves the home
            // indicator and both flags untouched.
            if (isBackAllowed) {
                mBackSupported = true
                supportActionBar!!.setHomeAsUpIndicator(R.drawable.ic_back_arrow)
                supportActionBar!!.setDisplayHomeAsUpEnabled(true)
                supportActionBar!!.setDisplayShowHomeEnabled(true)
            } else {
                if (isLogoShown) {
                    mBackSupported = true
                    supportActionBar!!.setHomeAsUpIndicator(R.drawable.ic_menu_black)
                    supportActionBar!!.setDisplayHomeAsUpEnabled(true)
                    isLogoutVisible = true
                }
            }
        }
    }

    fun showActionBar(toolbar: Toolbar, title: String, isBackAllowed: Boolean, isLogoShown: Boolean) {

        // Installs the given toolbar as the support action bar but does not store it in toolBar.
        // The toolbar must contain txt_title and action_bar_logo.
        setSupportActionBar(toolbar)
        val titleText = toolbar.findViewById<CustomTextView>(R.id.txt_title)
        val logoView = toolbar.findViewById<CustomImageView>(R.id.action_bar_logo)

        titleText.text = title
        this.isLogoShown = isLogoShown
        if (isBackAllowed) {
            mBackSupported = true
            logoView.setImageResource(R.drawable.ic_back_arrow)
        } else {
            if (isLogoShown) {
                mBackSupported = true
                logoView.setImageResource(R.drawable.ic_menu_black)

                isLogoutVisible = true
            }
        }
        // The click handler is attached in all three cases, even when neither the back arrow nor
        // the menu icon was set.
        logoView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                setDrawerToggled(true)
                onBackPressed()
            }
        })
    }

    /**
     * Runs the same steps as the toolbar overload of showActionBar, including the click handler.
     * Any visual difference has to come from the toolbar passed in.
     */
    fun showTranparentActionBar(toolbar: Toolbar, title: String, isBackAllowed: Boolean, isLogoShown: Boolean) {

        setSupportActionBar(toolbar)
        val titleText = toolbar.findViewById<CustomTextView>(R.id.txt_title)
        val logoView = toolbar.findViewById<CustomImageView>(R.id.action_bar_logo)

        titleText.text = title
        this.isLogoShown = isLogoShown
        if (isBackAllowed) {
            mBackSupported = true
            logoView.setImageResource(R.drawable.ic_back_arrow)
        } else {
            if (isLogoShown) {
                mBackSupported = true
                logoView.setImageResource(R.drawable.ic_menu_black)

                isLogoutVisible = true
            }
        }
        logoView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                setDrawerToggled(true)
                onBackPressed()
            }
        })
    }


    /**
     * Supplies the fragment that replaceFragment and addFragment compare against. Returning null
     * means no match, so the transaction always goes ahead.
     */
    abstract fun getCurrentFragment(): android.app.Fragment?

    override fun onResume() {
        super.onResume()
        mPaused = false
    }

    override fun onPause() {
        super.onPause()
        mPaused = true
    }

    /**
     * Fragment navigation functions.
     */

    /**
     *
     * @param f
     * Replace current fragment in container
     */
    fun replaceAsFirst(f: Fragment) {
        // Used for a root screen. No back stack entry is added, and NONE gives the
        // TRANSIT_FRAGMENT_CLOSE transition.
        replaceFragment(f, false, FragmentTransactionAnimationType.NONE, TRANSACTION_DEFAULT)
    }

    /**
     *
     * @param f
     * Replace current fragment in container
     * @param animationType
     * animation type transition
     */
    fun replaceFragment(f: Fragment, animationType: FragmentTransactionAnimationType) {
        replaceFragment(f, true, animationType, TRANSACTION_DEFAULT)
    }

    /**
     *
     * @param f            Replace current fragment in container
     * @param addToStack   Add to fragment back stack or not
     * @param animationType animation type transition
     */
    fun replaceFragment(f: Fragment, addToStack: Boolean, animationType: FragmentTransactionAnimationType) {
        replaceFragment(f, addToStack, animationType, TRANSACTION_DEFAULT)
    }

    /**
     *
     * @param f             Replace current fragment in container
     * @param animationType Animation type transition
     * @param isPopup       Use the popup back stack name instead of the default one
     */
    fun replaceFragment(f: Fragment, animationType: FragmentTransactionAnimationType, isPopup: Boolean) {
        // Selects the entry name only. For example, isPopup true adds the entry as popup, so
        // popToTag with TRANSACTION_POPUP can return to it later.
        replaceFragment(f, true, animationType, if (isPopup) TRANSACTION_POPUP else TRANSACTION_DEFAULT)
    }


    /**
     *
     * @param f             Replace current fragment in container
     * @param animationType Animation type transition
     * @param tag           TAG of fragment
     */
    fun replaceFragment(f: Fragment, animationType: FragmentTransactionAnimationType, tag: String) {
        replaceFragment(f, true, animationType, tag)
    }

    /**
     *
     * @param f               Replace current fragment in container
     * @param addToStack      Add to fragment back stack
     * @param animationType   animation type tranisition
     * @param transactionType Name of the back stack entry
     */

    @SuppressLint("NewApi")
    fun replaceFragment(f: Fragment?, addToStack: Boolean, animationType: FragmentTransactionAnimationType, transactionType: String) {
        // Duplicate guard: both names are Class.toString values such as class com.a.B, compared
        // ignoring case. Replacing with a fragment of the current one's class returns without a
        // transaction. f must not be null, because of the !!.
        var fragmentName = ""
        val fragment = getCurrentFragment()
        if (fragment != null)
            fragmentName = fragment.javaClass.toString()
        if (f!!.javaClass.toString().equals(fragmentName, ignoreCase = true)) {
            return
        }
        // The class string doubles as the fragment tag in the container, so findFragmentByTag with
        // that string finds the newest instance.
        val to_be_added = f.javaClass.toString()

        // While paused the fragment is dropped, not queued. The caller has to navigate again after
        // onResume.
        if (!mPaused) {
            val ft = supportFragmentManager.beginTransaction()
            if (addToStack) {
                ft.addToBackStack(transactionType)
            }
            // The order is enter, exit, pop-enter, pop-exit. For FROM_LEFT, the new fragment
            // slides in from the left, and pressing back slides it out to the right. A 0 means no
            // animation for that step.
            if (animationType == FragmentTransactionAnimationType.FROM_LEFT) {
                ft.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right, R.anim.slide_in_right, R.anim.slide_out_left)
            } else if (animationType == FragmentTransactionAnimationType.FROM_RIGHT) {
                ft.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right)
            } else if (animationType == FragmentTransactionAnimationType.FROM_BOTTOM) {
                ft.setCustomAnimations(R.anim.slide_in_down, 0, 0, R.anim.slide_out_down)
            } else if (animationType == FragmentTransactionAnimationType.FROM_RIGHT_TO_BOTTOM) {
                ft.setCustomAnimations(R.anim.slide_in_right, 0, 0, R.anim.slide_out_down)
            } else if (animationType == FragmentTransactionAnimationType.FROM_TOP) {
                ft.setCustomAnimations(R.anim.slide_in_up, 0, 0, R.anim.slide_out_up)
            } else if (animationType == FragmentTransactionAnimationType.FADE_IN) {
                ft.setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
            } else {
                // NONE and any unmatched value end here. FADE_IN above sets only enter and exit,
                // so popping it back runs no custom animation.
                ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE)
            }
            // replace removes every fragment currently in android.R.id.content before adding f,
            // unlike addFragment, which stacks f on top of them.
            ft.replace(android.R.id.content, f, to_be_added)
            ft.commit()
        } else {
            if (TextUtils.isEmpty(f.javaClass.toString())) return
        }

    }

    /**
     *
     * @param f             Add current fragment in container
     * @param addToStack    Add to fragment back stack
     * @param animationType Animation type
     */
    @SuppressLint("NewApi")
    fun addFragment(f: Fragment, addToStack: Boolean, animationType: FragmentTransactionAnimationType) {
        addFragment(f, addToStack, animationType, TRANSACTION_DEFAULT)
    }

    /**
     *
     * @param f             Add current fragment in container
     * @param addToStack    Add to fragment back stack
     * @param animationType Animation type
     * @param tag           TAG of fragment
     */
    @SuppressLint("NewApi")
    fun addFragment(f: Fragment?, addToStack: Boolean, animationType: FragmentTransactionAnimationType, tag: String) {
        var fragmentName = ""
        val fragment = getCurrentFragment()
        if (fragment != null)
            fragmentName = fragment.javaClass.toString()
        if (f!!.javaClass.toString().equals(fragmentName, ignoreCase = true)) {
            return
        }
        val to_be_added = f.javaClass.toString()
        // The empty check follows the same class-name guard as replaceFragment. Here it runs
        // before the paused check, not inside it.
        if (TextUtils.isEmpty(f.javaClass.toString())) return
        if (!mPaused) {
            val ft = supportFragmentManager.beginTransaction()
            if (addToStack) {
                ft.addToBackStack(tag)
            }
            // Same mapping as replaceFragment except FROM_LEFT, which has no branch here and so
            // gets the TRANSIT_FRAGMENT_CLOSE default.
            if (animationType == FragmentTransactionAnimationType.FROM_RIGHT) {
                ft.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right)
            } else if (animationType == FragmentTransactionAnimationType.FROM_BOTTOM) {
                ft.setCustomAnimations(R.anim.slide_in_down, 0, 0, R.anim.slide_out_down)
            } else if (animationType == FragmentTransactionAnimationType.FROM_RIGHT_TO_BOTTOM) {
                ft.setCustomAnimations(R.anim.slide_in_right, 0, 0, R.anim.slide_out_down)
            } else if (animationType == FragmentTransactionAnimationType.FROM_TOP) {
                ft.setCustomAnimations(R.anim.slide_in_up, 0, 0, R.anim.slide_out_up)
            } else if (animationType == FragmentTransactionAnimationType.FADE_IN) {
                ft.setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
            } else {
                ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE)
            }
            // add leaves the existing fragments in the container in place, so earlier ones stay
            // underneath f. tag names only the back stack entry, while the fragment tag is still
            // the class string.
            ft.add(android.R.id.content, f, to_be_added)
            ft.commit()
        } else {
            if (TextUtils.isEmpty(f.javaClass.toString())) return
        }

    }

    fun clearFragmentBackStack() {
        val fm = supportFragmentManager
        if (fm.backStackEntryCount > 0) {
            val first = fm.getBackStackEntryAt(0)
            // Popping inclusively to the first entry's id empties the whole back stack. Because it
            // is immediate, the pop finishes before this method returns. An empty stack does
            // nothing.
            fm.popBackStackImmediate(first.id, FragmentManager.POP_BACK_STACK_INCLUSIVE)


        }
    }

    /**
     * **************End Fragment navigation functions.********************
     */

    /**
     * Action bar functions
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        // Supplies the action_logout item that onPrepareOptionsMenu looks up with !!.
        inflater.inflate(R.menu.title_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // Home is consumed even when back is not supported. Logout keeps the DialogHelper so
        // dismissOtpDialog can reach it. Any other item gets the result of super.
        when (item!!.itemId) {
            android.R.id.home -> {
                if (mBackSupported) onBackPressed()
                return true
            }
            R.id.action_logout -> {
                mDialogHelper = DialogHelper(this)
            }
            else -> return super.onOptionsItemSelected(item)
        }
        return false
    }

    fun logout() {

    }

    override fun onBackPressed() {
        super.onBackPressed()
    }


    /**
     * Same full clear as clearFragmentBackStack, except that any exception is printed instead of
     * thrown.
     */
    fun popUptoFirst() {
        try {
            val fm = supportFragmentManager
            if (fm.backStackEntryCount > 0) {
                val first = fm.getBackStackEntryAt(0)
                fm.popBackStackImmediate(first.id, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    fun popUptoNumber(number: Int) {
        try {
            val fm = supportFragmentManager
            if (fm.backStackEntryCount > 0) {
                // Pops the top number entries. For example, with 5 entries and number 2, index 3
                // is taken and the inclusive pop removes entries 3 and 4. A number above the
                // count, or 0, gives an out-of-range index, and the resulting exception is
                // printed.
                val first = fm.getBackStackEntryAt(fm.backStackEntryCount - number)
                fm.popBackStackImmediate(first.id, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    fun isRunning(): Boolean {
        // Also true before the first onResume, because mPaused starts false.
        return !mPaused
    }

    fun popToTag(tag: String) {
        // Flags 0 is not inclusive. The most recent entry with this name stays, and everything
        // above it is popped later, not immediately. A name with no matching entry pops nothing.
        supportFragmentManager.popBackStack(tag, 0)
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        // Logout visibility follows isLogoutVisible, which only showActionBar's logo-without-back
        // case sets to true. The menu must contain action_logout, or the !! throws.
        menuItem = menu!!.findItem(R.id.action_logout)
        menuItem!!.isVisible = isLogoutVisible
        return super.onPrepareOptionsMenu(menu)
    }

    fun setDrawerListener(drawerToggleListener: DrawerToggleListener) {
        this.drawerToggleListener = drawerToggleListener
    }

    fun dismissOtpDialog() {
        // Before the logout item has been selected, mDialogHelper is null and this call does
        // nothing.
        if (mDialogHelper != null)
            mDialogHelper!!.dismissDialog()
    }
}
