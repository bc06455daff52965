// Stand-in for the AppMySite base library (com.appmysite.baselibrary): not the real library;
// written from this app's calls only.
package com.appmysite.baselibrary.titlebar;

/** Taps and searches of an {@link AMSTitleBar}. Java, so overrides may take String or String?. */
public interface AMSTitleBarListener {

    void onLeftButtonClick(AMSTitleBar.LeftButtonType leftButton);

    default void onRightButtonClick(AMSTitleBar.RightButtonType rightButton) {
    }

    default void onSearchBarClicked() {
    }

    default void onSearchClearClicked() {
    }

    default void onSearchFinished(String text) {
    }
}
