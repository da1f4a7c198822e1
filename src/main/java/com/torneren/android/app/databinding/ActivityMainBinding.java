/*
 * Holds typed references to the views of the activity_main layout, whose root is a DrawerLayout.
 * The inflate overloads inflate the layout and pass its root to bind. bind takes the drawer from
 * the root itself and looks up every other required child in a fixed order before it builds the
 * binding. The app bar and loading container become nested bindings, and the first view that is
 * not found ends in a NullPointerException naming its resource ID.
 */
package com.torneren.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.navigation.NavigationView;
import com.torneren.android.app.R;

/** Binding for layout activity_main.xml. */
public final class ActivityMainBinding implements ViewBinding {
    @NonNull
    private final DrawerLayout rootView;

    /**
     * This is the same object as rootView, because bind casts the root to DrawerLayout instead of
     * searching for it among the children.
     */
    @NonNull
    public final DrawerLayout drawerLayout;

    @NonNull
    public final FrameLayout mainActivityRootLayout;

    /**
     * Nested binding over the included app bar, with its own view fields.
     */
    @NonNull
    public final AppbarMainBinding appbar;

    @NonNull
    public final FrameLayout actionbarTrayFrag;

    @NonNull
    public final SwipeRefreshLayout mainFeedRefreshLayout;

    @NonNull
    public final RecyclerView mainFeedRecycler;

    @NonNull
    public final LayoutFeedLoadingBinding loadingContainer;

    @NonNull
    public final FrameLayout adFragContainer;

    @NonNull
    public final NavigationView drawerNavigationView;

    private ActivityMainBinding(@NonNull DrawerLayout rootView, @NonNull DrawerLayout drawerLayout, @NonNull FrameLayout mainActivityRootLayout, @NonNull AppbarMainBinding appbar, @NonNull FrameLayout actionbarTrayFrag, @NonNull SwipeRefreshLayout mainFeedRefreshLayout, @NonNull RecyclerView mainFeedRecycler, @NonNull LayoutFeedLoadingBinding loadingContainer, @NonNull FrameLayout adFragContainer, @NonNull NavigationView drawerNavigationView) {
        this.rootView = rootView;
        this.drawerLayout = drawerLayout;
        this.mainActivityRootLayout = mainActivityRootLayout;
        this.appbar = appbar;
        this.actionbarTrayFrag = actionbarTrayFrag;
        this.mainFeedRefreshLayout = mainFeedRefreshLayout;
        this.mainFeedRecycler = mainFeedRecycler;
        this.loadingContainer = loadingContainer;
        this.adFragContainer = adFragContainer;
        this.drawerNavigationView = drawerNavigationView;
    }

    @Override
    @NonNull
    public DrawerLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent and without attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false lets the inflater take the root's layout params
        // from parent without adding the root. The add happens below and needs a non-null parent
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        int id;
        // id names the first missing view for the exception below.
        missingId: {
            // The drawer is the root itself, so it is cast here instead of looked up. A root of
            // another type throws ClassCastException before any child is checked.
            DrawerLayout drawerLayout = (DrawerLayout) rootView;
            id = R.id.mainActivity_rootLayout;
            FrameLayout mainActivityRootLayout = ViewBindings.findChildViewById(rootView, id);
            if (mainActivityRootLayout == null) {
                break missingId;
            }
            id = R.id.appbar;
            View appbarView = ViewBindings.findChildViewById(rootView, id);
            if (appbarView == null) {
                break missingId;
            }
            // The nested bind runs before the later lookups, so a child missing inside the app bar
            // is reported ahead of any missing view that comes later in this layout.
            AppbarMainBinding appbar = AppbarMainBinding.bind(appbarView);
            id = R.id.actionbar_tray_frag;
            FrameLayout actionbarTrayFrag = ViewBindings.findChildViewById(rootView, id);
            if (actionbarTrayFrag == null) {
                break missingId;
            }
            id = R.id.mainFeedRefreshLayout;
            SwipeRefreshLayout mainFeedRefreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (mainFeedRefreshLayout == null) {
                break missingId;
            }
            id = R.id.mainFeedRecycler;
            RecyclerView mainFeedRecycler = ViewBindings.findChildViewById(rootView, id);
            if (mainFeedRecycler == null) {
                break missingId;
            }
            id = R.id.loadingContainer;
            View loadingContainerView = ViewBindings.findChildViewById(rootView, id);
            if (loadingContainerView == null) {
                break missingId;
            }
            LayoutFeedLoadingBinding loadingContainer = LayoutFeedLoadingBinding.bind(loadingContainerView);
            id = R.id.ad_frag_container;
            FrameLayout adFragContainer = ViewBindings.findChildViewById(rootView, id);
            if (adFragContainer == null) {
                break missingId;
            }
            id = R.id.drawerNavigationView;
            NavigationView drawerNavigationView = ViewBindings.findChildViewById(rootView, id);
            if (drawerNavigationView == null) {
                break missingId;
            }
            // rootView is cast again for the root field, which gives the same DrawerLayout as
            // drawerLayout.
            return new ActivityMainBinding((DrawerLayout) rootView, drawerLayout, mainActivityRootLayout, appbar, actionbarTrayFrag, mainFeedRefreshLayout, mainFeedRecycler, loadingContainer, adFragContainer, drawerNavigationView);
        }
        // For example, with mainFeedRecycler missing, id still holds R.id.mainFeedRecycler and the
        // message ends in id/mainFeedRecycler, since getResourceName gives package:type/entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
