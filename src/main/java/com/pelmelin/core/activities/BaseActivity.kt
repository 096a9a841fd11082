/*
 * Hosts fragment screens in one container and manages navigation between them, the app locale, and
 * the look of the system bars. Before resources load, attachBaseContext (and, on API 25 and below,
 * applyOverrideConfiguration) apply the getLanguage tag. onCreate then inflates the layout,
 * installs an insets listener that sizes placeholder views behind the status and navigation bars,
 * and hides or shows the status bar by orientation. goTo, nextTo and backTo change the back stack
 * using tags from createNameForFragment, and the Cancel and Finish classes end the activity. goTo
 * and backTo share the 500 ms debounce in isNavigationBlocked.
 */
package com.pelmelin.core.activities

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.transition.TransitionInflater
import android.view.View
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.annotation.Keep
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.pelmelin.core.ReadIDUI
import com.pelmelin.core.configuration.UIResources
import com.pelmelin.core.fragments.Cancel
import com.pelmelin.core.fragments.Finish
import com.pelmelin.core.utils.LogUtils
import nl.galtatia.nfciddocshowcase.R
import app.screens.ActivityTransitions
import java.util.Locale

@Keep
abstract class BaseActivity : AppCompatActivity() {

    /**
     * Bound to the main looper; its only use is the delayed runnable that clears
     * navigationBlocked.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Set by isNavigationBlocked and cleared 500 ms later by the posted runnable; while true,
     * debounced navigation calls return without acting.
     */
    private var navigationBlocked = false

    /**
     * Read on create and on every configuration change; true keeps the status bar visible in
     * landscape instead of hiding it.
     */
    abstract fun shouldShowStatusBarInLandscapeMode(): Boolean

    /**
     * A null result leaves the system locale in place; underscores are turned into hyphens, so
     * "nl_NL" is parsed as "nl-NL".
     */
    abstract fun getLanguage(): String?

    open fun getUIResources(): UIResources = UIResources()

    /**
     * Must run after setContentView, because the insets listener is attached to R.id.root with !!,
     * which throws if the layout lacks that view.
     */
    private fun configureEdgeToEdge() {
        // Read colors and booleans from UIResources
        val uiResources = getUIResources()
        val backgroundColor = uiResources.get(this, UIResources.ReadIDColor.BACKGROUND_COLOR)
        val lightStatusBar = uiResources.get(this, UIResources.ReadIDBoolean.OS_WINDOW_LIGHT_STATUS_BAR)
        val lightNavigationBar = uiResources.get(this, UIResources.ReadIDBoolean.OS_WINDOW_LIGHT_NAVIGATION_BAR)

        val statusBarColor = uiResources.get(this, UIResources.ReadIDColor.OS_STATUS_BAR_COLOR)
        // Below API 26 the navigation bar is always black, whatever UIResources holds.
        val navigationBarColor = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            uiResources.get(this, UIResources.ReadIDColor.OS_NAVIGATION_BAR_COLOR)
        } else {
            Color.BLACK
        }
        val navigationBarDividerColor = uiResources.get(this, UIResources.ReadIDColor.OS_NAVIGATION_BAR_DIVIDER_COLOR)

        window.decorView.setBackgroundColor(backgroundColor)

        // Status bar: follows UIResources status bar color, icons adapt to light/dark bool
        val statusBarStyle = if (lightStatusBar) {
            // The same colour is passed as both the light-mode and dark-mode scrim, so the bar
            // colour does not change with night mode.
            SystemBarStyle.light(statusBarColor, statusBarColor) // Dark icons (for light backgrounds)
        } else {
            SystemBarStyle.dark(statusBarColor) // Light icons (for dark backgrounds)
        }
        // Navigation bar: follows UIResources navigation bar color, icons adapt to light/dark bool
        val navigationBarStyle = if (lightNavigationBar) {
            SystemBarStyle.light(navigationBarColor, navigationBarColor)
        } else {
            SystemBarStyle.dark(navigationBarColor)
        }

        // Picks the edge-to-edge implementation for the running API level and adjusts the window
        enableEdgeToEdge(statusBarStyle, navigationBarStyle)

