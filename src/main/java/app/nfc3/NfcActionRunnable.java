/*
 * Runs one of several actions on an NfcReadFragment, chosen by the mode fixed at construction, so
 * one Runnable class can be posted for different steps of the reading screen. Mode 0 resets the
 * fallback flag, pushes a state update into the view model, reapplies the process state and may
 * stop the instruction animation. Mode 1 clears the pending chip-read flag. Mode 2 builds an
 * indefinite snackbar and hands it to a shared show queue. Any other mode navigates onward, based
 * on the repository's flow.
 */
package app.nfc3;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ViewSwitcher;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.ViewModelLazy;

import app.scan.ClickableRowBinding;

import app.camera.session.ButtonBarBinding;

import app.dispatch.CallbackHandler;

import com.google.android.material.datepicker.o_2;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.pelmelin.core.configuration.UIResources;
import com.pelmelin.core.events.NFCProcessFinished;
import com.pelmelin.core.flows.base.Flow;
import com.pelmelin.core.flows.base.NFCFlowInterface;
import com.pelmelin.core.fragments.Finish;
import com.pelmelin.core.repositories.ReadIDDataRepository;
import com.pelmelin.core.utils.NavigationRequest;
import com.pelmelin.nfc.animations.InstructionViewNFC;
import com.pelmelin.nfc.flows.base.NFCFlow;
import com.pelmelin.nfc.results.NFCResult;
import com.pelmelin.nfc.utils.FlowExtensionsKt;

import java.util.WeakHashMap;

import nfcmodel.NfcStateLambda;
import app.nfc.flow.NfcViewModel;
import app.nfc.flow.UiState;

import nl.galtatia.mrtd.model.ReadIDSession;
import nl.galtatia.nfciddocshowcase.R;

import notice.AttachListener;
import notice.ClientCallback;
import notice.QueuedTask;
import notice.TaskHolder;

import screen.ContentBinding;

import app.ui.support.UiStateObserver;

import viewsupport.ViewSupport;

public final class NfcActionRunnable implements Runnable {
    /**
     * Selects the branch in run; 0, 1 and 2 have their own cases and every other value goes to the
     * navigation branch.
     */
    public final int mode;
    public final NfcReadFragment fragment;

