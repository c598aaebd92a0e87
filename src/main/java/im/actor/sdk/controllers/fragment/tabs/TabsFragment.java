/*
 * Hosts a TabLayout bound to a ViewPager and builds each tab's header as a ConstraintLayout
 * holding a title or an icon and an optional counter badge. The factory methods store layout flags
 * in the arguments bundle, and onCreateView reads them while inflating. Both setAdapter and
 * onCreateView call onAdapterChanged, which acts only once both the adapter and the pager exist,
 * and then posts the binding. Selection callbacks recolor the header's title and icon.
 * updateCounter edits badges in place, while the counters array keeps the values so that rebuilt
 * headers can show them again.
 */
package im.actor.sdk.controllers.fragment.tabs;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.core.widget.TextViewCompat;
import androidx.viewpager.widget.PagerAdapter;

import com.google.android.material.tabs.TabLayout;

import im.actor.core.util.StringUtil;
import im.actor.sdk.ActorStyle;
import im.actor.sdk.R;
import im.actor.sdk.controllers.BaseFragment;
import im.actor.sdk.util.Fonts;
import im.actor.sdk.util.LayoutUtil;
import im.actor.sdk.util.Screen;
import im.actor.sdk.view.ViewPager;

public class TabsFragment extends BaseFragment implements TabLayout.BaseOnTabSelectedListener {

    /**
     * Argument key for the tab selected after the adapter is bound; onCreateView reads it with a
     * default of 0.
     */
    private static String DEFAULT_TAB = "defaultTab";

