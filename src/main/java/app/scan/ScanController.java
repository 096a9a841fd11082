/*
 * Keeps one untyped target object and one boolean flag, and each method casts the target to the
 * type it needs, so only the methods that match the constructor used will work. Built around a
 * scan-screen binding, it swaps portrait and landscape controls and rotates their container. Built
 * around a list, it tracks pending capture requests: wrapCaptureCallback adds them, close cancels
 * them and combineRequests joins them. Other methods check text direction, forward menu open and
 * close events, write numbers and quoted, escaped strings into a t0_2 buffer, or build an o_2 from
 * a p7_2 style.
 */
package app.scan;

import app.ui.w2;

import android.hardware.camera2.CameraCaptureSession;
import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.ActionMenuView;
import androidx.camera.core.internal.compat.quirk.IncorrectJpegMetadataQuirk;
import androidx.camera.core.internal.compat.quirk.LowMemoryQuirk;

import databinding.VizScanBinding;

import app.verification.t0_2;

import app.nfc.reader.o_2;
import app.nfc.reader.z_2;

import f0.i;
import f0.k_2;

import app.nfc.k0_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;

import m.m_2;
import m.w_2;
import m.x_2;

import n.j;

import t.b0_2;
import t.w0_2;

import app.support.ma_2;

import w7.g8_2;
import w7.ia_2;
import w7.o7_2;
import w7.p7_2;

public class ScanController implements x_2, ia_2 {
    /**
     * Meaning depends on the constructor: the landscape state, whether capture requests are
     * monitored, the fallback text direction, or a guard while a menu closes.
     */
    public boolean active;
    /**
     * Never reassigned, so the type chosen by the constructor fixes which methods can be called
     * without a ClassCastException.
     */
    public final Object target;

    public ScanController(VizScanBinding vizScanBinding, boolean z) {
        this.target = vizScanBinding;
        this.active = z;
        // Applied at once so the visible controls match the flag from the start.
        applyOrientation(z);
    }

    public ScanController(Object obj, boolean z) {
        this.target = obj;
        this.active = z;
    }

    public ScanController(t.j session) {
        this.active = false;
        c3.a_2 holder = new c3.a_2();
        holder.a = new Object();
        this.target = holder;
    }

    public ScanController(t0_2 builder) {
        this.active = true;
        this.target = builder;
    }

    public ScanController(Object obj) {
        this.target = obj;
    }

    public ScanController() {
        this.target = new ac.a_2(6);
    }

    /**
     * Kind 11 gives the synchronized list that wrapCaptureCallback, close and combineRequests
     * need; any other kind leaves target null.
     */
    public ScanController(int kind, boolean active) {
        switch (kind) {
            case 11:
                this.target = Collections.synchronizedList(new ArrayList<>());
                this.active = active;
                return;
            default:
                this.active = active;
                this.target = null;
                return;
        }
    }

    public ScanController(Executor executor) {
        bh.k_2 quirks = h0.a_2.a;
        if (h0.a_2.a.g(LowMemoryQuirk.class) != null) {
            new e0.j(executor);
        }
        this.target = quirks;
        // The flag records whether the quirk set held in target contains
        // IncorrectJpegMetadataQuirk.
        this.active = quirks.d(IncorrectJpegMetadataQuirk.class);
    }

    /**
     * The single-argument constructor stores the algorithm, and the flag becomes the fallback
     * result of checkTextDirection.
     */
    public ScanController(p4.g_2 algorithm, boolean active) {
        this(algorithm);
        this.active = active;
    }