        // Apply window insets
        ViewCompat.setOnApplyWindowInsetsListener(findViewById<View>(R.id.root)!!) { v, insets ->
            val statusBarInsets = insets.getInsets(WindowInsetsCompat.Type.statusBars())
            val navigationInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
            val cutoutInsets = insets.getInsets(WindowInsetsCompat.Type.displayCutout())
            // Left, right and bottom come from navigation bar insets only; the cutout values are
            // kept separately so a cutout is not mistaken for a side navigation bar.
            val leftInset = navigationInsets.left
            val rightInset = navigationInsets.right
            val bottomInset = navigationInsets.bottom
            val keyboardInset = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom // keyboard inset
            val displayCutoutLeftInset = cutoutInsets.left
            val displayCutoutRightInset = cutoutInsets.right

            // Switch between light and dark icons
            val controller = WindowInsetsControllerCompat(window, v)
            // Icon appearance is set again on every insets pass, so it always matches the two
            // UIResources booleans.
            controller.isAppearanceLightStatusBars = lightStatusBar
            controller.isAppearanceLightNavigationBars = lightNavigationBar

            var targetNavigationBackground: View? = null
            var targetNavigationDivider: View? = null

            // Picks one placeholder pair and hides the others. The bottom pair wins only while the
            // keyboard is hidden. A side inset that equals the cutout inset on that side counts as
            // a cutout. For example, a right inset of 48 with a right cutout of 0 selects the
            // right pair; a right inset of 80 with a right cutout of 80 selects none.
            if (bottomInset > 0 && keyboardInset == 0) {
                targetNavigationBackground = v.findViewById(R.id.navigationBarBackground)
                targetNavigationDivider = v.findViewById(R.id.navigationBarDivider)
                v.findViewById<View>(R.id.leftNavigationBarBackground)?.visibility = View.GONE
                v.findViewById<View>(R.id.leftNavigationBarDivider)?.visibility = View.GONE
                v.findViewById<View>(R.id.rightNavigationBarBackground)?.visibility = View.GONE
                v.findViewById<View>(R.id.rightNavigationBarDivider)?.visibility = View.GONE
            } else if (rightInset > 0 && rightInset != displayCutoutRightInset) {
                targetNavigationBackground = v.findViewById(R.id.rightNavigationBarBackground)
                targetNavigationDivider = v.findViewById(R.id.rightNavigationBarDivider)
                v.findViewById<View>(R.id.navigationBarBackground)?.visibility = View.GONE
                v.findViewById<View>(R.id.navigationBarDivider)?.visibility = View.GONE
                v.findViewById<View>(R.id.leftNavigationBarBackground)?.visibility = View.GONE
                v.findViewById<View>(R.id.leftNavigationBarDivider)?.visibility = View.GONE
            } else if (leftInset > 0 && leftInset != displayCutoutLeftInset) {
                targetNavigationBackground = v.findViewById(R.id.leftNavigationBarBackground)
                targetNavigationDivider = v.findViewById(R.id.leftNavigationBarDivider)
                v.findViewById<View>(R.id.navigationBarBackground)?.visibility = View.GONE
                v.findViewById<View>(R.id.navigationBarDivider)?.visibility = View.GONE
                v.findViewById<View>(R.id.rightNavigationBarBackground)?.visibility = View.GONE
                v.findViewById<View>(R.id.rightNavigationBarDivider)?.visibility = View.GONE
            } else {
                // Neither a bottom nor a side navigation bar is detected, for example when the
                // keyboard is up and no side bar exists, so every placeholder is hidden.
                v.findViewById<View>(R.id.navigationBarBackground)?.visibility = View.GONE
                v.findViewById<View>(R.id.navigationBarDivider)?.visibility = View.GONE
                v.findViewById<View>(R.id.leftNavigationBarBackground)?.visibility = View.GONE
                v.findViewById<View>(R.id.leftNavigationBarDivider)?.visibility = View.GONE
                v.findViewById<View>(R.id.rightNavigationBarBackground)?.visibility = View.GONE
                v.findViewById<View>(R.id.rightNavigationBarDivider)?.visibility = View.GONE
            }

            // Apply statusBarBackground height & color (uses statusBarColor from UIResources, separate from navigation bar)
            v.findViewById<View>(R.id.statusBarBackground)?.let { statusBarBackground ->
                statusBarBackground.layoutParams.height = statusBarInsets.top
                statusBarBackground.setBackgroundColor(statusBarColor)
            }

            // Show the chosen navigation bar background
            targetNavigationBackground?.let { background ->
                background.visibility = View.VISIBLE
                background.setBackgroundColor(navigationBarColor)

                // Apply navigation bar height or width
                if (bottomInset > 0) {
                    background.layoutParams.height = bottomInset
                } else if (rightInset > 0 && rightInset != displayCutoutRightInset) {
                    background.layoutParams.width = rightInset
                } else if (leftInset > 0 && leftInset != displayCutoutLeftInset) {
                    background.layoutParams.width = leftInset
                }
            }

            targetNavigationDivider?.let { divider ->
                divider.visibility = View.VISIBLE
                divider.setBackgroundColor(navigationBarDividerColor)
            }

            // The window's own navigation bar divider colour can only be set on API 28 and above,
            // so older versions rely on the divider view alone.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                window.navigationBarDividerColor = navigationBarDividerColor
            }

