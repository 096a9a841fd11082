/*
 * Implements ReadIDTracker by writing each event's name, screen, time and selected attributes to
 * the Android debug log under the tag ReadIDTracker. It also carries unrelated helpers: wrappers
 * over CamcorderProfile, an identity apply, fixed answers from getType and isUnset, and a text
 * wrapper that prints 78-column lines using skipBlanks to find where each line starts.
 */
package app.tracking;

import android.media.CamcorderProfile;
import android.util.Log;

import kotlin.jvm.internal.Intrinsics;

import com.pelmelin.core.events.ReadIDEvent;
import com.pelmelin.core.events.ReadIDTracker;
import com.pelmelin.core.events.ScreenPresented;

import java.io.PrintWriter;
import java.util.Date;

/**
 * Logs the events of a flow; variant decides what toString returns.
 */
public class ReadIdEventTracker implements ReadIDTracker {

    public static volatile ReadIdEventTracker instance;
    // Selects which of the merged behaviours this instance provides.
    public final int variant;

    public ReadIdEventTracker(int variant) {
        this.variant = variant;
    }

    // Returns the index of the next non-blank character (or the index just past a newline), or -1 at the end of str.
    public static int skipBlanks(int pos, String str) {
        // Example: skipBlanks(0, "  ab") returns 2; skipBlanks(0, " \nab") returns 2, just past
        // the newline; skipBlanks(0, "   ") returns -1. A newline as the last character gives
        // str.length(), not -1.
        int length = str.length();
        char c = 0;
        while (pos < length) {
            c = str.charAt(pos);
            if (c == '\n' || !Character.isWhitespace(c)) {
                break;
            }
            pos++;
        }
        if (pos >= length) {
            return -1;
        }
        return c == '\n' ? pos + 1 : pos;
    }

    public CamcorderProfile getProfile(int cameraId, int quality) {
        return CamcorderProfile.get(cameraId, quality);
    }

    public Object apply(Object obj) {
        return obj;
    }

    public int getType() {
        return 2;
    }

    public boolean hasProfile(int cameraId, int quality) {
        return CamcorderProfile.hasProfile(cameraId, quality);
    }

    public boolean isUnset(CharSequence charSequence) {
        return false;
    }

    // Prints str wrapped at 78 columns; the first line is indented by indent, the following ones by nextIndent.
    public void printWrapped(PrintWriter printWriter, int indent, int nextIndent, String str) {
        // remaining is the width left on the current line; each added word, counted with the
        // blanks before it, must be strictly shorter than it.
        int remaining = 78 - indent;
        int padded = 0;
        int end = 0;
        int start = 0;
        while (true) {
            int length = str.length();
            char c = 0;
            int wordEnd;
            // Skips blanks but stops on a newline; the outcome is classed below as -2 for a
            // newline, -1 for end of text, or the end index of the next word.
            for (wordEnd = end; wordEnd < length; wordEnd++) {
                c = str.charAt(wordEnd);
                if (c == '\n' || !Character.isWhitespace(c)) {
                    break;
                }
            }
            if (c == '\n') {
                wordEnd = -2;
            } else if (wordEnd >= length) {
                wordEnd = -1;
            } else {
                while (wordEnd < length && !Character.isWhitespace(str.charAt(wordEnd))) {
                    wordEnd++;
                }
            }
            // -1 means only blanks remain, so the loop stops and the final block prints pending
            // text with the current line's indent.
            if (wordEnd == -1) {
                nextIndent = indent;
                break;
            } else if (wordEnd == -2) {
                for (int n = 0; n < indent; n++) {
                    printWriter.print(" ");
                }
                printWriter.println(str.substring(start, end));
                if (skipBlanks(end, str) == str.length()) {
                    printWriter.println("");
                    nextIndent = indent;
                    start = end;
                    break;
                }
            } else {
                int wordLength = wordEnd - end;
                // Example with indent 2, nextIndent 4 and "aa bb": remaining starts at 76, "aa"
                // costs 2 and " bb" costs 3, both fit, the scan then hits -1, and the final block
                // prints "  aa bb".
                if (remaining > wordLength) {
                    remaining -= wordLength;
                    end = wordEnd;
                    continue;
                }
                for (int n = 0; n < indent; n++) {
                    printWriter.print(" ");
                }
                // A single word too long for the line is printed alone and end moves past it, so
                // it cannot stall the loop.
                if (start == end) {
                    printWriter.println(str.substring(start, wordEnd));
                    end = wordEnd;
                } else {
                    printWriter.println(str.substring(start, end));
                }
            }
            // Starts the next line: width resets for the follow-on indent and start jumps past
            // blanks or just past a newline.
            remaining = 78 - nextIndent;
            start = skipBlanks(end, str);
            // No text left: end becomes -1 as well, so end != start is false and nothing more
            // prints.
            if (start == -1) {
                end = start;
                break;
            }
            indent = nextIndent;
            end = start;
        }
        // Prints words gathered but not yet emitted, padded by nextIndent.
        if (end != start) {
            for (; padded < nextIndent; padded++) {
                printWriter.print(" ");
            }
            printWriter.println(str.substring(start, end));
        }
    }

    @Override
    public String toString() {
        switch (this.variant) {
            case 10:
                return "RectangleShape";
            default:
                return super.toString();

        }
    }

    @Override
    public void trackEvent(ReadIDEvent readIDEvent) {
        // A null event throws before anything is logged.
        Intrinsics.checkNotNullParameter(readIDEvent, "readIDEvent");
        Log.d("ReadIDTracker", "Event: " + readIDEvent.getName());
        if (readIDEvent instanceof ScreenPresented) {
            Log.d("ReadIDTracker", "- screen: " + ((ScreenPresented) readIDEvent).getScreen());
        }
        Log.d("ReadIDTracker", "- time: " + new Date(readIDEvent.getTimestamp()));
        // Each of the five attributes is logged on its own line only when getString returns
        // non-null.
        String string = readIDEvent.getAttributes().getString("method");
        if (string != null) {
            Log.d("ReadIDTracker", "- method: ".concat(string));
        }
        String string2 = readIDEvent.getAttributes().getString("document_type");
        if (string2 != null) {
            Log.d("ReadIDTracker", "- document type: ".concat(string2));
        }
        String string3 = readIDEvent.getAttributes().getString("page_type");
        if (string3 != null) {
            Log.d("ReadIDTracker", "- page type: ".concat(string3));
        }
        String string4 = readIDEvent.getAttributes().getString("result");
        if (string4 != null) {
            Log.d("ReadIDTracker", "- result: ".concat(string4));
        }
        String string5 = readIDEvent.getAttributes().getString("reason");
        if (string5 != null) {
            Log.d("ReadIDTracker", "- reason: ".concat(string5));
        }
    }
}
