package com.pelmelin.nfc.utils;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class ReadIDSessionExtensionsKt {
    // Splits the string into equal lines of 30 (three lines), 36 or 44 (two lines) characters.
    public static final List splitIntoFixedLines(String str) {
        // Null or empty input returns null, not an empty list.
        if (str == null || str.length() == 0) {
            return null;
        }
        int lineLength;
        // Integer division widens each match: lengths 90–92 give three 30-character lines, 72–73
        // and 88–89 two lines. Characters past the last full line are dropped. Other lengths go to
        // listOf.
        if (str.length() / 3 == 30) {
            lineLength = 30;
        } else if (str.length() / 2 == 36) {
            lineLength = 36;
        } else if (str.length() / 2 == 44) {
            lineLength = 44;
        } else {
            return CollectionsKt.listOf(str);
        }
        int lineCount = str.length() / lineLength;
        ArrayList arrayList = new ArrayList();
        for (int lineIndex = 0; lineIndex < lineCount; lineIndex++) {
            String substring = str.substring(lineIndex * lineLength, (lineIndex + 1) * lineLength);
            Intrinsics.checkNotNullExpressionValue(substring, "substring(...)");
            arrayList.add(substring);
        }
        return arrayList;
    }
}