    public NfcActionRunnable(NfcReadFragment nfcReadFragment, int i) {
        this.mode = i;
        this.fragment = nfcReadFragment;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                NfcReadFragment fragment = this.fragment;
                fragment.fallbackShown = false;
                ViewModelLazy viewModel = fragment.viewModel;
                NfcViewModel value = (NfcViewModel) viewModel.getValue();
                // NfcStateLambda in mode 3 is the update that UiStateObserver.update applies to
                // the view model's uiState.
                NfcStateLambda stateLambda = new NfcStateLambda(value, 3);
                UiStateObserver.update(value.uiState, stateLambda);
                // The process state is read from uiStateReadOnly after the update call rather than
                // being cached beforehand.
                fragment.applyProcessState(((UiState) ((NfcViewModel) viewModel.getValue()).uiStateReadOnly.state.getValue()).processState);
                // The animation is stopped only when instructions are in use and the hint flag was
                // set; clearing hintShown first means a repeated run of this case does not call
                // startAnimation(false) again.
                if (((NfcViewModel) viewModel.getValue()).shouldShowNfcInstructions && fragment.hintShown) {
                    fragment.hintShown = false;
                    ((NfcViewModel) viewModel.getValue()).startAnimation(false);
                }
                return;
            }
            case 1:
                // Only clears the flag; no other case here reads it.
                this.fragment.chipReadPending = false;
                return;
            case 2: {
                // Shows an indefinite snackbar with a close action, anchored to the reading view
                NfcReadFragment fragment = this.fragment;
                Context context = fragment.getContext();
                // A fragment that is not attached has no context, so no snackbar is built.
                if (context == null) {
                    return;
                }
                UIResources uiResources = ((NfcViewModel) fragment.viewModel.getValue()).uiResources;
                NfcViewModel value = (NfcViewModel) fragment.viewModel.getValue();
                // No snackbar is shown when reading may already be skipped after the current
                // number of attempts.
                if (value.canSkipReading(value.attempts)) {
                    return;
                }
                ClickableRowBinding binding = fragment.binding;
                // The snackbar needs views from the binding, so the case stops when there is none.
                if (binding == null) {
                    return;
                }
                View nfcHost;
                // The host view tracked by the snackbar depends on the UI in use: the
                // start-reading animation view when instructions are shown, otherwise the button
                // bar container.
                if (((NfcViewModel) fragment.viewModel.getValue()).shouldShowNfcInstructions) {
                    nfcHost = ((InstructionViewNFC) ((CallbackHandler) binding.handler).delegate)
                            .findViewById(R.id.animationStartReading);
                } else {
                    nfcHost = (LinearLayout) ((ButtonBarBinding) ((ContentBinding) binding.current).buttonBar).container;
                }
                View anchor = (ViewSwitcher) binding.anchor;
                int[] attrs = TaskHolder.SNACKBAR_ATTRS;
                CharSequence text = anchor.getResources().getText(R.string.readid_nfc_snackbar);
                // Walk up to the nearest CoordinatorLayout, else the content frame or the outermost FrameLayout
                ViewGroup group = null;
                // Example: for a ViewSwitcher inside a FrameLayout inside the activity's content
                // frame, the inner FrameLayout is remembered first, then replaced by the content
                // frame, where the loop stops; a CoordinatorLayout anywhere on the path stops it
                // sooner.
                do {
                    if (anchor instanceof CoordinatorLayout) {
                        group = (ViewGroup) anchor;
                        break;
                    }
                    if (anchor instanceof FrameLayout) {
                        if (anchor.getId() == android.R.id.content) {
                            group = (ViewGroup) anchor;
                            break;
                        }
                        group = (ViewGroup) anchor;
                    }
                    ViewParent parent = anchor.getParent();
                    if (parent instanceof View) {
                        anchor = (View) parent;
                    } else {
                        anchor = null;
                    }
                } while (anchor != null);
                // Reached only when neither a CoordinatorLayout nor any FrameLayout lies between
                // the anchor and the root.
                if (group == null) {
                    throw new IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.");
                }
                Context parentContext = group.getContext();
                LayoutInflater inflater = LayoutInflater.from(parentContext);
                // The Material snackbar layout is used only when both style attributes resolve; an
                // unresolved one returns the -1 default and selects the design layout.
                TypedArray array = parentContext.obtainStyledAttributes(TaskHolder.SNACKBAR_ATTRS);
                int resourceId = array.getResourceId(0, -1);
                int resourceId1 = array.getResourceId(1, -1);
                // The TypedArray is recycled once both ids have been read.
                array.recycle();
                SnackbarContentLayout layout = (SnackbarContentLayout) inflater.inflate(resourceId != -1
                        && resourceId1 != -1 ? R.layout.mtrl_layout_snackbar_include
                        : R.layout.design_layout_snackbar_include, group, false);
                TaskHolder snackbar = new TaskHolder(parentContext, group, layout, layout);
                ((SnackbarContentLayout) snackbar.view.getChildAt(0)).getMessageView().setText(text);
                // -2 is the Snackbar indefinite length, so the snackbar stays until it is
                // dismissed; timeout starts at the same value and is passed to the queue below.
                int timeout = -2;
                snackbar.duration = -2;
                int textColor = uiResources.get(context, UIResources.ReadIDColor.DIALOG_TEXT_COLOR);
                ((SnackbarContentLayout) snackbar.view.getChildAt(0)).getMessageView().setTextColor(textColor);
                ((SnackbarContentLayout) snackbar.view.getChildAt(0)).getMessageView()
                        .setMaxLines(Integer.MAX_VALUE);
                ColorStateList background = ColorStateList.valueOf(uiResources.get(context,
                        UIResources.ReadIDColor.DIALOG_BACKGROUND_COLOR));
                snackbar.view.setBackgroundTintList(background);
                int buttonTextColor = uiResources.get(context, UIResources.ReadIDColor.DIALOG_BUTTON_TEXT_COLOR);
                ((SnackbarContentLayout) snackbar.view.getChildAt(0)).getActionView().setTextColor(buttonTextColor);
                EmptyClickListener emptyClickListener = new EmptyClickListener();
                CharSequence charSequence = parentContext.getText(R.string.readid_close);
                Button actionView = ((SnackbarContentLayout) snackbar.view.getChildAt(0)).getActionView();
                // An empty close label hides the action button and records that there is no
                // action; hasAction is read again by the timeout step below.
                if (!TextUtils.isEmpty(charSequence)) {
                    snackbar.hasAction = true;
                    actionView.setVisibility(View.VISIBLE);
                    actionView.setText(charSequence);
                    actionView.setOnClickListener(new o_2(snackbar, emptyClickListener));
                } else {
                    actionView.setVisibility(View.GONE);
                    actionView.setOnClickListener(null);
                    snackbar.hasAction = false;
                }
                int maxInlineActionWidth = (int) context.getResources()
                        .getDimension(R.dimen.readid_snack_bar_max_inline_action_width);
                ((SnackbarContentLayout) snackbar.view.getChildAt(0)).setMaxInlineActionWidth(maxInlineActionWidth);
                AttachListener previous = snackbar.attachListener;
                if (previous != null) {
                    previous.detach();
                }
                AttachListener attachListener;
                if (nfcHost == null) {
                    attachListener = null;
                } else {
                    attachListener = new AttachListener(snackbar, nfcHost);
                    WeakHashMap viewMap = ViewSupport.viewMap;
                    // The global layout listener is added only when the host is already attached,
                    // but the attach-state listener is added in both cases, so later attach events
                    // still reach it.
                    if (nfcHost.isAttachedToWindow()) {
                        nfcHost.getViewTreeObserver().addOnGlobalLayoutListener(attachListener);
                    }
                    nfcHost.addOnAttachStateChangeListener(attachListener);
                }
                snackbar.attachListener = attachListener;
                // The fragment keeps the snackbar as its pending task, so it stays reachable after
                // run returns.
                fragment.pendingTask = snackbar;
                ClickableRowBinding manager = ClickableRowBinding.getInstance();
                AccessibilityManager accessibilityManager = snackbar.accessibilityManager;
                int duration = snackbar.duration;
                // Because duration was set to -2 above, this block is skipped and timeout stays
                // -2. For other durations, API 29 and later ask AccessibilityManager for a
                // recommended timeout, using the icon and text flags plus the controls flag when
                // there is an action. Older versions keep the duration unless an action coexists
                // with touch exploration, which leaves -2.
                if (duration != -2) {
                    if (Build.VERSION.SDK_INT >= 29) {
                        timeout = accessibilityManager.getRecommendedTimeoutMillis(duration, (snackbar.hasAction ? 4 : 0) | 3);
                    } else if (!snackbar.hasAction || !accessibilityManager.isTouchExplorationEnabled()) {
                        timeout = duration;
                    }
                }
                ClientCallback callback = snackbar.callback;
                // The queue's current and next slots are read and changed under a lock on
                // manager.anchor, so concurrent show requests see a consistent pair.
                synchronized (manager.anchor) {
                    // If this snackbar's callback is already showing, its timeout is updated, its
                    // pending handler messages are removed and it is shown again, leaving next
                    // untouched.
                    if (manager.isCurrent(callback)) {
                        QueuedTask current = (QueuedTask) manager.current;
                        current.timeout = timeout;
                        ((Handler) manager.handler).removeCallbacksAndMessages(current);
                        manager.showTask((QueuedTask) manager.current);
                        return;
                    }
                    QueuedTask next = (QueuedTask) manager.next;
                    // A queued entry for the same callback gets the new timeout instead of a
                    // second entry being queued; otherwise this snackbar replaces whatever was
                    // next.
                    if (next != null && next.callbackRef.get() == callback) {
                        ((QueuedTask) manager.next).timeout = timeout;
                    } else {
                        manager.next = new QueuedTask(timeout, callback);
                    }
                    QueuedTask current = (QueuedTask) manager.current;
                    // If a current task exists and cancelTask with 4 returns true, run stops with
                    // this snackbar waiting in next; otherwise current is cleared and next is
                    // shown at once.
                    if (current != null && manager.cancelTask(current, 4)) {
                        return;
                    }
                    manager.current = null;
                    manager.showNext();
                    return;
                }
            }
            default: {
                // Continues to the NFC result screen when it should be shown, otherwise finishes the flow
                NfcViewModel value = (NfcViewModel) this.fragment.viewModel.getValue();
                ReadIDDataRepository repository = value.readIdDataRepository;
                Flow flow = repository.getFlow();
                // With no flow in the repository, this case does nothing.
                if (flow != null) {
                    ReadIDSession readIDSession = repository.getReadIDSession();
                    NFCResult result = repository.getResult(NFCResult.class);
                    // The result screen needs a flow that implements NFCFlowInterface and asks for
                    // the NFC result, plus either FlowExtensionsKt.b returning true for the
                    // session and result, or an NFCFlow whose result screen configuration shows
                    // the security result.
                    if (flow instanceof NFCFlowInterface && ((NFCFlowInterface) flow).shouldShowNFCResult()
                            && (FlowExtensionsKt.b(flow, readIDSession, result) || flow instanceof NFCFlow
                            && ((NFCFlow) flow).getNFCResultScreenConfiguration().shouldShowSecurityResult())) {
                        value.getNavigateTo().invoke(new NavigationRequest.NextToFragment(NfcResultFragment.class));
                    } else {
                        // Only the finish path records NFCProcessFinished before navigating.
                        NfcViewModel.trackEvent(flow, new NFCProcessFinished());
                        value.getNavigateTo().invoke(new NavigationRequest.NextToFragment(Finish.class));
                    }
                }
                return;
            }
        }
    }
}
