/*
 * Contract for asking an owner to switch its pager to a page.
 */
package com.zalrinix.system.problemfix.fragment;

public interface ViewPagerManager {
    public void setCurrentItem(int item);
}
