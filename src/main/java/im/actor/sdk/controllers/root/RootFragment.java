package im.actor.sdk.controllers.root;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

import im.actor.core.entity.User;
import im.actor.core.modules.showcase.controller.ShowcaseFragment;
import im.actor.core.modules.workspace.controller.WorkspaceFragment;
import im.actor.sdk.R;
import im.actor.sdk.controllers.BaseFragment;
import im.actor.sdk.controllers.Intents;
import im.actor.sdk.controllers.compose.ComposeFabFragment;
import im.actor.sdk.controllers.compose.ComposeTabFragment;
import im.actor.sdk.controllers.dialogs.DialogsDefaultFragment;
import im.actor.sdk.controllers.dialogs.filter.FiltersEditModeCallBack;
import im.actor.sdk.controllers.fragment.tabs.SimpleTabAdapter;
import im.actor.sdk.controllers.fragment.tabs.Tab;
import im.actor.sdk.controllers.fragment.tabs.TabsFragment;
import im.actor.sdk.controllers.media.controller.MediaIntents;
import im.actor.sdk.controllers.search.GlobalSearchDefaultFragment;
import im.actor.sdk.util.ActorSDKMessenger;
import im.actor.sdk.util.brand.Brand;

/**
 * The root screen's content: the tabs in the order the brand gives (chats, workspace, showcase,
 * contacts), opened on the brand's default tab, the compose button over them (on the chats tab)
 * and the action bar's search. The chats tab asks it to hide the button while its filters are
 * edited.
 */
public class RootFragment extends BaseFragment implements FiltersEditModeCallBack {

    private TabsFragment tabsFragment;

    public RootFragment() {
        setRootFragment(true);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a restore the child fragment manager brings the tabs and the button back itself.
        if (savedInstanceState == null) {
            Tab[] tabs = Brand.INSTANCE.getTabsSequences(
                    new Tab(getString(R.string.settings_default_tab_home), new DialogsDefaultFragment()),
                    new Tab(getString(R.string.tab_workspace), new WorkspaceFragment()),
                    new Tab(getString(R.string.showcase), new ShowcaseFragment()),
                    new Tab(getString(R.string.tab_contacts), ComposeTabFragment.create(false)));
            tabsFragment = TabsFragment.create(false, Brand.INSTANCE.getDefaultTabIndex());
            tabsFragment.setAdapter(new SimpleTabAdapter(getChildFragmentManager(), tabs));
            ComposeFabFragment fabFragment = new ComposeFabFragment();
            // The compose button shows on the chats tab only.
            showFabOn(fabFragment, tabs[Brand.INSTANCE.getDefaultTabIndex()]);
            tabsFragment.onTabSelected(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    showFabOn(fabFragment, tabs[tab.getPosition()]);
                    // the storefront loads its showcase's history while its tab is shown
                    if (tabs[tab.getPosition()].fragment instanceof ShowcaseFragment) {
                        ((ShowcaseFragment) tabs[tab.getPosition()].fragment).active();
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    if (tabs[tab.getPosition()].fragment instanceof ShowcaseFragment) {
                        ((ShowcaseFragment) tabs[tab.getPosition()].fragment).deActive();
                    }
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                }
            });
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.content, tabsFragment)
                    .replace(R.id.fab, fabFragment)
                    .replace(R.id.globalSearch, new GlobalSearchDefaultFragment())
                    .commit();
        }
    }

    private static void showFabOn(ComposeFabFragment fab, Tab tab) {
        if (tab.fragment instanceof DialogsDefaultFragment) {
            fab.showHomeFab();
        } else {
            fab.goneFab();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout res = new FrameLayout(requireContext());
        FrameLayout content = new FrameLayout(requireContext());
        content.setId(R.id.content);
        res.addView(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        FrameLayout fab = new FrameLayout(requireContext());
        fab.setId(R.id.fab);
        res.addView(fab, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // the action bar's search shows its results over the tabs
        FrameLayout search = new FrameLayout(requireContext());
        search.setId(R.id.globalSearch);
        res.addView(search, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return res;
    }

    @Override
    public void onResume() {
        super.onResume();
        MediaIntents.Companion.openAudioNotificationIfNeeded(this);
    }

    /**
     * The shown tab decides first (the chats tab leaves its filter editing on back).
     */
    @Override
    public boolean canGoBack() {
        Fragment shown = shownTab();
        if (shown instanceof BaseFragment && !((BaseFragment) shown).canGoBack()) {
            return false;
        }
        return super.canGoBack();
    }

    private Fragment shownTab() {
        // The tab adapter puts its pages in this fragment's own child fragment manager, in the
        // tabs' pager; only the shown page is resumed (none before the pager is bound).
        for (Fragment f : getChildFragmentManager().getFragments()) {
            if (f.isResumed() && f.getId() == R.id.pager) {
                return f;
            }
        }
        return null;
    }

    /**
     * Opens the chat with the brand's assistant (the user whose nick is its name).
     */
    public void prepareAssistant() {
        for (User u : ActorSDKMessenger.messenger().getModuleContext().getUsersModule().getUsers().getAll()) {
            if (Brand.INSTANCE.getAssistantName().equalsIgnoreCase(u.getNick())) {
                startActivity(Intents.openPrivateDialog(u.getUid(), true, requireActivity()));
                return;
            }
        }
        toast(R.string.error_unknown);
    }

    @Override
    public void onGoToEditMode() {
        View fab = getView() != null ? getView().findViewById(R.id.fab) : null;
        if (fab != null) {
            fab.setVisibility(View.GONE);
        }
    }

    @Override
    public void onExitFromEditMode() {
        View fab = getView() != null ? getView().findViewById(R.id.fab) : null;
        if (fab != null) {
            fab.setVisibility(View.VISIBLE);
        }
    }
}
