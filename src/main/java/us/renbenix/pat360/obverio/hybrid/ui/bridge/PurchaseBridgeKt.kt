/*
 * Declares a file-private log tag under the JVM class name PurchaseBridgeKt.
 */
@file:JvmName("PurchaseBridgeKt")

package us.renbenix.pat360.obverio.hybrid.ui.bridge

private const val TAG = "PurchaseDialogBridge"