    /**
     * Keys left out fall back to onCreateView's defaults. Here textIconColor and the default tab
     * are absent, so both become 0 and the accent color is used.
     */
    public static TabsFragment create(boolean isScrollable, boolean isTopTabs, int offscreenPageLimit) {
        TabsFragment fragment = new TabsFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("scrollable", isScrollable);
        bundle.putBoolean("isTop", isTopTabs);
        bundle.putInt("offPageLimit", offscreenPageLimit);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The offscreen page limit is not stored, so onCreateView uses 3.
     */
    public static TabsFragment create(boolean isScrollable, boolean isTopTabs) {
        TabsFragment fragment = new TabsFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("scrollable", isScrollable);
        bundle.putBoolean("isTop", isTopTabs);
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * textIconColor is a color resource id, resolved with ContextCompat.getColor when a tab is
     * selected; 0 means use the accent color.
     */
    public static TabsFragment create(int textIconColor, boolean isScrollable, boolean isTopTabs) {
        TabsFragment fragment = new TabsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("textIconColor", textIconColor);
        bundle.putBoolean("scrollable", isScrollable);
        bundle.putBoolean("isTop", isTopTabs);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * isTop is not stored, so onCreateView's default of true picks the top-tabs layout.
     */
    public static TabsFragment create(boolean isScrollable, int defaultTabIndex) {
        TabsFragment fragment = new TabsFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("scrollable", isScrollable);
        bundle.putInt(DEFAULT_TAB, defaultTabIndex);
        fragment.setArguments(bundle);
        return fragment;
    }

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private int defaultTab;
    /**
     * Last badge value per position, reset to zeros by setAdapter; updateTab reads it so a rebuilt
     * header shows the badge again.
     */
    private int[] counters;
    private TabAdapter adapter;
    /**
     * Extra selection listener; it is attached only in onCreateView, so it must be set before the
     * view is created.
     */
    private TabLayout.OnTabSelectedListener listener;
    private int textIconColor;
    /**
     * Decides whether headers get badge constraints and whether counters are shown at all.
     */
    private boolean withBadge;

    public TabsFragment() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {


        // A fragment built without a factory has no arguments; the empty bundle makes every read
        // below return its default.
        Bundle args = getArguments();
        if (args == null) {
            args = new Bundle();
        }
        View view;
        if (args.getBoolean("isTop", true)) {
            view = inflater.inflate(R.layout.fragment_tabs_top, container, false);
        } else {
            view = inflater.inflate(R.layout.fragment_tabs, container, false);
        }
        tabLayout = view.findViewById(R.id.tab_layout);
        tabLayout.addOnTabSelectedListener(this);
        if (listener != null) {
            tabLayout.addOnTabSelectedListener(listener);
        }

        // Scrollable mode keeps each tab at its natural width; fixed mode with fill gravity splits
        // the width evenly between the tabs.
        if (args.getBoolean("scrollable", false)) {
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        } else {
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        }

        defaultTab = args.getInt(DEFAULT_TAB, 0);
        textIconColor = args.getInt("textIconColor", 0);
        viewPager = view.findViewById(R.id.pager);
        viewPager.setOffscreenPageLimit(args.getInt("offPageLimit", 3));

        // If setAdapter ran before the view existed, the adapter was only stored; this call binds
        // it now.
        onAdapterChanged();

        return view;
    }

    /**
     * Replaces every stored badge value with zero, sized to the new adapter's count. If the view
     * doesn't exist yet, the adapter is only kept until onCreateView binds it.
     */
    public void setAdapter(TabAdapter adapter) {
        this.adapter = adapter;
        counters = new int[adapter.getCount()];
        onAdapterChanged();
    }

    /**
     * Valid only after onCreateView, since viewPager is null before then.
     */
    public int getCurrentPosition() {
        return viewPager.getCurrentItem();
    }

    /**
     * Works only when both the adapter and the pager exist, so whichever of setAdapter and
     * onCreateView runs second does the binding. The work is posted 10 ms later on the pager and
     * skipped if the fragment is no longer added by then. The adapter must also be a PagerAdapter,
     * because it is cast.
     */
    private void onAdapterChanged() {
        if (adapter == null || viewPager == null) {
            return;
        }
        viewPager.postDelayed(() -> {
            if (isAdded()) {
                viewPager.setAdapter((PagerAdapter) adapter);
                // setupWithViewPager recreates the tabs from the pager adapter, so the custom
                // headers are put on afterwards in setTabs.
                tabLayout.setupWithViewPager(viewPager);
                setTabs();
            }
        }, 10);
    }

    /**
     * Headers are built before the default tab is selected, because updateTabColor does nothing
     * for a tab with no custom view.
     */
    private void setTabs() {
        updateTabs();
        viewPager.setCurrentItem(defaultTab);
        // Colored directly because the selection may not change (for example, a default of 0 when
        // tab 0 was already selected before headers existed), so no callback would color it.
        updateTabColor(tabLayout.getTabAt(defaultTab), true);
    }

    /**
     * Only stores the listener. It is attached in onCreateView, so a call after the view exists
     * has no effect until the view is created again.
     */
    public void onTabSelected(@NonNull TabLayout.OnTabSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Rebuilds every header from the adapter's titles and icons. The new headers start in the
     * unselected style, and setTabs recolors the default one afterwards.
     */
    public void updateTabs() {
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            updateTab(i, adapter.getTitle(i), adapter.getIcon(i));
        }
    }

    /**
     * The value is stored even when the view is missing or badges are off, so a later updateTab
     * shows it. Zero or a negative value hides the badge. Values of 999 or more show as "+"
     * followed by formatted 999, so both 999 and 1500 display as +999.
     */
    public void updateCounter(int idx, int num) {
        if (counters != null) {
            counters[idx] = num;
        }

        if (tabLayout == null || !withBadge) {
            return;
        }

        TabLayout.Tab tab = tabLayout.getTabAt(idx);
        if (tab != null && tab.getCustomView() != null) {
            TextView counter = tab.getCustomView().findViewById(R.id.counter);
            if (counter != null) {
                if (num > 0) {
                    counter.setVisibility(View.VISIBLE);
                } else {
                    counter.setVisibility(View.GONE);
                }
                if (num < 999) {
                    counter.setText(LayoutUtil.formatNumber(num));
                } else {
                    counter.setText(String.format("+%s", LayoutUtil.formatNumber(999)));
                }
            }
        }
    }

    /**
     * Replaces the tab's custom view with a fresh header and restores its badge from counters,
     * using the same visibility and +999 cap as updateCounter. Nothing happens when tabLayout, the
     * tab or the context is missing.
     */
    private void updateTab(int position, String title, Integer icon) {
        if (tabLayout == null) {
            return;
        }
        TabLayout.Tab tab = tabLayout.getTabAt(position);
        if (tab != null) {
            View view = getCustomView(title, icon);
            if (view != null) {
                AppCompatTextView counterView = view.findViewById(R.id.counter);
                if (counterView != null) {
                    if (withBadge) {
                        if (counters != null) {
                            if (counters[position] > 0) {
                                counterView.setVisibility(View.VISIBLE);
                            } else {
                                counterView.setVisibility(View.GONE);
                            }
                            if (counters[position] < 999) {
                                counterView.setText(LayoutUtil.formatNumber(counters[position]));
                            } else {
                                counterView.setText(String.format("+%s", LayoutUtil.formatNumber(999)));
                            }
                        } else {
                            counterView.setVisibility(View.GONE);
                        }
                    } else {
                        counterView.setVisibility(View.GONE);
                    }
                }
                tab.setCustomView(view);
            }
        }
    }

    /**
     * Returns null when there is no context. The counter, title and icon views are always added,
     * with the ids that updateTab, updateCounter and updateTabColor look up. A non-empty title
     * takes priority over the icon. If there is neither, the 48dp container is returned with no
     * constraints set.
     */
    @Nullable
    private View getCustomView(String title, Integer icon) {
        if (getContext() == null) {
            return null;
        }
        ConstraintLayout constraintLayout = new ConstraintLayout(getContext());
        constraintLayout.setLayoutParams(
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, Screen.dp(48)));

        AppCompatTextView counterView = new AppCompatTextView(getContext());
        counterView.setId(R.id.counter);
        counterView.setGravity(Gravity.CENTER);
        counterView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        counterView.setTextDirection(View.TEXT_DIRECTION_LTR);
        counterView.setTextSize(ActorStyle.getTextSizeUltralight(getContext()));
        counterView.setTypeface(Fonts.regular());
        counterView.setBackgroundDrawable(ActorStyle.getAccentRectangle18dp(requireContext()));
        counterView.setTextColor(Color.WHITE);
        constraintLayout.addView(counterView);

        AppCompatTextView titleView = new AppCompatTextView(getContext());
        titleView.setId(R.id.title);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        titleView.setTextSize(ActorStyle.getTextSizeUltralight(getContext()));
        titleView.setTypeface(Fonts.regular());
        titleView.setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_grey_dash));
        constraintLayout.addView(titleView);

        AppCompatImageView iconView = new AppCompatImageView(getContext());
        iconView.setId(R.id.icon);

        constraintLayout.addView(iconView);

        // Title branch: the icon view is hidden, and the title runs from the parent start to
        // either the parent end or the badge, which then sits after it at the end.
        if (!StringUtil.isNullOrEmpty(title)) {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
            iconView.setVisibility(View.GONE);
            if (icon != null) {

                // In right-to-left layouts the drawable goes on the right so it stays on the start
                // side of the text.
                if (LayoutUtil.isRTL()) {
                    titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, icon, 0);
                } else {
                    titleView.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
                }
                TextViewCompat.setCompoundDrawableTintList(titleView, ColorStateList.valueOf(
                        ContextCompat.getColor(requireContext(), R.color.dark_grey_dash)));
                titleView.setCompoundDrawablePadding(Screen.dp(4));
            }
            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
            if (withBadge) {
                layoutParams.endToStart = counterView.getId();

                ConstraintLayout.LayoutParams counterLayoutParams = new ConstraintLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                counterLayoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
                counterLayoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
                counterLayoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
                counterLayoutParams.startToEnd = titleView.getId();
                counterLayoutParams.setMarginStart(Screen.dp(4));
                counterView.setLayoutParams(counterLayoutParams);
            } else {
                layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
            }

            titleView.setLayoutParams(layoutParams);
        } else if (icon != null) {
            iconView.setVisibility(View.VISIBLE);
            titleView.setVisibility(View.GONE);
            iconView.setImageResource(icon);
            ImageViewCompat.setImageTintList(iconView, ColorStateList.valueOf(
                    ContextCompat.getColor(requireContext(), R.color.dark_grey_dash)));
            ConstraintLayout.LayoutParams drawableLayoutParams = new ConstraintLayout.LayoutParams(
                    Screen.dp(24), Screen.dp(24));
            drawableLayoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            drawableLayoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            drawableLayoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
            if (withBadge) {
                drawableLayoutParams.startToEnd = counterView.getId();
                ConstraintLayout.LayoutParams counterLayoutParams = new ConstraintLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                counterLayoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
                counterLayoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
                counterLayoutParams.endToStart = iconView.getId();

                counterView.setLayoutParams(counterLayoutParams);
            } else {
                drawableLayoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
            }
            iconView.setLayoutParams(drawableLayoutParams);
        }

