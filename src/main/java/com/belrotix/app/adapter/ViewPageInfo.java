/*
 * Immutable description of one pager page: its tab title, a key, the fragment class to create and
 * the arguments that fragment is given.
 */
package com.belrotix.app.adapter;

import android.os.Bundle;

public final class ViewPageInfo {
    public final String title;
    public final String key;
    public final Bundle args;
    public final Class<?> fragmentClass;

    public ViewPageInfo(String title, String key, Class<?> fragmentClass,
                        Bundle args) {
        super();
        this.title = title;
        this.key = key;
        this.fragmentClass = fragmentClass;
        this.args = args;
    }

}