            // Cutout insets become left and right padding and the keyboard height becomes bottom
            // padding, so with a 900 px keyboard the content is pushed up by 900 px. The top
            // padding is kept as it is.
            v.setPadding(displayCutoutLeftInset, v.paddingTop, displayCutoutRightInset, keyboardInset)
            v.requestLayout()

            // Returning CONSUMED stops the insets from reaching child views, so this listener is
            // the only place where they are applied.
            WindowInsetsCompat.CONSUMED
        }
    }

    /**
     * Counts the back stack entries whose name starts with the class's canonical name and appends
     * that count. With entries "a.B0" and "a.B1" already present, the result is "a.B2". It returns
     * null for classes that have no canonical name, such as anonymous ones.
     */
    private fun createNameForFragment(fm: FragmentManager, fragmentClass: Class<out Fragment>): String? {
        val className = fragmentClass.canonicalName

        var hashTagNumber = 0
        for (i in 0 until fm.backStackEntryCount) {
            val fragmentTag = fm.getBackStackEntryAt(i).name
            if (fragmentTag != null && className != null && fragmentTag.startsWith(className)) {
                hashTagNumber++
            }
        }

        return if (className != null) "$className$hashTagNumber" else null
    }

    /**
     * Needs a public no-argument constructor. Any exception is logged and gives null, in which
     * case goTo does nothing.
     */
    private fun getFragment(fragmentClass: Class<out Fragment>, bundle: Bundle?): Fragment? {
        var fragment: Fragment? = null
        try {
            val constructor = fragmentClass.getConstructor()
            fragment = constructor.newInstance()
            fragment.setArguments(bundle)
        } catch (e: Exception) {
            LogUtils.e("BaseActivity", "getFragment: " + e.message)
            return null
        }
        return fragment
    }

    /**
     * Returns null when there is no language tag or no usable context. Otherwise it also changes
     * the process-wide default Locale as a side effect.
     */
    private fun setLocale(context: Context?, configuration: Configuration?): Configuration? {
        var returnConfiguration = configuration
        val languageTag = getLanguage()

        if (languageTag != null && context != null && context.resources != null && context.resources.configuration != null) {
            val locale = Locale.forLanguageTag(languageTag.replace("_", "-"))
            LogUtils.i("BaseActivity", "Overriding user set language with ${locale.displayLanguage}")
            Locale.setDefault(locale)

            val sourceConfiguration = context.resources.configuration
            // A passed-in configuration is overwritten with the context's configuration before the
            // locale is applied. With none passed, a copy of the context's configuration is used.
            if (returnConfiguration != null) {
                // Overwrites the caller's object in place; applyOverrideConfiguration relies on
                // this mutation, because it ignores the return value.
                returnConfiguration.setTo(sourceConfiguration)
            }
            if (returnConfiguration == null) {
                returnConfiguration = Configuration(sourceConfiguration)
            }
            returnConfiguration.setLocale(locale)
            return returnConfiguration
        }

        return null
    }

    private fun setupOrientation() {
        // Portrait, or landscape when the subclass opts in, shows the status bar. Otherwise it is
        // hidden and a swipe reveals it only for a short time. Both branches draw the content
        // behind the system bars.
        if (resources.configuration.orientation != Configuration.ORIENTATION_LANDSCAPE || shouldShowStatusBarInLandscapeMode()) {
            WindowCompat.setDecorFitsSystemWindows(window, false)
            val controller = WindowInsetsControllerCompat(window, window.decorView)
            controller.show(WindowInsetsCompat.Type.statusBars())
        } else {
            WindowCompat.setDecorFitsSystemWindows(window, false)
            val controller = WindowInsetsControllerCompat(window, window.decorView)
            controller.hide(WindowInsetsCompat.Type.statusBars())
            controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        }
    }

    /**
     * On API 25 and below the locale is put into the override configuration itself before it
     * reaches the superclass.
     */
    override fun applyOverrideConfiguration(overrideConfiguration: Configuration) {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
            setLocale(baseContext, overrideConfiguration)
        }
        super.applyOverrideConfiguration(overrideConfiguration)
    }

    /**
     * Wraps the base context in a configuration context that carries the chosen locale, so
     * resources resolve in that language from onCreate on. The original context is used when no
     * locale applies.
     */
    public override fun attachBaseContext(newBase: Context) {
        var returnBaseContext = newBase
        val configuration = setLocale(returnBaseContext, null)
        configuration?.let {
            returnBaseContext = returnBaseContext.createConfigurationContext(it) ?: newBase
        }
        super.attachBaseContext(returnBaseContext)
    }

    /**
     * The Cancel and Finish marker classes are handled before the debounce, so they are never
     * swallowed by it. Any other target pops entries from the top of the back stack, and an empty
     * stack cancels the activity.
     */
    fun backTo(fragmentClass: Class<out Fragment>) {
        if (isDestroyed || isFinishing) {
            return
        }
        if (fragmentClass == Cancel::class.java) {
            cancel()
            return
        }
        if (fragmentClass == Finish::class.java) {
            setResult(RESULT_OK)
            finish(true)
            return
        }
        if (isNavigationBlocked()) {
            return
        }
        if (supportFragmentManager.backStackEntryCount <= 0) {
            cancel()
            return
        }

        val activeFragments = supportFragmentManager.fragments
        // Treated as the fragment on screen; a fragment of the target class that is currently
        // visible does not stop the loop, so it is popped too.
        val visibleFragment: Fragment? = activeFragments.lastOrNull()

        for (i in supportFragmentManager.backStackEntryCount - 1 downTo 0) { // from top to bottom
            val fragmentTag = supportFragmentManager.getBackStackEntryAt(i).name
            val oldFragment = supportFragmentManager.findFragmentByTag(fragmentTag)
            // With the stack [A0, B0, C0] and C visible, backTo(A) pops C0, then B0, then reaches
            // A0, whose fragment is of class A and not visible, and stops there.
            if (oldFragment != null && oldFragment.javaClass == fragmentClass && oldFragment != visibleFragment) {
                return
            }
            // Skips the pop once the fragment's state has been saved, since FragmentManager
            // refuses back stack pops after state is saved.
            if (oldFragment == null || !oldFragment.isStateSaved) {
                // Pop the back stack up to and including this entry
                supportFragmentManager.popBackStack(fragmentTag, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            }
        }
    }

    /**
     * Finishes without the forward transition, then plays the slide-in-from-left animation. On API
     * 34 and above it uses ActivityTransitions instead of overridePendingTransition.
     */
    fun cancel() {
        LogUtils.i("BaseActivity", "Cancel")
        finish(false)
        if (Build.VERSION.SDK_INT >= 34) {
            ActivityTransitions.applySlideLeftTransition(this)
        } else {
            overridePendingTransition(R.anim.readid_slide_in_left, R.anim.readid_slide_out_right)
        }
    }

    /**
     * Routes the plain finish through finish(Boolean), so subclass overrides of that method also
     * apply here.
     */
    override fun finish() {
        finish(false)
    }

    fun goTo(
        fragmentClass: Class<out Fragment>,
        replaceCurrent: Boolean,
        bundle: Bundle?,
        transitionSharedElement: View? = null
    ) {
        // The debounce is checked first and arms a new 500 ms window as a side effect, so even a
        // Cancel or Finish request is ignored inside that window.
        if (isNavigationBlocked() || isDestroyed || isFinishing) {
            return
        }
        if (fragmentClass == Cancel::class.java) {
            cancel()
            return
        }
        if (fragmentClass == Finish::class.java) {
            setResult(RESULT_OK)
            finish(true)
            return
        }

        getFragment(fragmentClass, bundle)?.let { fragment ->
            val transaction = supportFragmentManager.beginTransaction()
            // Replaces the current screen without adding a back stack entry or animations, tagging
            // the fragment with the plain canonical name.
            if (replaceCurrent) {
                transaction.replace(
                    R.id.fragmentContainer,
                    fragment,
                    fragmentClass.canonicalName
                )
            } else {
                // A shared element is used only when the view has a transition name; otherwise the
                // fixed slide animations run.
                if (transitionSharedElement?.transitionName != null) {
                    fragment.setSharedElementEnterTransition(
                        TransitionInflater.from(this).inflateTransition(android.R.transition.move)
                    )
                    // Register the view as shared element. The destination fragment must give its
                    // shared view the fixed target name "transition_name_image", or the move
                    // transition has nothing to match.
                    transaction.addSharedElement(transitionSharedElement, "transition_name_image")
                } else {
                    transaction.setCustomAnimations(
                        R.anim.readid_slide_in_right,
                        R.anim.readid_slide_out_left,
                        R.anim.readid_slide_in_left,
                        R.anim.readid_slide_out_right
                    )
                }

                // One name serves as both the back stack entry name and the fragment tag, which is
                // how backTo finds a fragment through findFragmentByTag.
                val className = createNameForFragment(supportFragmentManager, fragmentClass)
                transaction.addToBackStack(className)
                transaction.replace(
                    R.id.fragmentContainer, fragment, className
                )
            }

            transaction.setReorderingAllowed(true)
            // Commits even after state has been saved, accepting that such a transaction may be
            // lost when the activity is restored.
            transaction.commitAllowingStateLoss()
        }
    }

    /**
     * Not a pure query: the first call returns false and blocks further calls for 500 ms. With
     * taps at 0 ms, 300 ms and 600 ms, the first and third go through and the second is ignored.
     * Blocked calls do not extend the window.
     */
    fun isNavigationBlocked(): Boolean {
        if (navigationBlocked) {
            return true
        }

        navigationBlocked = true
        handler.postDelayed({ navigationBlocked = false }, 500)
        return false
    }

    /**
     * Pushes the fragment onto the back stack with the slide animations and no shared element.
     */
    fun nextTo(fragmentClass: Class<out Fragment>, bundle: Bundle?) {
        goTo(fragmentClass, false, bundle)
    }

    /**
     * Overloaded method [nextTo] with [fragmentClass] to be transitioned to, [bundle] and element to do the transition with [transitionSharedElement].
     * @param fragmentClass represents the fragment to be transitioned to.
     * @param bundle represents information required by [androidx.fragment.app.Fragment.getArguments] containing static arguments.
     * @param transitionSharedElement view to be used as shared element; if it has no transition name, the slide animations are used instead.
     */
    fun nextTo(
        fragmentClass: Class<out Fragment>,
        bundle: Bundle?,
        transitionSharedElement: View
    ) {
        goTo(fragmentClass, false, bundle, transitionSharedElement)
    }
    /**
     * Handles configuration changes, such as orientation.
     * This method calls [setupOrientation] to adjust the status bar visibility based on the orientation.
     *
     * @param newConfig The new device configuration.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Apply the current orientation to the window
        setupOrientation()
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout has to exist before configureEdgeToEdge looks up its root view.
        setContentView(R.layout.readid_activity_base)
        configureEdgeToEdge()
        setupOrientation()
    }

    public override fun onPause() {
        // Paired with onResume so the dispatcher is only enabled between onResume and onPause.
        ReadIDUI.disableForegroundDispatcher(this)
        super.onPause()
    }

    public override fun onResume() {
        super.onResume()

        ReadIDUI.enableForegroundDispatcher(this)
    }

    /**
     * super.finish() runs first because overridePendingTransition must follow finish to take
     * effect. Only a true argument, as used on the Finish path, plays the slide-right animation.
     */
    open fun finish(withTransition: Boolean) {
        LogUtils.i("BaseActivity", "Finish")
        super.finish()
        if (withTransition) {
            if (Build.VERSION.SDK_INT >= 34) {
                ActivityTransitions.applyBaseSlideRightTransition(this)
            } else {
                overridePendingTransition(R.anim.readid_slide_in_right, R.anim.readid_slide_out_left)
            }
        }
    }
}