        return constraintLayout;
    }


    /**
     * Read when headers are built and when counters update. Set it before the adapter is bound so
     * the first headers get the badge constraints.
     */
    public void setWithBadge(boolean withBadge) {
        this.withBadge = withBadge;
    }

    public TabAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        updateTabColor(tab, true);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        updateTabColor(tab, false);
    }

    /**
     * A selected tab uses textIconColor if it is set, otherwise the accent color, in bold; an
     * unselected tab uses dark grey in regular weight. The same color tints the title's drawable
     * and the icon view, so title-with-icon and icon-only headers both follow the selection.
     */
    private void updateTabColor(TabLayout.Tab tab, boolean selected) {
        View view = tab.getCustomView();
        if (view == null) {
            return;
        }
        AppCompatTextView titleView = view.findViewById(R.id.title);
        int color;
        if (selected) {
            if (textIconColor != 0) {
                color = ContextCompat.getColor(requireContext(), textIconColor);
            } else {
                color = ActorStyle.getAccentColor(requireContext());
            }
            titleView.setTypeface(Fonts.bold());
        } else {
            color = ContextCompat.getColor(requireContext(), R.color.dark_grey_dash);
            titleView.setTypeface(Fonts.regular());
        }
        AppCompatImageView iconView = view.findViewById(R.id.icon);
        titleView.setTextColor(color);
        TextViewCompat.setCompoundDrawableTintList(titleView, ColorStateList.valueOf(color));
        ImageViewCompat.setImageTintList(iconView, ColorStateList.valueOf(color));
    }

    /**
     * Reselecting a tab leaves its styling unchanged.
     */
    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
