/*
 * Reports whether a setting item is an ordinary entry: false for null, for header items and for
 * spacer items, and true for any other item.
 */
package com.pelmelin.demo.app.views;

import settings.SettingHeaderItem;
import settings.SettingItem;
import settings.SettingSpacerItem;

public final class SettingItemDecorationExtensionsKt {
    public static final boolean isPlainSettingItem(SettingItem settingItem) {
        return (settingItem == null || (settingItem instanceof SettingHeaderItem) || (settingItem instanceof SettingSpacerItem)) ? false : true;
    }
}
