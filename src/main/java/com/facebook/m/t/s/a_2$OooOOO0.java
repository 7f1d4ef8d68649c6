package com.facebook.m.t.s;

/**
 * Made once by a_2's constructor and not kept: it holds nothing.
 */
class a_2$OooOOO0 {
}
