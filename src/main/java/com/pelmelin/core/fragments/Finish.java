package com.pelmelin.core.fragments;

import androidx.annotation.Keep;
import androidx.fragment.app.m0_2;

@Keep public final class Finish extends m0_2 {
   public static final int $stable = 8;
}
