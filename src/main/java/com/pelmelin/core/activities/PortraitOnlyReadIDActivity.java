/*
 * Declares a final subclass of ReadIDActivity that adds no members.
 */
package com.pelmelin.core.activities;

import readid.activity.ReadIDActivity;

public final class PortraitOnlyReadIDActivity extends ReadIDActivity {
}
