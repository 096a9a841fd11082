/*
 * Base screen that hosts a tabbed ViewPager2 whose pages are fragment classes created by
 * reflection. onCreateView inflates the layout and checks it. onViewCreated themes the tabs from
 * the flow's UI resources, restores the saved page and registers the page callback. A subclass
 * then calls setPages to build the adapter and the tab titles. Page changes route through
 * onTabSelected, which reports the screen as presented again. The binding exists only between
 * onCreateView and onDestroyView, so members that read it unchecked must be called inside that
 * window.
 */
package com.pelmelin.core.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.annotation.CallSuper
import androidx.annotation.Keep
import androidx.annotation.StringRes
import androidx.core.view.OneShotPreDrawListener
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.pelmelin.core.components.ReadIDTitleTextView
import com.pelmelin.core.configuration.UIResources
import com.pelmelin.core.utils.ColorUtils
import app.binding.TabbedPagerBinding
import nl.galtatia.nfciddocshowcase.R

@Keep
abstract class BasePagerFragment : ScreenFragment() {
    private var _binding: TabbedPagerBinding? = null
    private val binding: TabbedPagerBinding
        get() = _binding!!

    private val onPageChangeCallback: ViewPager2.OnPageChangeCallback =
        object : ViewPager2.OnPageChangeCallback() {

            // Both a settle to idle and each page selection call onTabSelected. Other scroll
            // states are ignored.
            override fun onPageScrollStateChanged(scrollState: Int) {
                when (scrollState) {
                    ViewPager2.SCROLL_STATE_IDLE -> {
                        onTabSelected()
                    }
                }
            }

            override fun onPageSelected(position: Int) {
                onTabSelected()
            }
        }

