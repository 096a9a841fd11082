/*
 * Runs one of several unrelated no-argument bodies, chosen by kind, each reading its inputs from
 * the receiver and argument fields set by the caller. Kind 0 resolves a ViewModel factory, kind 1
 * hands the argument to the receiver, and kind 2 builds an interpolated list of path nodes for the
 * current time value. Kind 3 walks a linked chain of nodes, applying a shared box of flags to the
 * matching ones. Kind 4 picks a scope and calls X on an element with values taken from the
 * argument, and the default passes a wrapped argument to an optional callback. The casts in each
 * case fix which receiver and argument types a caller must pair with each kind; a wrong pairing
 * throws ClassCastException.
 */
package app.nfc.ui;

import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.h1_2;

import f3.h_2;

import app.core.k_2;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import n2.a0_2;
import n2.b0_2;
import n2.j;
import n2.l_2;
import n2.n_2;
import n2.o_2;
import n2.p_2;
import n2.q_2;
import n2.s_2;
import n2.v_2;
import n2.w_2;
import n2.x_2;
import n2.z_2;

import o1.d2_2;

import qd.f_2;
import qd.y;

import rd.m_2;

import se.g_2;

import x0.t_2;

import x2.l0_2;

import animation2.i;
import animation2.r_2;
import animation2.u_2;

import z2.e0_2;
import z2.j0_2;
import z2.k0_2;
import z2.k1_2;
import z2.l1_2;
import z2.m0_2;
import z2.n0_2;

/**
 * Several merged lambda bodies; {@link #kind} selects which one runs.
 */
public final class DispatchLambda extends k_2 implements ee.a_2 {

    /**
     * Selects the body in a(). Kinds 0 to 4 have their own cases; every other value runs the
     * default.
     */
    public final int kind;
    /**
     * Receiver and argument are typed Object and cast inside each case, so the caller must supply
     * the types that the chosen kind expects.
     */
    public final Object receiver;
    public final Object argument;

    public DispatchLambda(int kind, Object receiver, Object argument) {
        super(0);
        this.kind = kind;
        this.receiver = receiver;
        this.argument = argument;
    }

