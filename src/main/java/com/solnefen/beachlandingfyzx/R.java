package com.solnefen.beachlandingfyzx;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
}