    @Suppress("DEPRECATION")
    @CallSuper
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.readid_fragment_base_pager, container, false)
        // Every required child must be present; the first missing one is reported by its id
        var missingId = R.id.header
        // missingId always holds the id about to be looked up. For example, a layout with header
        // and pager but no scrollView leaves it at R.id.scrollView. scrollView and tvTitle are
        // checked but not passed to the binding.
        if (ViewBindings.findChildViewById<FrameLayout>(view, R.id.header) != null) {
            missingId = R.id.pager
            val pager = ViewBindings.findChildViewById<ViewPager2>(view, R.id.pager)
            if (pager != null) {
                missingId = R.id.scrollView
                if (ViewBindings.findChildViewById<NestedScrollView>(view, R.id.scrollView) != null) {
                    missingId = R.id.tabLayout
                    val tabLayout = ViewBindings.findChildViewById<TabLayout>(view, R.id.tabLayout)
                    if (tabLayout != null) {
                        missingId = R.id.tab_row_divider
                        val divider = ViewBindings.findChildViewById<View>(view, R.id.tab_row_divider)
                        if (divider != null) {
                            missingId = R.id.tvTitle
                            if (ViewBindings.findChildViewById<ReadIDTitleTextView>(view, R.id.tvTitle) != null) {
                                // The cast requires the inflated root to be a RelativeLayout; any
                                // other root type throws ClassCastException.
                                _binding = TabbedPagerBinding(view as RelativeLayout, pager, tabLayout, divider)
                                return binding.rootLayout
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    @CallSuper
    override fun onDestroyView() {
        super.onDestroyView()
        // Runs after super but before _binding is cleared, because binding throws once it is null.
        // Detaching the adapter and the callback keeps the pager from holding them past this view.
        binding.viewPager.adapter = null
        binding.viewPager.unregisterOnPageChangeCallback(onPageChangeCallback)
        _binding = null
    }

    @Suppress("DEPRECATION")
    @CallSuper
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Can run while the fragment sits on the back stack without a view, where reading binding
        // would throw. In that case no page is saved.
        if (_binding != null) {
            outState.putInt(
                INSTANCE_STATE_SELECTED_PAGE,
                binding.viewPager.currentItem
            )
        }
    }

    @Suppress("DEPRECATION")
    open fun onTabSelected() {
        trackScreenPresentedEvent()
    }

    val currentItem: Int
        get() = if (_binding != null) binding.viewPager.currentItem else 0

    @Suppress("DEPRECATION")
    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Everything below, including the page restore and the callback registration, is skipped
        // when context or flow is null.
        context?.let { context ->
            flow?.let { flow ->
                val uiResources = flow.getUIResources()
                binding.tabLayout.setSelectedTabIndicatorColor(
                    uiResources.get(
                        context,
     UIResources.ReadIDColor.TAB_SELECTED_COLOR
                    )
                )
                binding.tabLayout.setTabTextColors(
                    ColorUtils.getColorStateList(context, uiResources,
                        UIResources.ReadIDColor.TAB_TEXT_COLOR, UIResources.ReadIDColor.TAB_SELECTED_TEXT_COLOR))
                binding.tabLayout.setBackgroundColor(
                    uiResources.get(
                        context,
        UIResources.ReadIDColor.TAB_BACKGROUND_COLOR
                    )
                )
                binding.divider.setBackgroundColor(uiResources.get(context, UIResources.ReadIDColor.TAB_DIVIDER_COLOR
                ))

                // Restores the page saved by onSaveInstanceState, defaulting to 0 when the key is
                // absent. The callback is not registered yet, so this restore cannot reach
                // onTabSelected through it.
                if (savedInstanceState != null) {
                    binding.viewPager.currentItem = savedInstanceState.getInt(
                        INSTANCE_STATE_SELECTED_PAGE,
                        0
                    )
                }

                binding.viewPager.registerOnPageChangeCallback(onPageChangeCallback)

                // The enter transition is held until the parent's next pre-draw, so it starts only
                // when the laid-out pager is about to draw. Without a ViewGroup parent nothing is
                // postponed.
                if (view.parent is ViewGroup) {
                    postponeEnterTransition()
                    OneShotPreDrawListener.add(view.parent as ViewGroup) {
                        startPostponedEnterTransition()
                    }
                }
            }
        }
    }

    fun setCurrentItem(position: Int) {
        if (_binding != null) {
            binding.viewPager.currentItem = position
        }
    }

    fun setOffscreenPageLimit(limit: Int) {
        // Unlike setCurrentItem, this has no _binding check and throws when called without a view.
        binding.viewPager.offscreenPageLimit = limit
    }

    @Suppress("UNCHECKED_CAST")
    fun setPages(pages: List<Page>) {
        // The tabs and divider appear only for two or more pages. With one page or an empty list,
        // only the pager shows.
        binding.tabLayout.visibility = if (pages.size > 1) View.VISIBLE else View.GONE
        binding.divider.visibility = if (pages.size > 1) View.VISIBLE else View.GONE
        // The adapter is tied to the view lifecycle rather than the fragment's. viewLifecycleOwner
        // also throws when no view exists.
        binding.viewPager.adapter = TabAdapter(childFragmentManager, viewLifecycleOwner.lifecycle, pages)

        // Each call attaches a fresh mediator, which makes one tab per adapter item and labels tab
        // n with the string for pages[n].titleResId.
        TabLayoutMediator(binding.tabLayout, binding.viewPager,
                TabLayoutMediator.TabConfigurationStrategy { tab: TabLayout.Tab, position: Int ->
                    val title = getString(pages[position].titleResId)
                    tab.setText(title)
                })
            .attach()
    }

    @Keep
    class TabAdapter(
        fragmentManager: FragmentManager,
        lifecycle: Lifecycle,
        private val pages: List<Page>
    ) : FragmentStateAdapter(fragmentManager, lifecycle) {

        override fun getItemCount(): Int {
            return this.pages.size
        }

        /**
         * Builds the page through its no-argument constructor by reflection. A class without an
         * accessible one fails here, and the failure is rethrown as IllegalStateException naming
         * the class.
         */
        override fun createFragment(position: Int): Fragment {
            return try {
                @Suppress("DEPRECATION")
                pages[position].fragmentClass.newInstance() as Fragment
            } catch (e: IllegalAccessException) {
                throw IllegalStateException("Unable to create fragment: ${pages[position].fragmentClass.simpleName}")
            } catch (e: Fragment.InstantiationException) {
                throw IllegalStateException("Unable to create fragment: ${pages[position].fragmentClass.simpleName}")
            } catch (e: java.lang.InstantiationException) {
                throw IllegalStateException("Unable to create fragment: ${pages[position].fragmentClass.simpleName}")
            }
        }
    }

    @Keep
    data class Page(@StringRes val titleResId: Int, val fragmentClass: Class<out Fragment>, val id: Int = 0)
    companion object {
        /**
         * Bundle key shared by onSaveInstanceState and onViewCreated for the selected page index.
         */
        private const val INSTANCE_STATE_SELECTED_PAGE = "instance_state_selected_page"
    }
}
