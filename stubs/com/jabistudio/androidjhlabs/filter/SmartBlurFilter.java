/*
 * A small stand-in written for this project for the Android port of the JH Labs filters
 * (com.jabistudio.androidjhlabs), which no registry serves. It covers only the members this app
 * calls.
 */
package com.jabistudio.androidjhlabs.filter;

/**
 * Only constructed by the app, never used.
 */
public class SmartBlurFilter {
}
