/*
 * Declares the binding contract for a drawer layout. It exposes the app bar binding, the drawer
 * and the navigation view, holds a CompressViewModel for subclasses to bind from, and leaves
 * setViewModel to them.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import app.intent.CompressViewModel;

public abstract class DrawerNavBinding extends ViewDataBinding {
    public final ToolbarContainerBindingBase appBar;
    public final DrawerLayout drawerLayout;
    public final NavigationView navigationView;
    /**
     * Written by a subclass's setViewModel, as MainActivityBinding does, and read when its
     * bindings run.
     */
    protected CompressViewModel viewModel;
    protected DrawerNavBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ToolbarContainerBindingBase appBar
        , DrawerLayout drawerLayout
        , NavigationView navigationView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar  = appBar;
        this.drawerLayout = drawerLayout;
        this.navigationView = navigationView;
    }
    public abstract void setViewModel(CompressViewModel viewModel);
}
