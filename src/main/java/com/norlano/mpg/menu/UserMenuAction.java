/*
 * Common contract for menu actions: each one runs its behaviour from executeAction with the
 * selected item.
 */
package com.norlano.mpg.menu;

import android.view.MenuItem;

import com.norlano.mpg.constants.Constants;

public interface UserMenuAction extends Constants {

    void executeAction(MenuItem menuItem);
}