    /**
     * Returns a factory for kind 0, a new list for kind 2, and y.a for the other kinds.
     */
    @Override
    public final Object a() {
        switch (this.kind) {
            case 0: {
                // Prefer the owner's default factory, falling back to the fragment's own
                HasDefaultViewModelProviderFactory k;
                // The argument's value is read again on each call and is not cached here.
                h1_2 value = (h1_2) ((f_2) this.argument).getValue();
                // If the owner does not implement HasDefaultViewModelProviderFactory, or its
                // factory is null, the receiver fragment's own default factory is returned
                // instead.
                if (value instanceof HasDefaultViewModelProviderFactory) {
                    k = (HasDefaultViewModelProviderFactory) value;
                } else {
                    k = null;
                }
                ViewModelProvider.Factory defaultViewModelProviderFactory = null;
                if (k != null) {
                    defaultViewModelProviderFactory = k.getDefaultViewModelProviderFactory();
                }
                return defaultViewModelProviderFactory == null ? ((NfcReadFragment) this.receiver).getDefaultViewModelProviderFactory() : defaultViewModelProviderFactory;
            }
            // Calls t on the receiver with the argument as given.
            case 1: {
                ((g_2) this.receiver).t(this.argument);
                return y.a;
            }
            case 2: {
                // Interpolates the path nodes of the keyframe step active at the current time
                i placeholderTransition = (i) this.receiver;
                // The argument's current value is compared with each step's start a and divided by
                // its b. That makes it a position on the same scale as those fields.
                float floatValue = ((Number) ((d2_2) this.argument).getValue()).floatValue();
                List list = placeholderTransition.a;
                // Scans from the end, so the chosen step is the last one whose start is at or
                // before the time. For example, with steps starting at 0 and 100 and a time of
                // 150, the step at 100 is picked.
                ListIterator listIterator = list.listIterator(list.size());
                u_2 keyframeStep = null;
                while (true) {
                    if (!listIterator.hasPrevious()) {
                        break;
                    }
                    u_2 keyframeStep2 = (u_2) listIterator.previous();
                    if (keyframeStep2.a <= floatValue) {
                        keyframeStep = keyframeStep2;
                        break;
                    }
                }
                // m_2.s(list) is evaluated even when a step was found, but its result is used only
                // when every step starts after the time.
                u_2 keyframeStep3 = (u_2) m_2.s(list);
                if (keyframeStep == null) {
                    keyframeStep = keyframeStep3;
                }
                float f = keyframeStep.a;
                // For a step starting at 100 with b of 40 and a time of 150, this gives 1.25.
                float f2 = (floatValue - f) / keyframeStep.b;
                int repeatCount = keyframeStep.c;
                // With a nonzero c, whole periods are removed so that a positive fraction ends in
                // (0, 1], and i2 counts them: 1.25 becomes 0.25 with i2 of 1. When d is 2, odd
                // periods run backwards, so 0.25 becomes 0.75. With c of zero the fraction is left
                // as it is.
                if (repeatCount != 0) {
                    int i2 = 0;
                    while (f2 > 1.0f) {
                        f2 -= 1.0f;
                        i2++;
                    }
                    if (keyframeStep.d == 2 && i2 % 2 != 0) {
                        f2 = 1.0f - f2;
                    }
                }
                r_2 keyframeList = (r_2) keyframeStep.e;
                List list2 = keyframeList.b;
                int index = 0;
                int i3 = 0;
                // Index of the first keyframe at or past the fraction, or the last index if there is none
                while (true) {
                    if (index < list2.size()) {
                        if (((z0.g_2) list2.get(index)).a < f2) {
                            i3++;
                            index++;
                        } else {
                            break;
                        }
                    } else {
                        i3 = list2.size() - 1;
                        break;
                    }
                }
                // Interpolation runs from keyframe i4 to i4 + 1, so the list needs at least two
                // keyframes. For keyframes at 0, 0.5 and 1 and a fraction of 0.75, the search
                // stops at index 2, so i4 is 1. A fraction of 0 gives i3 = 0, which is clamped to
                // i4 = 0.
                int i4 = i3 - 1;
                if (i4 < 0) {
                    i4 = 0;
                }
                // The easing comes from the end keyframe of the pair.
                t_2 easing = ((z0.g_2) list2.get(i4 + 1)).c;
                // Continuing the example: (0.75 - 0.5) / (1 - 0.5) = 0.5. That value is clamped to
                // [0, 1] before it is eased.
                float f3 = (f2 - ((z0.g_2) list2.get(i4)).a) / (((z0.g_2) list2.get(i4 + 1)).a - ((z0.g_2) list2.get(i4)).a);
                if (f3 < 0.0f) {
                    f3 = 0.0f;
                }
                float a = easing.a(f3 > 1.0f ? 1.0f : f3);
                List list3 = (List) ((z0.g_2) list2.get(i4)).b;
                List list4 = (List) ((z0.g_2) list2.get(i4 + 1)).b;
                // Only as many nodes as the shorter list holds are blended; extra nodes in the
                // longer list are dropped.
                int min = Math.min(list3.size(), list4.size());
                ArrayList arrayList = new ArrayList(min);
                for (int i5 = 0; i5 < min; i5++) {
                    b0_2 pathNode = (b0_2) list3.get(i5);
                    b0_2 pathNode2 = (b0_2) list4.get(i5);
                    // Each start node is paired with the end node at the same index. Both must be
                    // the same class, otherwise IllegalArgumentException is thrown. Its fields are
                    // blended with v7.u_2.b using the eased fraction a.
                    if (pathNode instanceof v_2) {
                        if (pathNode2 instanceof v_2) {
                            pathNode = new v_2(v7.u_2.b(((v_2) pathNode).c, ((v_2) pathNode2).c, a), v7.u_2.b(((v_2) pathNode).d, ((v_2) pathNode2).d, a));
                        } else {
                            throw new IllegalArgumentException("start and stop path nodes have different types");
                        }
                    } else if (pathNode instanceof n_2) {
                        if (pathNode2 instanceof n_2) {
                            pathNode = new n_2(v7.u_2.b(((n_2) pathNode).c, ((n_2) pathNode2).c, a), v7.u_2.b(((n_2) pathNode).d, ((n_2) pathNode2).d, a));
                        } else {
                            throw new IllegalArgumentException("start and stop path nodes have different types");
                        }
                    } else if (pathNode instanceof n2.u_2) {
                        if (pathNode2 instanceof n2.u_2) {
                            pathNode = new n2.u_2(v7.u_2.b(((n2.u_2) pathNode).c, ((n2.u_2) pathNode2).c, a), v7.u_2.b(((n2.u_2) pathNode).d, ((n2.u_2) pathNode2).d, a));
                        } else {
                            throw new IllegalArgumentException("start and stop path nodes have different types");
                        }
                    } else if (pathNode instanceof n2.m_2) {
                        if (pathNode2 instanceof n2.m_2) {
                            pathNode = new n2.m_2(v7.u_2.b(((n2.m_2) pathNode).c, ((n2.m_2) pathNode2).c, a), v7.u_2.b(((n2.m_2) pathNode).d, ((n2.m_2) pathNode2).d, a));
                        } else {
                            throw new IllegalArgumentException("start and stop path nodes have different types");
                        }
                    } else if (pathNode instanceof n2.t_2) {
                        if (pathNode2 instanceof n2.t_2) {
                            pathNode = new n2.t_2(v7.u_2.b(((n2.t_2) pathNode).c, ((n2.t_2) pathNode2).c, a));
                        } else {
                            throw new IllegalArgumentException("start and stop path nodes have different types");
                        }
                    } else if (pathNode instanceof l_2) {
                        if (pathNode2 instanceof l_2) {
                            pathNode = new l_2(v7.u_2.b(((l_2) pathNode).c, ((l_2) pathNode2).c, a));
                        } else {
                            throw new IllegalArgumentException("start and stop path nodes have different types");
                        }
                    } else if (pathNode instanceof z_2) {
                        if (pathNode2 instanceof z_2) {
                            pathNode = new z_2(v7.u_2.b(((z_2) pathNode).c, ((z_2) pathNode2).c, a));
                        } else {
                            throw new IllegalArgumentException("start and stop path nodes have different types");
                        }
                    } else if (pathNode instanceof a0_2) {
                        if (pathNode2 instanceof a0_2) {
                            pathNode = new a0_2(v7.u_2.b(((a0_2) pathNode).c, ((a0_2) pathNode2).c, a));
                        } else {
                            throw new IllegalArgumentException("start and stop path nodes have different types");
                        }
                    } else if (pathNode instanceof s_2) {
                        if (pathNode2 instanceof s_2) {
                            pathNode = new s_2(v7.u_2.b(((s_2) pathNode).c, ((s_2) pathNode2).c, a), v7.u_2.b(((s_2) pathNode).d, ((s_2) pathNode2).d, a), v7.u_2.b(((s_2) pathNode).e, ((s_2) pathNode2).e, a), v7.u_2.b(((s_2) pathNode).f, ((s_2) pathNode2).f, a), v7.u_2.b(((s_2) pathNode).g, ((s_2) pathNode2).g, a), v7.u_2.b(((s_2) pathNode).h, ((s_2) pathNode2).h, a));
                        } else {
                            throw new IllegalArgumentException("start and stop path nodes have different types");
                        }
                    } else if (pathNode instanceof n2.k_2) {
                        if (pathNode2 instanceof n2.k_2) {
                            pathNode = new n2.k_2(v7.u_2.b(((n2.k_2) pathNode).c, ((n2.k_2) pathNode2).c, a), v7.u_2.b(((n2.k_2) pathNode).d, ((n2.k_2) pathNode2).d, a), v7.u_2.b(((n2.k_2) pathNode).e, ((n2.k_2) pathNode2).e, a), v7.u_2.b(((n2.k_2) pathNode).f, ((n2.k_2) pathNode2).f, a), v7.u_2.b(((n2.k_2) pathNode).g, ((n2.k_2) pathNode2).g, a), v7.u_2.b(((n2.k_2) pathNode).h, ((n2.k_2) pathNode2).h, a));
                        } else {
                            throw new IllegalArgumentException("start and stop path nodes have different types");
                        }
                    } else if (pathNode instanceof x_2) {
                        if (pathNode2 instanceof x_2) {
                            pathNode = new x_2(v7.u_2.b(((x_2) pathNode).c, ((x_2) pathNode2).c, a), v7.u_2.b(((x_2) pathNode).d, ((x_2) pathNode2).d, a), v7.u_2.b(((x_2) pathNode).e, ((x_2) pathNode2).e, a), v7.u_2.b(((x_2) pathNode).f, ((x_2) pathNode2).f, a));
                        } else {
                            throw new IllegalArgumentException("start and stop path nodes have different types");
                        }
                    } else if (pathNode instanceof p_2) {
                        if (pathNode2 instanceof p_2) {
                            pathNode = new p_2(v7.u_2.b(((p_2) pathNode).c, ((p_2) pathNode2).c, a), v7.u_2.b(((p_2) pathNode).d, ((p_2) pathNode2).d, a), v7.u_2.b(((p_2) pathNode).e, ((p_2) pathNode2).e, a), v7.u_2.b(((p_2) pathNode).f, ((p_2) pathNode2).f, a));
                        } else {
                            throw new IllegalArgumentException("start and stop path nodes have different types");
                        }
                    } else if (pathNode instanceof w_2) {
                        if (pathNode2 instanceof w_2) {
                            pathNode = new w_2(v7.u_2.b(((w_2) pathNode).c, ((w_2) pathNode2).c, a), v7.u_2.b(((w_2) pathNode).d, ((w_2) pathNode2).d, a), v7.u_2.b(((w_2) pathNode).e, ((w_2) pathNode2).e, a), v7.u_2.b(((w_2) pathNode).f, ((w_2) pathNode2).f, a));
                        } else {
                            throw new IllegalArgumentException("start and stop path nodes have different types");
                        }
                    } else if (pathNode instanceof o_2) {
                        if (pathNode2 instanceof o_2) {
                            pathNode = new o_2(v7.u_2.b(((o_2) pathNode).c, ((o_2) pathNode2).c, a), v7.u_2.b(((o_2) pathNode).d, ((o_2) pathNode2).d, a), v7.u_2.b(((o_2) pathNode).e, ((o_2) pathNode2).e, a), v7.u_2.b(((o_2) pathNode).f, ((o_2) pathNode2).f, a));
                        } else {
                            throw new IllegalArgumentException("start and stop path nodes have different types");
                        }
                    } else if (pathNode instanceof n2.y) {
                        if (pathNode2 instanceof n2.y) {
                            pathNode = new n2.y(v7.u_2.b(((n2.y) pathNode).c, ((n2.y) pathNode2).c, a), v7.u_2.b(((n2.y) pathNode).d, ((n2.y) pathNode2).d, a));
                        } else {
                            throw new IllegalArgumentException("start and stop path nodes have different types");
                        }
                    } else if (pathNode instanceof q_2) {
                        if (pathNode2 instanceof q_2) {
                            pathNode = new q_2(v7.u_2.b(((q_2) pathNode).c, ((q_2) pathNode2).c, a), v7.u_2.b(((q_2) pathNode).d, ((q_2) pathNode2).d, a));
                        } else {
                            throw new IllegalArgumentException("start and stop path nodes have different types");
                        }
                    } else if (pathNode instanceof n2.r_2) {
                        if (pathNode2 instanceof n2.r_2) {
                            // Fields f and g are copied from the start node, not blended; all
                            // other fields are blended.
                            pathNode = new n2.r_2(v7.u_2.b(((n2.r_2) pathNode).c, ((n2.r_2) pathNode2).c, a), v7.u_2.b(((n2.r_2) pathNode).d, ((n2.r_2) pathNode2).d, a), v7.u_2.b(((n2.r_2) pathNode).e, ((n2.r_2) pathNode2).e, a), ((n2.r_2) pathNode).f, ((n2.r_2) pathNode).g, v7.u_2.b(((n2.r_2) pathNode).h, ((n2.r_2) pathNode2).h, a), v7.u_2.b(((n2.r_2) pathNode).i, ((n2.r_2) pathNode2).i, a));
                        } else {
                            throw new IllegalArgumentException("start and stop path nodes have different types");
                        }
                    } else if (pathNode instanceof n2.i) {
                        if (pathNode2 instanceof n2.i) {
                            // As above, f and g come from the start node unchanged.
                            pathNode = new n2.i(v7.u_2.b(((n2.i) pathNode).c, ((n2.i) pathNode2).c, a), v7.u_2.b(((n2.i) pathNode).d, ((n2.i) pathNode2).d, a), v7.u_2.b(((n2.i) pathNode).e, ((n2.i) pathNode2).e, a), ((n2.i) pathNode).f, ((n2.i) pathNode).g, v7.u_2.b(((n2.i) pathNode).h, ((n2.i) pathNode2).h, a), v7.u_2.b(((n2.i) pathNode).i, ((n2.i) pathNode2).i, a));
                        } else {
                            throw new IllegalArgumentException("start and stop path nodes have different types");
                        }
                    } else if (fe.j.a(pathNode, j.c)) {
                        pathNode = j.c;
                    } else {
                        throw new d3.f_2();
                    }
                    arrayList.add(pathNode);
                }
                // A new list is built on every call; the keyframe lists are only read.
                return arrayList;
            }
            case 3: {
                // Walks the node chain and applies every matching node to the shared holder
                e0_2 modifierNodeHolder = (e0_2) this.receiver;
                bh.q_2 detectionState = modifierNodeHolder.y;
                fe.t_2 box = (fe.t_2) this.argument;
                // Proceeds only when bit 8 is set in d of detectionState.f. It then follows the e
                // links from detectionState.e and handles each link whose c has bit 8.
                if ((((a2.o_2) detectionState.f).d & 8) != 0) {
                    for (a2.o_2 nodeLink = (l1_2) detectionState.e; nodeLink != null; nodeLink = nodeLink.e) {
                        if ((nodeLink.c & 8) != 0) {
                            a2.o_2 nodeLink2 = nodeLink;
                            q1.d_2 mutableNodeList = null;
                            // A k1_2 node is handled directly. A z2.n_2 node with bit 8 is
                            // expanded into its children along q then the f links, keeping only
                            // those with bit 8. The loop ends when nodeLink2 becomes null.
                            while (nodeLink2 != null) {
                                if (nodeLink2 instanceof k1_2) {
                                    k1_2 focusNode = (k1_2) nodeLink2;
                                    // When d0() is true, a fresh h_2 with c set replaces the box
                                    // contents. f0() then sets b on whatever h_2 the box holds, so
                                    // when d0() is false the box must already hold one.
                                    if (focusNode.d0()) {
                                        h_2 flags = new h_2();
                                        box.a = flags;
                                        flags.c = true;
                                    }
                                    if (focusNode.f0()) {
                                        ((h_2) box.a).b = true;
                                    }
                                    // Every k1_2 node receives the box's current h_2. Later nodes
                                    // therefore see flags set for earlier ones unless d0()
                                    // replaces it.
                                    focusNode.j((h_2) box.a);
                                } else if ((nodeLink2.c & 8) != 0 && (nodeLink2 instanceof z2.n_2)) {
                                    a2.o_2 nodeLink3 = ((z2.n_2) nodeLink2).q;
                                    int i6 = 0;
                                    for (; nodeLink3 != null; nodeLink3 = nodeLink3.f) {
                                        if ((nodeLink3.c & 8) != 0) {
                                            i6++;
                                            if (i6 == 1) {
                                                nodeLink2 = nodeLink3;
                                            } else {
                                                // A second matching child moves the first one, held
                                                // in nodeLink2, into the list as well, so that every
                                                // child goes through the list. The list starts with
                                                // room for 16 entries.
                                                if (mutableNodeList == null) {
                                                    mutableNodeList = new q1.d_2(new a2.o_2[16]);
                                                }
                                                if (nodeLink2 != null) {
                                                    mutableNodeList.b(nodeLink2);
                                                    nodeLink2 = null;
                                                }
                                                mutableNodeList.b(nodeLink3);
                                            }
                                        }
                                    }
                                    // A single matching child is visited directly
                                    if (i6 == 1) {
                                        continue;
                                    }
                                }
                                // After a node is handled, the next one comes from mutableNodeList
                                // through z2.g_2.e; a null list or result ends the walk.
                                nodeLink2 = z2.g_2.e(mutableNodeList);
                            }
                        }
                    }
                }
                return y.a;
            }
            case 4: {
                k0_2 placementBlock = (k0_2) this.receiver;
                n0_2 p = placementBlock.a().p;
                x2.k0_2 placementScope;
                // Uses p.j_2 when p exists and has one. Otherwise the scope is obtained from
                // z2.g_2.u applied to placementBlock.a, cast to a3.y.
                if (p == null || (placementScope = p.j_2) == null) {
                    placementScope = ((a3.y) z2.g_2.u(placementBlock.a)).getPlacementScope();
                }
                j0_2 graphicsState = (j0_2) this.argument;
                l0_2 b = placementBlock.a();
                ee.c_2 classCallback = graphicsState.D;
                // The two branches differ only in passing D or null as the last argument, which
                // amounts to passing D as it is. E is combined with b.e through s3.g_2.c, and F is
                // passed unchanged.
                if (classCallback == null) {
                    long j2 = graphicsState.E;
                    float f5 = graphicsState.F;
                    // Calling getClass on a null scope throws NullPointerException before the
                    // scope is used.
                    placementScope.getClass();
                    x2.k0_2.a(placementScope, b);
                    b.X(s3.g_2.c(j2, b.e), f5, null);
                } else {
                    long j3 = graphicsState.E;
                    float f6 = graphicsState.F;
                    placementScope.getClass();
                    x2.k0_2.a(placementScope, b);
                    b.X(s3.g_2.c(j3, b.e), f6, classCallback);
                }
                return y.a;
            }
            default: {
                z2.h1_2 nodeHolder = (z2.h1_2) this.receiver;
                // When e() returns null, nothing is called. Otherwise the argument is wrapped in a
                // new m0_2 and passed to h.
                ee.c_2 callback = nodeHolder.a.e();
                if (callback != null) {
                    callback.h(new m0_2((n0_2) this.argument));
                }
                return y.a;
            }
        }
    }
}
