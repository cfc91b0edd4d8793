package com.anjlab.android.iab.v3;

// Stand-in for the billing library's purchase details; the stand-in processor never makes one.
public class TransactionDetails {
}