    /** Gives {@code target} the visibility and description of {@code source}, then hides {@code source}. */
    public static void swapViewState(View source, View target) {
        target.setVisibility(source.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
        target.setContentDescription(source.getContentDescription());
        source.setVisibility(View.GONE);
    }

    /**
     * Returns true for right-to-left text, judged only by the first i characters. Throws if the
     * text is null, i is negative or i exceeds the length. With a null target or no strong
     * character, the flag decides. Example: "abc" with i = 3 stops at 'a', whose directionality is
     * 0, so state becomes 1 and the result is false.
     */
    public boolean checkTextDirection(CharSequence charSequence, int i) {
        if (charSequence == null || i < 0 || charSequence.length() - i < 0) {
            throw new IllegalArgumentException();
        }
        p4.g_2 algorithm = (p4.g_2) this.target;
        if (algorithm == null) {
            return isActive();
        }
        // The first strong directional character decides: 0 = RTL, 1 = LTR, 2 = still unknown.
        int state = 2;
        for (int index = 0; index < i && state == 2; index++) {
            byte directionality = Character.getDirectionality(charSequence.charAt(index));
            switch (directionality) {
                case 0:
                case 14:
                case 15:
                    // Left-to-right letters and the left-to-right embedding and override marks.
                    state = 1;
                    break;
                case 1:
                case 2:
                case 16:
                case 17:
                    // Right-to-left and Arabic letters and the right-to-left embedding and
                    // override marks.
                    state = 0;
                    break;
                default:
                    // Weak and neutral characters, such as digits and spaces, keep the loop
                    // scanning.
                    state = 2;
                    break;
            }
        }
        if (state == 0) {
            return true;
        }
        return state != 1 ? isActive() : false;
    }

    public void close() {
        // Cancels from a copy, so the target list itself is not emptied here.
        LinkedList list = new LinkedList<>((List) this.target);
        while (!list.isEmpty()) {
            m9.a_2 future = (m9.a_2) list.poll();
            // A null entry throws and stops any later cancels.
            Objects.requireNonNull(future);
            future.cancel(true);
        }
    }

    public void createImage() {
        this.active = false;
    }

    /**
     * Builds an o_2 whose options use TYPE_THICK when the flag is set and TYPE_THIN otherwise,
     * with the target style wrapped in a g8_2.
     */
    @Override
    public o_2 b() {
        boolean thick = this.active;
        p7_2 style = (p7_2) this.target;
        w0_2 options = new w0_2();
        options.c = thick ? o7_2.TYPE_THICK : o7_2.TYPE_THIN;
        uc.d_2 holder = new uc.d_2(7, false);
        holder.b = style;
        options.e = new g8_2(holder);
        return new o_2(options, 0, (byte) 0);
    }

    /**
     * Text and checked state are copied from the outgoing control to the incoming one before the
     * swap, so the visible control keeps the current values.
     */
    public void applyOrientation(boolean landscape) {
        VizScanBinding binding = (VizScanBinding) this.target;
        this.active = landscape;
        if (landscape) {
            swapViewState(binding.ivBackPortrait, binding.ivBackLandscape);
            binding.tvDocumentPageLandscape.setText(binding.tvDocumentPagePortrait.getText());
            swapViewState(binding.tvDocumentPagePortrait, binding.tvDocumentPageLandscape);
            binding.btnManualCaptureLandscape.setText(binding.btnManualCapturePortrait.getText());
            swapViewState(binding.btnManualCapturePortrait, binding.btnManualCaptureLandscape);
            swapViewState(binding.llManualInputPortrait, binding.llManualInputLandscape);
            swapViewState(binding.llTorchPortrait, binding.llTorchLandscape);
            binding.tbTorchLandscape.setChecked(binding.tbTorchPortrait.isChecked());
            swapViewState(binding.tbTorchPortrait, binding.tbTorchLandscape);
            binding.tvTorchLandscape.setText(binding.tvTorchPortrait.getText());
            swapViewState(binding.tvTorchPortrait, binding.tvTorchLandscape);
        } else {
            swapViewState(binding.ivBackLandscape, binding.ivBackPortrait);
            binding.tvDocumentPagePortrait.setText(binding.tvDocumentPageLandscape.getText());
            swapViewState(binding.tvDocumentPageLandscape, binding.tvDocumentPagePortrait);
            binding.btnManualCapturePortrait.setText(binding.btnManualCaptureLandscape.getText());
            swapViewState(binding.btnManualCaptureLandscape, binding.btnManualCapturePortrait);
            swapViewState(binding.llManualInputLandscape, binding.llManualInputPortrait);
            swapViewState(binding.llTorchLandscape, binding.llTorchPortrait);
            binding.tbTorchPortrait.setChecked(binding.tbTorchLandscape.isChecked());
            swapViewState(binding.tbTorchLandscape, binding.tbTorchPortrait);
            binding.tvTorchPortrait.setText(binding.tvTorchLandscape.getText());
            swapViewState(binding.tvTorchLandscape, binding.tvTorchPortrait);
        }
        // Landscape leaves the container unrotated, and portrait turns it by 90 degrees.
        binding.rotationContainer.setRotation(landscape ? 0.0f : 90.0f);
        // Reads the flag set above, so the view gets whichever capture button was just shown.
        binding.galtaTiaView.setManualCaptureButton(this.active ? binding.btnManualCaptureLandscape : binding.btnManualCapturePortrait);
    }

    public void endCollectElements() {
    }

    public void endItem() {
    }

    /**
     * Needs the list target. When the flag is off, the callback comes back unchanged. When it is
     * on, a new listener is put ahead of the callback in a b0_2.
     */
    public CameraCaptureSession.CaptureCallback wrapCaptureCallback(CameraCaptureSession.CaptureCallback callback) {
        if (this.active) {
            t.h_2 requestListener = new t.h_2(3);
            m9.a_2 pendingResult = (m9.a_2) requestListener.b;
            ((List) this.target).add(pendingResult);
            Log.d("RequestMonitor", "RequestListener " + requestListener + " monitoring " + this);
            // On completion, an e_2 built from this controller, the listener and the result runs
            // on the ma_2.a() executor.
            pendingResult.a(new androidx.fragment.app.e_2(this, requestListener, pendingResult, 13), ma_2.a());
            List list = Arrays.asList(new CameraCaptureSession.CaptureCallback[]{requestListener, callback});
            return new b0_2(list);
        }
        return callback;
    }

    @Override
    public boolean h(m_2 menu) {
        ((k0_2) this.target).b.onMenuOpened(108, menu);
        return true;
    }

    @Override
    public void a(m_2 menu, boolean allMenusAreClosing) {
        // The flag is set for the whole close, so a nested call made during onPanelClosed does
        // nothing.
        if (!this.active) {
            this.active = true;
            k0_2 actionBar = (k0_2) this.target;
            ActionMenuView actionMenuView = actionBar.a.a.a;
            if (actionMenuView != null) {
                j actionMenuPresenter = actionMenuView.w;
                if (actionMenuPresenter != null) {
                    actionMenuPresenter.c();
                    w_2 openPresenter = actionMenuPresenter.w;
                    // The popup held in i is dismissed only when that presenter exists and its b()
                    // returns true.
                    if (openPresenter != null && openPresenter.b()) {
                        openPresenter.i.dismiss();
                    }
                }
            }
            // The panel-closed event is passed on even when no ActionMenuView is found.
            actionBar.b.onPanelClosed(108, menu);
            this.active = false;
        }
    }

    /**
     * Numbers are written as decimal text, widened to long first.
     */
    public void appendByte(byte value) {
        ((t0_2) this.target).m(String.valueOf((long) value));
    }

    public void beginCollectClasses(long j) {
        ((t0_2) this.target).m(String.valueOf(j));
    }

    public void endCollectMembers(char c) {
        t0_2 builder = (t0_2) this.target;
        // g is called with the write position and the count before any write into the c array.
        builder.g(builder.b, 1);
        ((char[]) builder.c)[builder.b++] = c;
    }

    public void registerClassKey(int i) {
        ((t0_2) this.target).m(String.valueOf((long) i));
    }

    public void encodePayload(String str) {
        ((t0_2) this.target).m(str);
    }

    public void appendShort(short value) {
        ((t0_2) this.target).m(String.valueOf((long) value));
    }

    /**
     * Writes the string in double quotes. It first copies it whole, then scans for characters
     * marked in z_2.b, and rewrites from the first marked one. Example: with b = 10 and "ab"
     * unmarked, the quote goes at 10, the letters at 11 and 12, the closing quote at 13, and b
     * ends at 14.
     */
    public void encodeOptional(String str) {
        t0_2 builder = (t0_2) this.target;
        // Two extra places for the quotes.
        builder.g(builder.b, str.length() + 2);
        char[] array = (char[]) builder.c;
        int start = builder.b;
        int from = start + 1;
        array[start] = '"';
        int length = str.length();
        str.getChars(0, length, array, from);
        int end = length + from;
        for (int pos = from; pos < end; pos++) {
            char ch = array[pos];
            byte[] markers = z_2.b;
            if (ch < markers.length && markers[ch] != 0) {
                // Escaping needed: rewrite the rest of the value, starting at the first character that needs it.
                int valueLength = str.length();
                // pos - from turns the buffer position back into a string index, and the rewrite
                // overwrites the unescaped copy from there on.
                for (int index = pos - from; index < valueLength; index++) {
                    // Room for the two-character escape form.
                    builder.g(pos, 2);
                    char current = str.charAt(index);
                    byte[] escapeMarkers = z_2.b;
                    if (current < escapeMarkers.length) {
                        byte marker = escapeMarkers[current];
                        if (marker != 0) {
                            // Marker 1 means a whole replacement string from z_2.a; any other
                            // nonzero marker becomes a backslash followed by the marker as a
                            // character.
                            if (marker == 1) {
                                String escaped = z_2.a[current];
                                builder.g(pos, escaped.length());
                                char[] buffer = (char[]) builder.c;
                                escaped.getChars(0, escaped.length(), buffer, pos);
                                pos = builder.b = escaped.length() + pos;
                                continue;
                            }
                            char[] buffer = (char[]) builder.c;
                            buffer[pos] = '\\';
                            buffer[pos + 1] = (char) marker;
                            pos += 2;
                            builder.b = pos;
                            continue;
                        }
                    }
                    ((char[]) builder.c)[pos++] = current;
                }
                // Room for the closing quote after the rewritten text.
                builder.g(pos, 1);
                ((char[]) builder.c)[pos] = '"';
                builder.b = pos + 1;
                return;
            }
        }
        array[end] = '"';
        builder.b = end + 1;
    }

    public boolean isActive() {
        return this.active;
    }

    /**
     * With no pending requests, k_2.c is returned at once. Otherwise a snapshot of the list is
     * combined in an f0.m_2, and the result is mapped through an a0.a_2 holding a w2, on the
     * ma_2.a() executor.
     */
    public m9.a_2 combineRequests() {
        List requests = (List) this.target;
        if (requests.isEmpty()) {
            return k_2.c;
        }
        // Taken as a snapshot, so requests added later are not part of this result.
        ArrayList arrayList = new ArrayList<>(requests);
        f0.m_2 allRequests = new f0.m_2(new ArrayList<>(arrayList), false, ma_2.a());
        w2 toNull = new w2(22);
        e0.a_2 backgroundExecutor = ma_2.a();
        return i.d(i.f(allRequests, new a0.a_2(25, toNull), backgroundExecutor));
    }

    /**
     * Same effect as the (Object, boolean) constructor with the arguments in the other order.
     */
    public ScanController(boolean z, Object obj) {
        this.active = z;
        this.target = obj;
    }
}
