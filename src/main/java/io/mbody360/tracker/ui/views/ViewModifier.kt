/*
 * Declares a class with no members or behaviour of its own.
 */
package io.mbody360.tracker.ui.views

class ViewModifier 
